/*
 * Stand-in for the app's backend, social area: posts ("动态") with their pictures, likes, comments,
 * shares and reports; the chat rooms and their members (mirrored into the chat service stand-in,
 * com.hyphenate.chat.ChatServer, whose group id is the room's chat_id); business cards and card
 * exchanges. Users are the login area's (LoginRoutes). Seeded from seed/social.json; every answer
 * is computed from the request and this data. Other areas read posts, comments and card exchanges
 * through the public accessors at the end.
 */
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hyphenate.chat.ChatServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Serves the social endpoints from in-memory lists that one lock guards and that register() fills
 * through seed(). seed() first clears the lists, creates any seed users missing from LoginRoutes,
 * and then mirrors every room's owner, members and admins into ChatServer. Like and comment counts
 * are worked out when a post is read: likes are matched by "postId:userId" keys in LIKES, and
 * comments are matched by dy_id. Publishing a post looks up its train by calling the backend's own
 * /api/mytrip over HTTP. addChatGU and removeMember change the room's member list under the lock,
 * then call ChatServer after releasing it.
 */
public final class SocialRoutes {
    static final int PAGE = 20;

    public static final class Post {
        public int id;
        public int user_id;
        public String say = "";
        public String say_img = "";
        public int label;
        public int mytrip_id;
        public String train_code = "";
        public String create_time = "";
        public int state = 1;
        public int shareCount;
    }

    public static final class Comment {
        public int id;
        public int dy_id;
        public int user_id_review;
        public String review = "";
        public String time = "";
        /** 0 for a comment on the post, else the user replied to */
        public int user_id_by_reply;
        /** 1 unread / 2 read, for the one it is addressed to */
        public int is_read = 1;
    }

    public static final class Group {
        public int id;
        public String chat_id = "";
        public String name = "";
        public String img_url = "";
        public String train_no = "";
        public int owner_id;
        public String notice = "";
        public String start_time = "";
        public String end_time = "";
        public int status = 1;
        public String create_time = "";
        public List<Integer> members = new ArrayList<>();
        public List<Integer> admins = new ArrayList<>();
    }

    /** A card exchange: requested by user_id of relation_userid; state 0 pending, 1 agreed, 2 ignored. */
    public static final class Relation {
        public int id;
        public int user_id;
        public int relation_userid;
        /** 1 phone, 2 card */
        public int exchange_type;
        public int state;
        public String creat_time = "";
    }

    /** A report: user_id is the reported user (the request names no reporter). */
    public static final class Report {
        public int user_id;
        public int type;
        public String type_id = "";
        public String report_cause = "";
        public String img = "";
        public String time = "";
    }

    private static final Object LOCK = new Object();
    private static final List<Post> POSTS = new ArrayList<>();
    private static final List<Comment> COMMENTS = new ArrayList<>();
    private static final Set<String> LIKES = new LinkedHashSet<>();
    private static final List<Map<String, Object>> ADS = new ArrayList<>();
    private static final List<Group> GROUPS = new ArrayList<>();
    private static final List<Relation> RELATIONS = new ArrayList<>();
    private static final List<Report> REPORTS = new ArrayList<>();
    private static final Map<String, byte[]> FILES = new LinkedHashMap<>();
    private static final Random RANDOM = new Random();

    private SocialRoutes() {
    }

