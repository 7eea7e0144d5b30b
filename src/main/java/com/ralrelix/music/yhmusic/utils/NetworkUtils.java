/*
 * Both checks read the active network from ConnectivityManager and answer false when there is none
 * or it is not connected; isConnectWifi also needs its type to be Wi-Fi.
 */
package com.ralrelix.music.yhmusic.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Current connectivity; network.NetworkUtils watches for changes.
 */
public class NetworkUtils {

    public static boolean isConnectInternet(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isConnectWifi(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null with no active network, which the callers treat as offline.
        return cm.getActiveNetworkInfo();
    }
}
