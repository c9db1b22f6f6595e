/*
 * Stand-in for the app's backend, carpool part: carpools and the users who joined them, in memory,
 * seeded from stubs/server/seed/carpool.json (times there are hours from now, so the seed never
 * goes stale). Every answer is computed from that data: the list filters by day and departure,
 * sorts and pages; the "time" text of each carpool is derived from its start time; publish, join
 * and delete change what later answers show.
 */
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CarpoolRoutes {
    static final int PAGE_SIZE = 20;
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    static final class Carpool {
        int id;
        int userId;
        Date start;
        Date created;
        String from;
        String arrive;
        int number;
        String message;
        boolean deleted;
    }

    static final class Join {
        int id;
        int carpoolId;
        int userId;
        Date created;
        boolean isNew;
    }

    private static final Map<Integer, Map<String, Object>> USERS = new LinkedHashMap<>();
    private static final List<Carpool> CARPOOLS = new ArrayList<>();
    private static final List<Join> JOINS = new ArrayList<>();
    private static int nextId = 1;
    private static int nextJoinId = 1;

    private CarpoolRoutes() {
    }

    public static void register(Backend b) {
        load();
        b.route("/carpool/allCarpoolings", CarpoolRoutes::list);
        b.route("/carpool/publishCarpool", CarpoolRoutes::publish);
        b.route("/carpool/carpoolDetail", CarpoolRoutes::detail);
        b.route("/carpool/confirmCarpool", CarpoolRoutes::confirm);
        b.route("/carpool/deleteCarpool", CarpoolRoutes::delete);
        b.route("/carpool/myCarpoolPublish", req -> mine(req, false));
        b.route("/carpool/myCarpoolAttend", req -> mine(req, true));
        b.route("/carpool/carpoolNums", CarpoolRoutes::count);
    }

    private static synchronized void load() {
        CARPOOLS.clear();
        JOINS.clear();
        nextJoinId = 1;
        USERS.clear();
        JsonObject seed = Backend.seed("carpool").getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            USERS.put(u.get("id").getAsInt(), Backend.map("id", u.get("id").getAsInt(),
                    "phone", u.get("phone").getAsString(), "nickName", u.get("nickName").getAsString(),
                    "imgPath", u.get("imgPath").getAsString(), "sex", u.get("sex").getAsInt()));
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("carpools")) {
            JsonObject o = e.getAsJsonObject();
            Carpool c = new Carpool();
            c.id = o.get("id").getAsInt();
            c.userId = o.get("user_id").getAsInt();
            c.start = new Date(now + o.get("startInHours").getAsLong() * 3600_000L);
            c.created = new Date(now - o.get("createdHoursAgo").getAsLong() * 3600_000L);
            c.from = o.get("from_station").getAsString();
            c.arrive = o.get("arrive").getAsString();
            c.number = o.get("number").getAsInt();
            c.message = o.get("message").getAsString();
            CARPOOLS.add(c);
            nextId = Math.max(nextId, c.id + 1);
        }
        for (JsonElement e : seed.getAsJsonArray("joins")) {
            JsonObject o = e.getAsJsonObject();
            Join j = new Join();
            j.id = nextJoinId++;
            j.carpoolId = o.get("carpooling_id").getAsInt();
            j.userId = o.get("user_id").getAsInt();
            j.created = new Date(now - o.get("hoursAgo").getAsLong() * 3600_000L);
            j.isNew = o.get("isNewConfirm").getAsInt() == 1;
            JOINS.add(j);
        }
    }

    // ---- rules ----

    /** "已结束" once started, "即将开始" when it starts today, else the whole days until its day. */
    static String timeText(Date start, Date now) {
        if (start.before(now)) {
            return "已结束";
        }
        long days = dayNumber(start) - dayNumber(now);
        return days <= 0 ? "即将开始" : String.valueOf(days);
    }

    private static long dayNumber(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.set(Calendar.HOUR_OF_DAY, 12);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return Math.floorDiv(c.getTimeInMillis() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET), 86_400_000L);
    }

    private static String format(Date d) {
        return new SimpleDateFormat(FULL).format(d);
    }

    private static Carpool find(int id) {
        for (Carpool c : CARPOOLS) {
            if (c.id == id && !c.deleted) {
                return c;
            }
        }
        return null;
    }

    private static List<Join> joinsOf(int carpoolId) {
        List<Join> out = new ArrayList<>();
        for (Join j : JOINS) {
            if (j.carpoolId == carpoolId) {
                out.add(j);
            }
        }
        return out;
    }

    /** Unread joins on the carpools (not deleted) that the user published. */
    private static int newConfirms(int userId) {
        int n = 0;
        for (Carpool c : CARPOOLS) {
            if (c.userId == userId && !c.deleted) {
                for (Join j : joinsOf(c.id)) {
                    n += j.isNew ? 1 : 0;
                }
            }
        }
        return n;
    }

    /**
     * The user's public profile: the login stand-in's record when it has one
     * (stub.LoginRoutes.user(int) → map with phone, nickName, imgPath, sex), else the seed's.
     */
    static Map<String, Object> user(int id) {
        try {
            Method m = Class.forName("stub.LoginRoutes").getMethod("user", int.class);
            Object u = m.invoke(null, id);
            if (u instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<String, Object> map = (Map<String, Object>) u;
                return map;
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            // no login stand-in with users: the seed's users only
        }
        Map<String, Object> u = USERS.get(id);
        return u != null ? u : Backend.map("id", id, "phone", "", "nickName", "用户" + id, "imgPath", "", "sex", 0);
    }

    private static Object field(Map<String, Object> user, String key, Object def) {
        Object v = user.get(key);
        return v == null ? def : v;
    }

    private static int intField(Map<String, Object> user, String key) {
        Object v = user.get(key);
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, Object> item(Carpool c, Date now, int page) {
        Map<String, Object> u = user(c.userId);
        return Backend.map("id", c.id, "user_id", c.userId, "from_station", c.from, "arrive", c.arrive,
                "start_time", format(c.start), "message", c.message, "time", timeText(c.start, now),
                "create_time", format(c.created), "imgPath", field(u, "imgPath", ""),
                "nickName", field(u, "nickName", ""), "focusCount", joinsOf(c.id).size(),
                "number", c.number, "sex", intField(u, "sex"), "pageNow", page);
    }

    // ---- endpoints ----

    /** GET pageNow, flag (1 soonest start, ended last; 2 newest published), userId[, start_time=yyyy-MM-dd][, from]. */
    static synchronized Object list(Backend.Req req) {
        int page = Math.max(0, req.intParam("pageNow", 0));
        int flag = req.intParam("flag", 1);
        String day = req.param("start_time").trim();
        String from = req.param("from").trim();
        Date now = new Date();
        List<Carpool> hits = new ArrayList<>();
        for (Carpool c : CARPOOLS) {
            if (c.deleted) {
                continue;
            }
            if (!day.isEmpty() && !format(c.start).startsWith(day)) {
                continue;
            }
            if (!from.isEmpty() && !from.equals(c.from)) {
                continue;
            }
            hits.add(c);
        }
        if (flag == 2) {
            hits.sort(Comparator.comparing((Carpool c) -> c.created).reversed().thenComparing(c -> -c.id));
        } else {
            hits.sort((a, b) -> {
                boolean endA = a.start.before(now);
                boolean endB = b.start.before(now);
                if (endA != endB) {
                    return endA ? 1 : -1;
                }
                return endA ? b.start.compareTo(a.start) : a.start.compareTo(b.start);
            });
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = page * PAGE_SIZE; i < hits.size() && i < (page + 1) * PAGE_SIZE; i++) {
            out.add(item(hits.get(i), now, page));
        }
        int uid = req.intParam("userId", 0);
        return Backend.ok(Backend.map("newConfirmNum", String.valueOf(uid > 0 ? newConfirms(uid) : 0),
                "allCarpools", out));
    }

    /** POST user_id, number, start_time (yyyy-MM-dd HH:mm), from_station, arrive, message. */
    static synchronized Object publish(Backend.Req req) {
        int uid = req.intParam("user_id", 0);
        if (uid <= 0) {
            return Backend.fail("请先登录");
        }
        Date start;
        try {
            start = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(req.param("start_time").trim());
        } catch (java.text.ParseException e) {
            return Backend.fail("出发时间格式不正确");
        }
        if (start.before(new Date())) {
            return Backend.fail("出发时间小于当前时间");
        }
        String from = req.param("from_station").trim();
        String arrive = req.param("arrive").trim();
        String message = req.param("message").trim();
        int number = req.intParam("number", 0);
        if (from.isEmpty() || arrive.isEmpty() || message.isEmpty()) {
            return Backend.fail("请填写完整的拼车信息");
        }
        if (number < 1 || number > 6) {
            return Backend.fail("拼车人数为1-6人");
        }
        Carpool c = new Carpool();
        c.id = nextId++;
        c.userId = uid;
        c.start = start;
        c.created = new Date();
        c.from = from;
        c.arrive = arrive;
        c.number = number;
        c.message = message;
        CARPOOLS.add(c);
        return Backend.ok(Backend.map("id", c.id));
    }

    /** GET id, user_id: the carpool with its joiners; the owner's look marks the joins read. */
    static synchronized Object detail(Backend.Req req) {
        Carpool c = find(req.intParam("id", 0));
        if (c == null) {
            return Backend.fail("该拼车不存在或已删除");
        }
        Date now = new Date();
        Map<String, Object> owner = user(c.userId);
        List<Map<String, Object>> users = new ArrayList<>();
        boolean ownerLooks = req.intParam("user_id", 0) == c.userId;
        for (Join j : joinsOf(c.id)) {
            Map<String, Object> u = user(j.userId);
            users.add(Backend.map("userId", j.userId, "phone", field(u, "phone", ""),
                    "nickName", field(u, "nickName", ""), "imgPath", field(u, "imgPath", ""),
                    "isNewConfirm", j.isNew ? "1" : "0"));
            if (ownerLooks) {
                j.isNew = false;
            }
        }
        return Backend.ok(Backend.map("carpoolDetail", Backend.map("user_id", c.userId,
                "imgPath", field(owner, "imgPath", ""), "nickName", field(owner, "nickName", ""),
                "sex", intField(owner, "sex"), "time", timeText(c.start, now), "start_time", format(c.start),
                "from_station", c.from, "arrive", c.arrive, "create_time", format(c.created),
                "number", c.number, "message", c.message, "focusCount", users.size(), "users", users)));
    }

    /** GET carpooling_id, user_id: join once; not one's own, not an ended or full one. */
    static synchronized Object confirm(Backend.Req req) {
        Carpool c = find(req.intParam("carpooling_id", 0));
        int uid = req.intParam("user_id", 0);
        if (c == null) {
            return Backend.fail("该拼车不存在或已删除");
        }
        if (uid <= 0) {
            return Backend.fail("请先登录");
        }
        if (c.userId == uid) {
            return Backend.fail("不能加入自己发布的拼车");
        }
        if (c.start.before(new Date())) {
            return Backend.fail("该拼车已结束");
        }
        List<Join> joins = joinsOf(c.id);
        for (Join j : joins) {
            if (j.userId == uid) {
                return Backend.fail("您已发送过拼车请求");
            }
        }
        Join j = new Join();
        j.id = nextJoinId++;
        j.carpoolId = c.id;
        j.userId = uid;
        j.created = new Date();
        j.isNew = true;
        JOINS.add(j);
        return Backend.ok(null);
    }

    /** GET carpooling_id: the carpool no longer shows anywhere. */
    static synchronized Object delete(Backend.Req req) {
        Carpool c = find(req.intParam("carpooling_id", 0));
        if (c == null) {
            return Backend.fail("该拼车不存在或已删除");
        }
        c.deleted = true;
        return Backend.ok(null);
    }

    /** GET user_id: published (attend=false) or joined carpools, running and ended apart. */
    static synchronized Object mine(Backend.Req req, boolean attend) {
        int uid = req.intParam("user_id", 0);
        Date now = new Date();
        List<Carpool> hits = new ArrayList<>();
        for (Carpool c : CARPOOLS) {
            if (c.deleted) {
                continue;
            }
            boolean mine = !attend && c.userId == uid;
            if (attend) {
                for (Join j : joinsOf(c.id)) {
                    mine |= j.userId == uid;
                }
            }
            if (mine) {
                hits.add(c);
            }
        }
        hits.sort(Comparator.comparing((Carpool c) -> c.start));
        List<Map<String, Object>> running = new ArrayList<>();
        List<Map<String, Object>> ended = new ArrayList<>();
        for (Carpool c : hits) {
            int joined = joinsOf(c.id).size();
            int unread = 0;
            for (Join j : joinsOf(c.id)) {
                unread += j.isNew ? 1 : 0;
            }
            Map<String, Object> m = Backend.map("id", c.id, "user_id", c.userId, "from_station", c.from,
                    "arrive", c.arrive, "number", c.number, "message", c.message, "confirmNum", joined,
                    "create_time", format(c.created), "time", timeText(c.start, now), "focusCount", joined,
                    "newCount", String.valueOf(attend ? 0 : unread), "start_time", format(c.start), "pageNow", 0);
            (c.start.before(now) ? ended : running).add(m);
        }
        java.util.Collections.reverse(ended);
        return Backend.ok(Backend.map("carpingList", running, "carpEndList", ended));
    }

    /** GET: how many carpools are open to join now (Home's carpool entry). */
    static synchronized Object count(Backend.Req req) {
        Date now = new Date();
        int n = 0;
        for (Carpool c : CARPOOLS) {
            n += !c.deleted && !c.start.before(now) ? 1 : 0;
        }
        return Backend.ok(Backend.map("carpoolNums", n));
    }

    /**
     * For the secretary notices (notice_state 2) of the given owner: one per join on his carpools,
     * newest first, in the shape of smallNotice[].carpoolConfirm.
     */
    public static synchronized List<Map<String, Object>> confirmNotices(int ownerId) {
        List<Join> joins = new ArrayList<>();
        for (Carpool c : CARPOOLS) {
            if (c.userId == ownerId) {
                joins.addAll(joinsOf(c.id));
            }
        }
        joins.sort(Comparator.comparing((Join j) -> j.created).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Join j : joins) {
            Carpool c = null;
            for (Carpool x : CARPOOLS) {
                c = x.id == j.carpoolId ? x : c;
            }
            out.add(Backend.map("id", j.id, "carpooling_id", j.carpoolId, "user_id", j.userId,
                    "create_time", format(j.created), "nickName", field(user(j.userId), "nickName", ""),
                    "from_station", c.from, "arrive", c.arrive));
        }
        return out;
    }
}
