/*
 * Stand-in for the 12306 ticket proxy's orders: the account's orders in three lists (unpaid, paid,
 * history), cancelling, refunding one ticket (fee by the rule the refund screen shows), changing a
 * ticket or its destination (a change order priced against the old tickets), refund details and order
 * tracking. Orders are made by BookingRoutes.confirm and by a grab task that wins (TicketsRoutes), and
 * seeded from stubs/server/seed/orders.json (dates there are days from today). No order is ever paid
 * by a payment page: only markPaid, a test's own call, pays one.
 */
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class OrdersRoutes {
    static final String SUCCESS = "00000";
    /** Minutes an unpaid order is kept. */
    static final int PAY_MINUTES = 30;
    private static final long HOUR = 3600_000L;
    private static final long DAY = 24 * HOUR;

    enum State { UNPAID, PAID, CANCELLED }

    /** One ticket: its reply fields and what the stand-in keeps besides. */
    static final class Ticket {
        final Map<String, Object> json = new LinkedHashMap<>();
        long priceFen;
        long departMillis;
        String trainNo = "";
        /** The ticket this one replaces in a change order. */
        Ticket replaces;
        final List<Map<String, String>> events = new ArrayList<>();

        String get(String k) {
            Object v = json.get(k);
            return v == null ? "" : v.toString();
        }

        void status(String code, String name) {
            json.put("ticket_status_code", code);
            json.put("ticket_status_name", name);
        }

        void event(String status, String office) {
            events.add(mapOf("operate_time", fmt("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()),
                    "status_name", status, "office_name", office));
        }
    }

    /** One order. */
    static final class Order {
        String sequenceNo;
        BookingRoutes.Account account;
        String orderDate;
        String loseTime;
        long loseMillis;
        State state = State.PAID;
        /** "" for a normal order, "N" for a change, "Y" for a change of destination. */
        String change = "";
        final List<Ticket> tickets = new ArrayList<>();
        final List<Map<String, String>> refunds = new ArrayList<>();

        boolean unpaid() {
            return state == State.UNPAID;
        }

        long total() {
            long t = 0;
            for (Ticket k : tickets) {
                t += k.priceFen;
            }
            return t;
        }

        /** What is left to pay: the whole order, or for a change the difference to the old tickets. */
        long due() {
            long old = 0;
            for (Ticket k : tickets) {
                old += k.replaces == null ? 0 : k.replaces.priceFen;
            }
            return Math.max(0, total() - old);
        }

        Map<String, Object> toJson() {
            Map<String, Object> m = new LinkedHashMap<>();
            Ticket first = tickets.get(0);
            m.put("sequence_no", sequenceNo);
            m.put("order_date", orderDate);
            m.put("start_time_page", first.get("start_time").substring(11, 16));
            m.put("arrive_time_page", first.get("arrive_time").substring(11, 16));
            m.put("ticket_total_price_page", yuan(total()));
            m.put("orderdto", "DTO" + sequenceNo);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Ticket k : tickets) {
                list.add(new LinkedHashMap<>(k.json));
            }
            m.put("tickets", list);
            return m;
        }
    }

    /** What resginTicket chose: the tickets to change and whether the destination changes. */
    static final class ChangeContext {
        Order order;
        final List<Ticket> tickets = new ArrayList<>();
        String flag;
    }

    static final List<Order> ORDERS = new CopyOnWriteArrayList<>();
    static final Map<String, ChangeContext> CHANGES = new ConcurrentHashMap<>();
    private static final Map<String, Integer> SEATS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong(1);

    private OrdersRoutes() {
    }

    public static void register(Backend b) {
        reset();
        b.route("/ticket/getMyOrderInfo", OrdersRoutes::myOrders);
        b.route("/ticket/cancelOrder", OrdersRoutes::cancelOrder);
        b.route("/ticket/cancelResign", OrdersRoutes::cancelResign);
        b.route("/ticket/resginTicket", OrdersRoutes::changeTicket);
        b.route("/ticket/continuePayOrder", OrdersRoutes::continuePayOrder);
        b.route("/ticket/payInit", OrdersRoutes::payInit);
        b.route("/ticket/resignPay", OrdersRoutes::resignPay);
        b.route("/ticket/returnTicketAffirm", req -> refund(req, false));
        b.route("/ticket/returnTicket", req -> refund(req, true));
        b.route("/ticket/orderDetail", OrdersRoutes::orderDetail);
    }

    static void reset() {
        ORDERS.clear();
        CHANGES.clear();
        SEATS.clear();
        NEXT.set(1);
        if (BookingRoutes.ACCOUNTS.isEmpty()) {
            return; // the accounts come from BookingRoutes, which registers first
        }
        JsonObject seed = Backend.seed("orders").getAsJsonObject();
        long today = startOfToday();
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            Order order = new Order();
            order.account = BookingRoutes.ACCOUNTS.get(o.get("username").getAsString());
            order.sequenceNo = o.get("sequenceNo").getAsString();
            long depart = today + o.get("daysAhead").getAsLong() * DAY + minutes(o.get("startTime").getAsString());
            long arrive = depart + minutes(o.get("duration").getAsString());
            order.orderDate = fmt("yyyy-MM-dd HH:mm:ss", Math.min(System.currentTimeMillis(), depart) - 3 * DAY);
            order.state = State.valueOf(o.get("state").getAsString());
            order.loseTime = order.orderDate;
            for (JsonElement p : o.getAsJsonArray("tickets")) {
                JsonObject t = p.getAsJsonObject();
                Ticket k = ticket(order, o.get("trainNo").getAsString(), o.get("stationTrainCode").getAsString(),
                        o.get("from").getAsString(), o.get("to").getAsString(), depart, arrive,
                        t.get("seatCode").getAsString(), t.get("seatName").getAsString(),
                        Math.round(t.get("price").getAsDouble() * 100), t.get("ticketType").getAsString(),
                        t.get("name").getAsString(), t.get("idNo").getAsString());
                k.status(t.get("statusCode").getAsString(), t.get("statusName").getAsString());
                k.event("已出票", "互联网售票");
            }
            ORDERS.add(order);
        }
    }

    private static long minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return (Integer.parseInt(p[0]) * 60L + Integer.parseInt(p[1])) * 60_000L;
    }

    static long startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static String fmt(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    static String yuan(long fen) {
        return String.format(Locale.US, "%.1f", fen / 100.0);
    }

    static Map<String, String> mapOf(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    private static final String[] TICKET_TYPES = {"", "成人票", "儿童票", "学生票", "残军票"};

    /** A new ticket of the order with a seat allocated on the train and day. */
    private static Ticket ticket(Order order, String trainNo, String code, String from, String to, long depart,
                                 long arrive, String seatCode, String seatName, long priceFen, String ticketType,
                                 String name, String idNo) {
        Ticket k = new Ticket();
        k.trainNo = trainNo;
        k.priceFen = priceFen;
        k.departMillis = depart;
        String key = trainNo + "|" + fmt("yyyy-MM-dd", depart) + "|" + seatCode;
        int n = SEATS.merge(key, 1, Integer::sum);
        int coach = 1 + (n - 1) / 60;
        int seat = 1 + (n - 1) % 60;
        int type = ticketType.matches("[1-4]") ? Integer.parseInt(ticketType) : 1;
        k.json.put("orderdto", "DTO" + order.sequenceNo);
        k.json.put("sequence_no", order.sequenceNo);
        k.json.put("batch_no", String.valueOf(order.tickets.size() + 1));
        k.json.put("coach_no", String.format(Locale.US, "%02d", coach));
        k.json.put("coach_name", String.format(Locale.US, "%02d", coach));
        k.json.put("seat_no", String.format(Locale.US, "%04d", seat));
        k.json.put("seat_name", String.format(Locale.US, "%02d号", seat));
        k.json.put("seat_type_code", seatCode);
        k.json.put("seat_type_name", seatName);
        k.json.put("ticket_type_code", String.valueOf(type));
        k.json.put("ticket_type_name", TICKET_TYPES[type]);
        k.json.put("passenger_name", name);
        k.json.put("passenger_id_type_code", "1");
        k.json.put("passenger_id_type_name", "二代身份证");
        k.json.put("passenger_id_no", idNo);
        k.json.put("station_train_code", code);
        k.json.put("from_station_name", from);
        k.json.put("to_station_name", to);
        k.json.put("train_date", fmt("yyyy-MM-dd HH:mm:ss", startOfDay(depart)));
        k.json.put("start_train_date_page", fmt("yyyy-MM-dd HH:mm", depart));
        k.json.put("start_time", fmt("yyyy-MM-dd HH:mm:ss", depart));
        k.json.put("arrive_time", fmt("yyyy-MM-dd HH:mm:ss", arrive));
        k.json.put("lose_time", order.loseTime);
        k.json.put("str_ticket_price_page", yuan(priceFen));
        order.tickets.add(k);
        return k;
    }

    private static long startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Unpaid orders past their deadline are cancelled and their seats given back. */
    private static void expire() {
        long now = System.currentTimeMillis();
        for (Order o : ORDERS) {
            if (o.unpaid() && o.loseMillis <= now) {
                cancel(o, "订单超时取消");
            }
        }
    }

    /** Gives the ticket's seat back to the train's day. */
    private static void release(Ticket k) {
        TicketsRoutes.take(k.trainNo, k.get("train_date").substring(0, 10), k.get("seat_type_code"), -1);
    }

    private static void cancel(Order o, String why) {
        o.state = State.CANCELLED;
        for (Ticket k : o.tickets) {
            release(k);
            k.status("d", "已取消");
            k.event(why, "互联网售票");
        }
        for (Map.Entry<String, ChangeContext> e : CHANGES.entrySet()) {
            if (e.getValue().order == o) {
                CHANGES.remove(e.getKey());
            }
        }
    }

    // ---------------------------------------------------------------- called by BookingRoutes

    static Order find(String sequenceNo) {
        for (Order o : ORDERS) {
            if (o.sequenceNo.equals(sequenceNo)) {
                return o;
            }
        }
        return null;
    }

    /** The account's unpaid order (at most one), or null. */
    static Order unpaidOrder(BookingRoutes.Account a) {
        expire();
        for (Order o : ORDERS) {
            if (o.account == a && o.unpaid()) {
                return o;
            }
        }
        return null;
    }

    /** The account's unpaid change order, or null. */
    static Order changeOrderOf(BookingRoutes.Account a) {
        Order o = a == null ? null : unpaidOrder(a);
        return o != null && !o.change.isEmpty() ? o : null;
    }

    /** The account's newest paid order, or null. */
    static Order lastPaid(BookingRoutes.Account a) {
        Order last = null;
        for (Order o : ORDERS) {
            if (o.account == a && o.state == State.PAID) {
                last = o;
            }
        }
        return last;
    }

    static ChangeContext changeContext(BookingRoutes.Account a) {
        return CHANGES.get(a.username);
    }

    private static final double[] FACTORS = {0, 1.0, 0.5, 0.75, 0.5};

    /**
     * Makes the order for confirmSingleInfo and for a grab task that wins: one ticket a record, priced
     * from the segment's fare and the ticket type, while the seat class has tickets left. A change ("gc")
     * makes a change order whose tickets replace the chosen old ones.
     */
    static Object book(BookingRoutes.Account a, BookingRoutes.Booking b, List<String[]> records) {
        expire();
        JsonObject t = b.train;
        ChangeContext ctx = "gc".equals(b.tourFlag) ? CHANGES.get(a.username) : null;
        if ("gc".equals(b.tourFlag)) {
            if (ctx == null) {
                return Backend.ticket("12010", "没有需要改签的车票，请从订单中选择", null);
            }
            String from = t.get("fromStationName").getAsString();
            String to = t.get("toStationName").getAsString();
            Ticket old = ctx.tickets.get(0);
            if (!from.equals(old.get("from_station_name"))) {
                return Backend.ticket("12014", "改签只能选择原车票的出发站", null);
            }
            if ("N".equals(ctx.flag) && !to.equals(old.get("to_station_name"))) {
                return Backend.ticket("12014", "改签不能变更到站，请选择变更到站", null);
            }
            if ("Y".equals(ctx.flag) && to.equals(old.get("to_station_name"))) {
                return Backend.ticket("12014", "变更到站须选择新的到站", null);
            }
        } else if (unpaidOrder(a) != null) {
            return Backend.ticket("12009", "您还有未完成订单，请先到订单中查看处理", null);
        }
        Map<String, JsonObject> seats = new LinkedHashMap<>();
        for (JsonElement e : t.getAsJsonArray("seats")) {
            seats.put(e.getAsJsonObject().get("seatCode").getAsString(), e.getAsJsonObject());
        }
        Map<String, Integer> wanted = new LinkedHashMap<>();
        for (String[] f : records) {
            JsonObject seat = seats.get(f[0]);
            if (seat == null) {
                return Backend.ticket("12007", "该车次没有所选席别", null);
            }
            if (!"1".equals(seat.get("canWebBuy").getAsString())) {
                return Backend.ticket("12007", seat.get("seatName").getAsString() + "不能在网上购买", null);
            }
            wanted.merge(f[0], 1, Integer::sum);
        }
        for (Map.Entry<String, Integer> w : wanted.entrySet()) {
            if (TicketsRoutes.remaining(t.get("trainNo").getAsString(), t.get("date").getAsString(), w.getKey()) < w.getValue()) {
                return Backend.ticket("12007", seats.get(w.getKey()).get("seatName").getAsString() + "余票不足", null);
            }
        }
        if (ctx != null) {
            if (records.size() != ctx.tickets.size()) {
                return Backend.ticket("12005", "改签乘客与原车票不符", null);
            }
            for (String[] f : records) {
                boolean found = false;
                for (Ticket k : ctx.tickets) {
                    found |= k.get("passenger_id_no").equals(f[5]);
                }
                if (!found) {
                    return Backend.ticket("12005", f[3] + "不在原订单的改签车票中", null);
                }
            }
        }
        Order o = new Order();
        o.account = a;
        o.sequenceNo = "E" + String.format(Locale.US, "%09d", NEXT.getAndIncrement());
        long now = System.currentTimeMillis();
        o.orderDate = fmt("yyyy-MM-dd HH:mm:ss", now);
        o.loseMillis = now + PAY_MINUTES * 60_000L;
        o.loseTime = fmt("yyyy-MM-dd HH:mm:ss", o.loseMillis);
        o.state = State.UNPAID;
        o.change = ctx == null ? "" : ctx.flag;
        long depart;
        long arrive;
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            depart = f.parse(t.get("date").getAsString() + " " + t.get("startTime").getAsString()).getTime();
            arrive = depart + minutes(t.get("lishi").getAsString());
        } catch (java.text.ParseException | RuntimeException e) {
            return Backend.ticket("12011", "车次信息有误，请重新查询", null);
        }
        for (String[] f : records) {
            JsonObject seat = seats.get(f[0]);
            int type = f[2].matches("[1-4]") ? Integer.parseInt(f[2]) : 1;
            long fare = Math.round(Double.parseDouble(seat.get("seatPrice").getAsString().replaceAll("[^\\d.]", "")) * 100);
            Ticket k = ticket(o, t.get("trainNo").getAsString(), t.get("stationTrainCode").getAsString(),
                    t.get("fromStationName").getAsString(), t.get("toStationName").getAsString(), depart, arrive,
                    f[0], seat.get("seatName").getAsString(), Math.round(fare * FACTORS[type]), String.valueOf(type), f[3], f[5]);
            if (ctx == null) {
                k.status("i", "待支付");
            } else {
                k.status("N".equals(ctx.flag) ? "j" : "k", "N".equals(ctx.flag) ? "改签待支付" : "变更到站待支付");
                for (Ticket old : ctx.tickets) {
                    if (old.get("passenger_id_no").equals(f[5])) {
                        k.replaces = old;
                    }
                }
            }
            k.event("已预订，待支付", "互联网售票");
        }
        if (ctx != null) {
            ctx.order = o;
        }
        for (Map.Entry<String, Integer> w : wanted.entrySet()) {
            TicketsRoutes.take(t.get("trainNo").getAsString(), t.get("date").getAsString(), w.getKey(), w.getValue());
        }
        ORDERS.add(o);
        return Backend.ticket(SUCCESS, "预订成功，请在" + PAY_MINUTES + "分钟内完成支付", Backend.map("sequence_no", o.sequenceNo));
    }

    // ---------------------------------------------------------------- routes

    /** POST ticket/getMyOrderInfo {cookieKey, cancelStatus}: 0 unpaid, 1 paid (not yet past), 2 history. */
    private static Object myOrders(Backend.Req req) {
        BookingRoutes.Account a = BookingRoutes.user(req);
        if (a == null) {
            return BookingRoutes.notLoggedIn();
        }
        expire();
        String status = req.param("cancelStatus");
        long today = startOfToday();
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = ORDERS.size() - 1; i >= 0; i--) {
            Order o = ORDERS.get(i);
            if (o.account != a) {
                continue;
            }
            boolean past = o.tickets.get(0).departMillis < today;
            boolean match = "0".equals(status) ? o.unpaid()
                    : "1".equals(status) ? o.state == State.PAID && !past
                    : o.state == State.CANCELLED || o.state == State.PAID && past;
            if (match) {
                list.add(o.toJson());
            }
        }
        if ("0".equals(status) && list.isEmpty()) {
            return Backend.ticket("12006", "没有未完成订单", list);
        }
        return Backend.ticket(SUCCESS, "查询成功", list);
    }

    /** POST ticket/cancelOrder {cookieKey, sequenceNo, cancelStatus}: cancel an unpaid order. */
    private static Object cancelOrder(Backend.Req req) {
        BookingRoutes.Account a = BookingRoutes.user(req);
        if (a == null) {
            return BookingRoutes.notLoggedIn();
        }
        Order o = find(req.param("sequenceNo"));
        if (o == null || o.account != a || !o.unpaid()) {
            return Backend.ticket("12015", "没有可取消的订单", null);
        }
        cancel(o, "已取消订单");
        return Backend.ticket(SUCCESS, "取消订单成功", null);
    }

    /** POST ticket/cancelResign {cookieKey, sequenceNo, ...}: cancel a change order; the old tickets stay. */
    private static Object cancelResign(Backend.Req req) {
        BookingRoutes.Account a = BookingRoutes.user(req);
        if (a == null) {
            return BookingRoutes.notLoggedIn();
        }
        Order o = find(req.param("sequenceNo"));
        if (o == null || o.account != a || !o.unpaid() || o.change.isEmpty()) {
            return Backend.ticket("12015", "没有可取消的改签订单", null);
        }
        cancel(o, "已取消改签");
        return Backend.ticket(SUCCESS, "取消改签成功", null);
    }

    /**
     * POST ticket/resginTicket {cookieKey, changeTSFlag, sequenceNo, ticketkey}: checks the chosen tickets
     * ("seq,batch,coach,seat,date#" each) can be changed and keeps them for the new booking.
     */
    private static Object changeTicket(Backend.Req req) {
        BookingRoutes.Account a = BookingRoutes.user(req);
        if (a == null) {
            return BookingRoutes.notLoggedIn();
        }
        Order o = find(req.param("sequenceNo"));
        if (o == null || o.account != a) {
            return Backend.ticket("12016", "订单不存在", null);
        }
        if (unpaidOrder(a) != null) {
            return Backend.ticket("12009", "您还有未完成订单，请先处理", null);
        }
        ChangeContext ctx = new ChangeContext();
        ctx.flag = "Y".equals(req.param("changeTSFlag")) ? "Y" : "N";
        for (String key : req.param("ticketkey").split("#")) {
            String[] f = key.split(",");
            if (f.length < 4) {
                continue;
            }
            Ticket k = ticketOf(o, f[1], f[2], f[3]);
            if (k == null || !f[0].equals(o.sequenceNo)) {
                return Backend.ticket("12016", "车票不存在", null);
            }
            if (!"a".equals(k.get("ticket_status_code"))) {
                return Backend.ticket("12017", k.get("passenger_name") + "的车票" + k.get("ticket_status_name") + "，不能改签", null);
            }
            if (k.departMillis <= System.currentTimeMillis()) {
                return Backend.ticket("12017", "已过开车时间，不能改签", null);
            }
            ctx.tickets.add(k);
        }
        if (ctx.tickets.isEmpty()) {
            return Backend.ticket("12016", "请选择要改签的车票", null);
        }
        CHANGES.put(a.username, ctx);
        return Backend.ticket(SUCCESS, "请选择新的车次", null);
    }

    private static Ticket ticketOf(Order o, String batch, String coach, String seatNo) {
        for (Ticket k : o.tickets) {
            if (k.get("batch_no").equals(batch) && k.get("coach_name").equals(coach) && k.get("seat_no").equals(seatNo)) {
                return k;
            }
        }
        return null;
    }

    /** POST ticket/continuePayOrder {cookieKey, sequenceNo, payFlag}: the change order is still unpaid. */
    private static Object continuePayOrder(Backend.Req req) {
        BookingRoutes.Account a = BookingRoutes.user(req);
        if (a == null) {
            return BookingRoutes.notLoggedIn();
        }
        Order o = changeOrderOf(a);
        if (o == null || !o.sequenceNo.equals(req.param("sequenceNo"))) {
            return Backend.ticket("12015", "没有待支付的改签订单", null);
        }
        return Backend.ticket(SUCCESS, "", null);
    }

    /** POST ticket/payInit {cookieKey, payFlag}: the price difference of the change order. */
    private static Object payInit(Backend.Req req) {
        BookingRoutes.Account a = BookingRoutes.user(req);
        if (a == null) {
            return BookingRoutes.notLoggedIn();
        }
        Order o = changeOrderOf(a);
        if (o == null) {
            return Backend.ticket("12015", "没有待支付的改签订单", null);
        }
        long old = 0;
        StringBuilder batches = new StringBuilder();
        List<String> oldKeys = new ArrayList<>();
        String parent = "";
        for (Ticket k : o.tickets) {
            old += k.replaces.priceFen;
            batches.append(batches.length() == 0 ? "" : ",").append(k.replaces.get("batch_no"));
            oldKeys.add(k.replaces.get("sequence_no") + "," + k.replaces.get("batch_no"));
            parent = k.replaces.get("sequence_no");
        }
        long diff = o.total() - old;
        String prizes = diff > 0 ? "需补差价¥" + yuan(diff) + "元" : diff < 0 ? "退还差价¥" + yuan(-diff) + "元" : "¥0.0元";
        return Backend.ticket(SUCCESS, "", Backend.map("payFlag", diff > 0 ? "1" : "0", "prizes", prizes,
                "orderRequestDTOJson", Backend.gson().toJson(Backend.map("sequence_no", o.sequenceNo)),
                "parOrderDTOJson", Backend.gson().toJson(Backend.map("sequence_no", parent)),
                "batch_nos", batches.toString(), "oldTicketDTOJson", Backend.gson().toJson(oldKeys)));
    }

    /** POST ticket/resignPay: completes a change that costs nothing more; the difference is refunded. */
    private static Object resignPay(Backend.Req req) {
        BookingRoutes.Account a = BookingRoutes.user(req);
        if (a == null) {
            return BookingRoutes.notLoggedIn();
        }
        Order o = changeOrderOf(a);
        if (o == null || !o.sequenceNo.equals(req.param("sequenceNo"))) {
            return Backend.ticket("12015", "没有待支付的改签订单", null);
        }
        if (o.due() > 0) {
            return Backend.ticket("12012", "需补差价¥" + yuan(o.due()) + "元，请先支付", null);
        }
        complete(o);
        return Backend.ticket(SUCCESS, "N".equals(o.change) ? "改签成功" : "变更到站成功", null);
    }

    /** Pays an order: its tickets become valid; a change order's old tickets are changed away. */
    private static void complete(Order o) {
        o.state = State.PAID;
        for (Ticket k : o.tickets) {
            if (o.change.isEmpty()) {
                k.status("a", "已支付");
            } else {
                k.status("N".equals(o.change) ? "a" : "f", "N".equals(o.change) ? "已支付(改签票)" : "已支付(变更到站票)");
                Ticket old = k.replaces;
                long back = old.priceFen - k.priceFen;
                release(old);
                old.status("c", "N".equals(o.change) ? "已改签" : "已变更到站");
                old.event("N".equals(o.change) ? "已改签" : "已变更到站", "互联网售票");
                if (back > 0) {
                    Order parent = find(old.get("sequence_no"));
                    if (parent != null) {
                        parent.refunds.add(refundRecord(old, back, "改签退差价"));
                    }
                }
            }
            k.event("已支付", "互联网售票");
        }
        CHANGES.remove(o.account.username);
    }

    /** For tests only: pay an unpaid order, as a bank would after a real payment. */
    public static boolean markPaid(String sequenceNo) {
        Order o = find(sequenceNo);
        if (o == null || !o.unpaid()) {
            return false;
        }
        complete(o);
        return true;
    }

    /** For tests only: the sequence numbers of an account's orders, newest last. */
    public static List<String> orders(String username) {
        List<String> list = new ArrayList<>();
        for (Order o : ORDERS) {
            if (o.account != null && o.account.username.equals(username)) {
                list.add(o.sequenceNo + ":" + o.state + ":" + o.tickets.get(0).get("ticket_status_code"));
            }
        }
        return list;
    }

    /** The refund fee rule of the refund screen, in fen. */
    static long refundFee(long priceFen, long departMillis, long now) {
        long left = departMillis - now;
        double rate = left > 15 * DAY ? 0 : left >= 48 * HOUR ? 0.05 : left >= 24 * HOUR ? 0.10 : 0.20;
        if (rate == 0) {
            return 0;
        }
        long fee = Math.round(priceFen * rate);
        return Math.min(priceFen, Math.max(fee, 200));
    }

    private static Map<String, String> refundRecord(Ticket k, long amount, String title) {
        return mapOf("passenger_name", k.get("passenger_name"), "status", "已退款",
                "transAmount", yuan(amount), "origin_name", "互联网售票",
                "transDate", fmt("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()),
                "transNo", "T" + k.get("sequence_no") + k.get("batch_no") + (System.nanoTime() % 10000),
                "title", title);
    }

    /**
     * POST ticket/returnTicketAffirm (fee only) and ticket/returnTicket (refund): the ticket named by
     * sequence_no, batch_no, coach_name and seat_no must be paid and not yet departed.
     */
    private static Object refund(Backend.Req req, boolean doIt) {
        BookingRoutes.Account a = BookingRoutes.user(req);
        if (a == null) {
            return BookingRoutes.notLoggedIn();
        }
        Order o = find(req.param("sequence_no"));
        Ticket k = o == null || o.account != a ? null : ticketOf(o, req.param("batch_no"), req.param("coach_name"), req.param("seat_no"));
        if (k == null) {
            return Backend.ticket("12016", "车票不存在", null);
        }
        String code = k.get("ticket_status_code");
        if (!"a".equals(code) && !"f".equals(code) && !"r".equals(code)) {
            return Backend.ticket("12018", "该车票" + k.get("ticket_status_name") + "，不能退票", null);
        }
        long now = System.currentTimeMillis();
        if (k.departMillis <= now) {
            return Backend.ticket("12018", "已过开车时间，不能在网上退票，请到车站办理", null);
        }
        long fee = refundFee(k.priceFen, k.departMillis, now);
        if (!doIt) {
            return Backend.ticket(SUCCESS, "可以退票", Backend.map("ticket_price", yuan(k.priceFen), "return_cost", yuan(fee)));
        }
        release(k);
        k.status("b", "已退票");
        k.event("已退票", "互联网售票");
        Map<String, String> rec = refundRecord(k, k.priceFen - fee, "退票");
        o.refunds.add(rec);
        String rate = k.priceFen == 0 ? "0%" : Math.round(fee * 100.0 / k.priceFen) + "%";
        return Backend.ticket(SUCCESS, "退票成功", Backend.map("refundNo", rec.get("transNo"),
                "refundPrice", yuan(k.priceFen), "refundFee", yuan(fee), "refundFeeRate", rate,
                "refundAmount", yuan(k.priceFen - fee)));
    }

    /** POST ticket/orderDetail {cookieKey, orderdto, status}: 1 refund records, 0 tracking of each ticket. */
    private static Object orderDetail(Backend.Req req) {
        BookingRoutes.Account a = BookingRoutes.user(req);
        if (a == null) {
            return BookingRoutes.notLoggedIn();
        }
        String dto = req.param("orderdto");
        Order o = dto.startsWith("DTO") ? find(dto.substring(3)) : null;
        if (o == null || o.account != a) {
            return Backend.ticket("12016", "订单不存在", null);
        }
        if ("1".equals(req.param("status"))) {
            return Backend.ticket(SUCCESS, o.refunds.isEmpty() ? "该订单没有退款记录" : "查询成功", new ArrayList<>(o.refunds));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Ticket k : o.tickets) {
            list.add(Backend.map("passenger_name", k.get("passenger_name"), "board_train_code", k.get("station_train_code"),
                    "seat_type_code", k.get("seat_type_code"), "seat_type_name", k.get("seat_type_name"),
                    "from_station_name", k.get("from_station_name"), "to_station_name", k.get("to_station_name"),
                    "status_info", new ArrayList<>(k.events)));
        }
        return Backend.ticket(SUCCESS, "查询成功", list);
    }
}
