/* Stand-in for the AMap search SDK (not served by any registry): com.amap.api.services.route.RouteRailwayItem (the stand-in's data holds no railway legs). */
package com.amap.api.services.route;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RouteRailwayItem implements Serializable {
    private String name;
    private RailwayStationItem departurestop;
    private RailwayStationItem arrivalstop;
    private List<RailwayStationItem> viastops = new ArrayList<>();

    public String getName() {
        return name;
    }

    public RailwayStationItem getDeparturestop() {
        return departurestop;
    }

    public RailwayStationItem getArrivalstop() {
        return arrivalstop;
    }

    public List<RailwayStationItem> getViastops() {
        return viastops;
    }
}
