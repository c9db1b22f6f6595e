package com.amap.api.im.overlay;

/** A point of an overlay: longitude and latitude in degrees. */
public class LonLat {
    /**
     * Longitude comes first, in the fields and in the constructor.
     */
    public double mLongitude;
    public double mLatitude;

    public LonLat(double longitude, double latitude) {
        mLongitude = longitude;
        mLatitude = latitude;
    }
}
