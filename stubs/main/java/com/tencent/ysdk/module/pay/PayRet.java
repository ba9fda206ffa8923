/* Stand-in for Tencent YSDK (sign-in, pay, share), not the real SDK: payment result. */
package com.tencent.ysdk.module.pay;

/**
 * Result of a recharge. {@code ret} 0 means the payment went through and {@code payState} tells
 * how; otherwise {@code flag} gives the reason (3100 login expired, 4001 cancelled / not paid,
 * 4002 bad parameter).
 */
public class PayRet {
    /** 0 on success, non-zero on failure. */
    public int ret;
    /** Reason code, 0 on success. */
    public int flag;
    /** 0 paid, 1 cancelled, 2 error, -1 unknown. */
    public int payState;
    /** Amount actually saved. */
    public int realSaveNum;
    /** Channel used to pay. */
    public int payChannel;
    /** Delivery state of the goods. */
    public int provideState;
    /** Extra info passed to recharge. */
    public String extendInfo = "";

    @Override
    public String toString() {
        return "PayRet{ret=" + ret + ", flag=" + flag + ", payState=" + payState
                + ", realSaveNum=" + realSaveNum + ", payChannel=" + payChannel
                + ", provideState=" + provideState + ", extendInfo=" + extendInfo + "}";
    }
}
