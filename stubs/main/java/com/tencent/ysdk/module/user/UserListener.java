/* Stand-in for Tencent YSDK (sign-in, pay, share), not the real SDK: sign-in event listener. */
package com.tencent.ysdk.module.user;

/**
 * Receives sign-in, wake-up and relation results on the main thread.
 */
public interface UserListener {

    /** Result of a login; flag 0 means signed in. */
    void OnLoginNotify(UserLoginRet ret);

    /** An account was handed over by an intent; flag 0 same or new account, 3303 different one. */
    void OnWakeupNotify(WakeupRet ret);

    /** Result of a relation query. The stand-in never sends one. */
    void OnRelationNotify(UserRelationRet relationRet);
}
