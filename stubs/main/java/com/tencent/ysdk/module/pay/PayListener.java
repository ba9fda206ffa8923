/* Stand-in for Tencent YSDK (sign-in, pay, share), not the real SDK: payment result listener. */
package com.tencent.ysdk.module.pay;

/**
 * Receives the result of {@code YSDKApi.recharge} on the main thread.
 */
public interface PayListener {

    /** Called once per recharge with its result. */
    void OnPayNotify(PayRet ret);
}
