/* Stand-in for the AMap location SDK (com.amap.api.location): one location result. Text fields are
   never null ("" when unknown), as in the real SDK. */
package com.amap.api.location;

/**
 * Unlike the SDK's AMapLocation, which extends android.location.Location, this stub is a plain
 * class holding only the coordinates, province, city, district and error fields.
 */
public class AMapLocation {
    public static final int LOCATION_SUCCESS = 0;
    /** The app lacks the location permission. */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String district;
    private final int errorCode;
    private final String errorInfo;

    AMapLocation(double latitude, double longitude, String province, String city, String district,
                 int errorCode, String errorInfo) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.district = district;
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    /**
     * Built here from province, city and district alone, so the SDK's street-level detail is
     * missing. The province is dropped when it equals the city: 北京市, 北京市 and 东城区 give 北京市东城区.
     */
    public String getAddress() {
        return province.equals(city) ? city + district : province + city + district;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
