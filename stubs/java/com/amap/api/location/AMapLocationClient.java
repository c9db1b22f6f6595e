/* Stand-in for the AMap location SDK (com.amap.api.location): the location client. The device's
   position comes from the system property hitu.location ("lat,lon"; default a point in Beijing's
   Dongcheng district) and is turned into province/city/district by the nearest entry of a small
   district table. The result is delivered on the main thread after startLocation(); without the
   location permission the result carries error code 12 and empty texts. */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    /** province, city, district, latitude, longitude */
    private static final Object[][] DISTRICTS = {
            {"北京市", "北京市", "东城区", 39.9288, 116.4160},
            {"北京市", "北京市", "海淀区", 39.9593, 116.2981},
            {"上海市", "上海市", "黄浦区", 31.2317, 121.4846},
            {"天津市", "天津市", "和平区", 39.1172, 117.2147},
            {"河北省", "石家庄市", "长安区", 38.0368, 114.5393},
            {"广东省", "广州市", "越秀区", 23.1290, 113.2668},
            {"江苏省", "南京市", "鼓楼区", 32.0662, 118.7698},
            {"浙江省", "杭州市", "上城区", 30.2425, 120.1693},
    };

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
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
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver();
            }
        });
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver() {
        if (!started || listener == null) {
            return;
        }
        AMapLocationListener l = listener;
        l.onLocationChanged(locate());
        if (started && !option.isOnceLocation()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    deliver();
                }
            }, option.getInterval());
        } else {
            started = false;
        }
    }

    private AMapLocation locate() {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return new AMapLocation(0, 0, "", "", "", AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION,
                    "缺少定位权限");
        }
        // The SDK asks the device for its position, but here the position is the hitu.location
        // property or this fixed point. A value with a comma but an unparsable number gives error
        // code 4 and zero coordinates.
        double lat = 39.9288;
        double lon = 116.4160;
        String setting = System.getProperty("hitu.location");
        if (setting != null && setting.contains(",")) {
            try {
                lat = Double.parseDouble(setting.split(",")[0].trim());
                lon = Double.parseDouble(setting.split(",")[1].trim());
            } catch (NumberFormatException e) {
                return new AMapLocation(0, 0, "", "", "", 4, "定位参数错误");
            }
        }
        // The names come from the table row nearest by squared distance, with the longitude
        // difference scaled by cos(latitude). A point far outside the table still gets some row's
        // province, city and district.
        Object[] best = DISTRICTS[0];
        double bestDistance = Double.MAX_VALUE;
        for (Object[] d : DISTRICTS) {
            double dLat = (Double) d[3] - lat;
            double dLon = ((Double) d[4] - lon) * Math.cos(Math.toRadians(lat));
            double distance = dLat * dLat + dLon * dLon;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = d;
            }
        }
        if (!option.isNeedAddress()) {
            return new AMapLocation(lat, lon, "", "", "", AMapLocation.LOCATION_SUCCESS, "success");
        }
        return new AMapLocation(lat, lon, (String) best[0], (String) best[1], (String) best[2],
                AMapLocation.LOCATION_SUCCESS, "success");
    }
}
