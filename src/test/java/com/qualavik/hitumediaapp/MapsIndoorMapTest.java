/*
 * Drives the station home screen under Robolectric and checks the indoor map screen that it opens.
 * The three tests cover a station whose map download is refused, a location with no station map,
 * and a building already parsed into the map engine. The "hitu.location" system property chooses
 * where the device is, and it is cleared after every test so that one test's coordinates cannot
 * carry into the next. Waits go through idleUntil from AppTest with a condition that must become
 * true.
 */
package com.qualavik.hitumediaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.im.mapcore.IMJniWrapper;
import com.amap.api.im.view.IMFloorListView;
import com.autonavi.indoor.render3D.IndoorActivity;
import com.qualavik.mvc.activity.station.NavigationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

/** The station's indoor map: station home -> 站内导航 -> IndoorActivity. */
@RunWith(RobolectricTestRunner.class)
public class MapsIndoorMapTest extends AppTest {

    @After
    public void backHome() {
        // Clearing the property puts later tests back at the default location, so the coordinates
        // set in stationWithoutMapSaysSo cannot leak into them.
        System.clearProperty("hitu.location");
    }

    /** the station home where the device is (the location stand-in's default: Beijing) */
    private static NavigationActivity stationHome() {
        // Location permission is granted before the activity is built so that setup can read the
        // position. A non-empty weather text is then the sign that the home screen has loaded for
        // that place.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        idleUntil(() -> ((TextView) home.findViewById(R.id.tv_weather)).getText().length() > 0);
        return home;
    }

    private static void indoorNavigation(NavigationActivity home) {
        // Pending main-looper work runs before the click, so rl_item02 (the 站内导航 entry) is tapped
        // on a settled screen.
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.rl_item02).performClick();
    }

    private static IndoorActivity open(Intent intent) {
        return Robolectric.buildActivity(IndoorActivity.class, intent).setup().get();
    }

    private static String text(IndoorActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void stationHomeOpensTheIndoorMapWhichTheMapServiceRefusesWithoutKey() {
        NavigationActivity home = stationHome();
        indoorNavigation(home);
        // The indoor screen may start only after asynchronous work, so the test waits for a
        // started intent. Its two extras, the station name and the map id, are what the indoor
        // screen is built from.
        idleUntil(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null);
        Intent indoor = nextStarted(home);
        assertEquals("北京", indoor.getStringExtra("STATIN_MAP_NAME"));
        assertEquals("B000A83M61", indoor.getStringExtra("STATIN_MAP_ID"));

        IndoorActivity map = open(indoor);
        assertEquals("北京", text(map, R.id.indoor_title));
        // nothing cached, and the download is refused: the app holds no key for the map service
        String refused = map.getResources().getStringArray(R.array.indoor_load_errors)[4];
        idleUntil(() -> refused.equals(text(map, R.id.indoor_status)));
        assertTrue(map.getMapFragment().mFloorListView.floorViews.isEmpty());
    }

    @Test
    public void stationWithoutMapSaysSo() {
        // These coordinates give a home titled 天津, a station with no indoor map. Tapping the entry
        // therefore shows a toast and starts no activity.
        System.setProperty("hitu.location", "39.1172,117.2147");
        NavigationActivity home = stationHome();
        assertEquals("天津", ((TextView) home.findViewById(R.id.myTitle)).getText().toString());
        indoorNavigation(home);
        idleUntil(() -> "暂无本车站地图".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Shadows.shadowOf(home).peekNextStartedActivity());
    }

    @Test
    public void cachedMapShowsFloorsAndZooms() {
        // the engine holds the station's map from an earlier download
        IMJniWrapper.jniParseBuildingData("B000A7BD6C,北京南站,Beijing South,1\n-1,B1,B1层;1,F1,1层;2,F2,2层"
                .getBytes(StandardCharsets.UTF_8), false);
        // The engine was fed building B000A7BD6C with three floors (-1, 1 and 2) and the same id
        // is passed here. The screen can show those floors without a download, and the status view
        // is gone.
        IndoorActivity a = open(new Intent(RuntimeEnvironment.getApplication(), IndoorActivity.class)
                .putExtra("STATIN_MAP_NAME", "北京南").putExtra("STATIN_MAP_ID", "B000A7BD6C"));

        IMFloorListView floors = a.getMapFragment().mFloorListView;
        idleUntil(() -> floors.floorViews.size() == 3);
        assertEquals(View.GONE, a.findViewById(R.id.indoor_status).getVisibility());
        // top floor first
        assertEquals("B1层", ((TextView) floors.floorViews.get(2)).getText().toString());

        // Floor views run from the highest floor down, since index 2 holds B1层. Index 0 is
        // therefore F2, and clicking it selects floor number 2.
        floors.floorViews.get(0).performClick();
        assertEquals(2, floors.getSelectedFloor());

        // One tap on zoom-in doubles the scale, for example 1.0 becomes 2.0. The 1e-4 delta
        // absorbs float rounding.
        float before = a.getMapFragment().getMapScale();
        a.findViewById(R.id.btn_zoomin).performClick();
        assertEquals(before * 2, a.getMapFragment().getMapScale(), 1e-4);
    }
}
