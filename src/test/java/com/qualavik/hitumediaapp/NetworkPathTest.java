/*
 * Checks the app's HTTP path from end to end against the test backend. Requests to the app's hosts
 * are rewritten to the server named in a system property, and answers come back on the main
 * thread. Business errors reach listeners through the event bus. rewrite is also tested on its
 * own: it percent-encodes the query and leaves URLs alone when the property is unset.
 */
package com.qualavik.hitumediaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.android.volley.Response;
import com.qualavik.HiTuApplication;
import com.qualavik.mvc.controller.AppController;
import com.qualavik.until.HiTuHttpUtils;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class NetworkPathTest extends AppTest {

    @Test
    public void requestToACodeHostReachesTheStandInAndAnswersOnTheMainThread() throws Exception {
        // The answer and the calling thread travel from the callback to the test through atomic
        // references. An error also lands in body, so the wait ends and the JSON parse then fails
        // where it can be seen.
        AtomicReference<String> body = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        Map<String, String> form = new HashMap<>();
        form.put("meid", "device-1");
        HiTuHttpUtils.post("https://app.transit.example/api/version", (Response.Listener<String>) s -> {
            thread.set(Thread.currentThread());
            body.set(s);
        }, error -> body.set("error " + error), form);
        idleUntil(() -> body.get() != null);

        JSONObject json = new JSONObject(body.get());
        assertEquals("success", json.getString("result"));
        assertEquals("3.1.0", json.getJSONObject("data").getString("version"));
        // assertSame against the main looper's thread shows that the success listener runs on the
        // UI thread.
        assertSame(Looper.getMainLooper().getThread(), thread.get());
    }

    @Test
    public void settingKeepsPathAndQueryAndUnsetHostsStand() {
        String server = System.getProperty(HiTuApplication.SERVER_PROPERTY);
        assertEquals(server + "/api/version?x=1", HiTuApplication.rewrite("https://app.transit.example/api/version?x=1"));
        // The path and query are kept after the server base, and the query is percent-encoded as
        // UTF-8, so the trailing space becomes %20.
        assertEquals(server + "/api/allstation?name=%E5%8C%97%E4%BA%AC%20", HiTuApplication.rewrite("https://app.railtrip.example/api/allstation?name=北京 "));
        // Clearing the property makes rewrite hand the URL back unchanged. Restoring it in finally
        // keeps later tests pointed at the backend even if the assertion fails.
        System.clearProperty(HiTuApplication.SERVER_PROPERTY);
        try {
            assertEquals("https://app.transit.example/api/version",
                    HiTuApplication.rewrite("https://app.transit.example/api/version"));
        } finally {
            System.setProperty(HiTuApplication.SERVER_PROPERTY, server);
        }
    }

    /** Listens as the app's screens do, through the event bus. */
    public static class ConfigListener extends EventHandler implements AppController.EventAppConfig {
        /**
         * Set once by getAppConfig to the error code and the raw JSON, joined by a space.
         */
        final AtomicReference<String> answer = new AtomicReference<>();

        public ConfigListener() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void getAppConfig(ErrorCode errorCode, String json) {
            answer.set(errorCode + " " + json);
        }
    }

    @Test
    public void businessErrorReachesTheListenerWithTheServersMessage() throws Exception {
        ConfigListener listener = new ConfigListener();
        listener.register();
        // An empty device id makes the server answer "fail" with its message, while the transport
        // still reports SUCCESS. Unregistering afterwards keeps this listener out of later events.
        AppController.getInstance().getAppConfig("");
        idleUntil(() -> listener.answer.get() != null);
        listener.unregister();

        String answer = listener.answer.get();
        // The answer is split at the first space: the error code comes before it and the JSON
        // after it.
        assertEquals("SUCCESS", answer.substring(0, answer.indexOf(' ')));
        JSONObject json = new JSONObject(answer.substring(answer.indexOf(' ') + 1));
        assertEquals("fail", json.getString("result"));
        assertEquals("缺少设备标识", json.getString("msg"));
    }
}
