/*
 * Launches the app under Robolectric and checks its first start: the application class,
 * MainActivity's tab bar switching from Home to Mine, and the update offer that follows the
 * version check answered by the backend AppTest starts.
 */
package com.qualavik.hitumediaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.qualavik.HiTuApplication;
import com.qualavik.until.ConfigUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTest {

    @Test
    public void launcherStartsWithTabBarAndStoresTheVersionCheck() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof HiTuApplication);
        // setup() runs the activity through create, start and resume, so its views and the
        // selected Home tab are in place before the checks.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.findViewById(R.id.tab_home).isSelected());
        main.findViewById(R.id.tab_mine).performClick();
        assertTrue(main.findViewById(R.id.tab_mine).isSelected());
        assertFalse(main.findViewById(R.id.tab_home).isSelected());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_trip).getVisibility());

        // the stand-in's newest release (3.1.0, code 221) is newer than this build (220)
        idleUntil(() -> !ConfigUtils.getString(main, "UPDATE_VERSION").isEmpty());
        assertEquals("3.1.0", ConfigUtils.getString(main, "UPDATE_VERSION"));
        assertEquals(0, ConfigUtils.getInt(main, "MUST_UPDATE"));
        // the Home tab, built before the answer came, offers the update at this first start
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals("立即更新", ((TextView) offer.findViewById(R.id.btn_update)).getText().toString());
        // The flag reads false even though the offer dialog is already showing.
        assertFalse(ConfigUtils.getBoolean(main, "NEED_UPDATE"));
    }
}
