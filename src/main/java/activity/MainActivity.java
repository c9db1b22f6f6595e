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
import com.qualavik.mvc.controller.AppController;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;

/**
 * The launcher: a bottom tab bar over one container in which the tab fragments are shown and
 * hidden. Runs the version check once at start and stores its answer for the Home tab.
 */
public class MainActivity extends BaseActivity {
    /** Screen density, read by Utils.dp2px. */
    public static float scale;

    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_trip, R.id.tab_social, R.id.tab_mine};
    private final Fragment[] tabs = new Fragment[TAB_IDS.length];
    private int current = -1;
    private MyHandler myHandler;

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
        showTab(0);
        myHandler = new MyHandler();
        myHandler.register();
        AppController.getInstance().getAppConfig(BuildConfig.APPLICATION_ID);
    }

    /** The fragment of a tab; null while its area is not in the build. */
    private Fragment newTab(int index) {
        switch (index) {
            case 0: return null;
            case 1: return null;
            case 2: return null;
            case 3: return null;
            default: return null;
        }
    }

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
                ft.add(R.id.main_container, tabs[index]);
            }
        } else {
            ft.show(tabs[index]);
        }
        ft.commitAllowingStateLoss();
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        current = index;
    }

    @Override
    protected void onDestroy() {
        myHandler.unregister();
        super.onDestroy();
    }

    /** Stores the version check's answer: NEED_UPDATE, UPDATE_VERSION and MUST_UPDATE. */
    public class MyHandler extends EventHandler implements AppController.EventAppConfig {
        public MyHandler() {
            super(MainActivity.this);
        }

        @Override
        public void getAppConfig(ErrorCode errorCode, String json) {
            if (errorCode != ErrorCode.SUCCESS) {
                return;
            }
            JsonObject root = new JsonParser().parse(json).getAsJsonObject();
            if (!"success".equals(root.get("result").getAsString())) {
                return;
            }
            JsonObject data = root.getAsJsonObject("data");
            boolean newer = data.get("versionCode").getAsInt() > BuildConfig.VERSION_CODE;
            ConfigUtils.put(MainActivity.this, "NEED_UPDATE", newer);
            ConfigUtils.put(MainActivity.this, "UPDATE_VERSION", data.get("version").getAsString());
            ConfigUtils.put(MainActivity.this, "MUST_UPDATE", data.get("mustUpdate").getAsInt());
        }
    }
}
