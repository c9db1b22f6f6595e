/* Stand-in for the AMap search SDK (not served by any registry): com.amap.api.services.route.RailwayStationItem. */
package com.amap.api.services.route;

import java.io.Serializable;

public class RailwayStationItem implements Serializable {
    private String name;
    private String time;

    public RailwayStationItem(String name, String time) {
        this.name = name;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    /** "HHmm". */
    public String getTime() {
        return time;
    }
}
