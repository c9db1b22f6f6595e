package activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.BuildConfig;
import com.qualavik.hitumediaapp.R;
import com.qualavik.event.user.EventUpdateMainNotice;
import com.qualavik.mvc.activity.mine.PersonalCenterFragment;
import com.qualavik.mvc.controller.AppController;
import com.qualavik.until.ConfigUtils;
import com.qualavik.mvc.activity.social.HomeSocialFragment;
import com.qualavik.mvc.activity.social.ChatActivity;
import com.qualavik.mvc.activity.login.LoginActivity;
import com.qualavik.mvc.controller.social.YaoYiYaoController;
import com.qualavik.mvc.model.social.YaoYiYaoModel;
import com.qualavik.listener.ChatMessageListener;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.google.gson.Gson;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import java.util.List;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;

/**
 * The launcher: a bottom tab bar over one container in which the tab fragments are shown and
 * hidden. Runs the version check once at start and stores its answer for the Home tab.
 */
public class MainActivity extends BaseActivity {
    /** Screen density, read by Utils.dp2px. */
    public static float scale;

    /**
     * Positions matter: the index of an id is its tab index, used by newTab, the "tab"+i tags and
     * the Social check (current == 2).
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_trip, R.id.tab_social, R.id.tab_mine};
    /**
     * Filled lazily by showTab; a slot stays null until that tab is first shown, or for good if
     * newTab returns null.
     */
    private final Fragment[] tabs = new Fragment[TAB_IDS.length];
    /**
     * -1 means no tab shown yet, so the first showTab(0) neither returns early nor hides anything.
     */
    private int current = -1;
    private MyHandler myHandler;
    /** Whether the Home tab, as it was built, offers the update of an earlier start's answer. */
    private boolean updateOffered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scale = getResources().getDisplayMetrics().density;
        setContentView(R.layout.activity_main);
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
        // Read before the version check below can overwrite NEED_UPDATE, so this is the answer
        // stored by an earlier start.
        updateOffered = ConfigUtils.getBoolean(this, "NEED_UPDATE");
        // A recreated activity (rotation) gets its tabs back from the saved state: they are
        // reused, hidden, rather than added a second time.
        if (savedInstanceState != null) {
            FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < TAB_IDS.length; i++) {
                tabs[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
                if (tabs[i] != null) {
                    restored.hide(tabs[i]);
                }
            }
            // Hiding every restored tab leaves showTab(0) to show one; current is -1 again, so a
            // recreated activity always opens on Home.
            restored.commitAllowingStateLoss();
        }
        showTab(0);
        myHandler = new MyHandler();
        myHandler.register();
        // The answer arrives in MyHandler.getAppConfig, which was registered just above.
        AppController.getInstance().getAppConfig(BuildConfig.APPLICATION_ID);
    }

    /** The fragment of a tab; null while its area is not in the build. */
    private Fragment newTab(int index) {
        switch (index) {
            case 0: return new com.qualavik.mvc.activity.tab.HomePageFragment();
            case 1: return new com.qualavik.mvc.activity.trip.TripFragment();
            case 2: return new HomeSocialFragment();
            case 3: return new PersonalCenterFragment();
            default: return null;
        }
    }

    /**
     * Hides the current tab and shows the new one, building it on first visit; re-selecting the
     * current tab does nothing.
     */
    public void showTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current >= 0 && tabs[current] != null) {
            ft.hide(tabs[current]);
        }
        if (tabs[index] == null) {
            tabs[index] = newTab(index);
            if (tabs[index] != null) {
                // The tag must match the "tab"+i lookup in onCreate, or a recreated activity would
                // add the tab again.
                ft.add(R.id.main_container, tabs[index], "tab" + index);
            }
        } else {
            ft.show(tabs[index]);
        }
        ft.commitAllowingStateLoss();
        // The buttons follow index even when the tab has no fragment.
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        current = index;
    }

    @Override
    protected void onDestroy() {
        myHandler.unregister();
        // shakeHandler exists only once showYaoYiYao has run.
        if (shakeHandler != null) {
            shakeHandler.unregister();
        }
        stopChatMessageListener();
        super.onDestroy();
    }

    /** Stores the version check's answer: NEED_UPDATE, UPDATE_VERSION and MUST_UPDATE. */
    public class MyHandler extends EventHandler implements AppController.EventAppConfig, EventUpdateMainNotice {
        public MyHandler() {
            super(MainActivity.this);
        }

        @Override
        public void getAppConfig(ErrorCode errorCode, String json) {
            // On a failed check, the values stored by an earlier start stay as they were.
            if (errorCode != ErrorCode.SUCCESS) {
                return;
            }
            JsonObject root = new JsonParser().parse(json).getAsJsonObject();
            if (!"success".equals(root.get("result").getAsString())) {
                return;
            }
            JsonObject data = root.getAsJsonObject("data");
            // Strictly greater: if the server and the build both report 12, this is false and
            // NEED_UPDATE is cleared.
            boolean newer = data.get("versionCode").getAsInt() > BuildConfig.VERSION_CODE;
            ConfigUtils.put(MainActivity.this, "NEED_UPDATE", newer);
            ConfigUtils.put(MainActivity.this, "UPDATE_VERSION", data.get("version").getAsString());
            ConfigUtils.put(MainActivity.this, "MUST_UPDATE", data.get("mustUpdate").getAsInt());
            // the Home tab read the flag when it was built, before this answer: it offers the update now
            if (newer && !updateOffered && tabs[0] != null && tabs[0].getView() != null) {
                // Set first, so a second answer in the same run does not open the dialog again.
                updateOffered = true;
                ((com.qualavik.mvc.activity.tab.HomePageFragment) tabs[0]).dialogShowUpdate();
            }
        }

        /** The Mine tab's badge: shown while the personal centre has unread notices. */
        @Override
        public void updateMainNotice(boolean isAppear) {
            findViewById(R.id.main_mine_badge).setVisibility(isAppear ? View.VISIBLE : View.GONE);
        }
    }

    // ---- the Social tab: new chat messages mark it; shaking draws a chat room ----

    /** Marks the Social tab (HomeSocialFragment.newMessage) while no chat room is open. */
    private EMMessageListener chatMessageListener;
    private TextView shakeEntry;
    private ShakeHandler shakeHandler;
    /**
     * The previous reading; a shake needs a force no lower than it, so only a rising or level jolt
     * counts.
     */
    private float lastShakeForce;
    private long lastShakeTime;
    private final SensorEventListener shakeListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0], y = event.values[1], z = event.values[2];
            // Magnitude minus gravity is about 0 at rest; 1.5 g over gravity means a total above
            // about 24.5 m/s² (2.5 g).
            float force = (float) Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
            // a shake: a jolt of more than 1.5 g, on the Social tab, at most one every 2 s
            if (force > 1.5f * SensorManager.GRAVITY_EARTH && lastShakeForce <= force
                    && current == 2 && System.currentTimeMillis() - lastShakeTime > 2000) {
                shake();
            }
            // Stored on every reading, shake or not.
            lastShakeForce = force;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Shows the shake (摇一摇) entry on the Social tab: shaking the phone there, or tapping the
     * entry, draws a chat room at random (YaoYiYaoController) and offers to enter it.
     */
    public void showYaoYiYao() {
        // Runs once: not again once the entry exists, and not before the Social tab's view is
        // built.
        if (shakeEntry != null || !(tabs[2] instanceof HomeSocialFragment) || tabs[2].getView() == null) {
            return;
        }
        // Registered before the entry can be tapped, so the reply to the first request has a
        // receiver.
        shakeHandler = new ShakeHandler();
        shakeHandler.register();
        shakeEntry = new TextView(this);
        shakeEntry.setId(R.id.btn_shake_social);
        shakeEntry.setText(R.string.social_shake);
        shakeEntry.setTextColor(getResources().getColor(R.color.white));
        shakeEntry.setBackgroundResource(R.drawable.bg_button_social);
        // 10 dp across and 5 dp down; at density 2 that is 20 px and 10 px.
        int pad = (int) (10 * scale);
        shakeEntry.setPadding(pad, pad / 2, pad, pad / 2);
        shakeEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shake();
            }
        });
        // over the tab's pages, so it shows and hides with the tab
        android.widget.FrameLayout pages = (android.widget.FrameLayout) tabs[2].getView()
                .findViewById(R.id.pager_home_chat).getParent();
        // Bottom-right with 16 dp margins; the pager's parent, taken above, must be a FrameLayout
        // or the cast throws.
        android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.BOTTOM | android.view.Gravity.RIGHT);
        lp.setMargins(0, 0, (int) (16 * scale), (int) (16 * scale));
        pages.addView(shakeEntry, lp);
        // onResume has already run without an entry, so the sensor is registered here the first
        // time.
        registerShakeSensor();
    }

    private void shake() {
        // Stamped for taps too, so a tap also keeps the sensor from firing for the next 2 s.
        lastShakeTime = System.currentTimeMillis();
        showLoadingDialog();
        // The reply comes to ShakeHandler.getYaoYiYao, which dismisses the loading dialog.
        YaoYiYaoController.getInstance().getYaoYiYao();
    }

    /** Stops marking the Social tab: a chat room is about to open and shows the messages itself. */
    public void stopChatMessageListener() {
        if (chatMessageListener != null) {
            EMClient.getInstance().chatManager().removeMessageListener(chatMessageListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Built once and added on each resume while logged in to the chat service; onPause does
        // not remove it.
        if (EMClient.getInstance().isLoggedInBefore()) {
            if (chatMessageListener == null) {
                chatMessageListener = new ChatMessageListener() {
                    @Override
                    public void onMessageReceived(final List<EMMessage> messages) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only the first message's recipient is passed, and only once the
                                // Social tab's view exists.
                                if (tabs[2] instanceof HomeSocialFragment && tabs[2].getView() != null) {
                                    ((HomeSocialFragment) tabs[2]).newMessage(messages.get(0).getTo());
                                }
                            }
                        });
                    }
                };
            }
            EMClient.getInstance().chatManager().addMessageListener(chatMessageListener);
        }
        registerShakeSensor();
    }

    private void registerShakeSensor() {
        SensorManager sensors = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (shakeEntry != null && sensors != null && sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
            sensors.registerListener(shakeListener, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onPause() {
        // Removes the listener from every sensor; onResume registers it again if the entry exists.
        SensorManager sensors = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sensors != null) {
            sensors.unregisterListener(shakeListener);
        }
        super.onPause();
    }

    /** The room drawn by a shake: offered in a dialog, entered through the chat room list's way in. */
    private class ShakeHandler extends EventHandler implements YaoYiYaoController.EventYaoYiYao {
        ShakeHandler() {
            super(MainActivity.this);
        }

        @Override
        public void getYaoYiYao(ErrorCode code, String json) {
            // Dismissed on every outcome, since shake() opened it.
            dismissLoadingDialog();
            YaoYiYaoModel model = null;
            if (code == ErrorCode.SUCCESS) {
                try {
                    // A reply that does not parse is handled like a failed request.
                    model = new Gson().fromJson(json, YaoYiYaoModel.class);
                } catch (Exception e) {
                    model = null;
                }
            }
            // Any missing layer gives the same failure toast.
            if (model == null || !"success".equals(model.getResult()) || model.getData() == null
                    || model.getData().getDatas() == null) {
                toast(getString(R.string.social_shake_fail));
                return;
            }
            final YaoYiYaoModel.YaoYiYaoItem room = model.getData().getDatas();
            new AlertDialog.Builder(MainActivity.this)
                    .setTitle(R.string.social_shake_title)
                    .setMessage(room.getName() + "\n" + room.getTrain_no() + " · " + room.getTotaluser() + "人")
                    .setNegativeButton(R.string.social_cancel, null)
                    .setPositiveButton(R.string.social_shake_enter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            enterRoom(room.getId(), room.getChat_id(), room.getName());
                        }
                    })
                    .show();
        }
    }

    /** As from the room list: logged in, and logged in to the chat service, before the room opens. */
    private void enterRoom(final int id, final String chatId, final String name) {
        // Without an app login the user goes to login and the room is not opened.
        if (!checkLogin()) {
            startAction(LoginActivity.class);
            return;
        }
        // as in the room list: a member removed less than 3 minutes ago can't come back yet
        if (System.currentTimeMillis() - ConfigUtils.getLong(this, "removed" + chatId) < 3 * 60 * 1000) {
            toast("您已被该聊天室移除, 请3分钟后再加入");
            return;
        }
        if (EMClient.getInstance().isLoggedInBefore()) {
            // The room shows its own messages, so the Social tab stops marking them.
            stopChatMessageListener();
            ChatActivity.startAction(this, id, chatId, name);
            return;
        }
        String phone = ConfigUtils.getString(this, "phone");
        showLoadingDialog();
        // The stored phone number serves as both the chat user name and the password.
        EMClient.getInstance().login(phone, phone, new EMCallBack() {
            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                // The chat client is registered only after a successful login, before the room
                // opens.
                getApp().registerIM();
                ChatActivity.startAction(MainActivity.this, id, chatId, name);
            }

            @Override
            public void onError(int code, String error) {
                dismissLoadingDialog();
                toast("登录聊天服务器失败, 请重试");
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }
}
