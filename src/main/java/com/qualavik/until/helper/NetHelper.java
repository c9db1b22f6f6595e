/*
 * Checks connectivity through the active network info from the application's ConnectivityManager;
 * both checks use the same lookup.
 */
package com.qualavik.until.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qualavik.base.CommonBaseApplication;

/**
 * Connectivity of the device, read through the application context.
 */
public class NetHelper {

    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) CommonBaseApplication.getApp()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service yields null, which both checks treat as not connected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = activeNetwork();
        // Only a connected network of Wi-Fi type counts, so mobile data returns false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
