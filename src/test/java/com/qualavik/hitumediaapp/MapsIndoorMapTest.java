package com.qualavik.hitumediaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.im.mapcore.IMJniWrapper;
import com.amap.api.im.view.IMFloorListView;
import com.autonavi.indoor.render3D.IndoorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/** The station's indoor map (IndoorActivity, as the station home starts it). */
@RunWith(RobolectricTestRunner.class)
public class MapsIndoorMapTest extends AppTest {

    private static IndoorActivity open(String name, String mapId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndoorActivity.class)
                .putExtra("STATIN_MAP_NAME", name).putExtra("STATIN_MAP_ID", mapId);
        return Robolectric.buildActivity(IndoorActivity.class, intent).setup().get();
    }

    private static String text(IndoorActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void cachedMapShowsFloorsAndZooms() {
        // the engine holds the station's map from an earlier download
        IMJniWrapper.jniParseBuildingData("B000A7BD6C,北京南站,Beijing South,1\n-1,B1,B1层;1,F1,1层;2,F2,2层"
                .getBytes(StandardCharsets.UTF_8), false);
        IndoorActivity a = open("北京南站", "B000A7BD6C");
        assertEquals("北京南站", text(a, R.id.indoor_title));

        IMFloorListView floors = a.getMapFragment().mFloorListView;
        idleUntil(() -> floors.floorViews.size() == 3);
        assertEquals(View.GONE, a.findViewById(R.id.indoor_status).getVisibility());
        // top floor first
        assertEquals("B1层", ((TextView) floors.floorViews.get(2)).getText().toString());

        floors.floorViews.get(0).performClick();
        assertEquals(2, floors.getSelectedFloor());

        float before = a.getMapFragment().getMapScale();
        a.findViewById(R.id.btn_zoomin).performClick();
        assertEquals(before * 2, a.getMapFragment().getMapScale(), 1e-4);
    }

    @Test
    public void mapServiceRefusesWithoutKeyAndScreenSaysSo() {
        IndoorActivity a = open("上海虹桥站", "B00155L3CU");
        assertEquals("上海虹桥站", text(a, R.id.indoor_title));
        String refused = a.getResources().getStringArray(R.array.indoor_load_errors)[4];
        idleUntil(() -> refused.equals(text(a, R.id.indoor_status)));
        assertTrue(a.getMapFragment().mFloorListView.floorViews.isEmpty());
    }
}
