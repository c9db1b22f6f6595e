/*
 * Adds the LBS service headers to a connection before it is sent: a platinfo header naming the
 * app's package, and the key header read from the application's manifest meta-data.
 */
package com.autonavi.indoor.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.autonavi.indoor.constant.Configuration;

import java.net.HttpURLConnection;

/** Headers of the LBS service: the app's key (manifest meta-data com.amap.api.v2.apikey) and platform. */
public class ProtocolHelper {
    public static void setLBSHead(HttpURLConnection conn, Configuration configuration, String url) {
        String key = null;
        try {
            Context context = configuration.context;
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            key = info.metaData == null ? null : info.metaData.getString("com.amap.api.v2.apikey");
            // Set inside the try, so platinfo is only added when the package lookup succeeded.
            conn.setRequestProperty("platinfo", "platform=Android&product=indoorlocation&pkg=" + context.getPackageName());
        } catch (Throwable e) {
            L.d(e);
        }
        // Without a key the request is still made, just without the key header, and the miss is
        // logged with the URL.
        if (key != null) {
            conn.setRequestProperty("key", key);
        } else {
            L.d("no LBS key for " + url);
        }
    }
}
