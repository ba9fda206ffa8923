/* Stand-in for Tencent YSDK (sign-in, pay, share), not the real SDK: share entry point. */
package com.tencent.ysdk.module.share;

/**
 * Share entry point. The stand-in only keeps the registered callback.
 */
public class ShareApi {
    private static final ShareApi INSTANCE = new ShareApi();

    private volatile ShareCallBack shareCallBack;

    private ShareApi() {
    }

    /** Returns the single instance. */
    public static ShareApi getInstance() {
        return INSTANCE;
    }

    /** Registers the callback for share results. */
    public void regShareCallBack(ShareCallBack callBack) {
        shareCallBack = callBack;
    }
}
