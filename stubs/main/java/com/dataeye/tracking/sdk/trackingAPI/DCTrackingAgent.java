/* Stand-in for DataEye tracking (install/session analytics), not the real SDK: each call only logs. */
package com.dataeye.tracking.sdk.trackingAPI;

import android.content.Context;
import android.util.Log;

/**
 * Tracking session calls. Each one only logs the event (tag "DataEye").
 */
public final class DCTrackingAgent {
    private static final String TAG = "DataEye";

    private DCTrackingAgent() {
    }

    /** Starts tracking for the app key and channel. */
    public static void initWithAppIdAndChannelId(Context context, String appKey, String channel) {
        Log.i(TAG, "init appKey=" + appKey + " channel=" + channel);
    }

    /** The app came to the foreground. */
    public static void resume(Context context) {
        Log.i(TAG, "resume");
    }

    /** The app went to the background. */
    public static void pause(Context context) {
        Log.i(TAG, "pause");
    }
}
