/* Stand-in for Tencent YSDK (sign-in, pay, share), not the real SDK: crash-report extras listener. */
package com.tencent.ysdk.module.bugly;

/**
 * Supplies extra data for crash reports. The stand-in stores it and never calls it.
 */
public interface BuglyListener {

    /** Extra text attached to a crash report. */
    String OnCrashExtMessageNotify();

    /** Extra binary data attached to a crash report, or null. */
    byte[] OnCrashExtDataNotify();
}
