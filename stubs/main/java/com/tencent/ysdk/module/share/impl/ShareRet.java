/* Stand-in for Tencent YSDK (sign-in, pay, share), not the real SDK: share result. */
package com.tencent.ysdk.module.share.impl;

/**
 * Outcome of a share, passed to a ShareCallBack.
 */
public class ShareRet {

    /** Where the share went. */
    public enum ShareType {
        QQ_FRIEND,
        WX_FRIEND
    }

    /** Where the share went. */
    public ShareType shareType = ShareType.QQ_FRIEND;
    /** 0 on success, else an error code. */
    public int retCode;
    /** Error text, empty on success. */
    public String retMsg = "";
    /** Extra info given with the share. */
    public String extInfo = "";
}
