package com.qualavik.mvc.activity.trip;

import com.amap.api.location.AMapLocation;
import com.qualavik.HiTuApplication;
import com.qualavik.hitumediaapp.R;

/**
 * 定位结果的文字说明
 */
public class Utils {
    /** AMapLocation's error code for a missing location permission. */
    private static final int ERROR_PERMISSION = 12;

    /**
     * The location result as text; when the location permission is missing it contains
     * R.string.permission_error, which the callers look for.
     */
    public static String getLocationStr(AMapLocation location) {
        if (location == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        if (location.getErrorCode() == 0) {
            sb.append("定位成功\n");
            sb.append("经    度: ").append(location.getLongitude()).append("\n");
            sb.append("纬    度: ").append(location.getLatitude()).append("\n");
            sb.append("省    份: ").append(location.getProvince()).append("\n");
            sb.append("城    市: ").append(location.getCity()).append("\n");
            sb.append("区    县: ").append(location.getDistrict()).append("\n");
            sb.append("地    址: ").append(location.getAddress()).append("\n");
        } else {
            sb.append("定位失败\n");
            sb.append("错误码: ").append(location.getErrorCode()).append("\n");
            sb.append("错误信息: ").append(location.getErrorInfo()).append("\n");
            if (location.getErrorCode() == ERROR_PERMISSION) {
                sb.append(HiTuApplication.getInstance().getString(R.string.permission_error)).append("\n");
            }
        }
        return sb.toString();
    }
}
