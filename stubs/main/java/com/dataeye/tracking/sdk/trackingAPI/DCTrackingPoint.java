/* Stand-in for DataEye tracking (game event analytics), not the real SDK: each call only logs. */
package com.dataeye.tracking.sdk.trackingAPI;

import android.util.Log;

/**
 * Game events for tracking. Each one only logs the event (tag "DataEye").
 */
public final class DCTrackingPoint {
    private static final String TAG = "DataEye";

    private DCTrackingPoint() {
    }

    /** A role was created. */
    public static void createAccount(String accountId) {
        Log.i(TAG, "createAccount " + accountId);
    }

    /** A role logged in. */
    public static void login(String accountId) {
        Log.i(TAG, "login " + accountId);
    }

    /** A payment succeeded. */
    public static void paymentSuccess(String roleId, String orderId, double amount, String currency, String payType) {
        Log.i(TAG, "paymentSuccess roleId=" + roleId + " orderId=" + orderId + " amount=" + amount
                + " currency=" + currency + " payType=" + payType);
    }
}
