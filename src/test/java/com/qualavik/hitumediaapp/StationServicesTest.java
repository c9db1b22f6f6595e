/*
 * Exercises the station service screens under Robolectric. Each test starts activities from
 * intents, either built directly or taken from what an earlier screen started, and then reads list
 * rows and dialogs. Rows come from calling the list adapter's getView directly, not from laid-out
 * children, so assertions do not depend on what is on screen; rows, trainsOn and dataCount go
 * through adapterOf, which unwraps a header adapter. Clicks are debounced by a static flag, so
 * clicksOn re-enables it before each test and tap re-enables it before each click that must open a
 * screen. Asynchronous loads are awaited with idleUntil.
 */
package com.qualavik.hitumediaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qualavik.mvc.activity.base.AddressActivity;
import com.qualavik.mvc.activity.station.BusRouteActivity;
import com.qualavik.mvc.activity.station.BusRouteDetailActivity;
import com.qualavik.mvc.activity.station.LineDetailsActivity;
import com.qualavik.mvc.activity.station.LinesActivity;
import com.qualavik.mvc.activity.station.NavigationActivity;
import com.qualavik.mvc.activity.station.StationDetailsActivity;
import com.qualavik.mvc.activity.station.StationTrainQueryActivity;
import com.qualavik.mvc.activity.station.TrafficActivity;
import com.qualavik.mvc.activity.station.TrainTimeListActivity;
import com.autonavi.indoor.render3D.IndoorActivity;
import com.qualavik.mvc.activity.station.SearchMapActivity;
import com.qualavik.mvc.activity.station.StationScreenActivity;
import com.qualavik.mvc.activity.station.StationTrafficActivity;
import com.qualavik.mvc.activity.station.StationTrainQueryResultActivity;
import com.qualavik.mvc.activity.trip.AllTimeTableActivity;
import com.qualavik.widget.pulllist.PullListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Station services: boards, trains through a station, traffic around it, bus lines and routes. */
@RunWith(RobolectricTestRunner.class)
public class StationServicesTest extends AppTest {

    /**
     * ButterKnife's debouncing click listener drops every click after one until a posted runnable
     * re-enables it; posted on a view that is never attached (a list row the test made, a screen
     * of an earlier test) it never runs. A user's next tap comes after it ran.
     */
    @org.junit.Before
    public void clicksOn() {
        enableClicks();
    }

