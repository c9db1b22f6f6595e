package com.autonavi.indoor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** The network the device is on, as the bits of LocationManager.NETWORK_*: 1 Wi-Fi, 2 2G, 4 3G, 8 4G. */
public class NetworkHelper {
    /** the networks a download may use (all by default) */
    public static int mNetworkType = 0x0f;

    /** the current network's bit, 0 without a network */
    public static int getNetworkType() {
        Context context = MapUtils.getContext();
        if (context == null) {
            return 0;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any connected network that is not mobile counts as Wi-Fi.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 0x01;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return 0x02;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return 0x08;
            // Mobile subtypes not listed above, unknown ones included, count as 3G.
            default:
                return 0x04;
        }
    }

    public static boolean isDownloadNetworkOK(int allowed) {
        // For example, allowed 0x09 (Wi-Fi or 4G) on 3G gives 0x04 & 0x09 = 0, so false. With no
        // network it is always false.
        return (getNetworkType() & allowed) != 0;
    }
}
