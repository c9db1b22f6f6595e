/* Stand-in for the app's backend, tickets area: stations, ads and the carpool count of the Home tab,
 * and the ticket search of the 12306 proxy (trains for a day, one train's seats and stops). Trains,
 * stops, seat classes and capacities come from seed/tickets.json; the remaining seats are the
 * capacity less what was taken (take(), for the booking and grab stand-ins). */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class TicketsRoutes {
    static final class Station {
        int id;
        String name;
        String code;
        String allping;
        String hping;
        String city;
    }

    static final class SeatClass {
        String code;
        String name;
        String field;
        double perKm;
    }

    static final class Stop {
        String code;
        String arrive;
        String depart;
        int day;
        int km;
    }

    static final class Train {
        String trainNo;
        String code;
        String seatTypes;
        Map<String, Integer> capacity = new LinkedHashMap<>();
        Set<Integer> weekdays = new HashSet<>();
        List<Stop> stops = new ArrayList<>();
    }

    static final Map<String, Station> STATIONS = new LinkedHashMap<>();
    static final Map<String, SeatClass> SEATS = new LinkedHashMap<>();
    static final Map<String, Train> TRAINS = new LinkedHashMap<>();
    /** seats taken: trainNo|yyyy-MM-dd|seatCode -> count */
    private static final Map<String, Integer> TAKEN = new ConcurrentHashMap<>();
    private static JsonObject seed;
    private static int presaleDays;
    private static Set<String> studentSeats = new HashSet<>();

    private TicketsRoutes() {
    }

    public static void register(Backend b) {
        load();
        b.route("/api/allstation", req -> allStations());
        b.route("/api/favorite", req -> favoriteStations());
        b.route("/api/ad", TicketsRoutes::ads);
        b.routePrefix("/ad/", req -> CoreRoutes.png(75, 10));
        b.route("/carpool/carpoolNums", req -> carpoolNums());
        b.route("/ticket/yupiao", TicketsRoutes::yupiao);
        b.route("/ticket/ypinfo", TicketsRoutes::ypinfo);
    }

    private static synchronized void load() {
        if (seed != null) {
            return;
        }
        seed = Backend.seed("tickets").getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("stations")) {
            JsonObject o = e.getAsJsonObject();
            Station s = new Station();
            s.id = o.get("id").getAsInt();
            s.name = o.get("station").getAsString();
            s.code = o.get("stationCode").getAsString();
            s.allping = o.get("allping").getAsString();
            s.hping = o.get("hping").getAsString();
            s.city = o.get("city").getAsString();
            STATIONS.put(s.code, s);
        }
        for (JsonElement e : seed.getAsJsonArray("seatClasses")) {
            SeatClass c = Backend.gson().fromJson(e, SeatClass.class);
            SEATS.put(c.code, c);
        }
        for (JsonElement e : seed.getAsJsonArray("studentSeats")) {
            studentSeats.add(e.getAsString());
        }
        presaleDays = seed.get("presaleDays").getAsInt();
        for (JsonElement e : seed.getAsJsonArray("trains")) {
            JsonObject o = e.getAsJsonObject();
            Train t = new Train();
            t.trainNo = o.get("trainNo").getAsString();
            t.code = o.get("code").getAsString();
            t.seatTypes = o.get("seatTypes").getAsString();
            for (Map.Entry<String, JsonElement> c : o.getAsJsonObject("capacity").entrySet()) {
                t.capacity.put(c.getKey(), c.getValue().getAsInt());
            }
            if (o.has("weekdays")) {
                for (JsonElement d : o.getAsJsonArray("weekdays")) {
                    t.weekdays.add(d.getAsInt());
                }
            }
            for (JsonElement s : o.getAsJsonArray("stops")) {
                t.stops.add(Backend.gson().fromJson(s, Stop.class));
            }
            TRAINS.put(t.trainNo, t);
        }
    }

    // ---- stations, ads, carpool count ----

    private static Object allStations() {
        List<Object> list = new ArrayList<>();
        for (Station s : STATIONS.values()) {
            list.add(Backend.map("id", s.id, "station", s.name, "stationCode", s.code, "allping", s.allping,
                    "hping", s.hping));
        }
        return Backend.ok(Backend.map("datas", list));
    }

    private static Object favoriteStations() {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("favorite")) {
            Station s = STATIONS.get(e.getAsString());
            if (s != null) {
                list.add(Backend.map("id", s.id, "station", s.name, "stationCode", s.code));
            }
        }
        return Backend.ok(Backend.map("datas", list));
    }

    private static Object ads(Backend.Req req) {
        String position = req.param("position");
        List<Object> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("ads")) {
            if (position.isEmpty() || position.equals(e.getAsJsonObject().get("position").getAsString())) {
                list.add(e);
            }
        }
        return Backend.ok(Backend.map("datas", list));
    }

    private static Object carpoolNums() {
        int open = 0;
        for (JsonElement e : seed.getAsJsonArray("carpools")) {
            if ("open".equals(e.getAsJsonObject().get("state").getAsString())) {
                open++;
            }
        }
        return Backend.ok(Backend.map("carpoolNums", open));
    }

    // ---- remaining seats, shared with the booking and grab stand-ins ----

    /** Seats of a class still free on a train and day (0 when the train has no such class). */
    public static int remaining(String trainNo, String date, String seatCode) {
        Train t = TRAINS.get(trainNo);
        if (t == null || !t.capacity.containsKey(seatCode)) {
            return 0;
        }
        return t.capacity.get(seatCode) - TAKEN.getOrDefault(trainNo + "|" + date + "|" + seatCode, 0);
    }

    /** Takes n seats (a negative n gives them back); false when not that many are free. */
    public static synchronized boolean take(String trainNo, String date, String seatCode, int n) {
        if (n > 0 && remaining(trainNo, date, seatCode) < n) {
            return false;
        }
        TAKEN.merge(trainNo + "|" + date + "|" + seatCode, n, Integer::sum);
        return true;
    }

    /** The secretStr of a train, day and segment: "trainNo|date|fromNo|toNo", Base64. */
    static String secret(String trainNo, String date, int fromNo, int toNo) {
        String raw = trainNo + "|" + date + "|" + two(fromNo) + "|" + two(toNo);
        return Base64.getEncoder().encodeToString(raw.getBytes(StandardCharsets.UTF_8));
    }

    /** The parts of a secretStr (trainNo, date, fromNo, toNo), or null when it is not one. */
    public static String[] parseSecret(String secretStr) {
        try {
            String[] p = new String(Base64.getDecoder().decode(secretStr.trim()), StandardCharsets.UTF_8).split("\\|");
            return p.length == 4 && TRAINS.containsKey(p[0]) ? p : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    // ---- 12306 search ----

    private static LocalDate parseDate(String s) {
        try {
            return LocalDate.parse(s.trim(), DateTimeFormatter.ofPattern("yyyy-M-d"));
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static String two(int n) {
        return n < 10 ? "0" + n : String.valueOf(n);
    }

    private static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    private static String hhmm(int minutes) {
        return two(minutes / 60) + ":" + two(minutes % 60);
    }

    /** Whether the train leaves its first station on that day. */
    private static boolean runsOn(Train t, LocalDate originDay) {
        return t.weekdays.isEmpty() || t.weekdays.contains(originDay.getDayOfWeek().getValue());
    }

    private static boolean onSale(LocalDate date) {
        LocalDate today = LocalDate.now();
        return !date.isBefore(today) && date.isBefore(today.plusDays(presaleDays));
    }

    /** prev/next: the day before (not before today) and the day after. */
    private static Map<String, Object> paging(LocalDate date) {
        LocalDate today = LocalDate.now();
        LocalDate prev = date.minusDays(1);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("prev", (prev.isBefore(today) ? today : prev).toString());
        data.put("next", date.plusDays(1).toString());
        return data;
    }

    private static String price(Train t, SeatClass c, int km) {
        double perKm = c.perKm;
        if (perKm == 0) {
            // a standing ticket costs as much as the cheapest seat of the train
            perKm = Double.MAX_VALUE;
            for (char code : t.seatTypes.toCharArray()) {
                SeatClass other = SEATS.get(String.valueOf(code));
                if (other != null && other.perKm > 0) {
                    perKm = Math.min(perKm, other.perKm);
                }
            }
        }
        return String.format("¥%.1f", Math.round(km * perKm * 2) / 2.0);
    }

    private static String count(int free) {
        return free <= 0 ? "无" : free >= 20 ? "有" : String.valueOf(free);
    }

    private static Object yupiao(Backend.Req req) {
        LocalDate date = parseDate(req.param("date"));
        if (date == null) {
            return Backend.fail("日期格式不正确");
        }
        Station from = STATIONS.get(req.param("fromStation"));
        Station to = STATIONS.get(req.param("toStation"));
        boolean student = "0X00".equals(req.param("purpose_codes"));
        boolean fast = "GDC".equals(req.param("trainType"));
        String day = date.toString();
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<Map<String, Object>, int[]> keys = new LinkedHashMap<>();
        if (from != null && to != null && !from.city.equals(to.city) && !date.isBefore(LocalDate.now())) {
            for (Train t : TRAINS.values()) {
                if (fast && "GDC".indexOf(t.code.charAt(0)) < 0) {
                    continue;
                }
                int i = -1;
                int j = -1;
                for (int k = 0; k < t.stops.size(); k++) {
                    String city = STATIONS.get(t.stops.get(k).code).city;
                    if (i < 0 && city.equals(from.city) && k < t.stops.size() - 1) {
                        i = k;
                    } else if (i >= 0 && city.equals(to.city)) {
                        j = k;
                        break;
                    }
                }
                if (i < 0 || j < 0) {
                    continue;
                }
                Stop a = t.stops.get(i);
                Stop b = t.stops.get(j);
                if (!runsOn(t, date.minusDays(a.day))) {
                    continue;
                }
                int start = minutes(a.depart);
                int arrive = (b.day - a.day) * 1440 + minutes(b.arrive);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("trainNo", t.trainNo);
                row.put("stationTrainCode", t.code);
                row.put("fromStationName", STATIONS.get(a.code).name);
                row.put("toStationName", STATIONS.get(b.code).name);
                row.put("fromStationTelecode", a.code);
                row.put("toStationTelecode", b.code);
                row.put("fromStationNo", two(i + 1));
                row.put("toStationNo", two(j + 1));
                row.put("seatTypes", t.seatTypes);
                row.put("secretStr", secret(t.trainNo, day, i + 1, j + 1));
                boolean sale = onSale(date);
                if (sale) {
                    row.put("startTime", a.depart);
                    row.put("arriveTime", b.arrive);
                    row.put("lishi", hhmm(arrive - start));
                    row.put("message", "");
                } else {
                    LocalDate opens = date.minusDays(presaleDays - 1);
                    row.put("startTime", "24:00");
                    row.put("arriveTime", "24:00");
                    row.put("lishi", "99:99");
                    row.put("message", opens.getMonthValue() + "月" + opens.getDayOfMonth() + "日"
                            + seed.get("saleHour").getAsString() + "起售");
                }
                for (SeatClass c : SEATS.values()) {
                    boolean has = t.seatTypes.contains(c.code) && (!student || studentSeats.contains(c.code));
                    row.put(c.field, has ? count(remaining(t.trainNo, day, c.code)) : "--");
                }
                row.put("qtNum", "--");
                rows.add(row);
                keys.put(row, new int[]{start, arrive - start, arrive});
            }
        }
        String sort = req.param("sort");
        int key = "lishi".equals(sort) ? 1 : "arrive".equals(sort) ? 2 : 0;
        rows.sort(Comparator.comparingInt(r -> keys.get(r)[key]));
        Map<String, Object> data = paging(date);
        data.put("datas", rows);
        return Backend.ok(data);
    }

    private static Object ypinfo(Backend.Req req) {
        LocalDate date = parseDate(req.param("date"));
        Train t = TRAINS.get(req.param("trainNo"));
        int i = req.intParam("fromStationNo", 0) - 1;
        int j = req.intParam("toStationNo", 0) - 1;
        if (date == null || t == null || i < 0 || j <= i || j >= t.stops.size()
                || !t.stops.get(i).code.equals(req.param("fromStation"))
                || !t.stops.get(j).code.equals(req.param("toStation"))) {
            return Backend.fail("车次信息有误");
        }
        String day = date.toString();
        int km = t.stops.get(j).km - t.stops.get(i).km;
        boolean sale = onSale(date) && runsOn(t, date.minusDays(t.stops.get(i).day));
        List<Object> datas = new ArrayList<>();
        datas.add(Backend.map("secret", secret(t.trainNo, day, i + 1, j + 1)));
        String wanted = req.param("seatTypes").isEmpty() ? t.seatTypes : req.param("seatTypes");
        for (char ch : wanted.toCharArray()) {
            String code = String.valueOf(ch);
            SeatClass c = SEATS.get(code);
            if (c == null || !t.seatTypes.contains(code)) {
                continue;
            }
            int free = remaining(t.trainNo, day, code);
            String num = !sale ? "-" : free > 0 ? free + "张" : "无";
            datas.add(Backend.map("seatName", c.name, "seatCode", code, "seatPrice", price(t, c, km),
                    "tickNum", num, "canWebBuy", sale && free > 0 ? "1" : "0"));
        }
        JsonArray stops = new JsonArray();
        for (int k = 0; k < t.stops.size(); k++) {
            Stop s = t.stops.get(k);
            JsonObject o = new JsonObject();
            o.addProperty("stationNo", two(k + 1));
            o.addProperty("stationName", STATIONS.get(s.code).name);
            o.addProperty("arriveTime", s.arrive.isEmpty() ? "----" : s.arrive);
            o.addProperty("startTime", s.depart.isEmpty() ? "----" : s.depart);
            o.addProperty("stopoverTime", s.arrive.isEmpty() || s.depart.isEmpty() ? "----"
                    : ((minutes(s.depart) - minutes(s.arrive) + 1440) % 1440) + "分钟");
            stops.add(o);
        }
        Map<String, Object> data = paging(date);
        data.put("datas", datas);
        data.put("czxx", stops);
        return Backend.ok(data);
    }
}
