/* Stand-in for the AMap search SDK (not served by any registry): com.amap.api.services.busline.BusStationResult. */
package com.amap.api.services.busline;

import java.util.ArrayList;
import java.util.List;

public class BusStationResult {
    private int pageCount;
    private List<BusStationItem> busStations = new ArrayList<>();

    BusStationResult(int pageCount, List<BusStationItem> busStations) {
        this.pageCount = pageCount;
        this.busStations = busStations;
    }

    public int getPageCount() {
        return pageCount;
    }

    public List<BusStationItem> getBusStations() {
        return busStations;
    }
}
