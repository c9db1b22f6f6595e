/* Stand-in for the app's backend, tickets area: stations and ads of the Home tab, grab-ticket tasks,
 * and the ticket search of the 12306 proxy (trains for a day, one train's seats and stops). Holds the
 * stand-in's one train table (seed/tickets.json: stops with times, day offsets and km, seat classes,
 * capacities, running days, the current delay), which the booking, trip, station and on-time parts
 * read too; the remaining seats are the capacity less what was taken (take(), for the orders
 * stand-in). */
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
        /** Minutes late on its current run (the on-time query and the trip screens show it). */
        int delay;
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
        b.route("/ticket/yupiao", TicketsRoutes::yupiao);
        b.route("/ticket/ypinfo", TicketsRoutes::ypinfo);
        b.route("/api/grabselect", TicketsRoutes::grabSelect);
        b.route("/api/getseats", TicketsRoutes::getSeats);
        b.route("/ticket/addgrab", TicketsRoutes::addGrab);
        b.route("/ticket/joblist", TicketsRoutes::jobList);
        b.route("/ticket/grabshow", TicketsRoutes::grabShow);
        b.route("/ticket/cancelgrab", TicketsRoutes::cancelGrab);
        b.route("/ticket/delgrab", TicketsRoutes::delGrab);
    }

    /** (Re)seeds the data: every registration on a fresh server starts from the seed file. */
    private static synchronized void load() {
        STATIONS.clear();
        SEATS.clear();
        TRAINS.clear();
        TAKEN.clear();
        JOBS.clear();
        studentSeats.clear();
        nextJobId = 1;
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
            t.delay = o.has("delay") ? o.get("delay").getAsInt() : 0;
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

    /** A train's ride between two stops: stop indexes, departure and arrival in minutes. */
    static final class Segment {
        Train train;
        int from;
        int to;
        int start;
        int arrive;

        Map<String, Object> describe() {
            Stop a = train.stops.get(from);
            Stop b = train.stops.get(to);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("trainNo", train.trainNo);
            row.put("stationTrainCode", train.code);
            row.put("fromStationName", STATIONS.get(a.code).name);
            row.put("toStationName", STATIONS.get(b.code).name);
            row.put("fromStationTelecode", a.code);
            row.put("toStationTelecode", b.code);
            row.put("fromStationNo", two(from + 1));
            row.put("toStationNo", two(to + 1));
            row.put("seatTypes", train.seatTypes);
            row.put("startTime", a.depart);
            row.put("arriveTime", b.arrive);
            row.put("lishi", hhmm(arrive - start));
            return row;
        }
    }

    /** The rides from one city to another that leave on that day (G/D/C trains only when fast). */
    static List<Segment> segments(Station from, Station to, LocalDate date, boolean fast) {
        List<Segment> list = new ArrayList<>();
        if (from == null || to == null || from.city.equals(to.city)) {
            return list;
        }
        for (Train t : TRAINS.values()) {
            if (fast && "GDC".indexOf(t.code.charAt(0)) < 0) {
                continue;
            }
            Segment s = segment(t, from.city, to.city);
            if (s != null && runsOn(t, date.minusDays(t.stops.get(s.from).day))) {
                list.add(s);
            }
        }
        return list;
    }

    /** A train's ride from the first stop in one city to the next stop in another, or null. */
    static Segment segment(Train t, String fromCity, String toCity) {
        int i = -1;
        for (int k = 0; k < t.stops.size(); k++) {
            String city = STATIONS.get(t.stops.get(k).code).city;
            if (i < 0 && city.equals(fromCity) && k < t.stops.size() - 1) {
                i = k;
            } else if (i >= 0 && city.equals(toCity)) {
                Segment s = new Segment();
                s.train = t;
                s.from = i;
                s.to = k;
                Stop a = t.stops.get(i);
                Stop b = t.stops.get(k);
                s.start = minutes(a.depart);
                s.arrive = (b.day - a.day) * 1440 + minutes(b.arrive);
                return s;
            }
        }
        return null;
    }

    private static Object yupiao(Backend.Req req) {
        LocalDate date = parseDate(req.param("date"));
        if (date == null) {
            return Backend.fail("日期格式不正确");
        }
        boolean student = "0X00".equals(req.param("purpose_codes"));
        String day = date.toString();
        List<Segment> found = date.isBefore(LocalDate.now()) ? new ArrayList<>()
                : segments(STATIONS.get(req.param("fromStation")), STATIONS.get(req.param("toStation")), date,
                "GDC".equals(req.param("trainType")));
        String sort = req.param("sort");
        found.sort(Comparator.comparingInt(s -> "lishi".equals(sort) ? s.arrive - s.start
                : "arrive".equals(sort) ? s.arrive : s.start));
        boolean sale = onSale(date);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Segment s : found) {
            Train t = s.train;
            Map<String, Object> row = s.describe();
            row.put("secretStr", secret(t.trainNo, day, s.from + 1, s.to + 1));
            row.put("message", "");
            if (!sale) {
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
        }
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

    // ---- grab-ticket tasks ----

    static final class GrabPerson {
        String name;
        String type;
        String idNo;
        /** The passenger record "0,0,ticketType,name,idType,idNo,mobile,N": a passengerTicketStr record but the seat. */
        String[] record;
    }

    static final class GrabJob {
        int id;
        String uid;
        /** The 12306 account logged in on the task's session: a won task's order is its. */
        BookingRoutes.Account account;
        String fromName;
        String fromCode;
        String toName;
        String toCode;
        List<String> trains = new ArrayList<>();
        List<String> seats = new ArrayList<>();
        List<GrabPerson> people = new ArrayList<>();
        String phone;
        String rodeDate;
        int runCount;
        int jobStatus = 1;
        String message = "正在为您抢票";
    }

    private static final Map<Integer, GrabJob> JOBS = new ConcurrentHashMap<>();
    private static int nextJobId = 1;
    private static final String[] TICKET_TYPES = {"", "成人票", "儿童票", "学生票", "残军票"};

    private static Train trainByCode(String code) {
        for (Train t : TRAINS.values()) {
            if (t.code.equalsIgnoreCase(code.trim())) {
                return t;
            }
        }
        return null;
    }

    private static Object grabSelect(Backend.Req req) {
        LocalDate date = parseDate(req.param("date"));
        if (date == null) {
            return Backend.fail("日期格式不正确");
        }
        List<Object> rows = new ArrayList<>();
        if (onSale(date)) {
            List<Segment> found = segments(STATIONS.get(req.param("fromStation")), STATIONS.get(req.param("toStation")),
                    date, false);
            found.sort(Comparator.comparingInt(x -> x.start));
            for (Segment seg : found) {
                rows.add(seg.describe());
            }
        }
        return Backend.ok(Backend.map("datas", rows));
    }

    /** data: "trainNo,fromNo,toNo,seatTypes" per train, trains joined by ";". */
    private static Object getSeats(Backend.Req req) {
        Map<String, Object> seats = new LinkedHashMap<>();
        for (String part : req.param("data").split(";")) {
            String[] p = part.split(",");
            Train t = p.length == 4 ? TRAINS.get(p[0]) : null;
            if (t == null) {
                continue;
            }
            int i = Integer.parseInt(p[1].trim()) - 1;
            int j = Integer.parseInt(p[2].trim()) - 1;
            if (i < 0 || j <= i || j >= t.stops.size()) {
                continue;
            }
            int km = t.stops.get(j).km - t.stops.get(i).km;
            for (char ch : p[3].toCharArray()) {
                SeatClass c = SEATS.get(String.valueOf(ch));
                if (c != null && t.seatTypes.indexOf(ch) >= 0 && !seats.containsKey(c.code)) {
                    seats.put(c.code, Backend.map("seatName", c.name, "seatCode", c.code,
                            "seatPrice", price(t, c, km), "sel", false));
                }
            }
        }
        if (seats.isEmpty()) {
            return Backend.fail("没有查到席别");
        }
        return Backend.ok(Backend.map("datas", new ArrayList<>(seats.values())));
    }

    private static Map<String, Object> grabAnswer(String result, String messages) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", result);
        m.put("messages", messages);
        return m;
    }

    private static synchronized Object addGrab(Backend.Req req) {
        if (req.param("hituUid").isEmpty()) {
            return grabAnswer("fail", "请先登录");
        }
        if (BookingRoutes.user(req) == null) {
            return grabAnswer("fail", "请先登录12306");
        }
        LocalDate date = parseDate(req.param("rodeDate"));
        if (date == null || !onSale(date)) {
            return grabAnswer("fail", "乘车日期不在预售期内");
        }
        GrabJob job = new GrabJob();
        for (String code : req.param("trainNo").split(",")) {
            Train t = trainByCode(code);
            if (t != null && segment(t, STATIONS.containsKey(req.param("fromStationCode"))
                    ? STATIONS.get(req.param("fromStationCode")).city : "", STATIONS.containsKey(req.param("toStationCode"))
                    ? STATIONS.get(req.param("toStationCode")).city : "") != null) {
                job.trains.add(t.code);
            }
        }
        if (job.trains.isEmpty()) {
            return grabAnswer("fail", "请选择车次");
        }
        for (String code : req.param("seats").split(",")) {
            if (SEATS.containsKey(code.trim())) {
                job.seats.add(code.trim());
            }
        }
        if (job.seats.isEmpty()) {
            return grabAnswer("fail", "请选择席别");
        }
        // persional: "0,0,ticketType,name,idType,idNo,mobile,N_" per ticket
        for (String record : req.param("persional").split("_")) {
            String[] p = record.split(",");
            if (p.length >= 6 && !p[3].isEmpty()) {
                GrabPerson person = new GrabPerson();
                int type = p[2].matches("[1-4]") ? Integer.parseInt(p[2]) : 1;
                person.type = TICKET_TYPES[type];
                person.name = p[3];
                person.idNo = p[5];
                person.record = p;
                job.people.add(person);
            }
        }
        if (job.people.isEmpty()) {
            return grabAnswer("fail", "请选择乘客");
        }
        if (!req.param("phone").matches("1\\d{10}")) {
            return grabAnswer("fail", "请输入正确的手机号");
        }
        job.id = nextJobId++;
        job.uid = req.param("hituUid");
        job.account = BookingRoutes.user(req);
        job.fromName = req.param("fromStation");
        job.fromCode = req.param("fromStationCode");
        job.toName = req.param("toStation");
        job.toCode = req.param("toStationCode");
        job.phone = req.param("phone");
        job.rodeDate = date.toString();
        JOBS.put(job.id, job);
        Map<String, Object> answer = grabAnswer("success", "抢票任务已提交");
        answer.put("grabId", job.id);
        return answer;
    }

    /**
     * One attempt of a running task: it fails once the day has passed, and succeeds when one of its
     * trains can be booked in one of its classes for all its passengers: the order is made as
     * confirmSingleInfo makes one (OrdersRoutes.book), unpaid, for the task's account.
     */
    private static synchronized void run(GrabJob job) throws Exception {
        if (job.jobStatus != 1) {
            return;
        }
        job.runCount++;
        LocalDate date = LocalDate.parse(job.rodeDate);
        if (date.isBefore(LocalDate.now())) {
            job.jobStatus = 2;
            job.message = "乘车日期已过，抢票结束";
            return;
        }
        for (String code : job.trains) {
            Train t = trainByCode(code);
            Segment s = t == null ? null : segment(t, STATIONS.get(job.fromCode).city, STATIONS.get(job.toCode).city);
            for (String seat : job.seats) {
                if (s != null && t.seatTypes.contains(seat) && book(job, s, seat)) {
                    job.jobStatus = 3;
                    job.message = "抢票成功：" + t.code + "次" + SEATS.get(seat).name + job.people.size() + "张，请及时支付";
                    return;
                }
            }
        }
    }

    /** Books the task's passengers on the ride in the seat class; whether the order was made. */
    private static boolean book(GrabJob job, Segment s, String seat) throws Exception {
        BookingRoutes.Booking b = new BookingRoutes.Booking();
        b.tourFlag = "dc";
        b.train = BookingRoutes.segment(secret(s.train.trainNo, job.rodeDate, s.from + 1, s.to + 1));
        List<String[]> records = new ArrayList<>();
        for (GrabPerson p : job.people) {
            String[] f = p.record.clone();
            f[0] = seat;
            records.add(f);
        }
        Object answer = OrdersRoutes.book(job.account, b, records);
        return OrdersRoutes.SUCCESS.equals(((Map<?, ?>) answer).get("returnCode"));
    }

    private static String seatNames(GrabJob job) {
        StringBuilder sb = new StringBuilder();
        for (String code : job.seats) {
            sb.append(sb.length() == 0 ? "" : ",").append(SEATS.get(code).name);
        }
        return sb.toString();
    }

    private static Segment mainSegment(GrabJob job) {
        Train t = trainByCode(job.trains.get(0));
        return segment(t, STATIONS.get(job.fromCode).city, STATIONS.get(job.toCode).city);
    }

    private static Object jobList(Backend.Req req) throws Exception {
        List<Object> rows = new ArrayList<>();
        for (GrabJob job : JOBS.values()) {
            if (job.uid.equals(req.param("hituUid"))) {
                run(job);
                rows.add(Backend.map("id", job.id, "trainNo", String.join(",", job.trains), "fromStation", job.fromName,
                        "toStation", job.toName, "seats", seatNames(job), "rodeDate", job.rodeDate,
                        "startTime", mainSegment(job).describe().get("startTime"), "message", job.message,
                        "jobStatus", job.jobStatus));
            }
        }
        return Backend.ok(Backend.map("datas", rows));
    }

    private static Object grabShow(Backend.Req req) throws Exception {
        GrabJob job = JOBS.get(req.intParam("id", -1));
        if (job == null) {
            return Backend.fail("抢票任务不存在");
        }
        run(job);
        Map<String, Object> main = mainSegment(job).describe();
        List<Object> people = new ArrayList<>();
        for (GrabPerson p : job.people) {
            people.add(Backend.map("peopleName", p.name, "peopleType", p.type, "idCard", p.idNo, "jobStatus", job.jobStatus));
        }
        return Backend.ok(Backend.map("datas", Backend.map("trainNo", String.join(",", job.trains),
                "runCount", job.runCount, "rodeDate", job.rodeDate, "fromStation", job.fromName, "toStation", job.toName,
                "startTime", main.get("startTime"), "arriveTime", main.get("arriveTime"), "lishi", main.get("lishi"),
                "seats", seatNames(job), "phone", job.phone, "message", job.message, "jobStatus", job.jobStatus),
                "people", people));
    }

    private static synchronized Object cancelGrab(Backend.Req req) {
        GrabJob job = JOBS.get(req.intParam("id", -1));
        if (job == null) {
            return grabAnswer("fail", "抢票任务不存在");
        }
        if (job.jobStatus != 1) {
            return grabAnswer("fail", "该任务已结束");
        }
        job.jobStatus = 0;
        job.message = "已取消抢票";
        return grabAnswer("success", "已取消抢票");
    }

    private static Object delGrab(Backend.Req req) {
        return JOBS.remove(req.intParam("id", -1)) == null ? grabAnswer("fail", "抢票任务不存在")
                : grabAnswer("success", "删除成功");
    }
}
