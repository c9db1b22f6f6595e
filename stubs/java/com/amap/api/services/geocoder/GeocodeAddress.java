/* Stand-in for the AMap search SDK (not served by any registry): com.amap.api.services.geocoder.GeocodeAddress. */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

import java.io.Serializable;

/**
 * Only address, city and point here; the SDK's class carries more fields.
 */
public class GeocodeAddress implements Serializable {
    private final String formatAddress;
    private final String city;
    private final LatLonPoint latLonPoint;

    public GeocodeAddress(String formatAddress, String city, LatLonPoint latLonPoint) {
        this.formatAddress = formatAddress;
        this.city = city;
        this.latLonPoint = latLonPoint;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getCity() {
        return city;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
