/* Stand-in for the AMap search SDK (not served by any registry): com.amap.api.services.route.RouteSearch.
 * Plans bus routes on the stand-in's bus network: walk from the start to a stop within 1500 m,
 * ride one line to a stop within 1500 m of the end, walk on (a line runs both ways unless its way
 * back is listed as a line of its own, e.g. the two 20路 lines); one plan per line,
 * with distances from coordinates, durations from walk/bus/subway speeds and fares from the line,
 * sorted by duration. Answers on the main thread: code 1000 (maybe with no plan), or 1901 for a
 * point at 0,0. */
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusNetwork;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandInData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RouteSearch {
    private static final double WALK_RADIUS = 1500;
    private static final double WALK_SPEED = 1.2;
    private static final double BUS_SPEED = 18 / 3.6;
    private static final double SUBWAY_SPEED = 35 / 3.6;
    private static final int STOP_SECONDS = 30;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);
    }

    public static class FromAndTo implements Serializable {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class BusRouteQuery implements Serializable {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final String city;
        private final int nightFlag;

        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.city = city;
            this.nightFlag = nightFlag;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }

        public String getCity() {
            return city;
        }

        public int getNightFlag() {
            return nightFlag;
        }
    }

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateBusRouteAsyn(final BusRouteQuery query) {
        final LatLonPoint from = query.getFromAndTo().getFrom();
        final LatLonPoint to = query.getFromAndTo().getTo();
        final int code = isZero(from) || isZero(to) ? AMapException.CODE_AMAP_INVALID_USER_PARAMS : AMapException.CODE_AMAP_SUCCESS;
        final List<BusPath> paths = new ArrayList<>();
        if (code == AMapException.CODE_AMAP_SUCCESS) {
            List<BusLineItem> lines = BusNetwork.lines();
            for (BusLineItem line : lines) {
                if (!StandInData.sameCity(line.getCityCode(), query.getCity())) {
                    continue;
                }
                BusPath best = null;
                for (int dir = 0; dir < (wayBackListed(lines, line) ? 1 : 2); dir++) {
                    List<BusStationItem> stops = new ArrayList<>(line.getBusStations());
                    if (dir == 1) {
                        Collections.reverse(stops);
                    }
                    BusPath p = plan(line, stops, from, to);
                    if (p != null && (best == null || p.getDuration() < best.getDuration())) {
                        best = p;
                    }
                }
                if (best != null) {
                    paths.add(best);
                }
            }
            Collections.sort(paths, new Comparator<BusPath>() {
                @Override
                public int compare(BusPath a, BusPath b) {
                    return Long.compare(a.getDuration(), b.getDuration());
                }
            });
        }
        StandInData.deliver(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBusRouteSearched(code == AMapException.CODE_AMAP_SUCCESS ? new BusRouteResult(query, paths) : null, code);
                }
            }
        });
    }

    /**
     * Whether the line's way back is a line of its own: another line of the city with its number
     * (the name before "(").
     */
    private static boolean wayBackListed(List<BusLineItem> lines, BusLineItem line) {
        String number = line.getBusLineName().split("\\(")[0];
        for (BusLineItem other : lines) {
            if (other != line && other.getBusLineName().split("\\(")[0].equals(number)
                    && StandInData.sameCity(other.getCityCode(), line.getCityCode())) {
                return true;
            }
        }
        return false;
    }

    private static boolean isZero(LatLonPoint p) {
        return p == null || (p.getLatitude() == 0 && p.getLongitude() == 0);
    }

    /** The quickest ride on these stops (in this order) from near the start to near the end, or null. */
    private static BusPath plan(BusLineItem line, List<BusStationItem> stops, LatLonPoint from, LatLonPoint to) {
        int bi = -1;
        int bj = -1;
        double bestWalk = Double.MAX_VALUE;
        for (int i = 0; i < stops.size(); i++) {
            double w1 = StandInData.distance(from, stops.get(i).getLatLonPoint());
            if (w1 > WALK_RADIUS) {
                continue;
            }
            for (int j = i + 1; j < stops.size(); j++) {
                double w2 = StandInData.distance(stops.get(j).getLatLonPoint(), to);
                // Keeps the stop pair with the least total walking, not the quickest ride. Because
                // the comparison is a strict less-than, the first pair found wins a tie.
                if (w2 <= WALK_RADIUS && w1 + w2 < bestWalk) {
                    bestWalk = w1 + w2;
                    bi = i;
                    bj = j;
                }
            }
        }
        if (bi < 0) {
            return null;
        }
        double ride = 0;
        for (int k = bi; k < bj; k++) {
            ride += StandInData.distance(stops.get(k).getLatLonPoint(), stops.get(k + 1).getLatLonPoint());
        }
        boolean subway = line.getBusLineName().contains("地铁");
        // Example: a 6 km ride on a bus line across 8 stops takes round(6000 / 5.0) + 8 × 30 =
        // 1200 + 240 = 1440 seconds.
        long rideSeconds = Math.round(ride / (subway ? SUBWAY_SPEED : BUS_SPEED)) + (long) (bj - bi) * STOP_SECONDS;
        double w1 = StandInData.distance(from, stops.get(bi).getLatLonPoint());
        double w2 = StandInData.distance(stops.get(bj).getLatLonPoint(), to);

        RouteBusLineItem r = new RouteBusLineItem();
        r.setBusLineId(line.getBusLineId());
        r.setBusLineName(line.getBusLineName());
        r.setBusLineType(line.getBusLineType());
        r.setCityCode(line.getCityCode());
        r.setOriginatingStation(line.getOriginatingStation());
        r.setTerminalStation(line.getTerminalStation());
        r.setBasicPrice(line.getBasicPrice());
        r.setTotalPrice(line.getTotalPrice());
        r.setFirstBusTime(line.getFirstBusTime());
        r.setLastBusTime(line.getLastBusTime());
        r.setDistance((float) (ride / 1000));
        r.setDepartureBusStation(stops.get(bi));
        r.setArrivalBusStation(stops.get(bj));
        r.setPassStations(new ArrayList<>(stops.subList(bi + 1, bj)));
        r.setDuration(rideSeconds);

        BusStep first = new BusStep();
        first.setWalk(new RouteBusWalkItem((float) w1, Math.round(w1 / WALK_SPEED)));
        List<RouteBusLineItem> rides = new ArrayList<>();
        rides.add(r);
        first.setBusLines(rides);
        BusStep last = new BusStep();
        last.setWalk(new RouteBusWalkItem((float) w2, Math.round(w2 / WALK_SPEED)));

        BusPath p = new BusPath();
        List<BusStep> steps = new ArrayList<>();
        steps.add(first);
        steps.add(last);
        p.setSteps(steps);
        p.setWalkDistance((float) (w1 + w2));
        p.setBusDistance((float) ride);
        p.setDistance((float) (w1 + w2 + ride));
        p.setDuration(Math.round((w1 + w2) / WALK_SPEED) + rideSeconds);
        // fare: the basic fare for the first 10 km, one yuan more for each 5 km after, at most the full fare
        float fare = line.getBasicPrice() + (float) Math.max(0, Math.ceil((ride / 1000 - 10) / 5));
        p.setCost(line.getTotalPrice() > 0 ? Math.min(fare, line.getTotalPrice()) : fare);
        return p;
    }
}
