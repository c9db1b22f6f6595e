package com.qualavik;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.qualavik.base.CommonBaseApplication;
import com.qualavik.listener.GroupChangeListener;
import com.qualavik.until.ConfigUtils;

/**
 * The application: one Volley queue for every request, the device id sent in the token, and the
 * title of the ad slide last opened.
 */
public class HiTuApplication extends CommonBaseApplication {

    /** System property naming the base URL (e.g. http://127.0.0.1:18080) every backend host goes to. */
    public static final String SERVER_PROPERTY = "hitu.server";

    private static HiTuApplication instance;
    /**
     * This is kept only in memory and is lost when the process ends.
     */
    private static String adTitle;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance and getMac work for everything run from here on.
        instance = this;
        com.qualavik.until.HiTuPicasso.install(this);
        EMClient.getInstance().init(this, new EMOptions());
        // Only a chat session kept from an earlier login gets the room listener here.
        if (EMClient.getInstance().isLoggedInBefore()) {
            registerIM();
        }
    }

    public static HiTuApplication getInstance() {
        return instance;
    }

    public synchronized RequestQueue getRequestQueue() {
        // Made once, lazily; synchronized so two threads can't make two queues.
        if (requestQueue == null) {
            // Every request's URL passes through rewrite before it is sent.
            requestQueue = Volley.newRequestQueue(this, new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    return rewrite(originalUrl);
                }
            }));
        }
        return requestQueue;
    }

    /**
     * With {@link #SERVER_PROPERTY} set, a URL on any http(s) host keeps its path and query and
     * goes to that base instead; unset, the URL stands.
     */
    public static String rewrite(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        // The (?s) flag lets . match line breaks, so a URL containing one still counts as http(s).
        if (server == null || server.isEmpty() || url == null || !url.matches("(?s)https?://.*")) {
            return url;
        }
        // Skips the scheme's // so the next '/' starts the path. With no '/' after the host, the
        // root path is used.
        int path = url.indexOf('/', url.indexOf("//") + 2);
        // Trailing slashes on the base are trimmed, so joining it with the path gives a single
        // slash.
        return server.replaceAll("/+$", "") + encode(path < 0 ? "/" : url.substring(path));
    }

    /** Percent-encodes what a URL can't carry as it is (Chinese text, spaces), as Android's HTTP stack does. */
    private static String encode(String pathAndQuery) {
        StringBuilder sb = new StringBuilder();
        for (byte b : pathAndQuery.getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
            // Negative bytes are the UTF-8 bytes of non-ASCII text, and b & 0xff gives the
            // unsigned value. For example, é (C3 A9) becomes %C3%A9 and a space becomes %20. A %
            // already present passes through, so encoded text isn't encoded twice.
            if (b < 0 || b == ' ') {
                sb.append(String.format("%%%02X", b & 0xff));
            } else {
                sb.append((char) b);
            }
        }
        return sb.toString();
    }

    public static String getMac() {
        // A missing Wi-Fi service, connection info or address each give the fixed fallback, so
        // this never returns null.
        WifiManager wifi = (WifiManager) instance.getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        return mac == null ? "02:00:00:00:00:00" : mac;
    }

    public static String getAdTitle() {
        return adTitle;
    }

    public static void setAdTitle(String title) {
        adTitle = title;
    }

    /** The app-wide chat listener, while logged in to the chat service. */
    private EMGroupChangeListener imGroupListener;

    /**
     * Once logged in to the chat service: notes the time the user is removed from a room, even
     * while the room is not open, so that it can't be entered again for a while.
     */
    public void registerIM() {
        if (imGroupListener == null) {
            // Made once and reused, so unregisterIM removes the very object that was added.
            imGroupListener = new GroupChangeListener() {
                @Override
                public void onUserRemoved(String groupId, String groupName) {
                    // Stored per room under the key "removed" + room id, as milliseconds since the
                    // epoch.
                    ConfigUtils.put(HiTuApplication.this, "removed" + groupId, System.currentTimeMillis());
                }
            };
        }
        EMClient.getInstance().groupManager().addGroupChangeListener(imGroupListener);
    }

    /** At logout, before leaving the chat service. */
    public void unregisterIM() {
        // The listener is kept, so a later registerIM adds the same object again.
        if (imGroupListener != null) {
            EMClient.getInstance().groupManager().removeGroupChangeListener(imGroupListener);
        }
    }
}
