/* Stand-in for the AMap search SDK (not served by any registry): com.amap.api.services.busline.BusStationItem.
 * Plain data (Gson and Serializable round trips); a stop listed inside a line carries no lines. */
package com.amap.api.services.busline;

import com.amap.api.services.core.LatLonPoint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BusStationItem implements Serializable {
    private String busStationId;
    private String busStationName;
    private String cityCode;
    private LatLonPoint latLonPoint;
    private List<BusLineItem> busLineItems = new ArrayList<>();

    public BusStationItem() {
    }

    public BusStationItem(String id, String name, String cityCode, LatLonPoint point) {
        this.busStationId = id;
        this.busStationName = name;
        this.cityCode = cityCode;
        this.latLonPoint = point;
    }

    public String getBusStationId() {
        return busStationId;
    }

    public String getBusStationName() {
        return busStationName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public List<BusLineItem> getBusLineItems() {
        return busLineItems;
    }

    public void setBusLineItems(List<BusLineItem> busLineItems) {
        this.busLineItems = busLineItems;
    }
}
