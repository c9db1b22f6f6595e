/*
 * Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationClient (not served by any
 * registry; positioning is a device service). startLocation() takes the device position from the
 * system property "amap.location" ("lat,lon"; default a point in 北京市东城区), names its province,
 * city and district after the nearest district of the stand-in's data set, and delivers it once on
 * the main thread. Without a location permission it delivers error 12 with empty names.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandInData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class AMapLocationClient {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    AMapLocation loc = locate();
                    if (option.isOnceLocation()) {
                        started = false;
                    }
                    listener.onLocationChanged(loc);
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    public boolean isStarted() {
        return started;
    }

    private AMapLocation locate() {
        AMapLocation loc = new AMapLocation("lbs");
        boolean allowed = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!allowed) {
            loc.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            loc.setErrorInfo("缺少定位权限");
            return loc;
        }
        String[] p = System.getProperty("amap.location", "39.9289,116.4164").split(",");
        LatLonPoint here = new LatLonPoint(Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim()));
        loc.setLatitude(here.getLatitude());
        loc.setLongitude(here.getLongitude());
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement e : StandInData.array("districts")) {
            JsonObject d = e.getAsJsonObject();
            double dist = StandInData.distance(here, StandInData.point(d));
            if (dist < best) {
                best = dist;
                nearest = d;
            }
        }
        if (nearest == null) {
            loc.setErrorCode(4);
            loc.setErrorInfo("逆地理编码失败");
            return loc;
        }
        loc.setProvince(StandInData.str(nearest, "province"));
        loc.setCity(StandInData.str(nearest, "city"));
        loc.setDistrict(StandInData.str(nearest, "district"));
        if (option.isNeedAddress()) {
            loc.setAddress(loc.getProvince() + (loc.getProvince().equals(loc.getCity()) ? "" : loc.getCity()) + loc.getDistrict());
        }
        return loc;
    }
}
