/*
 * Backend stand-in, station area: default station of a place, station info, details, phones,
 * indoor map id, weather, the departure/arrival boards and the trains through a station.
 * Holds the stations, the place -> station table and a per-city monthly climate table (seed
 * station.json); boards and queries are computed from the train table (TicketsRoutes', as
 * TripRoutes reads it) and the clock.
 */
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class StationRoutes {
    private static JsonObject seed;

    private StationRoutes() {
    }

    public static void register(Backend b) {
        synchronized (StationRoutes.class) {
            seed = null;
        }
        seed();
        TripRoutes.load();
        b.route("/navigation/getStationByAddress", req -> {
            String best = null;
            String address = req.param("address");
            for (Map.Entry<String, JsonElement> e : seed().getAsJsonObject("cityStations").entrySet()) {
                if (address.contains(e.getKey()) && (best == null || e.getKey().length() > best.length())) {
                    best = e.getKey();
                }
            }
            if (best == null) {
                return Backend.fail("暂无该城市的车站信息");
            }
            JsonObject s = station(seed().getAsJsonObject("cityStations").get(best).getAsString());
            return Backend.ok(Backend.map("station", s.get("name").getAsString(), "station_code", s.get("code").getAsString()));
        });
        b.route("/navigation/getStationImgAndAddr", req -> {
            JsonObject s = station(req.param("station"));
            if (s == null) {
                return Backend.fail("暂无该车站信息");
            }
            return Backend.ok(Backend.map("datas", Backend.map("station_address", s.get("city").getAsString(),
                    "detailed_address", s.get("address").getAsString(), "station_image", s.get("image").getAsString())));
        });
        b.route("/navigation/getDetail", req -> {
            JsonObject s = station(req.param("station"));
            return s == null ? Backend.fail("暂无本车站详情") : Backend.ok(Backend.map("datas", Backend.map("station_detail", s.get("detail").getAsString())));
        });
        b.route("/navigation/getStationPhone", req -> {
            JsonObject s = station(req.param("station"));
            return s == null ? Backend.fail("暂无本车站电话") : Backend.ok(Backend.map("datas", Backend.map("ask_phone", s.get("ask").getAsString(),
                    "red_phone", s.get("red").getAsString(), "ticket_phone", s.get("ticket").getAsString())));
        });
        b.route("/weather/getCityId", req -> weather(req.param("cityName")));
        b.route("/api/screenfrom", req -> board(req.param("stationCode"), true));
        b.route("/api/screento", req -> board(req.param("stationCode"), false));
        b.route("/api/stationticket", req -> stationTrains(req.param("date"), req.param("stationCode"),
                req.param("startTime"), req.param("arriveTime"), req.param("trainType")));
    }

    static synchronized JsonObject seed() {
        if (seed == null) {
            seed = Backend.seed("station").getAsJsonObject();
        }
        return seed;
    }

    /** The station of that name ("北京" or "北京站"), or null. */
    static JsonObject station(String name) {
        String n = name == null ? "" : name.trim();
        if (n.endsWith("站") && n.length() > 1) {
            n = n.substring(0, n.length() - 1);
        }
        for (JsonElement e : seed().getAsJsonArray("stations")) {
            if (e.getAsJsonObject().get("name").getAsString().equals(n)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The name of the station with that telecode, or "". */
    static String nameOf(String code) {
        for (JsonElement e : seed().getAsJsonArray("stations")) {
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code.trim())) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    /** This month's reading from the city's climate table. */
    private static Object weather(String cityName) {
        for (Map.Entry<String, JsonElement> e : seed().getAsJsonObject("climate").entrySet()) {
            if (!cityName.contains(e.getKey())) {
                continue;
            }
            JsonObject c = e.getValue().getAsJsonObject();
            int m = LocalDate.now().getMonthValue() - 1;
            int temp = c.getAsJsonArray("temps").get(m).getAsInt();
            String weather = c.getAsJsonArray("weather").get(m).getAsString();
            String desc = temp < 5 ? "天气寒冷，注意保暖" : temp < 15 ? "早晚温差较大，适当添衣" : temp < 25 ? "天气舒适，适宜出行" : "天气炎热，注意防暑";
            int icon = "晴".equals(weather) ? 0 : "多云".equals(weather) ? 1 : "阴".equals(weather) ? 2 : 3;
            return Backend.ok(Backend.map("temp", String.valueOf(temp), "cityId", c.get("cityId").getAsString(), "weather", weather,
                    "desc", desc, "air", c.getAsJsonArray("air").get(m).getAsString(),
                    "imgsrc", Backend.start().base() + "/images/weather/" + icon + ".png"));
        }
        return Backend.fail("暂无" + cityName + "的天气信息");
    }

    /** The departures (or arrivals) at the station in the next 24 hours from half an hour ago, in time order. */
    private static Object board(String code, boolean departures) {
        String name = nameOf(code);
        JsonObject station = station(name);
        if (station == null) {
            return Backend.fail("暂无该车站的大屏信息");
        }
        LocalDateTime now = LocalDateTime.now();
        List<Map<String, Object>> datas = new ArrayList<>();
        for (TripRoutes.Train t : TripRoutes.TRAINS) {
            TripRoutes.Stop s = t.at(name);
            LocalTime time = s == null ? null : departures ? s.depart : s.arrive;
            if (time == null) {
                continue;
            }
            LocalDateTime at = LocalDate.now().atTime(time).plusMinutes(t.delay);
            if (at.isBefore(now.minusMinutes(30))) {
                // gone for today: the board shows tomorrow's run
                at = at.plusDays(1);
            }
            long toGo = java.time.Duration.between(now, at).toMinutes();
            int h = Math.abs(t.code.hashCode());
            String late = String.valueOf(t.delay > 0 ? 1 : 0);
            if (departures) {
                String state = toGo < 0 ? "已开车" : toGo <= 5 ? "停止检票" : toGo <= 20 ? "正在检票" : t.delay > 0 ? "晚点" + t.delay + "分" : "候车";
                int rooms = station.getAsJsonArray("rooms").size();
                datas.add(Backend.map("at", at.toString(), "trainNo", t.code, "endStation", t.stops.get(t.stops.size() - 1).station,
                        "startTime", TripRoutes.hm(time), "states", state,
                        "waitRoom", station.getAsJsonArray("rooms").get(h % rooms).getAsString(), "islate", late));
            } else {
                String state = toGo < 0 ? "已到达" : t.delay > 0 ? "晚点" + t.delay + "分" : "正点";
                datas.add(Backend.map("at", at.toString(), "trainNo", t.code, "startStation", t.stops.get(0).station,
                        "arriveTime", TripRoutes.hm(time), "states", state,
                        "platform", (1 + h % station.get("platforms").getAsInt()) + "站台", "islate", late));
            }
        }
        datas.sort(Comparator.comparing(m -> (String) m.get("at")));
        return Backend.ok(Backend.map("datas", datas));
    }

    private static boolean inSlot(LocalTime t, String slot) {
        if (t == null || slot == null || !slot.contains("-")) {
            return true;
        }
        String[] p = slot.split("-");
        LocalTime from = LocalTime.parse(p[0].trim());
        String end = p[1].trim();
        return !t.isBefore(from) && ("24:00".equals(end) || t.isBefore(LocalTime.parse(end)));
    }

    /** The kind of a train code: GDC, Z, T, K or the digits/Y of the "other" kind. */
    private static boolean ofType(String code, String types) {
        if (types.isEmpty() || types.contains("QB")) {
            return true;
        }
        char c = Character.toUpperCase(code.charAt(0));
        for (String type : types.split(",")) {
            if (type.indexOf(c) >= 0) {
                return true;
            }
        }
        return false;
    }

    private static Object stationTrains(String date, String code, String departSlot, String arriveSlot, String types) {
        String name = nameOf(code);
        if (name.isEmpty() || TripRoutes.date(date) == null) {
            return Backend.fail("请选择车站和日期");
        }
        List<Map<String, Object>> datas = new ArrayList<>();
        for (TripRoutes.Train t : TripRoutes.TRAINS) {
            TripRoutes.Stop s = t.at(name);
            if (s == null || !ofType(t.code, types) || !inSlot(s.depart, departSlot) || !inSlot(s.arrive, arriveSlot)) {
                continue;
            }
            TripRoutes.Stop first = t.stops.get(0);
            TripRoutes.Stop last = t.stops.get(t.stops.size() - 1);
            datas.add(Backend.map("startStation", first.station, "startTime", TripRoutes.hm(first.depart),
                    "endStation", last.station, "arriveTime", TripRoutes.hm(last.arrive), "stationTrainCode", t.code,
                    "at", TripRoutes.hm(s.depart != null ? s.depart : s.arrive)));
        }
        datas.sort(Comparator.comparing(m -> (String) m.get("at")));
        return Backend.ok(Backend.map("datas", datas));
    }
}