    static void enableClicks() {
        try {
            // Sets the static enabled field of DebouncingOnClickListener through reflection.
            // Because the field is static, null is passed as the instance, and one call re-enables
            // clicks for every view.
            java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test at once rather than letting clicks be
            // dropped without notice.
            throw new AssertionError(e);
        }
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start and resume before returning it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Adapter adapterOf(ListView list) {
        Adapter a = list.getAdapter();
        // ListView wraps its adapter in a HeaderViewListAdapter once headers or footers are added.
        // Unwrapping gives the data adapter, so counts and positions skip those extra rows.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** The row views of a list's data (the adapter's extra rows included). */
    static List<View> rows(ListView list) {
        Adapter a = adapterOf(list);
        List<View> rows = new ArrayList<>();
        // A null adapter gives an empty list. Each row is inflated fresh by passing null as the
        // recycled view, so no two rows share a view.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            rows.add(a.getView(i, null, list));
        }
        return rows;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static List<PullListView> pullLists(View root) {
        List<PullListView> found = new ArrayList<>();
        // Depth-first search that stops at each PullListView it finds, so a PullListView inside
        // another one is not listed.
        if (root instanceof PullListView) {
            found.add((PullListView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(pullLists(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }

    static int dataCount(ListView list) {
        Adapter a = adapterOf(list);
        // A list with no adapter yet counts as 0 rows, which the idleUntil conditions below treat
        // as not loaded.
        return a == null ? 0 : a.getCount();
    }

    private static List<String> trainsOn(ListView list) {
        List<String> trains = new ArrayList<>();
        for (View row : rows(list)) {
            // Only rows that have a tv_item01 view give a train number; other rows are left out.
            if (row.findViewById(R.id.tv_item01) != null) {
                trains.add(text(row, R.id.tv_item01));
            }
        }
        return trains;
    }

    @Test
    public void theBoardsListTheStationsDeparturesAndArrivals() {
        StationScreenActivity board = start(StationScreenActivity.class,
                StationScreenActivity.createIntent(RuntimeEnvironment.getApplication(), "TJP", "2"));
        List<PullListView> lists = pullLists(board.getWindow().getDecorView());
        // The board holds exactly two pull lists, departures first and arrivals second.
        assertEquals(2, lists.size());
        ListView departures = lists.get(0).getListView();
        ListView arrivals = lists.get(1).getListView();
        // Both counts are waited for in one condition, because the two lists fill separately.
        idleUntil(() -> trainsOn(departures).size() == 3 && trainsOn(arrivals).size() == 4);
        // 天津 in the stand-in's train table: G5, T109 and 1461 leave it; C2001 ends there
        assertTrue(trainsOn(departures).containsAll(java.util.Arrays.asList("G5", "T109", "1461")));
        assertTrue(trainsOn(arrivals).containsAll(java.util.Arrays.asList("G5", "T109", "1461", "C2001")));
        // Picks T109's row by its position among the train numbers read from the list.
        View t109 = rows(departures).get(trainsOn(departures).indexOf("T109"));
        assertEquals("上海", text(t109, R.id.tv_item02));
        assertEquals("21:38", text(t109, R.id.tv_item03));
        View c2001 = rows(arrivals).get(trainsOn(arrivals).indexOf("C2001"));
        assertEquals("北京南", text(c2001, R.id.tv_item02));

        // Tapping a train row opens its full timetable, AllTimeTableActivity.
        t109.performClick();
        Intent next = nextStarted(board);
        assertEquals(AllTimeTableActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theTrainsThroughAStationAreFilteredByTypeAndDay() {
        Calendar c = Calendar.getInstance();
        // Queries tomorrow; Calendar.MONTH is zero-based, hence the + 1 when the month is passed
        // to the intent.
        c.add(Calendar.DAY_OF_MONTH, 1);
        StationTrainQueryResultActivity result = start(StationTrainQueryResultActivity.class,
                StationTrainQueryResultActivity.createIntent(RuntimeEnvironment.getApplication(), "北京站",
                        "00:00-24:00", "BJP", "00:00-24:00", "T,K", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)));
        ListView list = ((PullListView) result.findViewById(R.id.lv_show)).getListView();
        idleUntil(() -> dataCount(list) > 0);
        List<View> rows = rows(list);
        // 北京 has T109, K7711 and the "other" train 1461; the T and K trains are of the asked types
        assertEquals(2, rows.size());
        // Of the asked types, K7711 is listed before T109.
        assertEquals("K7711", text(rows.get(0), R.id.trainNo));
        assertEquals("T109", text(rows.get(1), R.id.trainNo));
        assertEquals("北京", text(rows.get(1), R.id.startName));
        assertEquals("上海", text(rows.get(1), R.id.toStationName));

        String day = ((TextView) result.findViewById(R.id.date)).getText().toString();
        result.findViewById(R.id.after_day).performClick();
        // after_day moves the query to the next day. The wait needs both a changed date label and
        // rows again, because the list is reloaded for the new day.
        idleUntil(() -> !day.equals(((TextView) result.findViewById(R.id.date)).getText().toString()) && dataCount(list) > 0);
        assertEquals("T109", text(rows(list).get(1), R.id.trainNo));
    }

    @Test
    public void trafficAroundTheStationLeadsToABusStopsLinesAndALinesStops() {
        StationTrafficActivity traffic = start(StationTrafficActivity.class,
                StationTrafficActivity.createIntent(RuntimeEnvironment.getApplication(), 39.9029, 116.4272, "北京市", "北京"));
        ExpandableListView list = (ExpandableListView) traffic.findViewById(R.id.listView);
        // Waits for exactly two groups, subway stops and bus stops, before reading any children.
        idleUntil(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2);
        ExpandableListAdapter groups = list.getExpandableListAdapter();
        // subway stops first, then bus stops, each within 1000 m and nearest first
        View nearestSubway = groups.getChildView(0, 0, false, null, list);
        assertEquals("北京站", text(nearestSubway, R.id.stationName));
        List<String> busStops = new ArrayList<>();
        // Collects the names of every child of group 1, the bus stops.
        for (int i = 0; i < groups.getChildrenCount(1); i++) {
            busStops.add(text(groups.getChildView(1, i, false, null, list), R.id.stationName));
        }
        assertTrue(busStops.contains("北京站东"));
        assertFalse(busStops.contains("王府井"));

        // Tapping the rl_child view of 北京站东's row starts LinesActivity. The start can come after a
        // load, so the next line waits for it.
        groups.getChildView(1, busStops.indexOf("北京站东"), false, null, list).findViewById(R.id.rl_child).performClick();
        idleUntil(() -> Shadows.shadowOf(traffic).peekNextStartedActivity() != null);
        Intent linesIntent = nextStarted(traffic);
        assertEquals(LinesActivity.class.getName(), linesIntent.getComponent().getClassName());

        LinesActivity lines = start(LinesActivity.class, linesIntent);
        ListView lineList = (ListView) lines.findViewById(R.id.listView);
        // both directions of 20路 and 103路 stop there; the line searches fill in fares and times
        idleUntil(() -> dataCount(lineList) == 3 && text(rows(lineList).get(0), R.id.linePrice).startsWith("票价"));
        List<String> names = new ArrayList<>();
        for (View row : rows(lineList)) {
            names.add(text(row, R.id.lineName));
        }
        // 20路 appears twice, once for each direction, while 103路 needs only one row.
        assertEquals(2, java.util.Collections.frequency(names, "20路"));
        assertTrue(names.contains("103路"));
        View line103 = rows(lineList).get(names.indexOf("103路"));
        assertEquals("05:30", text(line103, R.id.startTime));
        assertEquals("22:00", text(line103, R.id.endTime));

        // Tapping the 103路 row opens that line's details.
        line103.performClick();
        LineDetailsActivity details = start(LineDetailsActivity.class, nextStarted(lines));
        assertEquals("北京站东——故宫", ((TextView) details.findViewById(R.id.fromTo)).getText().toString());
        List<View> stops = rows((ListView) details.findViewById(R.id.listView));
        assertEquals(5, stops.size());
        // The fourth row reads "4 王府井": each stop row joins its 1-based number and the stop name.
        assertEquals("4 王府井", text(stops.get(3), R.id.tv));
    }

    @Test
    public void aBusRouteFromTheStationToAPickedPlace() {
        StationTrafficActivity traffic = start(StationTrafficActivity.class,
                StationTrafficActivity.createIntent(RuntimeEnvironment.getApplication(), 39.9029, 116.4272, "北京市", "北京"));
        // Tapping the end field opens SearchMapActivity to pick a place.
        traffic.findViewById(R.id.et_end).performClick();
        Intent pick = nextStarted(traffic);
        assertEquals(SearchMapActivity.class.getName(), pick.getComponent().getClassName());

        SearchMapActivity search = start(SearchMapActivity.class, pick);
        ((EditText) search.findViewById(R.id.keyWords)).setText("王府井");
        ListView places = (ListView) search.findViewById(R.id.listView);
        idleUntil(() -> dataCount(places) > 0);
        // Picks the first place found; the search screen keeps it in its result intent.
        places.performItemClick(places.getChildAt(0), 0, 0);
        // Robolectric does not deliver a finished activity's result by itself, so the search
        // screen's result intent is handed to the traffic screen as the answer to pick.
        Shadows.shadowOf(traffic).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(search).getResultIntent());
        assertEquals("王府井步行街", ((TextView) traffic.findViewById(R.id.et_end)).getText().toString());

        // refresh starts BusRouteActivity for the station and the picked place.
        traffic.findViewById(R.id.refresh).performClick();
        BusRouteActivity route = start(BusRouteActivity.class, nextStarted(traffic));
        ListView plans = (ListView) route.findViewById(R.id.listView);
        idleUntil(() -> dataCount(plans) > 0);
        // one plan (103路 from 北京站口东 to 王府井) and the row that swaps the ends
        List<View> rows = rows(plans);
        assertEquals(2, rows.size());
        assertEquals("103路", text(rows.get(0), R.id.tv_busPathTitle));
        assertTrue(text(rows.get(0), R.id.tv_busPathDes).contains("步行"));

        rows.get(0).findViewById(R.id.ll_item).performClick();
        Intent detailIntent = nextStarted(route);
        BusRouteDetailActivity detail = start(BusRouteDetailActivity.class, detailIntent);
        List<View> steps = rows((ListView) detail.findViewById(R.id.listView));
        // start, walk, ride, walk, end
        assertEquals(5, steps.size());
        assertEquals("103路(北京站东--故宫)", text(steps.get(2), R.id.tv_line_name));
        // a ride bound into a row view last used for a walk still shows its stops
        ListView stepList = (ListView) detail.findViewById(R.id.listView);
        // Builds row 1, a walk step, then binds row 2, the ride, into that same view, as the list
        // does when it recycles a row.
        View recycled = adapterOf(stepList).getView(1, null, stepList);
        adapterOf(stepList).getView(2, recycled, stepList);
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.ll_body).getVisibility());
    }

    @Test
    public void aRouteToAPlaceNoLineReachesSaysSo() {
        // A route from 北京站 to 北京西站, given with both places' coordinates, that no line covers.
        BusRouteActivity route = start(BusRouteActivity.class, BusRouteActivity.createIntent(
                RuntimeEnvironment.getApplication(), "北京市", "北京站", "北京西站",
                39.9029, 116.4272, 39.8946, 116.3220));
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(route.getString(R.string.no_result), ShadowToast.getTextOfLatestToast());
        assertNotNull(route.findViewById(R.id.listView));
        // The list is still there, but it holds no rows.
        assertEquals(0, dataCount((ListView) route.findViewById(R.id.listView)));
    }

    /** Home's station-navigation entry opens this screen; located in 北京市东城区, it shows 北京站. */
    private static NavigationActivity stationHome() {
        // Grants fine location so the station home can locate itself.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.MainActivity main = Robolectric.buildActivity(activity.MainActivity.class).setup().get();
        // home_item_nav starts NavigationActivity, which is built from that intent.
        main.findViewById(R.id.home_item_nav).performClick();
        Intent entry = nextStarted(main);
        assertEquals(NavigationActivity.class.getName(), entry.getComponent().getClassName());
        NavigationActivity home = start(NavigationActivity.class, entry);
        TextView weather = (TextView) home.findViewById(R.id.tv_weather);
        // A filled weather text marks the station home as loaded.
        idleUntil(() -> weather.getText().length() > 0);
        return home;
    }

    private static Intent tap(Activity activity, int id) {
        // Re-enables debounced clicks before every tap, since the previous click in the test
        // disabled them and the runnable that re-enables them may never run.
        enableClicks();
        activity.findViewById(id).performClick();
        // Waits until a start is queued, then takes it off the queue.
        idleUntil(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        return nextStarted(activity);
    }

    @Test
    public void theStationHomeLocatesItsStationAndOpensItsServices() {
        NavigationActivity home = stationHome();
        assertEquals("北京", ((TextView) home.findViewById(R.id.myTitle)).getText().toString());
        assertEquals("北京市东城区毛家湾胡同甲13号", ((TextView) home.findViewById(R.id.tv_station_address)).getText().toString());
        assertTrue(((TextView) home.findViewById(R.id.tv_weather)).getText().toString().endsWith("°"));

        // rl_item01 passes the located station's code BJP.
        assertEquals("BJP", tap(home, R.id.rl_item01).getStringExtra("STATION_CODE"));
        Intent details = tap(home, R.id.rl_station);
        assertEquals(StationDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertTrue(details.getStringExtra("DETAILS").startsWith("北京站位于北京市东城区"));
        Intent indoor = tap(home, R.id.rl_item02);
        assertEquals(IndoorActivity.class.getName(), indoor.getComponent().getClassName());
        // The indoor map screen gets the station's map id under the extra key "STATIN_MAP_ID",
        // spelled as shown.
        assertEquals("B000A83M61", indoor.getStringExtra("STATIN_MAP_ID"));
        Intent around = tap(home, R.id.rl_item04);
        assertEquals(StationTrafficActivity.class.getName(), around.getComponent().getClassName());
        // The latitude extra must equal the station's latitude within 1e-6; a missing extra reads
        // as the default 0 and fails.
        assertEquals(39.9029, around.getDoubleExtra("LAT", 0), 1e-6);
        assertEquals(TrafficActivity.class.getName(), tap(home, R.id.rl_item06).getComponent().getClassName());
        // TrafficActivity built from a plain intent shows the same address, so it reads the
        // station from somewhere other than its intent.
        TrafficActivity cityTraffic = start(TrafficActivity.class, new Intent(home, TrafficActivity.class));
        assertEquals("北京市东城区毛家湾胡同甲13号", ((TextView) cityTraffic.findViewById(R.id.tv_station_address)).getText().toString());

        // rl_item05 opens a dialog, not an activity, so tap() cannot be used; clicks are
        // re-enabled by hand instead.
        enableClicks();
        home.findViewById(R.id.rl_item05).performClick();
        idleUntil(() -> dialogWith(R.id.tv_wx) != null);
        Dialog phones = dialogWith(R.id.tv_wx);
        assertEquals("010-51019999", ((TextView) phones.findViewById(R.id.tv_wx)).getText().toString());
        assertEquals("北京站", ((TextView) phones.findViewById(R.id.stationName)).getText().toString());
    }

    @Test
    public void withoutLocationTheStationHomeShowsTheDefaultCitysStation() {
        // No location permission is granted here, so the home falls back to the default city's
        // station.
        activity.MainActivity main = Robolectric.buildActivity(activity.MainActivity.class).setup().get();
        main.findViewById(R.id.home_item_nav).performClick();
        NavigationActivity home = start(NavigationActivity.class, nextStarted(main));
        TextView address = (TextView) home.findViewById(R.id.tv_station_address);
        idleUntil(() -> address.getText().length() > 0);
        assertEquals("北京市东城区毛家湾胡同甲13号", address.getText().toString());
        assertEquals("BJP", tap(home, R.id.rl_item01).getStringExtra("STATION_CODE"));
    }

    @Test
    public void anotherStationPickedInTheStationListReplacesTheLocatedOne() {
        NavigationActivity home = stationHome();
        // Tapping the title opens the station list, AddressActivity.
        Intent pick = tap(home, R.id.myTitle);
        AddressActivity stations = start(AddressActivity.class, pick);
        ListView list = (ListView) stations.findViewById(R.id.tel_lv);
        idleUntil(() -> dataCount(list) > 0);
        View hongqiao = null;
        // Keeps the last row named 上海虹桥.
        for (View row : rows(list)) {
            if ("上海虹桥".equals(text(row, R.id.tv_lv_item_name))) {
                hongqiao = row;
            }
        }
        hongqiao.performClick();
        TextView address = (TextView) home.findViewById(R.id.tv_station_address);
        // Picking the row updates the open station home; the wait ends once its address shows the
        // picked station's.
        idleUntil(() -> "上海市闵行区申贵路1500号".equals(address.getText().toString()));
        assertEquals("上海虹桥", ((TextView) home.findViewById(R.id.myTitle)).getText().toString());
        // The services now use the picked station's code, AOH.
        assertEquals("AOH", tap(home, R.id.rl_item01).getStringExtra("STATION_CODE"));
    }

    @Test
    public void trainsThroughTheStationFromItsQueryScreen() {
        NavigationActivity home = stationHome();
        // rl_item03 opens the query form with the located station filled in.
        Intent query = tap(home, R.id.rl_item03);
        StationTrainQueryActivity form = start(StationTrainQueryActivity.class, query);
        assertEquals("北京站", ((TextView) form.findViewById(R.id.tv_station_name)).getText().toString());
        form.findViewById(R.id.train_type_t).performClick();
        // btn_cx passes the station code BJP to the result screen.
        Intent resultIntent = tap(form, R.id.btn_cx);
        assertEquals("BJP", resultIntent.getStringExtra("STATION_CODE"));
        StationTrainQueryResultActivity result = start(StationTrainQueryResultActivity.class, resultIntent);
        ListView list = ((PullListView) result.findViewById(R.id.lv_show)).getListView();
        idleUntil(() -> dataCount(list) > 0);
        // Only type T was chosen, so T109 is first.
        assertEquals("T109", text(rows(list).get(0), R.id.trainNo));
        // the station is remembered among the last three searched
        assertEquals("北京站", ((TextView) form.findViewById(R.id.station_record_01)).getText().toString());
    }

    @Test
    public void aTrainsPunctualityAtEachStop() {
        activity.MainActivity main = Robolectric.buildActivity(activity.MainActivity.class).setup().get();
        // home_item_clock starts TrainTimeActivity, the punctuality query.
        main.findViewById(R.id.home_item_clock).performClick();
        com.qualavik.mvc.activity.traintime.TrainTimeActivity query = start(com.qualavik.mvc.activity.traintime.TrainTimeActivity.class, nextStarted(main));
        ((EditText) query.findViewById(R.id.city_name)).setText("T109");
        TrainTimeListActivity list = start(TrainTimeListActivity.class, tap(query, R.id.btn_query));
        ListView stops = (ListView) list.findViewById(R.id.listView);
        // The rows are read at once, without waiting, so the stops must already be bound when the
        // list screen is built.
        List<View> rows = rows(stops);
        // the train's header, then its five stops
        assertEquals("T109", text(rows.get(0), R.id.trainNo));
        assertEquals(6, rows.size());
        // Row 0 is the header, so row 2 is the second stop, 天津.
        assertEquals("天津", text(rows.get(2), R.id.tv_02));
        rows.get(2).performClick();
        // Tapping a stop shows a dialog with that train's expected delay at that station.
        idleUntil(() -> dialogText().contains("T109次列车预计晚点12分钟到达天津站"));
    }

    /** Every text shown in the dialogs on screen, joined. */
    static String dialogText() {
        StringBuilder sb = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also lists dialogs that have since closed, so only the ones still
            // showing are read.
            if (d.isShowing()) {
                collect(d.getWindow().getDecorView(), sb);
            }
        }
        return sb.toString();
    }

    /** The dialog on screen holding a view of that id, or null. */
    static Dialog dialogWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Returns the first showing dialog that contains the id; closed dialogs are passed
            // over.
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    private static void collect(View v, StringBuilder sb) {
        // Appends each TextView's text followed by a newline, depth first. Subclasses such as
        // EditText and Button count as TextViews; other views that are not groups add nothing.
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
