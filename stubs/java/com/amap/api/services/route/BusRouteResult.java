/* Stand-in for the AMap search SDK (not served by any registry): com.amap.api.services.route.BusRouteResult (Serializable, so it travels as an Intent extra). */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.io.Serializable;
import java.util.List;

public class BusRouteResult implements Serializable {
    private final LatLonPoint startPos;
    private final LatLonPoint targetPos;
    private final List<BusPath> paths;
    private final transient RouteSearch.BusRouteQuery query;

    BusRouteResult(RouteSearch.BusRouteQuery query, List<BusPath> paths) {
        this.query = query;
        this.startPos = query.getFromAndTo().getFrom();
        this.targetPos = query.getFromAndTo().getTo();
        this.paths = paths;
    }

    public List<BusPath> getPaths() {
        return paths;
    }

    public LatLonPoint getStartPos() {
        return startPos;
    }

    public LatLonPoint getTargetPos() {
        return targetPos;
    }

    public RouteSearch.BusRouteQuery getBusQuery() {
        return query;
    }
}
