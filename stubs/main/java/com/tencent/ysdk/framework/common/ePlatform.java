/* Stand-in for Tencent YSDK (sign-in, pay, share), not the real SDK: the sign-in platforms. */
package com.tencent.ysdk.framework.common;

/**
 * Sign-in platform passed to {@code YSDKApi.login}. Results report it as an id: QQ = 1, WX = 2.
 */
public enum ePlatform {
    /** QQ, platform id 1. */
    QQ,
    /** WeChat, platform id 2. */
    WX
}
