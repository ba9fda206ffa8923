/*
 * Thin wrapper that sends info-level messages to Android's Log.
 */
package com.zalrilin.qile.util;

import android.util.Log;

public class LogUtil {

    /**
     * info 级别日志
     */
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
