/* Stand-in for the AMap search SDK (not served by any registry): not an SDK class: the bus and subway network of the stand-in's data set
 * ("busStops": id, name, type, city, lat, lon; "busLines": id, name, city, stops (ids in order),
 * basicPrice, totalPrice, firstBus, lastBus "HH:mm"), shared by the bus searches and route planning. */
package com.amap.api.services.busline;

import com.amap.api.services.core.StandInData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BusNetwork {
    private BusNetwork() {
    }

    public static Map<String, BusStationItem> stops() {
        Map<String, BusStationItem> m = new LinkedHashMap<>();
        for (JsonElement e : StandInData.array("busStops")) {
            JsonObject s = e.getAsJsonObject();
            m.put(StandInData.str(s, "id"), new BusStationItem(StandInData.str(s, "id"), StandInData.str(s, "name"),
                    StandInData.str(s, "city"), StandInData.point(s)));
        }
        return m;
    }

    /** Every line in full: its stops in order, fares, first and last departures and length. */
    public static List<BusLineItem> lines() {
        Map<String, BusStationItem> stops = stops();
        List<BusLineItem> lines = new ArrayList<>();
        for (JsonElement e : StandInData.array("busLines")) {
            JsonObject l = e.getAsJsonObject();
            BusLineItem item = new BusLineItem();
            item.setBusLineId(StandInData.str(l, "id"));
            item.setBusLineName(StandInData.str(l, "name"));
            item.setBusLineType(item.getBusLineName().contains("地铁") ? "地铁" : "普通公交");
            item.setCityCode(StandInData.str(l, "city"));
            item.setBasicPrice((float) StandInData.num(l, "basicPrice"));
            item.setTotalPrice((float) StandInData.num(l, "totalPrice"));
            item.setFirstBusTime(time(StandInData.str(l, "firstBus")));
            item.setLastBusTime(time(StandInData.str(l, "lastBus")));
            List<BusStationItem> list = new ArrayList<>();
            double km = 0;
            for (JsonElement id : l.getAsJsonArray("stops")) {
                BusStationItem s = stops.get(id.getAsString());
                if (s != null) {
                    if (!list.isEmpty()) {
                        km += StandInData.distance(list.get(list.size() - 1).getLatLonPoint(), s.getLatLonPoint()) / 1000;
                    }
                    list.add(s);
                }
            }
            item.setBusStations(list);
            item.setDistance((float) km);
            if (!list.isEmpty()) {
                item.setOriginatingStation(list.get(0).getBusStationName());
                item.setTerminalStation(list.get(list.size() - 1).getBusStationName());
            }
            lines.add(item);
        }
        return lines;
    }

    /** The line as a stop lists it: identity and ends only; fares and times come from a line search. */
    static BusLineItem brief(BusLineItem full) {
        BusLineItem b = new BusLineItem();
        b.setBusLineId(full.getBusLineId());
        b.setBusLineName(full.getBusLineName());
        b.setBusLineType(full.getBusLineType());
        b.setCityCode(full.getCityCode());
        b.setOriginatingStation(full.getOriginatingStation());
        b.setTerminalStation(full.getTerminalStation());
        b.setDistance(full.getDistance());
        return b;
    }

    private static Date time(String hhmm) {
        if (hhmm == null || !hhmm.contains(":")) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm.split(":")[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(hhmm.split(":")[1]));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }
}
