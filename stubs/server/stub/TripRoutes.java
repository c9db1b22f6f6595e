/*
 * Backend stand-in, trip area: the railtrip endpoints of my trips, adding trips (by train, station
 * to station, or a booked ticket), timetables, running state, reminders, history and punctuality.
 * Reads the trains of TicketsRoutes' train table as timetables (times, day offsets, km, the current
 * delay) and holds the users' trips in memory (seed trip.json); every answer is computed from them
 * and the clock.
 */
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class TripRoutes {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");

    /** One stop of a train: day offsets from the origin's departure day. */
    static final class Stop {
        String station;
        String no;
        LocalTime arrive;
        LocalTime depart;
        int arriveDay;
        int departDay;
        int km;
    }

    /** A train of TicketsRoutes' table, read as a timetable. */
    static final class Train {
        String code;
        String no;
        int delay;
        final List<Stop> stops = new ArrayList<>();

        Stop stop(String no) {
            for (Stop s : stops) {
                if (s.no.equals(no)) {
                    return s;
                }
            }
            return null;
        }

        Stop at(String station) {
            for (Stop s : stops) {
                if (s.station.equals(station)) {
                    return s;
                }
            }
            return null;
        }
    }

    static final class Trip {
        int id;
        String userId;
        LocalDate rodeDate;
        Train train;
        Stop from;
        Stop to;

        LocalDateTime departure() {
            return rodeDate.plusDays(from.departDay).atTime(from.depart);
        }

        LocalDateTime arrival() {
            return rodeDate.plusDays(to.arriveDay).atTime(to.arrive);
        }
    }

    static final List<Train> TRAINS = new ArrayList<>();
    static final List<Trip> TRIPS = new CopyOnWriteArrayList<>();
    static final AtomicInteger NEXT_ID = new AtomicInteger(2000);

    private TripRoutes() {
    }

    public static void register(Backend b) {
        // a new server starts from the seed
        synchronized (TripRoutes.class) {
            TRAINS.clear();
            TRIPS.clear();
            NEXT_ID.set(2000);
        }
        load();
        b.route("/api/mytrip", req -> myTrips(req.param("userId")));
        b.route("/api/historytrip", req -> history(req.param("userId")));
        b.route("/api/deltrip", req -> {
            Trip t = find(req.intParam("id", -1));
            if (t == null) {
                return Backend.fail("行程不存在");
            }
            TRIPS.remove(t);
            return withResult(Backend.ok(null), "删除成功");
        });
        b.route("/api/traincode", req -> trainCode(req.param("trainNo"), req.param("date")));
        b.route("/api/addtfc", req -> {
            Train t = byNo(req.param("trainNo"));
            return add(req.param("userId"), req.param("date"), t, t == null ? null : t.stop(req.param("fromStationNo")),
                    t == null ? null : t.stop(req.param("toStationNo")), false);
        });
        // a paid ticket (加入行程): its train code, boarding date and the names of its two stations
        b.route("/api/addtfpo", req -> {
            Train t = byCode(req.param("trainNo"));
            return add(req.param("userId"), req.param("date"), t, t == null ? null : t.at(req.param("fromStationName")),
                    t == null ? null : t.at(req.param("toStationName")), true);
        });
        b.route("/api/traintime", req -> stationToStation(req.param("date"), req.param("fromStation"), req.param("toStation"), req.param("sort")));
        b.route("/api/addmytrip", req -> {
            Train t = byNo(req.param("trainNo"));
            return add(req.param("userId"), req.param("date"), t, t == null ? null : t.stop(req.param("fromStationNo")),
                    t == null ? null : t.stop(req.param("toStationNo")), true);
        });
        Backend.Route whole = req -> wholeTimetable(req.param("ticketNo"), req.param("rodeDate"));
        b.route("/api/timetable", whole);
        b.route("/api/traintimes", whole);
        b.route("/api/trainrun", req -> trainRun(req.param("ticketNo"), req.param("rodeDate"), req.param("fromNo"), req.param("toNo")));
        b.route("/api/message", req -> messages(req.param("ticketNo"), req.param("rodeDate"), req.param("fromNo"), req.param("toNo")));
        b.route("/api/late", req -> late(req.param("ticketNo"), req.param("stationName"), req.param("stationNo")));
    }

    private static Map<String, Object> withResult(Map<String, Object> m, String messages) {
        m.put("messages", messages);
        m.put("msg", messages);
        return m;
    }

    /** Reads the ticket table's trains as timetables, and the seeded trips. */
    static synchronized void load() {
        if (!TRAINS.isEmpty()) {
            return;
        }
        for (TicketsRoutes.Train o : TicketsRoutes.TRAINS.values()) {
            Train t = new Train();
            t.code = o.code;
            t.no = o.trainNo;
            t.delay = o.delay;
            for (TicketsRoutes.Stop so : o.stops) {
                Stop s = new Stop();
                s.station = TicketsRoutes.STATIONS.get(so.code).name;
                s.no = String.format("%02d", t.stops.size() + 1);
                s.km = so.km;
                s.arrive = so.arrive.isEmpty() ? null : LocalTime.parse(so.arrive);
                s.depart = so.depart.isEmpty() ? null : LocalTime.parse(so.depart);
                s.arriveDay = so.day;
                s.departDay = so.day;
                t.stops.add(s);
            }
            TRAINS.add(t);
        }
        JsonObject seed = Backend.seed("trip").getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("trips")) {
            JsonObject o = e.getAsJsonObject();
            Trip t = new Trip();
            t.id = o.get("id").getAsInt();
            t.userId = o.get("userId").getAsString();
            t.rodeDate = LocalDate.now().plusDays(o.get("rodeDays").getAsInt());
            t.train = byNo(o.get("trainNo").getAsString());
            t.from = t.train.stop(o.get("fromNo").getAsString());
            t.to = t.train.stop(o.get("toNo").getAsString());
            TRIPS.add(t);
        }
    }

    /** The train of that internal number or, failing that, of that public code. */
    static Train byNo(String no) {
        for (Train t : TRAINS) {
            if (t.no.equals(no)) {
                return t;
            }
        }
        return byCode(no);
    }

    static Train byCode(String code) {
        for (Train t : TRAINS) {
            if (t.code.equalsIgnoreCase(code.trim())) {
                return t;
            }
        }
        return null;
    }

    private static Trip find(int id) {
        for (Trip t : TRIPS) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    static String hm(LocalTime t) {
        return t == null ? "----" : t.format(HM);
    }

    /** A duration as "HH:mm". */
    static String lishi(long minutes) {
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    /** Minutes from leaving a to reaching b on one run. */
    static long minutes(Stop a, Stop b) {
        LocalDate d = LocalDate.of(2000, 1, 1);
        return Duration.between(d.plusDays(a.departDay).atTime(a.depart), d.plusDays(b.arriveDay).atTime(b.arrive)).toMinutes();
    }

    static String stopover(Stop s) {
        if (s.arrive == null || s.depart == null) {
            return "----";
        }
        return Duration.between(s.arrive, s.depart).toMinutes() + "分钟";
    }

    static LocalDate date(String s) {
        try {
            return LocalDate.parse(s.trim().length() > 10 ? s.trim().substring(0, 10) : s.trim(), DAY);
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean loggedIn(String userId) {
        try {
            return Integer.parseInt(userId.trim()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** A trip as the lists show it, with a status text relative to now. */
    private static Map<String, Object> row(Trip t) {
        Map<String, Object> m = Backend.map("id", t.id, "ticketNo", t.train.code,
                "startDate", t.departure().toLocalDate().format(DAY), "rodeDate", t.rodeDate.format(DAY),
                "fromNo", t.from.no, "toNo", t.to.no, "fromStation", t.from.station, "startTime", hm(t.from.depart),
                "toStation", t.to.station, "arriveTime", hm(t.to.arrive), "lishi", lishi(minutes(t.from, t.to)),
                "mileage", String.valueOf(t.to.km - t.from.km));
        JsonObject station = StationRoutes.station(t.from.station);
        int rooms = station == null ? 0 : station.getAsJsonArray("rooms").size();
        int platforms = station == null ? 1 : station.get("platforms").getAsInt();
        int h = Math.abs(t.train.code.hashCode());
        m.put("waitRoom", rooms == 0 ? "候车室" : station.getAsJsonArray("rooms").get(h % rooms).getAsString());
        m.put("platfrom", "第" + (1 + h % platforms) + "站台!检票口" + (1 + h % platforms) + "A");
        LocalDateTime now = LocalDateTime.now();
        long toGo = Duration.between(now, t.departure()).toMinutes();
        String status;
        if (toGo > 0) {
            status = toGo >= 24 * 60 ? "距离发车" + toGo / (24 * 60) + "天" + toGo % (24 * 60) / 60 + "小时"
                    : "距离发车" + toGo / 60 + "小时" + toGo % 60 + "分";
        } else if (now.isBefore(t.arrival().plusMinutes(t.train.delay))) {
            status = t.train.delay > 0 ? "晚点" + t.train.delay + "分钟" : "正点运行";
        } else {
            status = "已到达";
        }
        m.put("distanceTrips", status);
        long diff = Duration.between(t.arrival().toLocalDate().atStartOfDay(), now.toLocalDate().atStartOfDay()).toDays();
        m.put("diff", String.valueOf(diff));
        return m;
    }

    private static boolean finished(Trip t) {
        return !LocalDateTime.now().isBefore(t.arrival().plusMinutes(t.train.delay));
    }

    private static List<Trip> tripsOf(String userId, boolean finished) {
        List<Trip> list = new ArrayList<>();
        for (Trip t : TRIPS) {
            if (t.userId.equals(userId.trim()) && finished(t) == finished) {
                list.add(t);
            }
        }
        return list;
    }

    private static Object myTrips(String userId) {
        if (!loggedIn(userId)) {
            return Backend.fail("请先登录");
        }
        List<Trip> current = tripsOf(userId, false);
        current.sort(Comparator.comparing(Trip::departure));
        List<Object> datas = new ArrayList<>();
        for (Trip t : current) {
            datas.add(row(t));
        }
        long minutes = 0;
        int km = 0;
        List<Trip> past = tripsOf(userId, true);
        for (Trip t : past) {
            minutes += minutes(t.from, t.to);
            km += t.to.km - t.from.km;
        }
        return Backend.ok(Backend.map("datas", datas, "lishi", minutes / 60 + ":" + String.format("%02d", minutes % 60),
                "count", String.valueOf(past.size()), "mileage", String.valueOf(km)));
    }

    private static Object history(String userId) {
        if (!loggedIn(userId)) {
            return Backend.fail("请先登录");
        }
        List<Trip> past = tripsOf(userId, true);
        past.sort(Comparator.comparing(Trip::departure).reversed());
        List<Object> datas = new ArrayList<>();
        for (Trip t : past) {
            datas.add(row(t));
        }
        return Backend.ok(Backend.map("datas", datas));
    }

    private static Object add(String userId, String date, Train train, Stop from, Stop to, boolean boardingDate) {
        if (!loggedIn(userId)) {
            return Backend.fail("请先登录");
        }
        LocalDate day = date(date);
        if (day == null) {
            return Backend.fail("日期格式不正确");
        }
        if (train == null || from == null || to == null || from.depart == null || to.arrive == null
                || train.stops.indexOf(from) >= train.stops.indexOf(to)) {
            return Backend.fail("请选择正确的出发站和到达站");
        }
        LocalDate rode = boardingDate ? day.minusDays(from.departDay) : day;
        for (Trip t : TRIPS) {
            if (t.userId.equals(userId.trim()) && t.train == train && t.rodeDate.equals(rode) && t.from == from) {
                return Backend.fail("该行程已存在");
            }
        }
        Trip t = new Trip();
        t.id = NEXT_ID.incrementAndGet();
        t.userId = userId.trim();
        t.rodeDate = rode;
        t.train = train;
        t.from = from;
        t.to = to;
        TRIPS.add(t);
        return withResult(Backend.ok(Backend.map("id", t.id)), "添加成功");
    }

    private static List<Object> stopRows(Train t) {
        List<Object> datas = new ArrayList<>();
        for (Stop s : t.stops) {
            datas.add(Backend.map("id", Integer.parseInt(s.no), "stationNo", s.no, "stationName", s.station,
                    "arriveTime", hm(s.arrive), "startTime", hm(s.depart), "stopoverTime", stopover(s)));
        }
        return datas;
    }

    private static Object trainCode(String code, String date) {
        Train t = byCode(code);
        if (t == null || date(date) == null) {
            return Backend.fail("没有查询到" + code + "次列车的信息");
        }
        Stop first = t.stops.get(0);
        Stop last = t.stops.get(t.stops.size() - 1);
        // the train as people name it: the punctuality list shows data.trainNo
        return Backend.ok(Backend.map("trainNo", t.code, "trainCode", t.code, "startStation", first.station,
                "endStation", last.station, "lishi", lishi(minutes(first, last)), "startTime", hm(first.depart),
                "arriveTime", hm(last.arrive), "datas", stopRows(t)));
    }

    private static Object wholeTimetable(String code, String date) {
        Train t = byCode(code);
        if (t == null || date(date) == null) {
            return Backend.fail("没有查询到" + code + "次列车的时刻表");
        }
        return Backend.ok(Backend.map("datas", stopRows(t)));
    }

    private static Object stationToStation(String date, String fromCode, String toCode, String sort) {
        LocalDate day = date(date);
        if (day == null) {
            return Backend.fail("日期格式不正确");
        }
        String fromName = StationRoutes.nameOf(fromCode);
        String toName = StationRoutes.nameOf(toCode);
        List<Map<String, Object>> datas = new ArrayList<>();
        for (Train t : TRAINS) {
            Stop a = t.at(fromName);
            Stop b = t.at(toName);
            if (a == null || b == null || a.depart == null || b.arrive == null || t.stops.indexOf(a) >= t.stops.indexOf(b)) {
                continue;
            }
            long m = minutes(a, b);
            datas.add(Backend.map("stationTrainCode", t.code, "trainNo", t.no, "lishi", lishi(m),
                    "startTime", hm(a.depart), "arriveTime", hm(b.arrive), "fromStationName", a.station, "toStationName", b.station,
                    "fromStationTelecode", fromCode, "toStationTelecode", toCode, "fromStationNo", a.no, "toStationNo", b.no,
                    "dayDifference", String.valueOf(b.arriveDay - a.departDay)));
        }
        String key = "lishi".equals(sort) ? "lishi" : "arrive".equals(sort) ? "arriveTime" : "startTime";
        datas.sort(Comparator.comparing(m -> (String) m.get(key)));
        return Backend.ok(Backend.map("prev", LocalDate.now().format(DAY), "date", day.format(DAY), "datas", datas));
    }

    /** The section of a run between two stops, with where the train is now. */
    private static Object trainRun(String code, String date, String fromNo, String toNo) {
        Train t = byCode(code);
        LocalDate rode = date(date);
        if (t == null || rode == null || t.stop(fromNo) == null || t.stop(toNo) == null) {
            return Backend.fail("没有查询到该行程的时刻信息");
        }
        LocalDateTime now = LocalDateTime.now();
        int from = t.stops.indexOf(t.stop(fromNo));
        int to = t.stops.indexOf(t.stop(toNo));
        List<Object> datas = new ArrayList<>();
        long outTime = 0;
        Stop prev = null;
        for (int i = from; i <= to; i++) {
            Stop s = t.stops.get(i);
            boolean arrived;
            String arriveTime;
            if (i == from) {
                LocalDateTime dep = rode.plusDays(s.departDay).atTime(s.depart);
                arrived = !now.isBefore(dep);
                arriveTime = hm(s.depart);
            } else {
                LocalDateTime arr = rode.plusDays(s.arriveDay).atTime(s.arrive).plusMinutes(t.delay);
                arrived = !now.isBefore(arr);
                arriveTime = hm(s.arrive.plusMinutes(t.delay));
            }
            long journey = prev == null ? 0 : minutes(prev, s);
            if (arrived && prev != null || i == from && arrived) {
                LocalDateTime left = rode.plusDays(s.departDay).atTime(s.depart == null ? s.arrive : s.depart);
                outTime = Math.max(0, Duration.between(left, now).toMinutes());
            }
            datas.add(Backend.map("stationName", s.station, "stopoverTime", stopover(s), "arriveTime", arriveTime,
                    "diffTime", i == from ? "-" : String.valueOf(t.delay), "journeyTime", String.valueOf(journey),
                    "isarrive", arrived ? 1 : 0));
            prev = s;
        }
        return Backend.ok(Backend.map("outTime", String.valueOf(outTime), "datas", datas));
    }

    /** Reminders along a trip: boarding, each stop reached, arrival. */
    private static Object messages(String code, String date, String fromNo, String toNo) {
        Train t = byCode(code);
        LocalDate rode = date(date);
        if (t == null || rode == null || t.stop(fromNo) == null || t.stop(toNo) == null) {
            return Backend.fail("没有查询到该行程的消息");
        }
        LocalDateTime now = LocalDateTime.now();
        DateTimeFormatter f = DateTimeFormatter.ofPattern("MM-dd HH:mm");
        List<Object> datas = new ArrayList<>();
        int from = t.stops.indexOf(t.stop(fromNo));
        int to = t.stops.indexOf(t.stop(toNo));
        int id = 1;
        Stop first = t.stops.get(from);
        LocalDateTime board = rode.plusDays(first.departDay).atTime(first.depart).minusMinutes(30);
        datas.add(Backend.map("id", id++, "alertTime", board.format(f), "isarrive", now.isBefore(board) ? 0 : 1,
                "message", t.code + "次列车将于" + hm(first.depart) + "从" + first.station + "站开车，请提前到达候车"));
        for (int i = from + 1; i <= to; i++) {
            Stop s = t.stops.get(i);
            LocalDateTime alert = rode.plusDays(s.arriveDay).atTime(s.arrive).plusMinutes(t.delay).minusMinutes(10);
            String text = i == to ? "列车即将到达终到站" + s.station + "站，请携带好随身物品准备下车"
                    : "列车即将到达" + s.station + "站" + (t.delay > 0 ? "，晚点" + t.delay + "分钟" : "");
            datas.add(Backend.map("id", id++, "alertTime", alert.format(f), "isarrive", now.isBefore(alert) ? 0 : 1, "message", text));
        }
        return Backend.ok(Backend.map("datas", datas));
    }

    private static Object late(String code, String station, String stationNo) {
        Train t = byCode(code);
        Stop s = t == null ? null : t.stop(stationNo);
        if (s == null || !s.station.equals(station)) {
            return Backend.fail("没有查询到" + code + "次列车在" + station + "站的正晚点信息");
        }
        String text = t.delay > 0 ? code + "次列车预计晚点" + t.delay + "分钟到达" + station + "站"
                : code + "次列车预计正点到达" + station + "站";
        return withResult(Backend.ok(null), text);
    }
}
