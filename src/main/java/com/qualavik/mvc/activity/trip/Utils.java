package com.qualavik.mvc.activity.trip;

import com.amap.api.location.AMapLocation;
import com.qualavik.HiTuApplication;
import com.qualavik.hitumediaapp.R;

/**
 * Helpers of the location screens.
 */
public class Utils {
    /**
     * Static helpers only, never instantiated.
     */
    private Utils() {
    }

    /**
     * A readable text of a location result, for the log. A failure names its error code and info;
     * a missing location permission adds R.string.permission_error, which the callers look for.
     */
    public static String getLocationStr(AMapLocation location) {
        if (location == null) {
            // A missing location gives null, not text.
            return null;
        }
        StringBuilder sb = new StringBuilder();
        if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            sb.append("定位成功\n");
            sb.append("经    度    : ").append(location.getLongitude()).append("\n");
            sb.append("纬    度    : ").append(location.getLatitude()).append("\n");
            sb.append("地    址    : ").append(location.getAddress()).append("\n");
        } else {
            sb.append("定位失败\n");
            sb.append("错误码:").append(location.getErrorCode()).append("\n");
            sb.append("错误信息:").append(location.getErrorInfo()).append("\n");
            // Only the permission error adds a further line.
            if (location.getErrorCode() == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION) {
                sb.append(HiTuApplication.getInstance().getString(R.string.permission_error)).append("\n");
            }
        }
        return sb.toString();
    }
}