    public static void register(Backend b) {
        seed();
        // ---- posts ----
        // GET look/dynamicList?pageNow=&label=&currentUserId=: newest first, 20 a page
        b.route("/look/dynamicList", req -> {
            int label = req.intParam("label", 0);
            int viewer = req.intParam("currentUserId", 0);
            List<Map<String, Object>> out = new ArrayList<>();
            synchronized (LOCK) {
                List<Post> list = new ArrayList<>();
                for (Post p : newestFirst()) {
                    if (label <= 0 || p.label == label) {
                        list.add(p);
                    }
                }
                for (Post p : page(list, req.intParam("pageNow", 0))) {
                    out.add(listItem(p, viewer));
                }
            }
            return Backend.ok(Backend.map("smallUrl", "", "datas", out));
        });
        // GET userCenter/myDynamicList?user_id=&pageNow=: the user's own posts, as above
        b.route("/userCenter/myDynamicList", req -> {
            int user = req.intParam("user_id", 0);
            List<Map<String, Object>> out = new ArrayList<>();
            synchronized (LOCK) {
                List<Post> list = new ArrayList<>();
                for (Post p : newestFirst()) {
                    if (p.user_id == user) {
                        list.add(p);
                    }
                }
                for (Post p : page(list, req.intParam("pageNow", 0))) {
                    out.add(listItem(p, user));
                }
            }
            return Backend.ok(Backend.map("smallUrl", "", "datas", out));
        });
        // GET userCenter/myDyNum?user_id=: how many posts the user has
        b.route("/userCenter/myDyNum", req -> {
            int user = req.intParam("user_id", 0);
            int n = 0;
            synchronized (LOCK) {
                for (Post p : POSTS) {
                    n += p.user_id == user ? 1 : 0;
                }
            }
            return Backend.ok(Backend.map("datas", String.valueOf(n)));
        });
        // GET userCenter/deleteDynamic?dy_id=: deletes a post with its comments and likes
        b.route("/userCenter/deleteDynamic", req -> {
            int id = req.intParam("dy_id", 0);
            synchronized (LOCK) {
                Post p = post(id);
                if (p == null) {
                    return Backend.fail("该动态不存在");
                }
                POSTS.remove(p);
                COMMENTS.removeIf(c -> c.dy_id == id);
                LIKES.removeIf(k -> k.startsWith(id + ":"));
            }
            return Backend.ok(null);
        });
        // GET look/events: the ads shown among the posts
        b.route("/look/events", req -> {
            synchronized (LOCK) {
                return Backend.ok(Backend.map("events", new ArrayList<>(ADS)));
            }
        });
        // GET look/dyDetail?dy_id=&currentUserId=: the post, its comments (oldest first)
        b.route("/look/dyDetail", req -> {
            int viewer = req.intParam("currentUserId", 0);
            synchronized (LOCK) {
                Post p = post(req.intParam("dy_id", 0));
                if (p == null) {
                    return Backend.fail("该动态已被删除");
                }
                Map<String, Object> info = listItem(p, viewer);
                info.remove("isPraiseType");
                info.put("state", p.state);
                info.put("mytrip_id", p.mytrip_id);
                info.put("label", p.label);
                List<Map<String, Object>> dm = new ArrayList<>();
                for (Comment c : COMMENTS) {
                    if (c.dy_id == p.id) {
                        LoginRoutes.User by = LoginRoutes.account(c.user_id_review);
                        LoginRoutes.User to = LoginRoutes.account(c.user_id_by_reply);
                        dm.add(Backend.map("id", c.id, "dy_id", c.dy_id, "user_id_review", c.user_id_review,
                                "review", c.review, "time", c.time, "user_id_by_reply", c.user_id_by_reply,
                                "byReplyNickName", to == null ? "" : to.nickName,
                                "mesImg", by == null ? "" : by.imgPath,
                                "reviewNickName", by == null ? "" : by.nickName));
                    }
                }
                return Backend.ok(Backend.map("dyInfo", info, "dmList", dm,
                        "isPraiseType", liked(p.id, viewer) ? "1" : "0", "smallUrl", ""));
            }
        });
        // GET look/praiseLog?dy_id=&user_id=: a like, once per user and post
        b.route("/look/praiseLog", req -> {
            int user = req.intParam("user_id", 0);
            synchronized (LOCK) {
                Post p = post(req.intParam("dy_id", 0));
                if (p == null) {
                    return Backend.fail("该动态已被删除");
                }
                if (LoginRoutes.account(user) == null) {
                    return Backend.fail("请先登录");
                }
                if (!LIKES.add(p.id + ":" + user)) {
                    return Backend.fail("你已经点赞啦");
                }
            }
            return Backend.ok(null);
        });
        // POST look/mesLog {user_id, dy_id, review}: a comment on a post
        b.route("/look/mesLog", req -> addComment(req.intParam("user_id", 0), req.intParam("dy_id", 0),
                0, req.param("review")));
        // POST look/repLog {mes_user_id, dy_id, useridByReply, reply}: a reply to a comment's author
        b.route("/look/repLog", req -> addComment(req.intParam("mes_user_id", 0), req.intParam("dy_id", 0),
                req.intParam("useridByReply", 0), req.param("reply")));
        // GET look/delDynamicMes?mes_id=: deletes a comment
        b.route("/look/delDynamicMes", req -> {
            int id = req.intParam("mes_id", 0);
            synchronized (LOCK) {
                if (!COMMENTS.removeIf(c -> c.id == id)) {
                    return Backend.fail("该评论不存在");
                }
            }
            return Backend.ok(null);
        });
        // GET look/shareInfo?dy_id=&user_id=&terrace=: a share was made (1 WeChat, 2 Moments, 3 QQ)
        b.route("/look/shareInfo", req -> {
            synchronized (LOCK) {
                Post p = post(req.intParam("dy_id", 0));
                if (p == null) {
                    return Backend.fail("该动态已被删除");
                }
                p.shareCount++;
            }
            return Backend.ok(null);
        });
        // POST home/uploadImg (multipart, parts "file"): stores the pictures, answers their names
        b.route("/home/uploadImg", req -> {
            List<String> names = new ArrayList<>();
            for (byte[][] part : multipartFiles(req.body)) {
                String ext = new String(part[0], StandardCharsets.UTF_8).replaceAll("^.*(\\.[A-Za-z0-9]+)$", "$1");
                synchronized (LOCK) {
                    String name = "upload/social/" + (FILES.size() + 1) + (ext.startsWith(".") ? ext : ".png");
                    FILES.put(name, part[1]);
                    names.add(name);
                }
            }
            if (names.isEmpty()) {
                return Backend.fail("请选择图片");
            }
            return Backend.ok(Backend.map("uploadImg", String.join(",", names)));
        });
        // the uploaded pictures, by name
        b.routePrefix("/upload/social/", req -> {
            synchronized (LOCK) {
                byte[] bytes = FILES.get(req.path.substring(1));
                return bytes != null ? bytes : CoreRoutes.png(8, 8);
            }
        });
        // POST home/addDynamic {userId, sayContent, mytrip_id, label[, imgSay]}: publishes a post
        b.route("/home/addDynamic", req -> {
            int user = req.intParam("userId", 0);
            int label = req.intParam("label", 0);
            String say = req.param("sayContent").trim();
            if (LoginRoutes.account(user) == null) {
                return Backend.fail("请先登录");
            }
            if (say.isEmpty() && req.param("imgSay").isEmpty()) {
                return Backend.fail("请填写内容");
            }
            if (say.length() > 300) {
                return Backend.fail("超出最大字数限制");
            }
            if (!Arrays.asList(1, 2, 3, 5).contains(label)) {
                return Backend.fail("请选择标签");
            }
            String trainCode = tripTrain(user, req.intParam("mytrip_id", 0));
            if (trainCode == null) {
                return Backend.fail("请选择行程");
            }
            synchronized (LOCK) {
                Post p = new Post();
                for (Post o : POSTS) {
                    p.id = Math.max(p.id, o.id);
                }
                p.id++;
                p.user_id = user;
                p.say = say;
                p.say_img = req.param("imgSay");
                p.label = label;
                p.mytrip_id = req.intParam("mytrip_id", 0);
                p.train_code = trainCode;
                p.create_time = now();
                POSTS.add(p);
            }
            return Backend.ok(null);
        });
        // GET (chat: user_id, type=1, chat_id; carpool: user_id, type=5, type_id) or
        // POST (user_id, type, type_id, report_cause[, img]) chatInform/report: stores a report of
        // a chat message (1), a post (2), a comment (3), a user (4) or a carpool (5)
        b.route("/chatInform/report", req -> {
            Report r = new Report();
            r.user_id = req.intParam("user_id", 0);
            r.type = req.intParam("type", 0);
            r.type_id = r.type == 1 ? req.param("chat_id") : req.param("type_id");
            r.report_cause = req.param("report_cause");
            r.img = req.param("img");
            r.time = now();
            if (r.user_id <= 0 || r.type < 1 || r.type > 5 || r.type_id.isEmpty()) {
                return Backend.fail("举报信息不完整");
            }
            if ("POST".equals(req.method) && r.report_cause.isEmpty()) {
                return Backend.fail("请选择举报原因");
            }
            synchronized (LOCK) {
                REPORTS.add(r);
            }
            return Backend.ok(null);
        });

        // ---- chat rooms ----
        // GET home/queryGroups?m=: the rooms, 20 a page
        b.route("/home/queryGroups", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            synchronized (LOCK) {
                for (Group g : page(GROUPS, req.intParam("m", 0))) {
                    out.add(room(g));
                }
            }
            return Backend.ok(Backend.map("datas", out));
        });
        // GET home/shakLottery: a room drawn at random
        b.route("/home/shakLottery", req -> {
            synchronized (LOCK) {
                if (GROUPS.isEmpty()) {
                    return Backend.fail("暂时没有聊天室");
                }
                Map<String, Object> r = room(GROUPS.get(RANDOM.nextInt(GROUPS.size())));
                for (String k : new String[]{"notice", "start_time", "end_time", "create_time"}) {
                    r.remove(k);
                }
                return Backend.ok(Backend.map("datas", r));
            }
        });
        // GET home/addChatGU?chat_id=&phone=: the user joins the room (and its chat group)
        b.route("/home/addChatGU", req -> {
            LoginRoutes.User u = LoginRoutes.accountByPhone(req.param("phone"));
            if (u == null) {
                return Backend.fail("用户不存在, 请重新登录");
            }
            Group g;
            synchronized (LOCK) {
                g = groupByChatId(req.param("chat_id"));
                if (g == null) {
                    return Backend.fail("该聊天室不存在");
                }
                if (!g.members.contains(u.id)) {
                    g.members.add(u.id);
                }
            }
            ChatServer.get().addMember(g.chat_id, u.phone);
            return Backend.ok(null);
        });
        // GET home/groupUsers?groupId=: the member count and the first members
        b.route("/home/groupUsers", req -> {
            synchronized (LOCK) {
                Group g = groupById(req.intParam("groupId", 0));
                if (g == null) {
                    return Backend.fail("该聊天室不存在");
                }
                List<Map<String, Object>> out = new ArrayList<>();
                for (LoginRoutes.User u : members(g).subList(0, Math.min(8, members(g).size()))) {
                    out.add(Backend.map("id", u.id, "imgPath", u.imgPath, "nickName", u.nickName,
                            "sendnum", ChatServer.get().countFrom(u.phone, g.chat_id)));
                }
                return Backend.ok(Backend.map("userNum", members(g).size(), "usersByGroup", out));
            }
        });
        // GET home/allGroupUsers?groupId=&m=: the members, 20 a page
        b.route("/home/allGroupUsers", req -> {
            synchronized (LOCK) {
                Group g = groupById(req.intParam("groupId", 0));
                if (g == null) {
                    return Backend.fail("该聊天室不存在");
                }
                List<Map<String, Object>> out = new ArrayList<>();
                for (LoginRoutes.User u : page(members(g), req.intParam("m", 0))) {
                    out.add(Backend.map("id", u.id, "imgPath", u.imgPath, "nickName", u.nickName,
                            "sendnum", ChatServer.get().countFrom(u.phone, g.chat_id), "sex", u.sex,
                            "personal_sign", u.personal_sign));
                }
                return Backend.ok(Backend.map("allUsersByGroup", out));
            }
        });
        // GET home/cuInfo?phone=: a chat user (user name = phone) by phone
        b.route("/home/cuInfo", req -> {
            LoginRoutes.User u = LoginRoutes.accountByPhone(req.param("phone"));
            if (u == null) {
                return Backend.fail("用户不存在");
            }
            return Backend.ok(Backend.map("datas", Backend.map("id", u.id, "phone", u.phone,
                    "imgPath", u.imgPath, "nickName", u.nickName)));
        });

