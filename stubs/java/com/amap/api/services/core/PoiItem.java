/* Stand-in for the AMap search SDK's com.amap.api.services.core.PoiItem (not served by any registry). */
package com.amap.api.services.core;

import java.io.Serializable;

public class PoiItem implements Serializable {
    private String title;
    private String snippet;
    private String cityName;
    private LatLonPoint latLonPoint;
    private int distance = -1;

    public PoiItem(String title, LatLonPoint point, String snippet, String cityName) {
        this.title = title;
        this.latLonPoint = point;
        this.snippet = snippet;
        this.cityName = cityName;
    }

    public String getTitle() {
        return title;
    }

    /** The address text. */
    public String getSnippet() {
        return snippet;
    }

    public String getCityName() {
        return cityName;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    /** Metres from the centre of the search bound, -1 when the search had none. */
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
