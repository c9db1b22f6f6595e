/*
 * Stand-in for the app's backend, "mine" area: the user's profile, avatar, phone change (with the
 * SMS codes kept by LoginRoutes), feedback, the card and the card holder, the message centre,
 * delivery addresses, ticket agencies and service queries. Users are LoginRoutes' users; card
 * exchanges, posts, comments and reports are SocialRoutes', carpool requests CarpoolRoutes';
 * everything else is held here in memory, seeded from seed/mine.json.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.chat.ChatServer;
import com.qualavik.until.PinyinUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class MineRoutes {
    /** Feedback rows as sent: user_id, type, content, upload_img, contact. */
    static final List<Map<String, Object>> FEEDBACK = new ArrayList<>();
    static final int PAGE = 20;

    /** A delivery address of user userid; exactly one of a user's addresses is the default. */
    static final class Address {
        int receipt_id;
        int userid;
        String receipt_name = "";
        String receipt_phone = "";
        String province_name = "";
        String city_name = "";
        String area_name = "";
        String detail_addr = "";
        int is_default;
    }

    private static final List<Address> ADDRESSES = new ArrayList<>();
    private static final List<JsonObject> NOTICES = new ArrayList<>();
    private static final List<JsonObject> AGENCIES = new ArrayList<>();
    private static final Map<String, List<JsonObject>> SERVICES = new TreeMap<>();

    private MineRoutes() {
    }

    public static void register(Backend b) {
        JsonObject seed = Backend.seed("mine").getAsJsonObject();
        synchronized (ADDRESSES) {
            ADDRESSES.clear();
            for (JsonElement e : seed.getAsJsonArray("addresses")) {
                ADDRESSES.add(Backend.gson().fromJson(e, Address.class));
            }
        }
        NOTICES.clear();
        for (JsonElement e : seed.getAsJsonArray("officialNotices")) {
            NOTICES.add(e.getAsJsonObject());
        }
        NOTICES.sort(Comparator.comparing((JsonObject o) -> o.get("send_time").getAsString()).reversed());
        AGENCIES.clear();
        for (JsonElement e : seed.getAsJsonArray("agencies")) {
            AGENCIES.add(e.getAsJsonObject());
        }
        SERVICES.clear();
        for (Map.Entry<String, JsonElement> kind : seed.getAsJsonObject("services").entrySet()) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : kind.getValue().getAsJsonArray()) {
                rows.add(e.getAsJsonObject());
            }
            SERVICES.put(kind.getKey(), rows);
        }
        registerCards(b);
        registerMessages(b);
        registerAddresses(b);
        registerQueries(b);


        // GET userCenter/userInfo?user_id
        b.route("/userCenter/userInfo", req -> {
            LoginRoutes.User u = LoginRoutes.account(req.intParam("user_id", 0));
            if (u == null) {
                return Backend.fail("用户不存在");
            }
            return Backend.ok(Backend.map("userInfo", Backend.map("personal_sign", u.personal_sign, "sex", u.sex,
                    "location", u.location, "nickName", u.nickName, "imgPath", u.imgPath, "ishode", u.ishode)));
        });
        // userCenter/updatePersonalInfo?methodName=updateSex|updateIshode|updatePersonalSign|updateLocation
        b.route("/userCenter/updatePersonalInfo", req -> {
            LoginRoutes.User u = LoginRoutes.account(req.intParam("user_id", 0));
            if (u == null) {
                return Backend.fail("用户不存在");
            }
            synchronized (u) {
                switch (req.param("methodName")) {
                    case "updateSex":
                        int sex = req.intParam("sex", 0);
                        if (sex != 1 && sex != 2) {
                            return Backend.fail("性别修改失败");
                        }
                        u.sex = sex;
                        break;
                    case "updateIshode":
                        u.ishode = req.intParam("ishode", u.ishode);
                        break;
                    case "updatePersonalSign":
                        u.personal_sign = req.param("personalSign");
                        break;
                    case "updateLocation":
                        u.location = req.param("location");
                        break;
                    default:
                        return Backend.fail("未知操作");
                }
            }
            return Backend.ok(null);
        });
        // POST user/updateNickName {nickName, userId}
        b.route("/user/updateNickName", req -> {
            LoginRoutes.User u = LoginRoutes.account(req.intParam("userId", 0));
            String nick = req.param("nickName").trim();
            if (u == null) {
                return Backend.fail("用户不存在");
            }
            if (nick.isEmpty()) {
                return Backend.fail("昵称不能为空");
            }
            u.nickName = nick;
            return Backend.ok(null);
        });
        // POST multipart user/upload {userId, file}: stores the avatar under a new name
        b.route("/user/upload", req -> {
            Map<String, String> fields = Multipart.fields(req);
            LoginRoutes.User u = LoginRoutes.account(Integer.parseInt(fields.getOrDefault("userId", "0").trim()));
            if (u == null) {
                return Backend.fail("用户不存在");
            }
            if (!fields.containsKey("file")) {
                return Backend.fail("没有图片");
            }
            // Only imgPath changes here; the uploaded file's bytes are dropped, unlike a real
            // upload, which keeps the image. A later fetch of this upload/ path gets CoreRoutes'
            // grey placeholder, since every /upload/ path is served that way.
            u.imgPath = "upload/header_" + u.id + "_" + System.currentTimeMillis() + ".png";
            return Backend.ok(null);
        });
        // POST user/ecenterBase {userId}
        b.route("/user/ecenterBase", req -> {
            LoginRoutes.User u = LoginRoutes.account(req.intParam("userId", 0));
            return u == null ? Backend.fail("用户不存在") : Backend.ok(Backend.map("imgPath", u.imgPath));
        });
        // POST user/updateYzm {phone, userId}: an SMS code for the phone
        b.route("/user/updateYzm", req -> {
            String phone = req.param("phone").trim();
            if (!LoginRoutes.isPhone(phone)) {
                return Backend.fail("请输入正确的手机号");
            }
            // No SMS is sent, unlike a real SMS gateway. The code is only stored in LoginRoutes,
            // where a test reads it with LoginRoutes.code(phone) before calling user/yzmCheck or
            // user/updatePhone.
            LoginRoutes.newCode(phone);
            return Backend.ok(null);
        });
        // POST user/yzmCheck {phone, yzm}
        b.route("/user/yzmCheck", req -> {
            String failure = LoginRoutes.checkCode(req.param("phone").trim(), req.param("yzm").trim());
            return failure == null ? Backend.ok(null) : Backend.fail(failure);
        });
        // POST user/toCodePage {phone}: may this phone become someone's new phone?
        b.route("/user/toCodePage", req -> {
            String phone = req.param("phone").trim();
            if (!LoginRoutes.isPhone(phone)) {
                return Backend.fail("请输入正确的手机号");
            }
            return LoginRoutes.accountByPhone(phone) != null ? Backend.fail("该手机号已被注册") : Backend.ok(null);
        });
        // POST user/updatePhone {phone, userId}: the code for it must have been checked just before
        b.route("/user/updatePhone", req -> {
            String phone = req.param("phone").trim();
            LoginRoutes.User u = LoginRoutes.account(req.intParam("userId", 0));
            if (u == null) {
                return Backend.fail("用户不存在");
            }
            if (LoginRoutes.code(phone) == null) {
                return Backend.fail("请先验证手机号");
            }
            if (LoginRoutes.accountByPhone(phone) != null) {
                return Backend.fail("该手机号已被注册");
            }
            LoginRoutes.useCode(phone);
            u.phone = phone;
            return Backend.ok(null);
        });
        // POST userCenter/feekback {user_id, type, content[, upload_img][, contact]}
        b.route("/userCenter/feekback", req -> {
            if (req.param("content").trim().isEmpty()) {
                return Backend.fail("请填写反馈内容");
            }
            // Feedback is held only in this in-memory list for the life of the process; no mail or
            // store receives it.
            synchronized (FEEDBACK) {
                FEEDBACK.add(Backend.map("user_id", req.intParam("user_id", 0), "type", req.intParam("type", 1),
                        "content", req.param("content"), "upload_img", req.param("upload_img"),
                        "contact", req.param("contact")));
            }
            return Backend.ok(null);
        });
        // userCenter/updateCard?methodName=updateCardName|updateTelPhone|updatePosition|updateCardEmail|updateCompany|updateSite
        b.route("/userCenter/updateCard", req -> {
            LoginRoutes.User u = LoginRoutes.account(req.intParam("user_id", 0));
            if (u == null) {
                return Backend.fail("用户不存在");
            }
            synchronized (u) {
                switch (req.param("methodName")) {
                    case "updateCardName": u.card_name = req.param("card_name"); break;
                    case "updateTelPhone": u.tel_phone = req.param("tel_phone"); break;
                    case "updatePosition": u.position = req.param("position"); break;
                    case "updateCardEmail": u.card_email = req.param("card_email"); break;
                    case "updateCompany": u.company = req.param("company"); break;
                    case "updateSite": u.site = req.param("site"); break;
                    default: return Backend.fail("未知操作");
                }
            }
            return Backend.ok(null);
        });
    }

    /** Card of one's own, card holder, and the answer to an exchange request. */
    static void registerCards(Backend b) {
        // GET userCenter/myCard?user_id: the user's card, null while it has no field
        b.route("/userCenter/myCard", req -> {
            LoginRoutes.User u = LoginRoutes.account(req.intParam("user_id", 0));
            if (u == null) {
                return Backend.fail("用户不存在");
            }
            synchronized (u) {
                return Backend.ok(Backend.map("myCard", !u.hasCard() ? null : Backend.map("tel_phone", u.tel_phone,
                        "card_email", u.card_email, "card_name", u.card_name, "company", u.company, "site", u.site,
                        "position", u.position)));
            }
        });
        // GET userCenter/myCardFriends?user_id: the other side of every agreed exchange, by initial
        b.route("/userCenter/myCardFriends", req -> {
            int me = req.intParam("user_id", 0);
            TreeMap<String, List<Map<String, Object>>> byInitial = new TreeMap<>((x, y) ->
                    x.equals("#") ? (y.equals("#") ? 0 : 1) : y.equals("#") ? -1 : x.compareTo(y));
            for (SocialRoutes.Relation r : SocialRoutes.relations()) {
                if (r.state != 1 || (r.user_id != me && r.relation_userid != me)) {
                    continue;
                }
                LoginRoutes.User other = LoginRoutes.account(r.user_id == me ? r.relation_userid : r.user_id);
                if (other == null) {
                    continue;
                }
                String name = other.card_name.isEmpty() ? other.nickName : other.card_name;
                String initial = initial(name);
                byInitial.computeIfAbsent(initial, k -> new ArrayList<>()).add(Backend.map(initial, Backend.map(
                        "position", other.position, "phone", other.tel_phone.isEmpty() ? other.phone : other.tel_phone,
                        "company", other.company, "exchange_type", r.exchange_type, "user_id", other.id,
                        "card_name", name, "imgPath", other.imgPath)));
            }
            List<Map<String, Object>> reslist = new ArrayList<>();
            for (List<Map<String, Object>> cards : byInitial.values()) {
                reslist.addAll(cards);
            }
            return Backend.ok(Backend.map("reslist", reslist));
        });
        // GET userCenter/updateCardState?state=1|2&user_id&id: the asked user agrees or ignores
        b.route("/userCenter/updateCardState", req -> {
            int state = req.intParam("state", 0);
            if (state != 1 && state != 2) {
                return Backend.fail("操作错误");
            }
            for (SocialRoutes.Relation r : SocialRoutes.relations()) {
                if (r.id == req.intParam("id", 0) && r.user_id == req.intParam("user_id", 0)) {
                    if (r.state != 0) {
                        return Backend.fail("该请求已处理");
                    }
                    r.state = state;
                    return Backend.ok(null);
                }
            }
            return Backend.fail("请求不存在");
        });
    }

    /** Upper-case first letter of the name's pinyin, "#" when it is no letter. */
    static String initial(String name) {
        String py = name.isEmpty() ? "" : PinyinUtils.getPingYin(name.substring(0, 1));
        char c = py.isEmpty() ? '#' : Character.toUpperCase(py.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    /** Comments, official messages, the assistant's notices, and their counts. */
    static void registerMessages(Backend b) {
        // GET userCenter/mesNotices?user_id: comments on my posts and replies to me; listed = read
        b.route("/userCenter/mesNotices", req -> {
            int me = req.intParam("user_id", 0);
            List<Map<String, Object>> out = new ArrayList<>();
            for (SocialRoutes.Comment c : commentsTo(me)) {
                LoginRoutes.User by = LoginRoutes.account(c.user_id_review);
                out.add(0, Backend.map("id", c.id, "dy_id", c.dy_id, "user_id_review", c.user_id_review,
                        "user_id_by_reply", c.user_id_by_reply, "is_read", c.is_read,
                        "reviewNickName", by == null ? "" : by.nickName, "mesImg", by == null ? "" : by.imgPath,
                        "time", c.time, "review", c.review));
                c.is_read = 2;
            }
            return Backend.ok(Backend.map("dyMesList", out));
        });
        // GET userCenter/officiaNotices?pageNow (from 0): newest first
        b.route("/userCenter/officiaNotices", req -> {
            int from = Math.max(0, req.intParam("pageNow", 0)) * PAGE;
            return Backend.ok(Backend.map("officiaNotice", NOTICES.subList(Math.min(from, NOTICES.size()),
                    Math.min(from + PAGE, NOTICES.size()))));
        });
        // GET userCenter/smallNotices?user_id: card requests, carpool requests, reports; newest first
        b.route("/userCenter/smallNotices", req -> Backend.ok(Backend.map("smallNotice",
                smallNotices(req.intParam("user_id", 0)))));
        // GET userCenter/noticeNum?user_id: unread comments + unanswered card requests
        b.route("/userCenter/noticeNum", req -> {
            int me = req.intParam("user_id", 0);
            return Backend.ok(Backend.map("datas", String.valueOf(unreadComments(me) + pendingRequests(me))));
        });
        // GET userCenter/centerNotice?user_id: the newest of each list, and the unread comments
        b.route("/userCenter/centerNotice", req -> {
            int me = req.intParam("user_id", 0);
            List<Map<String, Object>> small = smallNotices(me);
            return Backend.ok(Backend.map("notify", NOTICES.isEmpty() ? null : NOTICES.get(0),
                    "smallNotice", small.isEmpty() ? null : small.get(0),
                    "unReadMes_count", unreadComments(me), "groupsbyUser", groupsOf(me)));
        });
    }

    /** The chat rooms (the social stand-in's home/queryGroups) the user is a member of, last text. */
    static List<Map<String, Object>> groupsOf(int me) throws Exception {
        List<Map<String, Object>> out = new ArrayList<>();
        LoginRoutes.User u = LoginRoutes.account(me);
        for (int page = 0; u != null; page++) {
            JsonObject reply = JsonParser.parseString(get("/home/queryGroups?m=" + page)).getAsJsonObject();
            if (!reply.has("data") || !reply.getAsJsonObject("data").has("datas")) {
                break;
            }
            JsonArray rooms = reply.getAsJsonObject("data").getAsJsonArray("datas");
            for (JsonElement e : rooms) {
                JsonObject g = e.getAsJsonObject();
                String chat = g.get("chat_id").getAsString();
                if (ChatServer.get().isMember(chat, u.phone)) {
                    List<String> texts = ChatServer.get().texts(chat);
                    out.add(Backend.map("group_id", g.get("id").getAsInt(), "chat_id", chat,
                            "img_url", g.get("img_url").getAsString(), "name", g.get("name").getAsString(),
                            "create_time", g.get("create_time").getAsString(), "notice", g.get("notice").getAsString(),
                            "unreadNum", 0, "msg", texts.isEmpty() ? "" : texts.get(texts.size() - 1), "msgTime", 0));
                }
            }
            if (rooms.size() < PAGE) {
                break;
            }
        }
        return out;
    }

    /** A GET of this stand-in's own. */
    static String get(String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.start().base() + pathAndQuery).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static List<SocialRoutes.Comment> commentsTo(int me) {
        List<Integer> mine = new ArrayList<>();
        for (SocialRoutes.Post p : SocialRoutes.posts()) {
            if (p.user_id == me) {
                mine.add(p.id);
            }
        }
        List<SocialRoutes.Comment> out = new ArrayList<>();
        for (SocialRoutes.Comment c : SocialRoutes.comments()) {
            if (c.user_id_review != me && (c.user_id_by_reply == me || c.user_id_by_reply == 0 && mine.contains(c.dy_id))) {
                out.add(c);
            }
        }
        return out;
    }

    static int unreadComments(int me) {
        int n = 0;
        for (SocialRoutes.Comment c : commentsTo(me)) {
            n += c.is_read == 1 ? 1 : 0;
        }
        return n;
    }

    static int pendingRequests(int me) {
        int n = 0;
        for (SocialRoutes.Relation r : SocialRoutes.relations()) {
            n += r.relation_userid == me && r.state == 0 ? 1 : 0;
        }
        return n;
    }

    static List<Map<String, Object>> smallNotices(int me) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (SocialRoutes.Relation r : SocialRoutes.relations()) {
            if (r.relation_userid == me) {
                LoginRoutes.User from = LoginRoutes.account(r.user_id);
                out.add(Backend.map("id", out.size() + 1, "user_id", me, "notice_state", 1, "notice_id", r.id,
                        "create_time", r.creat_time, "state", r.state, "userRelation", Backend.map("id", r.id,
                                "user_id", r.user_id, "exchange_type", r.exchange_type, "state", r.state,
                                "relation_userid", r.relation_userid, "creat_time", r.creat_time,
                                "imgPath", from == null ? "" : from.imgPath, "nickName", from == null ? "" : from.nickName)));
            }
        }
        for (Map<String, Object> join : carpoolRequests(me)) {
            out.add(Backend.map("id", out.size() + 1, "user_id", me, "notice_state", 2, "notice_id", join.get("id"),
                    "create_time", join.get("create_time"), "state", 0, "carpoolConfirm", join));
        }
        for (SocialRoutes.Report r : SocialRoutes.reports()) {
            if (r.user_id == me) {
                String what = r.type == 3 ? "评论" : "动态";
                out.add(Backend.map("id", out.size() + 1, "user_id", me, "notice_state", 3, "notice_id", 0,
                        "create_time", r.time, "state", 0, "inform", Backend.map("copywriting",
                                "您在时间发布的" + what + "“评论/动态”因" + r.report_cause + "被举报，请文明发言。",
                                "inform_time", r.time, "inform_content", r.type_id)));
            }
        }
        out.sort(Comparator.comparing((Map<String, Object> m) -> String.valueOf(m.get("create_time"))).reversed());
        return out;
    }

    /** The carpool stand-in's join requests on the user's carpools (none while it is absent). */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> carpoolRequests(int owner) {
        try {
            return (List<Map<String, Object>>) Class.forName("stub.CarpoolRoutes")
                    .getMethod("confirmNotices", int.class).invoke(null, owner);
        } catch (ReflectiveOperationException e) {
            return new ArrayList<>();
        }
    }

    /** Delivery addresses: POST forms with userid; exactly one default per user. */
    static void registerAddresses(Backend b) {
        b.route("/shop/appAddr/addrList", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            synchronized (ADDRESSES) {
                for (Address a : ADDRESSES) {
                    if (a.userid == req.intParam("userid", 0)) {
                        out.add(Backend.map("receipt_id", a.receipt_id, "receipt_name", a.receipt_name,
                                "receipt_phone", a.receipt_phone, "province_name", a.province_name,
                                "city_name", a.city_name, "area_name", a.area_name, "detail_addr", a.detail_addr,
                                "is_default", a.is_default));
                    }
                }
            }
            return Backend.ok(out);
        });
        b.route("/shop/appAddr/addAddrInfo", req -> saveAddress(req, null));
        b.route("/shop/appAddr/editAddress", req -> {
            Address a = address(req);
            return a == null ? Backend.fail("地址不存在") : saveAddress(req, a);
        });
        b.route("/shop/appAddr/isDefault", req -> {
            synchronized (ADDRESSES) {
                Address a = address(req);
                if (a == null) {
                    return Backend.fail("地址不存在");
                }
                for (Address other : ADDRESSES) {
                    if (other.userid == a.userid) {
                        other.is_default = other == a ? 1 : 0;
                    }
                }
            }
            return Backend.ok(null);
        });
        b.route("/shop/appAddr/isdelet", req -> {
            synchronized (ADDRESSES) {
                Address a = address(req);
                if (a == null) {
                    return Backend.fail("地址不存在");
                }
                ADDRESSES.remove(a);
                if (a.is_default == 1) {
                    for (Address other : ADDRESSES) {
                        if (other.userid == a.userid) {
                            other.is_default = 1;
                            break;
                        }
                    }
                }
            }
            return Backend.ok(null);
        });
    }

    static Address address(Backend.Req req) {
        synchronized (ADDRESSES) {
            for (Address a : ADDRESSES) {
                if (a.receipt_id == req.intParam("receipt_id", 0) && a.userid == req.intParam("userid", 0)) {
                    return a;
                }
            }
            return null;
        }
    }

    static Object saveAddress(Backend.Req req, Address a) {
        String[] fields = {"receipt_name", "receipt_phone", "province_name", "city_name", "area_name", "detail_addr"};
        for (String f : fields) {
            if (req.param(f).trim().isEmpty()) {
                return Backend.fail("请完善收货地址信息");
            }
        }
        if (!LoginRoutes.isPhone(req.param("receipt_phone").trim())) {
            return Backend.fail("请输入正确的手机号");
        }
        synchronized (ADDRESSES) {
            if (a == null) {
                a = new Address();
                a.userid = req.intParam("userid", 0);
                boolean first = true;
                for (Address other : ADDRESSES) {
                    a.receipt_id = Math.max(a.receipt_id, other.receipt_id);
                    first &= other.userid != a.userid;
                }
                a.receipt_id++;
                a.is_default = first ? 1 : 0;
                ADDRESSES.add(a);
            }
            a.receipt_name = req.param("receipt_name").trim();
            a.receipt_phone = req.param("receipt_phone").trim();
            a.province_name = req.param("province_name").trim();
            a.city_name = req.param("city_name").trim();
            a.area_name = req.param("area_name").trim();
            a.detail_addr = req.param("detail_addr").trim();
        }
        return Backend.ok(null);
    }

    /** Ticket agencies by place, and the luggage / priority passenger / lost item services. */
    static void registerQueries(Backend b) {
        // POST personal/selllist {privince, city, county, agencyName}: empty fields match all
        b.route("/personal/selllist", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonObject a : AGENCIES) {
                if (matches(a, "privince", req.param("privince")) && matches(a, "city", req.param("city"))
                        && matches(a, "county", req.param("county"))
                        && a.get("agencyName").getAsString().contains(req.param("agencyName").trim())) {
                    out.add(Backend.map("agencyName", a.get("agencyName").getAsString(),
                            "address", a.get("address").getAsString()));
                }
            }
            return Backend.ok(Backend.map("datas", out));
        });
        // POST {ride_type, userId, time1, time2 (yyyy-MM-dd)}: the user's services created then
        for (String kind : new String[]{"luggage", "special_tourist", "lost_items"}) {
            b.route("/" + kind + "/queryList", req -> {
                long from = day(req.param("time1"), 0);
                long to = day(req.param("time2"), 24 * 3600 * 1000L);
                List<Map<String, Object>> out = new ArrayList<>();
                for (JsonObject row : SERVICES.get(kind)) {
                    long created = time(row.get("createDate").getAsString());
                    if (row.get("userId").getAsInt() != req.intParam("userId", 0)
                            || !matches(row, "ride_type", req.param("ride_type"))
                            || from >= 0 && created < from || to >= 0 && created >= to) {
                        continue;
                    }
                    Map<String, Object> m = Backend.gson().fromJson(row, Map.class);
                    m.remove("userId");
                    m.remove("ride_type");
                    m.put("createDate", kind.equals("lost_items") ? (Object) String.valueOf(created) : created);
                    out.add(m);
                }
                return Backend.ok(Backend.map("datas", out));
            });
        }
    }

    static boolean matches(JsonObject o, String key, String wanted) {
        return wanted.trim().isEmpty() || o.get(key).getAsString().equals(wanted.trim());
    }

    static long time(String text) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
    }

    /** Start of the day (plus offset), or -1 when the text is no date. */
    static long day(String text, long offset) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd").parse(text.trim());
            return d.getTime() + offset;
        } catch (ParseException e) {
            return -1;
        }
    }

    /** The text fields of a multipart/form-data body, and "file" set to the first file's name. */
    static final class Multipart {
        static Map<String, String> fields(Backend.Req req) {
            Map<String, String> out = new java.util.LinkedHashMap<>(req.params);
            String body = new String(req.body, StandardCharsets.ISO_8859_1);
            int nl = body.indexOf("\r\n");
            if (nl <= 0) {
                return out;
            }
            String boundary = body.substring(0, nl);
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) {
                    continue;
                }
                String headers = part.substring(0, head);
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                if (!name.find()) {
                    continue;
                }
                java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                String value = part.substring(head + 4).replaceAll("\r\n$", "");
                if (file.find()) {
                    out.putIfAbsent(name.group(1), file.group(1));
                } else {
                    out.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
            return out;
        }
    }
}