        // ---- business cards ----
        // GET home/cardInfo?userId=: a user's profile and card
        b.route("/home/cardInfo", req -> {
            LoginRoutes.User u = LoginRoutes.account(req.intParam("userId", 0));
            if (u == null) {
                return Backend.fail("用户不存在");
            }
            return Backend.ok(Backend.map("cardInfo", Backend.map("id", u.id, "imgPath", u.imgPath,
                    "nickName", u.nickName, "tel_phone", u.tel_phone,
                    "sendnum", ChatServer.get().countFrom(u.phone, null), "card_email", u.card_email,
                    "site", u.site, "position", u.position, "card_name", u.card_name, "sex", u.sex,
                    "personal_sign", u.personal_sign)));
        });
        // GET userCenter/isChangeInfoByuserId?user_id=&relation_userid=: how far the two exchanged
        b.route("/userCenter/isChangeInfoByuserId", req -> {
            synchronized (LOCK) {
                Relation r = relation(req.intParam("user_id", 0), req.intParam("relation_userid", 0));
                return Backend.ok(Backend.map("isChangeInfo", r == null ? null
                        : Backend.map("state", r.state, "exchange_type", r.exchange_type)));
            }
        });
        // GET home/exchangeCard?user_id=&relation_userid=&exchange_type=: asks for an exchange
        b.route("/home/exchangeCard", req -> {
            int from = req.intParam("user_id", 0);
            int to = req.intParam("relation_userid", 0);
            int type = req.intParam("exchange_type", 0);
            if (LoginRoutes.account(from) == null || LoginRoutes.account(to) == null || from == to) {
                return Backend.fail("用户不存在");
            }
            if (type != 1 && type != 2) {
                return Backend.fail("交换类型错误");
            }
            synchronized (LOCK) {
                for (Relation r : RELATIONS) {
                    boolean pair = r.user_id == from && r.relation_userid == to
                            || r.user_id == to && r.relation_userid == from;
                    if (pair && r.state == 1 && r.exchange_type >= type) {
                        return Backend.fail("你们已经交换过了");
                    }
                    if (pair && r.state == 0 && r.user_id == from && r.exchange_type == type) {
                        return Backend.fail("已发送交换请求, 请等待对方同意");
                    }
                }
                Relation r = new Relation();
                r.id = RELATIONS.size() + 1;
                r.user_id = from;
                r.relation_userid = to;
                r.exchange_type = type;
                r.creat_time = now();
                RELATIONS.add(r);
            }
            return Backend.ok(null);
        });
    }

    // ---- what other areas read ----

    /** The card exchanges (the mine area's card holder and assistant notices read them). */
    public static List<Relation> relations() {
        synchronized (LOCK) {
            return new ArrayList<>(RELATIONS);
        }
    }

    /** The comments on posts, oldest first (the mine area's comment notices read them). */
    public static List<Comment> comments() {
        synchronized (LOCK) {
            return new ArrayList<>(COMMENTS);
        }
    }

    public static List<Post> posts() {
        synchronized (LOCK) {
            return new ArrayList<>(POSTS);
        }
    }

    /** The reports made, oldest first. */
    public static List<Report> reports() {
        synchronized (LOCK) {
            return new ArrayList<>(REPORTS);
        }
    }

    /**
     * A room's administrator takes a member out of it (the room's member list and its chat group):
     * what the service's admin console would do.
     */
    public static void removeMember(String chatId, String phone) {
        LoginRoutes.User u = LoginRoutes.accountByPhone(phone);
        synchronized (LOCK) {
            Group g = groupByChatId(chatId);
            if (g != null && u != null) {
                g.members.remove(Integer.valueOf(u.id));
            }
        }
        ChatServer.get().removeMember(chatId, phone);
    }

    // ---- helpers ----

    private static void seed() {
        JsonObject seed = Backend.seed("social").getAsJsonObject();
        synchronized (LOCK) {
            POSTS.clear();
            COMMENTS.clear();
            LIKES.clear();
            ADS.clear();
            GROUPS.clear();
            RELATIONS.clear();
            REPORTS.clear();
            FILES.clear();
            for (JsonElement e : seed.getAsJsonArray("users")) {
                JsonObject o = e.getAsJsonObject();
                if (LoginRoutes.accountByPhone(o.get("phone").getAsString()) == null) {
                    LoginRoutes.User u = LoginRoutes.addUser(o.get("phone").getAsString());
                    u.nickName = o.get("nickName").getAsString();
                    u.imgPath = o.get("imgPath").getAsString();
                    u.sex = o.get("sex").getAsInt();
                    u.personal_sign = o.get("personal_sign").getAsString();
                }
            }
            for (JsonElement e : seed.getAsJsonArray("posts")) {
                POSTS.add(Backend.gson().fromJson(e, Post.class));
            }
            for (JsonElement e : seed.getAsJsonArray("comments")) {
                COMMENTS.add(Backend.gson().fromJson(e, Comment.class));
            }
            for (JsonElement e : seed.getAsJsonArray("likes")) {
                LIKES.add(e.getAsJsonArray().get(0).getAsInt() + ":" + e.getAsJsonArray().get(1).getAsInt());
            }
            for (JsonElement e : seed.getAsJsonArray("ads")) {
                JsonObject o = e.getAsJsonObject();
                ADS.add(Backend.map("img_url", o.get("img_url").getAsString(),
                        "link_url", o.get("link_url").getAsString(), "send_time", o.get("send_time").getAsString()));
            }
            for (JsonElement e : seed.getAsJsonArray("groups")) {
                // owner, members and admins are given by phone
                JsonObject o = e.getAsJsonObject().deepCopy();
                String owner = o.remove("owner").getAsString();
                JsonElement members = o.remove("members");
                JsonElement admins = o.remove("admins");
                Group g = Backend.gson().fromJson(o, Group.class);
                g.owner_id = LoginRoutes.accountByPhone(owner).id;
                for (JsonElement m : members.getAsJsonArray()) {
                    g.members.add(LoginRoutes.accountByPhone(m.getAsString()).id);
                }
                for (JsonElement m : admins.getAsJsonArray()) {
                    g.admins.add(LoginRoutes.accountByPhone(m.getAsString()).id);
                }
                GROUPS.add(g);
            }
            for (JsonElement e : seed.getAsJsonArray("relations")) {
                RELATIONS.add(Backend.gson().fromJson(e, Relation.class));
            }
        }
        // the chat service knows the same rooms, members and admins (user names are phones)
        for (Group g : GROUPS) {
            LoginRoutes.User owner = LoginRoutes.account(g.owner_id);
            ChatServer.get().createGroup(g.chat_id, g.name, owner.phone);
            for (LoginRoutes.User u : members(g)) {
                ChatServer.get().addMember(g.chat_id, u.phone);
            }
            for (int admin : g.admins) {
                ChatServer.get().addAdmin(g.chat_id, LoginRoutes.account(admin).phone);
            }
        }
    }

    private static Map<String, Object> addComment(int user, int dyId, int replyTo, String text) {
        text = text.trim();
        if (LoginRoutes.account(user) == null) {
            return Backend.fail("请先登录");
        }
        if (text.isEmpty()) {
            return Backend.fail("请填写内容");
        }
        if (text.length() > 150) {
            return Backend.fail("超出最大字数限制");
        }
        if (replyTo != 0 && LoginRoutes.account(replyTo) == null) {
            return Backend.fail("回复的用户不存在");
        }
        synchronized (LOCK) {
            if (post(dyId) == null) {
                return Backend.fail("该动态已被删除");
            }
            Comment c = new Comment();
            for (Comment o : COMMENTS) {
                c.id = Math.max(c.id, o.id);
            }
            c.id++;
            c.dy_id = dyId;
            c.user_id_review = user;
            c.user_id_by_reply = replyTo;
            c.review = text;
            c.time = now();
            COMMENTS.add(c);
        }
        return Backend.ok(null);
    }

    /** A post as the lists show it, with counts computed from the likes, comments and shares. */
    private static Map<String, Object> listItem(Post p, int viewer) {
        LoginRoutes.User u = LoginRoutes.account(p.user_id);
        int likes = 0;
        for (String k : LIKES) {
            likes += k.startsWith(p.id + ":") ? 1 : 0;
        }
        int comments = 0;
        for (Comment c : COMMENTS) {
            comments += c.dy_id == p.id ? 1 : 0;
        }
        return Backend.map("id", p.id, "user_id", p.user_id, "user_name", u == null ? "" : u.nickName,
                "user_img", u == null ? "" : u.imgPath, "say", p.say, "say_img", p.say_img,
                "train_code", p.train_code, "create_time", p.create_time, "praiseCount", likes,
                "mesCount", comments, "shareCount", p.shareCount,
                "isPraiseType", liked(p.id, viewer) ? "1" : "0", "sex", u == null ? 0 : u.sex);
    }

    private static Map<String, Object> room(Group g) {
        LoginRoutes.User owner = LoginRoutes.account(g.owner_id);
        return Backend.map("id", g.id, "chat_id", g.chat_id, "img_url", g.img_url, "train_no", g.train_no,
                "owner_id", g.owner_id, "owner_img", owner == null ? "" : owner.imgPath,
                "nickName", owner == null ? "" : owner.nickName, "notice", g.notice, "name", g.name,
                "start_time", g.start_time, "end_time", g.end_time, "status", g.status,
                "create_time", g.create_time, "totaluser", members(g).size());
    }

    /** The room's members still known as users, in joining order. */
    private static List<LoginRoutes.User> members(Group g) {
        List<LoginRoutes.User> out = new ArrayList<>();
        for (int id : g.members) {
            LoginRoutes.User u = LoginRoutes.account(id);
            if (u != null) {
                out.add(u);
            }
        }
        return out;
    }

    /** Between two users: an agreed card exchange, else an agreed phone exchange, else the latest. */
    private static Relation relation(int a, int b) {
        Relation best = null;
        for (Relation r : RELATIONS) {
            if (r.user_id == a && r.relation_userid == b || r.user_id == b && r.relation_userid == a) {
                if (best == null || rank(r) >= rank(best)) {
                    best = r;
                }
            }
        }
        return best;
    }

    private static int rank(Relation r) {
        return r.state == 1 ? 2 + r.exchange_type : 0;
    }

    /**
     * The train of the user's trip, asked of the trip area's own endpoint (api/mytrip); null when
     * the user has no such trip.
     */
    private static String tripTrain(int user, int tripId) {
        try {
            URL url = new URL(Backend.start().base() + "/api/mytrip?userId=" + user);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                in.transferTo(bo);
                JsonObject root = com.google.gson.JsonParser.parseString(bo.toString(StandardCharsets.UTF_8))
                        .getAsJsonObject();
                for (JsonElement e : root.getAsJsonObject("data").getAsJsonArray("datas")) {
                    JsonObject t = e.getAsJsonObject();
                    if (t.get("id").getAsInt() == tripId) {
                        return t.has("ticketNo") ? t.get("ticketNo").getAsString() : "";
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /** The file parts of a multipart body: {file name, content}. */
    static List<byte[][]> multipartFiles(byte[] body) {
        List<byte[][]> out = new ArrayList<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int eol = text.indexOf("\r\n");
        if (!text.startsWith("--") || eol < 0) {
            return out;
        }
        String boundary = text.substring(0, eol);
        int at = eol + 2;
        while (true) {
            int next = text.indexOf("\r\n" + boundary, at);
            if (next < 0) {
                break;
            }
            String part = text.substring(at, next);
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd > 0) {
                String head = part.substring(0, headEnd);
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (m.find()) {
                    out.add(new byte[][]{m.group(1).getBytes(StandardCharsets.UTF_8),
                            part.substring(headEnd + 4).getBytes(StandardCharsets.ISO_8859_1)});
                }
            }
            at = next + 2 + boundary.length() + 2;
        }
        return out;
    }

    private static boolean liked(int postId, int user) {
        return user > 0 && LIKES.contains(postId + ":" + user);
    }

    private static Post post(int id) {
        for (Post p : POSTS) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    private static List<Post> newestFirst() {
        List<Post> list = new ArrayList<>(POSTS);
        Collections.sort(list, (x, y) -> {
            int c = y.create_time.compareTo(x.create_time);
            return c != 0 ? c : Integer.compare(y.id, x.id);
        });
        return list;
    }

    private static Group groupByChatId(String chatId) {
        for (Group g : GROUPS) {
            if (g.chat_id.equals(chatId)) {
                return g;
            }
        }
        return null;
    }

    private static Group groupById(int id) {
        for (Group g : GROUPS) {
            if (g.id == id) {
                return g;
            }
        }
        return null;
    }

    private static <T> List<T> page(List<T> list, int page) {
        int from = Math.max(0, page) * PAGE;
        if (from >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE)));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
