/*
 * Stand-in for the app's backend, login area: the users (held by id and phone, seeded from
 * seed/login.json) and the SMS codes. The SMS gateway can't be had: a code is made per request and
 * kept here, where a test's own call (code(phone)) reads it. Other areas look users up through
 * user(id) / userByPhone(phone) (a copy as a map) or account(id) / accountByPhone(phone) (the record).
 */
package stub;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class LoginRoutes {
    /** How long a code stays good. */
    static final long CODE_LIFE_MS = 10 * 60 * 1000L;

    /** One user: profile, and the card the card holder shows (empty fields = no card). */
    public static final class User {
        public int id;
        public String phone = "";
        public String nickName = "";
        public String imgPath = "";
        public int sex;
        public int ishode;
        public String personal_sign = "";
        public String location = "";
        public String card_name = "";
        public String tel_phone = "";
        public String position = "";
        public String card_email = "";
        public String company = "";
        public String site = "";

        public boolean hasCard() {
            return !(card_name + tel_phone + position + card_email + company + site).isEmpty();
        }

        public synchronized Map<String, Object> toMap() {
            return Backend.map("id", id, "user_id", id, "phone", phone, "nickName", nickName, "imgPath", imgPath,
                    "sex", sex, "ishode", ishode, "personal_sign", personal_sign, "location", location,
                    "card_name", card_name, "tel_phone", tel_phone, "position", position, "card_email", card_email,
                    "company", company, "site", site);
        }
    }

    private static final Map<Integer, User> USERS = new LinkedHashMap<>();
    private static final Map<String, String> CODES = new LinkedHashMap<>();
    private static final Map<String, Long> CODE_TIMES = new LinkedHashMap<>();
    private static final Random RANDOM = new Random();

    private LoginRoutes() {
    }

    public static void register(Backend b) {
        synchronized (USERS) {
            USERS.clear();
            for (JsonElement e : Backend.seed("login").getAsJsonObject().getAsJsonArray("users")) {
                User u = Backend.gson().fromJson(e, User.class);
                USERS.put(u.id, u);
            }
        }
        // POST api/register {phone}: a new code for the phone
        b.route("/api/register", req -> {
            String phone = req.param("phone").trim();
            if (!isPhone(phone)) {
                return Backend.fail("请输入正确的手机号");
            }
            newCode(phone);
            return Backend.ok(Backend.map("phone", phone));
        });
        // POST api/login {phone, yzm}: checks the code; a new phone becomes a new user
        b.route("/api/login", req -> {
            String phone = req.param("phone").trim();
            String failure = checkCode(phone, req.param("yzm").trim());
            if (failure != null) {
                return Backend.fail(failure);
            }
            useCode(phone);
            User u = accountByPhone(phone);
            if (u == null) {
                u = addUser(phone);
            }
            return Backend.ok(loginData(u));
        });
    }

    static Map<String, Object> loginData(User u) {
        return Backend.map("user_id", u.id, "phone", u.phone, "nickName", u.nickName, "imgPath", u.imgPath,
                "sex", u.sex, "personal_sign", u.personal_sign, "location", u.location);
    }

    static boolean isPhone(String phone) {
        return phone.matches("1[3-9]\\d{9}");
    }

    /** Makes and keeps a new 6-digit code for the phone (what the SMS would carry). */
    public static String newCode(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        synchronized (CODES) {
            CODES.put(phone, code);
            CODE_TIMES.put(phone, System.currentTimeMillis());
        }
        return code;
    }

    /** The code last sent to the phone, or null: for tests. */
    public static String code(String phone) {
        synchronized (CODES) {
            return CODES.get(phone);
        }
    }

    /** Null when the code is the one last sent to the phone and still good, else why not. */
    public static String checkCode(String phone, String code) {
        synchronized (CODES) {
            String sent = CODES.get(phone);
            if (sent == null) {
                return "请先获取验证码";
            }
            if (System.currentTimeMillis() - CODE_TIMES.get(phone) > CODE_LIFE_MS) {
                return "验证码已过期，请重新获取";
            }
            return sent.equals(code) ? null : "验证码错误";
        }
    }

    /** A code is good once. */
    public static void useCode(String phone) {
        synchronized (CODES) {
            CODES.remove(phone);
            CODE_TIMES.remove(phone);
        }
    }

    /** The user's record, or null. */
    public static User account(int id) {
        synchronized (USERS) {
            return USERS.get(id);
        }
    }

    public static User accountByPhone(String phone) {
        synchronized (USERS) {
            for (User u : USERS.values()) {
                if (u.phone.equals(phone)) {
                    return u;
                }
            }
            return null;
        }
    }

    /** A copy of the user as a map (id, phone, nickName, imgPath, sex, ... card fields), or null. */
    public static Map<String, Object> user(int id) {
        User u = account(id);
        return u == null ? null : u.toMap();
    }

    public static Map<String, Object> userByPhone(String phone) {
        User u = accountByPhone(phone);
        return u == null ? null : u.toMap();
    }

    public static List<Map<String, Object>> users() {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (USERS) {
            for (User u : USERS.values()) {
                out.add(u.toMap());
            }
        }
        return out;
    }

    static User addUser(String phone) {
        synchronized (USERS) {
            User u = new User();
            for (int id : USERS.keySet()) {
                u.id = Math.max(u.id, id);
            }
            u.id++;
            u.phone = phone;
            USERS.put(u.id, u);
            return u;
        }
    }
}
