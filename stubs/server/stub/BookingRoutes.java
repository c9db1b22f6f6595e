/*
 * Stand-in for the 12306 ticket proxy's booking side: the per-cookieKey session (login with a picture
 * captcha, booking context), the account's passengers, schools for student passengers, submitting and
 * confirming an order, and payment. Payment never completes here: the pay pages say the order stays
 * unpaid, payFinish answers 12012, and only a test's own call (markPaid) sets an order paid.
 * Orders themselves are kept by OrdersRoutes. Data: stubs/server/seed/booking.json.
 */
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class BookingRoutes {
    /** Not logged in to the 12306 account. */
    public static final String NOT_LOGGED_IN = "12002";
    /** No logged-in 12306 session for the cookieKey when booking: the code the app checks for it. */
    static final String NO_SESSION = com.qualavik.SubmitOrderCodeEnum.PARAM_COOKIE_NULL_ENUM.getErrorCode();
    static final String SUCCESS = "00000";
    /** Image sizes the client scales the captcha frame with. */
    static final int IMG_W = 293;
    static final int IMG_H = 190;
    static final int IMG_Q = 30;
    private static final Color[] COLORS = {new Color(0xE6, 0x43, 0x40), new Color(0x3C, 0xB3, 0x71),
            new Color(0x2D, 0x7F, 0xE0), new Color(0xF0, 0xB0, 0x30)};

    /** A 12306 account with its passengers. */
    static final class Account {
        String username;
        String password;
        int numMax;
        boolean orderCaptcha;
        final List<Map<String, Object>> passengers = new ArrayList<>();
    }

    /** A picture captcha: 8 tiles (4 columns x 2 rows); the right answer is every tile of the asked colour. */
    static final class Captcha {
        final int[] tiles = new int[8];
        int asked;

        String answer() {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                if (tiles[i] == asked) {
                    sb.append(sb.length() == 0 ? "" : ";").append(i % 4).append(',').append(i / 4);
                }
            }
            return sb.toString();
        }

        boolean accepts(String randCode) {
            return cells(randCode).equals(cells(answer()));
        }

        private static TreeSet<String> cells(String code) {
            TreeSet<String> set = new TreeSet<>();
            for (String c : code.split(";")) {
                if (!c.trim().isEmpty()) {
                    set.add(c.trim());
                }
            }
            return set;
        }
    }

    /** What submitOrderRequest opened: the train, the segment and its seat classes. */
    static final class Booking {
        String token;
        String keyCheckIsChange;
        String leftTicketStr;
        String tourFlag;
        JsonObject train;
    }

    /** One cookieKey's 12306 session. */
    static final class Session {
        Account user;
        Captcha loginCaptcha;
        Captcha orderCaptcha;
        Booking booking;
    }

    static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    static final Map<String, Session> SESSIONS = new ConcurrentHashMap<>();
    static final Map<String, List<Map<String, String>>> SCHOOLS = new ConcurrentHashMap<>();
    /** Shop orders (PayActivity) and whether a test marked them paid. */
    static final Map<String, JsonObject> SHOP_ORDERS = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();
    private static String base = "";
    private static Backend backend;

    private BookingRoutes() {
    }

    public static void register(Backend b) {
        base = b.base();
        backend = b;
        load();
        b.route("/ticket/init", BookingRoutes::init);
        b.route("/ticket/captcha", BookingRoutes::captchaImage);
        b.route("/ticket/login", BookingRoutes::login);
        b.route("/passenger/getCommonPersonals", BookingRoutes::passengers);
        b.route("/passenger/addPersonals", req -> savePassenger(req, false));
        b.route("/passenger/edit", req -> savePassenger(req, true));
        b.route("/passenger/schoolNamesByPro", BookingRoutes::schools);
        b.route("/ticket/submitOrderRequest", BookingRoutes::submitOrderRequest);
        b.route("/ticket/saveValidateCode", BookingRoutes::orderCaptcha);
        b.route("/ticket/confirmSingleInfo", BookingRoutes::confirm);
        b.route("/ticket/payOrder", req -> payPage(req, OrdersRoutes.find(req.param("sequenceNo"))));
        b.route("/ticket/payPay", req -> payPage(req, OrdersRoutes.changeOrderOf(user(req))));
        b.route("/ticket/payFinish", BookingRoutes::payFinish);
        b.route("/shop/order/getPayOrder", BookingRoutes::shopPayOrder);
        b.route("/shop/order/payFinish", BookingRoutes::shopPayFinish);
    }

    private static void load() {
        ACCOUNTS.clear();
        SESSIONS.clear();
        SCHOOLS.clear();
        SHOP_ORDERS.clear();
        JsonObject seed = Backend.seed("booking").getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = new Account();
            a.username = o.get("username").getAsString();
            a.password = o.get("password").getAsString();
            a.numMax = o.get("numMax").getAsInt();
            a.orderCaptcha = o.get("orderCaptcha").getAsBoolean();
            for (JsonElement p : o.getAsJsonArray("passengers")) {
                a.passengers.add(toMap(p.getAsJsonObject()));
            }
            ACCOUNTS.put(a.username, a);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("schools").entrySet()) {
            List<Map<String, String>> list = new ArrayList<>();
            for (JsonElement s : e.getValue().getAsJsonArray()) {
                Map<String, String> m = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> f : s.getAsJsonObject().entrySet()) {
                    m.put(f.getKey(), f.getValue().getAsString());
                }
                list.add(m);
            }
            SCHOOLS.put(e.getKey(), list);
        }
        for (JsonElement e : seed.getAsJsonArray("shopOrders")) {
            JsonObject o = e.getAsJsonObject();
            SHOP_ORDERS.put(o.get("orderNo").getAsString(), o);
        }
    }

    static Map<String, Object> toMap(JsonObject o) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> f : o.entrySet()) {
            m.put(f.getKey(), f.getValue().isJsonPrimitive() ? f.getValue().getAsString() : f.getValue());
        }
        return m;
    }

    /** The session of the request's cookieKey, made on first use; null for an unusable key. */
    static Session session(Backend.Req req) {
        String key = req.param("cookieKey");
        if (!key.matches("\\d{10,24}")) {
            return null;
        }
        return SESSIONS.computeIfAbsent(key, k -> new Session());
    }

    /** The 12306 account logged in on the request's cookieKey, or null. */
    static Account user(Backend.Req req) {
        Session s = session(req);
        return s == null ? null : s.user;
    }

    static Map<String, Object> notLoggedIn() {
        return Backend.ticket(NOT_LOGGED_IN, "用户未登录", null);
    }

    // ---------------------------------------------------------------- login

    /** GET ticket/init?cookieKey: a new login captcha for the session; 12008 for an unusable key. */
    private static Object init(Backend.Req req) {
        Session s = session(req);
        if (s == null) {
            return Backend.ticket("12008", "cookieKey无效，请重新获取", null);
        }
        s.loginCaptcha = newCaptcha();
        return Backend.ticket(SUCCESS, "获取验证码成功", captchaObj(req.param("cookieKey"), "login"));
    }

    private static Captcha newCaptcha() {
        Captcha c = new Captcha();
        c.asked = RANDOM.nextInt(COLORS.length);
        boolean any = false;
        for (int i = 0; i < 8; i++) {
            c.tiles[i] = RANDOM.nextInt(COLORS.length);
            any |= c.tiles[i] == c.asked;
        }
        if (!any) {
            c.tiles[RANDOM.nextInt(8)] = c.asked;
        }
        return c;
    }

    private static Map<String, Object> captchaObj(String cookieKey, String kind) {
        return Backend.map("imageUrl", base + "/ticket/captcha?kind=" + kind + "&cookieKey=" + cookieKey
                        + "&n=" + System.nanoTime(),
                "validateImageWidth", String.valueOf(IMG_W), "validateImageHeight", String.valueOf(IMG_H),
                "validateImageQuestionHeight", String.valueOf(IMG_Q));
    }

    /** The captcha picture: a strip of the asked colour on top, then the 4 x 2 tiles. */
    private static Object captchaImage(Backend.Req req) throws Exception {
        Session s = session(req);
        Captcha c = s == null ? null : "order".equals(req.param("kind")) ? s.orderCaptcha : s.loginCaptcha;
        BufferedImage img = new BufferedImage(IMG_W, IMG_H, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, IMG_W, IMG_H);
        if (c != null) {
            g.setColor(COLORS[c.asked]);
            g.fillRect(IMG_W / 2 - 30, 4, 60, IMG_Q - 8);
            int tw = IMG_W / 4;
            int th = (IMG_H - IMG_Q) / 2;
            for (int i = 0; i < 8; i++) {
                g.setColor(COLORS[c.tiles[i]]);
                g.fillRect((i % 4) * tw + 3, IMG_Q + (i / 4) * th + 3, tw - 6, th - 6);
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** What a person reads off the session's captcha picture: "x,y;x,y" of the tiles to pick. */
    public static String captchaAnswer(String cookieKey, boolean order) {
        Session s = SESSIONS.get(cookieKey);
        Captcha c = s == null ? null : order ? s.orderCaptcha : s.loginCaptcha;
        return c == null ? "" : c.answer();
    }

    /** POST ticket/login {cookieKey, username, password, randCode, rand}. */
    private static Object login(Backend.Req req) {
        Session s = session(req);
        if (s == null) {
            return Backend.ticket("12008", "cookieKey无效，请重新获取", null);
        }
        Captcha c = s.loginCaptcha;
        s.loginCaptcha = null; // one try per picture
        if (c == null || !c.accepts(req.param("randCode"))) {
            return Backend.ticket("12003", "验证码不正确，请重新选择", null);
        }
        Account a = ACCOUNTS.get(req.param("username").trim());
        if (a == null || !a.password.equals(req.param("password"))) {
            return Backend.ticket("12004", "用户名或密码错误", null);
        }
        s.user = a;
        return Backend.ticket(SUCCESS, "登录成功", Backend.map("username", a.username));
    }

    // ---------------------------------------------------------------- passengers

    /** POST passenger/getCommonPersonals {cookieKey, flag}: the account's passengers. */
    private static Object passengers(Backend.Req req) {
        Account a = user(req);
        if (a == null) {
            return Backend.ticket(NOT_LOGGED_IN, "用户未登录，请先登录12306账号", null);
        }
        synchronized (a) {
            List<Map<String, Object>> copy = new ArrayList<>();
            for (Map<String, Object> p : a.passengers) {
                copy.add(new LinkedHashMap<>(p));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("result", "success");
            m.put("numMax", String.valueOf(a.numMax));
            m.put("data", Backend.map("datas", copy));
            return m;
        }
    }

    private static final String[] TYPE_NAMES = {"", "成人", "儿童", "学生", "残疾军人/伤残人民警察"};
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK = "10X98765432";

    /** Whether an 18-character resident ID number is well formed (digits, date, check character). */
    static boolean validId(String id) {
        if (id == null || !id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECK.charAt(sum % 11) == id.charAt(17);
    }

    /**
     * GET passenger/addPersonals (add) and passenger/edit (edit, old_passenger_* name the one to change):
     * checks login, name, ID number and duplicates; a new or re-identified passenger waits for checking
     * (status 2).
     */
    private static Object savePassenger(Backend.Req req, boolean edit) {
        Account a = user(req);
        if (a == null) {
            return Backend.map("result", "fail", "addressData", Backend.map("message", "用户未登录"));
        }
        String name = req.param("passenger_name").trim();
        String id = req.param("passenger_id_no").trim().toUpperCase(Locale.ROOT);
        String type = req.param("passenger_type");
        if (name.isEmpty()) {
            return Backend.map("result", "fail", "addressData", Backend.map("message", "请输入乘客姓名"));
        }
        if (!validId(id)) {
            return Backend.map("result", "fail", "addressData", Backend.map("message", "请输入正确的身份证号码"));
        }
        if (!type.matches("[1-4]")) {
            type = "1";
        }
        String prefix = edit ? "" : "studentInfoDTO.";
        if ("3".equals(type) && (req.param(prefix + "province_code").isEmpty() || req.param(prefix + "school_name").isEmpty())) {
            return Backend.map("result", "fail", "addressData", Backend.map("message", "学生乘客请选择学校所在省份和学校"));
        }
        synchronized (a) {
            Map<String, Object> target = null;
            if (edit) {
                for (Map<String, Object> p : a.passengers) {
                    if (p.get("passenger_id_no").equals(req.param("old_passenger_id_no"))) {
                        target = p;
                    }
                }
                if (target == null) {
                    return Backend.map("result", "fail", "addressData", Backend.map("message", "要修改的乘客不存在"));
                }
            }
            for (Map<String, Object> p : a.passengers) {
                if (p != target && p.get("passenger_id_no").equals(id)) {
                    return Backend.map("result", "fail", "addressData", Backend.map("message", "该乘客已存在"));
                }
            }
            if (target == null) {
                target = new LinkedHashMap<>();
                target.put("status", "2");
                a.passengers.add(target);
            } else if (!target.get("passenger_id_no").equals(id) || !target.get("passenger_name").equals(name)) {
                target.put("status", "2");
            }
            target.put("passenger_name", name);
            target.put("passenger_id_no", id);
            target.put("passenger_id_type_code", "1");
            target.put("passenger_id_type_name", "二代身份证");
            target.put("passenger_type", type);
            target.put("passenger_type_name", TYPE_NAMES[Integer.parseInt(type)]);
            target.put("mobile_no", req.param("mobile_no"));
            target.put("sex_code", req.param("sex_code").isEmpty() ? "M" : req.param("sex_code"));
            if ("3".equals(type)) {
                target.put("province_code", req.param(prefix + "province_code"));
                target.put("school_code", req.param(prefix + "school_code"));
                target.put("school_name", req.param(prefix + "school_name"));
            }
        }
        return Backend.map("result", "success", "addressData", Backend.map("message", edit ? "修改成功" : "添加成功"));
    }

    /** POST passenger/schoolNamesByPro {provinceCode}: the schools of a province. */
    private static Object schools(Backend.Req req) {
        List<Map<String, String>> list = SCHOOLS.get(req.param("provinceCode"));
        if (list == null) {
            return Backend.map("result", "fail", "data", Backend.map("datas", new ArrayList<>()));
        }
        return Backend.map("result", "success", "data", Backend.map("datas", list));
    }

    // ---------------------------------------------------------------- booking

    /**
     * The train segment a secretStr (TicketsRoutes' "trainNo|date|fromNo|toNo") stands for, with the seat
     * classes, fares and counts that ticket/ypinfo shows for it: {trainNo, stationTrainCode, date,
     * fromStationNo, toStationNo, fromStationTelecode, toStationTelecode, fromStationName, toStationName,
     * startTime, lishi, seats:[{seatCode, seatName, seatPrice, tickNum, canWebBuy}]}. Null when unreadable.
     */
    static JsonObject segment(String secret) throws Exception {
        String[] p = TicketsRoutes.parseSecret(secret);
        if (p == null) {
            return null;
        }
        TicketsRoutes.Train t = TicketsRoutes.TRAINS.get(p[0]);
        int i = Integer.parseInt(p[2]) - 1;
        int j = Integer.parseInt(p[3]) - 1;
        if (i < 0 || j <= i || j >= t.stops.size()) {
            return null;
        }
        TicketsRoutes.Stop a = t.stops.get(i);
        TicketsRoutes.Stop z = t.stops.get(j);
        int minutes = (z.day - a.day) * 1440 + hm(z.arrive) - hm(a.depart);
        JsonObject o = new JsonObject();
        o.addProperty("trainNo", t.trainNo);
        o.addProperty("stationTrainCode", t.code);
        o.addProperty("date", p[1]);
        o.addProperty("fromStationNo", p[2]);
        o.addProperty("toStationNo", p[3]);
        o.addProperty("fromStationTelecode", a.code);
        o.addProperty("toStationTelecode", z.code);
        o.addProperty("fromStationName", TicketsRoutes.STATIONS.get(a.code).name);
        o.addProperty("toStationName", TicketsRoutes.STATIONS.get(z.code).name);
        o.addProperty("startTime", a.depart);
        o.addProperty("lishi", String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60));
        Map<String, String> q = new LinkedHashMap<>();
        q.put("trainNo", t.trainNo);
        q.put("fromStationNo", p[2]);
        q.put("toStationNo", p[3]);
        q.put("seatTypes", t.seatTypes);
        q.put("fromStation", a.code);
        q.put("toStation", z.code);
        q.put("date", p[1]);
        JsonObject info = Backend.gson().toJsonTree(backend.call("/ticket/ypinfo", q)).getAsJsonObject();
        com.google.gson.JsonArray seats = new com.google.gson.JsonArray();
        for (JsonElement e : info.getAsJsonObject("data").getAsJsonArray("datas")) {
            if (e.getAsJsonObject().has("seatCode")) {
                seats.add(e);
            }
        }
        o.add("seats", seats);
        return o;
    }

    private static int hm(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    /**
     * POST ticket/submitOrderRequest {cookieKey, secretStr, train_date, back_train_date, tour_flag,
     * purpose_codes, query_from_station_name, query_to_station_name}: opens a booking on the session.
     */
    private static Object submitOrderRequest(Backend.Req req) throws Exception {
        Session s = session(req);
        if (s == null || s.user == null) {
            return Backend.ticket(NO_SESSION, "请先登录12306账号", null);
        }
        String tourFlag = req.param("tour_flag").isEmpty() ? "dc" : req.param("tour_flag");
        if ("gc".equals(tourFlag)) {
            if (OrdersRoutes.changeContext(s.user) == null) {
                return Backend.ticket("12010", "没有需要改签的车票，请从订单中选择", null);
            }
        } else if (OrdersRoutes.unpaidOrder(s.user) != null) {
            return Backend.ticket("12009", "您还有未完成订单，请先到订单中查看处理", null);
        }
        JsonObject train = segment(req.param("secretStr"));
        if (train == null) {
            return Backend.ticket("12011", "车次信息已过期，请重新查询", null);
        }
        if (!req.param("train_date").isEmpty() && !train.get("date").getAsString().equals(req.param("train_date"))) {
            return Backend.ticket("12011", "乘车日期与车次信息不符，请重新查询", null);
        }
        Booking b = new Booking();
        b.token = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
        b.keyCheckIsChange = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
        b.leftTicketStr = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
        b.tourFlag = tourFlag;
        b.train = train;
        s.booking = b;
        Map<String, Object> obj = Backend.map("token", b.token, "keyCheckIsChange", b.keyCheckIsChange,
                "leftTicketStr", b.leftTicketStr, "leftTicket", b.leftTicketStr,
                "purposeCodes", req.param("purpose_codes").isEmpty() ? "00" : req.param("purpose_codes"),
                "trainLocation", "P2", "trainNo", train.get("trainNo").getAsString(),
                "stationTrainCode", train.get("stationTrainCode").getAsString(),
                "fromStationTelecode", train.get("fromStationTelecode").getAsString(),
                "toStationTelecode", train.get("toStationTelecode").getAsString(),
                "isvalidate", String.valueOf(s.user.orderCaptcha));
        if (s.user.orderCaptcha) {
            s.orderCaptcha = newCaptcha();
            obj.putAll(captchaObj(req.param("cookieKey"), "order"));
        }
        return Backend.ticket(SUCCESS, "提交成功", obj);
    }

    /** POST ticket/saveValidateCode {cookieKey, refStatus}: a new order captcha. */
    private static Object orderCaptcha(Backend.Req req) {
        Session s = session(req);
        if (s == null || s.user == null) {
            return notLoggedIn();
        }
        s.orderCaptcha = newCaptcha();
        return Backend.ticket(SUCCESS, "获取验证码成功", captchaObj(req.param("cookieKey"), "order"));
    }

    private static final Pattern DATE_TEXT = Pattern.compile("^\\w{3} (\\w{3}) (\\d{1,2}) .* (\\d{4})$");

    /** The yyyy-MM-dd of a java.util.Date#toString() text, whatever its zone name. */
    static String dateOf(String text) {
        Matcher m = DATE_TEXT.matcher(text.trim());
        if (!m.matches()) {
            return text.length() >= 10 ? text.substring(0, 10) : text;
        }
        try {
            Date d = new SimpleDateFormat("MMM d yyyy", Locale.US).parse(m.group(1) + " " + m.group(2) + " " + m.group(3));
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(d);
        } catch (java.text.ParseException e) {
            return text;
        }
    }

    /**
     * POST ticket/confirmSingleInfo: checks the booking context, the captcha where asked, and every
     * passenger record (a checked passenger of the account), then lets OrdersRoutes make the order.
     */
    private static Object confirm(Backend.Req req) {
        Session s = session(req);
        if (s == null || s.user == null) {
            return notLoggedIn();
        }
        Booking b = s.booking;
        if (b == null || !b.token.equals(req.param("token")) || !b.keyCheckIsChange.equals(req.param("keyCheckIsChange"))) {
            return Backend.ticket("12011", "订单信息已过期，请重新查询车次", null);
        }
        if (!b.train.get("date").getAsString().equals(dateOf(req.param("trainDate")))) {
            return Backend.ticket("12011", "乘车日期与车次信息不符，请重新查询", null);
        }
        if (s.user.orderCaptcha) {
            Captcha c = s.orderCaptcha;
            s.orderCaptcha = null; // one try per picture
            if (c == null || !c.accepts(req.param("randCode"))) {
                return Backend.ticket("12003", "验证码不正确，请刷新后重新选择", null);
            }
        }
        List<String[]> records = new ArrayList<>();
        for (String r : req.param("passengerTicketStr").split("_")) {
            String[] f = r.split(",", -1);
            if (f.length < 8) {
                return Backend.ticket("12005", "乘客信息有误", null);
            }
            records.add(f);
        }
        synchronized (s.user) {
            for (String[] f : records) {
                Map<String, Object> p = null;
                for (Map<String, Object> q : s.user.passengers) {
                    if (q.get("passenger_id_no").equals(f[5]) && q.get("passenger_name").equals(f[3])) {
                        p = q;
                    }
                }
                if (p == null) {
                    return Backend.ticket("12005", f[3] + "不是该账号的常用联系人", null);
                }
                if (!"1".equals(p.get("status"))) {
                    return Backend.ticket("12005", f[3] + "的身份信息未通过核验，不能购票", null);
                }
            }
        }
        Object answer = OrdersRoutes.book(s.user, b, records);
        s.booking = null;
        return answer;
    }

    // ---------------------------------------------------------------- payment

    private static final Map<String, String> BANKS = new LinkedHashMap<>();

    static {
        BANKS.put("zfb", "支付宝");
        BANKS.put("zsyh", "招商银行");
        BANKS.put("jsyh", "建设银行");
        BANKS.put("gsyn", "工商银行");
        BANKS.put("nyyh", "农业银行");
        BANKS.put("zgyh", "中国银行");
        BANKS.put("ztyt", "中铁银通卡");
        BANKS.put("zgyl", "银联");
        BANKS.put("wx", "微信支付");
    }

    /** POST ticket/payOrder / ticket/payPay: the bank's pay page for the order, an HTML text. */
    private static Object payPage(Backend.Req req, OrdersRoutes.Order order) {
        Account a = user(req);
        if (a == null) {
            return "<html><body><p>用户未登录，请先登录12306账号。</p></body></html>";
        }
        String bank = BANKS.get(req.param("bankId"));
        if (order == null || order.account != a || !order.unpaid()) {
            return "<html><body><p>没有待支付的订单。</p></body></html>";
        }
        if (bank == null) {
            return "<html><body><p>不支持的支付方式。</p></body></html>";
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + bank + "</title></head><body>"
                + "<h3>" + bank + "</h3><p>订单号：" + order.sequenceNo + "</p>"
                + "<p>应付金额：" + OrdersRoutes.yuan(order.due()) + "元</p>"
                + "<p>请在" + order.loseTime + "前完成支付。</p>"
                + "<p>此支付页面不能完成付款，订单仍为未支付。</p></body></html>";
    }

    /** POST ticket/payFinish {cookieKey, finishStatus, uid}: whether the session's order was paid. */
    private static Object payFinish(Backend.Req req) {
        Account a = user(req);
        if (a == null) {
            return notLoggedIn();
        }
        OrdersRoutes.Order unpaid = OrdersRoutes.unpaidOrder(a);
        if (unpaid != null) {
            return Backend.ticket("12012", "订单" + unpaid.sequenceNo + "尚未支付，请在" + unpaid.loseTime + "前完成支付", null);
        }
        OrdersRoutes.Order paid = OrdersRoutes.lastPaid(a);
        if (paid == null) {
            return Backend.ticket("12013", "没有待支付的订单", null);
        }
        return Backend.ticket(SUCCESS, "支付成功", new ArrayList<>(List.of(paid.toJson())));
    }

    /** POST shop/order/getPayOrder {orderNo, payType}: the SDK order text (1 Alipay, 2 WeChat). */
    private static Object shopPayOrder(Backend.Req req) {
        JsonObject o = SHOP_ORDERS.get(req.param("orderNo"));
        if (o == null) {
            return Backend.ticket("20001", "订单不存在", null);
        }
        String amount = o.get("amount").getAsString();
        if ("2".equals(req.param("payType"))) {
            Map<String, Object> wx = Backend.map("appid", "wx-standin", "partnerid", "standin",
                    "prepayid", "prepay" + req.param("orderNo"), "noncestr", Long.toHexString(RANDOM.nextLong()),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay",
                    "sign", Integer.toHexString((req.param("orderNo") + amount).hashCode()));
            return Backend.ticket(SUCCESS, "", Backend.gson().toJson(Backend.map("weixinstr", wx)));
        }
        return Backend.ticket(SUCCESS, "", "out_trade_no=" + req.param("orderNo") + "&total_amount=" + amount
                + "&subject=" + o.get("subject").getAsString());
    }

    /** POST shop/order/payFinish {orderNo, tradeNo, payType}: 00000 only for an order a test marked paid. */
    private static Object shopPayFinish(Backend.Req req) {
        JsonObject o = SHOP_ORDERS.get(req.param("orderNo"));
        if (o == null) {
            return Backend.ticket("20001", "订单不存在", null);
        }
        return o.has("paid") && o.get("paid").getAsBoolean()
                ? Backend.ticket(SUCCESS, "支付成功", null) : Backend.ticket("12012", "订单未支付", null);
    }

    /** For tests only: the 12306 account logged in on a cookieKey, or null. */
    public static String loggedInUser(String cookieKey) {
        Session s = SESSIONS.get(cookieKey);
        return s == null || s.user == null ? null : s.user.username;
    }

    /** Puts the seed data back (between tests). */
    public static void reset() {
        load();
        OrdersRoutes.reset();
    }
}
