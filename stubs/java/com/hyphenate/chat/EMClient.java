/*
 * Stand-in for the Hyphenate (Easemob) chat SDK: the client of the logged-in user, talking to the
 * in-process ChatServer. login() answers on the main thread; message, group and send-status
 * callbacks run on one background thread, as the SDK's own do. The logged-in user is kept in the
 * app's preferences, so isLoggedInBefore() holds across restarts until logout().
 */
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final ExecutorService callbackThread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "chat-callbacks");
        t.setDaemon(true);
        return t;
    });
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager(this);
    private SharedPreferences prefs;
    private volatile String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** Once, when the app starts: reads back the user logged in before. */
    public synchronized void init(Context context, EMOptions options) {
        prefs = context.getApplicationContext().getSharedPreferences("chat_sdk", Context.MODE_PRIVATE);
        currentUser = prefs.getString("user", null);
        chatManager.reset();
        groupManager.reset(true);
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void login(final String userName, final String password, final EMCallBack callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        callbackThread.execute(() -> {
            final boolean accepted = ChatServer.get().authenticate(userName, password);
            // This stub answers on the main thread; the SDK calls the login callback on a
            // background thread.
            main.post(() -> {
                if (accepted) {
                    setCurrentUser(userName);
                    callback.onSuccess();
                } else {
                    callback.onError(ChatServer.USER_AUTHENTICATION_FAILED, "invalid user name or password");
                }
            });
        });
    }

    /** Logs out; answers 0 (no error). */
    public int logout(boolean unbindToken) {
        // unbindToken is ignored here; the SDK uses it to unbind the device's push token.
        setCurrentUser(null);
        groupManager.reset(false);
        return 0;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    void runCallback(Runnable r) {
        callbackThread.execute(r);
    }

    private synchronized void setCurrentUser(String user) {
        currentUser = user;
        if (prefs != null) {
            if (user == null) {
                prefs.edit().remove("user").apply();
            } else {
                prefs.edit().putString("user", user).apply();
            }
        }
    }
}
