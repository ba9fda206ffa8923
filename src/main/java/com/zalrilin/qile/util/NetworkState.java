/*
 * Answers connectivity questions from the active network reported by ConnectivityManager.
 */
package com.zalrilin.qile.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkState {

    /**
     * 是否有可用网络
     */
    public static boolean isNetworkConnect(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 当前网络是否是wifi
     */
    public static boolean isWifiConnect(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Wi-Fi requires the active network to be both connected and of TYPE_WIFI; a connected
        // mobile network returns false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service is treated like having no active network, so both checks return false.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
