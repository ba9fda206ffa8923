/* Stand-in for Tencent YSDK (sign-in, pay, share), not the real SDK: wake-up result. */
package com.tencent.ysdk.module.user;

/**
 * An account handed over by an intent. {@code flag} 0: it is (now) the login record; 3303: the
 * record holds a different account, which is kept.
 */
public class WakeupRet {
    /** 0 or 3303. */
    public int flag;
    /** Text describing the flag. */
    public String msg = "";
    /** Platform id of the woken account: 1 QQ, 2 WX. */
    public int platform;
}
