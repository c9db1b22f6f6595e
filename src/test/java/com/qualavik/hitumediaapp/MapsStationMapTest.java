/*
 * Checks the station map screen and its search screens against a map file that is written to disk
 * before each test. openMap copies a JSON map resource to the path the screen reads, starts
 * MapActivity and waits for the loading layout to hide. Every test therefore begins with a loaded
 * map in the `map` field, which the helpers also use. Which floors are shown is read from the
 * display group ids that the map view reports. Navigation picks go through FuzzySearchActivity and
 * TypeSearchActivity, and the test hands their result intents back to the map itself with
 * receiveResult.
 */
package com.qualavik.hitumediaapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.norbetor.android.beijing.activity.FuzzySearchActivity;
import com.norbetor.android.beijing.activity.MapActivity;
import com.norbetor.android.beijing.activity.TypeSearchActivity;
import com.norbetor.android.beijing.entity.Model;
import com.norbetor.android.beijing.utils.FileUtils;
import com.norbetor.android.map.FMMapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

/** The station's map (MapActivity) on the map engine stand-in, and its search screens. */
@RunWith(RobolectricTestRunner.class)
public class MapsStationMapTest {

    /**
     * The loaded map screen, built fresh by openMap for each test.
     */
    private MapActivity map;

    @Before
    public void openMap() throws Exception {
        // the map file the screen opens, in the engine stand-in's format
        File file = new File(FileUtils.getMapDir(RuntimeEnvironment.getApplication()), "10567.allin/10567.allin.fmap");
        // The parent directories are created first because Files.copy does not create them.
        // REPLACE_EXISTING lets each test overwrite the file left by the one before.
        file.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/maps/station.fmap.json")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        map = Robolectric.buildActivity(MapActivity.class).setup().get();
        // The floors and display groups are read only once layout_load is GONE, which is taken as
        // the end of loading.
        AppTest.idleUntil(() -> map.findViewById(R.id.layout_load).getVisibility() == View.GONE);
    }

    private int[] shownFloors() {
        // Gives the group ids the map draws now. Floors are groups 1 to 3 here, and only group 1
        // is shown at start.
        return ((FMMapView) map.findViewById(R.id.map_view)).getFMMap().getDisplayGroupIds();
    }

    @Test
    public void mapOpensAndSwitchesFloors() {
        Gallery floors = (Gallery) map.findViewById(R.id.gallery);
        // The gallery lists three floors. Position 2 is the third floor, and the looper is
        // advanced 200 ms so that the selection reaches the map before the check that only group 3
        // shows.
        assertEquals(3, floors.getAdapter().getCount());
        assertArrayEquals(new int[]{1}, shownFloors());

        floors.setSelection(2);
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertArrayEquals(new int[]{3}, shownFloors());

        // all floors at once
        map.findViewById(R.id.imageview).performClick();
        // The imageview tap switches to drawing every floor, so the ids become {1, 2, 3}.
        ShadowLooper.idleMainLooper();
        assertArrayEquals(new int[]{1, 2, 3}, shownFloors());
    }

    @Test
    public void searchByNameAndByTypeReturnThePlace() {
        // The nav menu opens a dialog, and its start field starts FuzzySearchActivity. That intent
        // is kept so the result can be returned against the same request.
        map.findViewById(R.id.map_menu_nav).performClick();
        Dialog nav = ShadowDialog.getLatestDialog();
        nav.findViewById(R.id.txt_start).performClick();
        Intent toSearch = shadowOf(map).getNextStartedActivity();
        assertEquals(FuzzySearchActivity.class.getName(), toSearch.getComponent().getClassName());

        // by name: "馆" finds the noodle bar (B1) and the café (F1)
        FuzzySearchActivity search = Robolectric.buildActivity(FuzzySearchActivity.class, toSearch).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("馆");
        // Setting the text alone filters the list. Two places contain "馆", and row 1 is the café
        // on group 2.
        ListView results = (ListView) search.findViewById(R.id.lv_search);
        assertEquals(2, results.getAdapter().getCount());
        results.performItemClick(results.getAdapter().getView(1, null, results), 1, 1);
        Model cafe = (Model) shadowOf(search).getResultIntent().getSerializableExtra("model");
        assertEquals("咖啡馆", cafe.name);
        assertEquals(2, cafe.groupId);
        // Once the result is handed to the map, the start field of the latest dialog shows the
        // picked place's name.
        shadowOf(map).receiveResult(toSearch, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals("咖啡馆", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_start)).getText().toString());

        // by type, from the search screen: the rows are every shop; the one picked comes back at its place
        search.findViewById(R.id.bt_type_search).performClick();
        Intent toTypes = shadowOf(search).getNextStartedActivity();
        TypeSearchActivity types = Robolectric.buildActivity(TypeSearchActivity.class, toTypes).setup().get();
        ListView typeResults = (ListView) types.findViewById(R.id.lv_search);
        // The type screen lists six shops. Row 5 is the arcade, at x ≈ 12939210 on group 3, which
        // shows that the model keeps its coordinates.
        assertEquals(6, typeResults.getAdapter().getCount());
        typeResults.performItemClick(typeResults.getAdapter().getView(5, null, typeResults), 5, 5);
        Model arcade = (Model) shadowOf(types).getResultIntent().getSerializableExtra("model");
        assertEquals("游戏厅", arcade.name);
        assertEquals(12939210, arcade.x, 0.01);
        assertEquals(3, arcade.groupId);
    }

    /** Picks the first place the search screen finds for the keyword into a field of the nav dialog. */
    private void pick(int field, String keyword) {
        // Acts on the dialog shown last, so the nav dialog must already be open. It always takes
        // row 0, the first match for the keyword.
        ShadowDialog.getLatestDialog().findViewById(field).performClick();
        Intent toSearch = shadowOf(map).getNextStartedActivity();
        FuzzySearchActivity search = Robolectric.buildActivity(FuzzySearchActivity.class, toSearch).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText(keyword);
        ListView results = (ListView) search.findViewById(R.id.lv_search);
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        shadowOf(map).receiveResult(toSearch, Activity.RESULT_OK, shadowOf(search).getResultIntent());
    }

    @Test
    public void aNewStartAfterARouteKeepsTheEnd() {
        // A route from the café to the ticket office is set and started. Picking a new start
        // afterwards must replace only the start field and leave the end as it was.
        map.findViewById(R.id.map_menu_nav).performClick();
        pick(R.id.txt_start, "咖啡");
        pick(R.id.txt_end, "售票处");
        Dialog nav = ShadowDialog.getLatestDialog();
        nav.findViewById(R.id.btn_navigation).performClick();
        pick(R.id.txt_start, "面馆");
        assertEquals("面馆", ((TextView) nav.findViewById(R.id.txt_start)).getText().toString());
        assertEquals("售票处", ((TextView) nav.findViewById(R.id.txt_end)).getText().toString());
    }
}
