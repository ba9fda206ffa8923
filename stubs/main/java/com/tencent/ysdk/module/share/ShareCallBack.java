/* Stand-in for Tencent YSDK (sign-in, pay, share), not the real SDK: share result callback. */
package com.tencent.ysdk.module.share;

import com.tencent.ysdk.module.share.impl.ShareRet;

/**
 * Receives the outcome of a share. The stand-in stores it and never shares.
 */
public abstract class ShareCallBack {

    /** The share succeeded. */
    public abstract void onSuccess(ShareRet ret);

    /** The share failed. */
    public abstract void onError(ShareRet ret);

    /** The user cancelled the share. */
    public abstract void onCancel(ShareRet ret);
}
