/*
 * Drives the app's trip screens under Robolectric against the backend at backend.base(), with most
 * tests logging in first. Screens are opened either directly with their createIntent or by tapping
 * a view and taking the fired intent from nextStarted, then built with start. Each check waits
 * with idleUntil until the expected rows are bound, then compares row texts, intent extras and
 * toasts. The static helpers find views by id or text (dataRows, cards, withText, page) or wrap
 * steps that span screens (addScreen, pickStation). myTrips reads the trip list from the backend
 * directly, so a saved trip can be checked outside the UI.
 */
package com.qualavik.hitumediaapp;

import static com.qualavik.hitumediaapp.StationServicesTest.adapterOf;
import static com.qualavik.hitumediaapp.StationServicesTest.pullLists;
import static com.qualavik.hitumediaapp.StationServicesTest.rows;
import static com.qualavik.hitumediaapp.StationServicesTest.start;
import static com.qualavik.hitumediaapp.StationServicesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import activity.MainActivity;
import com.qualavik.mvc.activity.login.LoginActivity;
import com.qualavik.mvc.activity.trip.AddTravelActivity;
import com.qualavik.mvc.activity.trip.AllTimeTableActivity;
import com.qualavik.mvc.activity.trip.HistoricalJourneyActivity;
import com.qualavik.mvc.activity.trip.StSActivity;
import com.qualavik.mvc.activity.trip.TrainCxActivity;
import com.qualavik.mvc.activity.trip.TimetableActivity;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The Trip tab: my trips, adding trips, a trip's timetable and messages, a train's timetable, history. */
@RunWith(RobolectricTestRunner.class)
public class TripTest extends AppTest {

    /**
     * Runs before every test so clicks start enabled; the tests still call enableClicks again
     * before most taps.
     */
    @org.junit.Before
    public void clicksOn() {
        StationServicesTest.enableClicks();
    }

    /** Rows that show data (those with the given view), not the list's empty or footer rows. */
    static List<View> dataRows(ListView list, int id) {
        // Keeps the rows of rows(list) that contain the given id, in list order, so rows lacking
        // it, such as a trailing row holding a button, are dropped; an empty list gives an empty
        // result.
        List<View> found = new ArrayList<>();
        for (View row : rows(list)) {
            if (row.findViewById(id) != null) {
                found.add(row);
            }
        }
        return found;
    }

    @Test
    public void aTripsTimetableItsMessagesAndTheTrainsWholeTimetable() {
        login("13800000001");
        // the trip of user 1 on G105 from 天津南 (02) to 上海虹桥 (05), five days from now
        String rodeDate = LocalDate.now().plusDays(5).toString();
        // The title passed is the date without its year plus the train; for a yyyy-MM-dd date,
        // substring(5) keeps MM-dd.
        TimetableActivity trip = start(TimetableActivity.class, TimetableActivity.createIntent(RuntimeEnvironment.getApplication(),
                rodeDate.substring(5) + " G105", "G105", rodeDate, "02", "05", false));
        // Two pull lists are found in order under the decor view: index 0 holds the stops, index 1
        // the messages shown once the message title is tapped.
        List<com.qualavik.widget.pulllist.PullListView> lists = pullLists(trip.getWindow().getDecorView());
        ListView stops = lists.get(0).getListView();
        // Codes 02 through 05 span four stations, so the wait ends when four rows with a station
        // name are bound.
        idleUntil(() -> dataRows(stops, R.id.stationName).size() == 4);
        List<View> rows = dataRows(stops, R.id.stationName);
        assertEquals("天津南", text(rows.get(0), R.id.stationName));
        assertEquals("出发", text(rows.get(0), R.id.stopoverTime));
        assertEquals("上海虹桥", text(rows.get(3), R.id.stationName));
        // G105 runs 6 minutes late in the stand-in's data
        assertEquals("12:45", text(rows.get(3), R.id.realTime));
        // diffTime shows the delay in minutes followed by an apostrophe.
        assertEquals("6'", text(rows.get(3), R.id.diffTime));

        StationServicesTest.enableClicks();
        trip.findViewById(R.id.message_title).performClick();
        ListView messages = lists.get(1).getListView();
        CompoundButton remind = (CompoundButton) trip.findViewById(R.id.switchButton);
        // setChecked is called only when the switch is off, so a switch already on is left as it
        // is.
        if (!remind.isChecked()) {
            remind.setChecked(true);
        }
        // Four messages are expected, the first about leaving the boarding station and the last
        // about reaching the terminal.
        idleUntil(() -> dataRows(messages, R.id.content).size() == 4);
        assertTrue(text(dataRows(messages, R.id.content).get(0), R.id.content).contains("天津南站开车"));
        assertTrue(text(dataRows(messages, R.id.content).get(3), R.id.content).contains("终到站上海虹桥站"));

        StationServicesTest.enableClicks();
        trip.findViewById(R.id.getAll).performClick();
        // getAll must start the whole-route screen, which is then built from that same intent so
        // the train and date reach it.
        Intent all = nextStarted(trip);
        assertEquals(AllTimeTableActivity.class.getName(), all.getComponent().getClassName());
        AllTimeTableActivity whole = start(AllTimeTableActivity.class, all);
        ListView table = ((com.qualavik.widget.pulllist.PullListView) whole.findViewById(R.id.lv_show)).getListView();
        // The whole route has five stations, one more than the four boarded stops, so its first
        // row is the origin with its own start time.
        idleUntil(() -> dataRows(table, R.id.stationNo).size() == 5);
        View first = dataRows(table, R.id.stationNo).get(0);
        assertEquals("北京南", text(first, R.id.stationName));
        assertEquals("07:20", text(first, R.id.startTime));
        // The title rebuilds the date with month and day units: substring(5, 7) is the month and
        // substring(8) the day of a yyyy-MM-dd string.
        assertEquals(rodeDate.substring(5, 7) + "月" + rodeDate.substring(8) + "日 G105",
                ((TextView) whole.findViewById(R.id.myTitle)).getText().toString());
    }

    @Test
    public void theHistoryListsFinishedTripsByAgeWithTheirTotals() {
        login("13800000001");
        HistoricalJourneyActivity history = start(HistoricalJourneyActivity.class,
                HistoricalJourneyActivity.createIntent(RuntimeEnvironment.getApplication(), "8:06", "2", "1595"));
        ListView list = ((com.qualavik.widget.pulllist.PullListView) history.findViewById(R.id.lv_show)).getListView();
        idleUntil(() -> dataRows(list, R.id.ticketNo).size() == 2);
        // The total time 8:06 is shown split at the colon into hours 8 and minutes 06, keeping the
        // leading zero.
        View totals = history.findViewById(R.id.bottom_02);
        assertEquals("8", ((TextView) totals.findViewById(R.id.lishi)).getText().toString());
        assertEquals("06", ((TextView) totals.findViewById(R.id.lishi_minute)).getText().toString());
        assertEquals("2", ((TextView) history.findViewById(R.id.bottom_03).findViewById(R.id.count)).getText().toString());
        List<View> rows = dataRows(list, R.id.ticketNo);
        // newest first: G1 three days ago, K599 twenty days ago
        assertEquals("G1", text(rows.get(0), R.id.ticketNo));
        // Each row carries the title of its age bucket: three days old falls in the week bucket,
        // twenty days old in the month bucket.
        assertEquals("一周之内", text(rows.get(0), R.id.item_title));
        assertEquals("K599", text(rows.get(1), R.id.ticketNo));
        assertEquals("一月之内", text(rows.get(1), R.id.item_title));

        // ListView positions count header views first, so the header count is added to data index
        // 1; the last argument is the row id.
        list.performItemClick(rows.get(1), list.getHeaderViewsCount() + 1, 1);
        Intent next = nextStarted(history);
        assertEquals(TimetableActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("K599", next.getStringExtra("ticketNo"));
        // A finished trip opens in TimetableActivity with the ISHISTORY extra set true.
        assertTrue(next.getBooleanExtra("ISHISTORY", false));
    }

    /** The trips the stand-in lists for the user now (what the Trip tab shows). */
    static String myTrips(String userId) {
        try {
            // Issues a plain GET and reads the whole body as UTF-8 text; callers only search it
            // with contains, so nothing is parsed.
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(backend.base() + "/api/mytrip?userId=" + userId).openConnection();
            return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            // Any I/O failure becomes an AssertionError, failing the calling test without making
            // it declare IOException.
            throw new AssertionError(e);
        }
    }

    /** The page of the add screen of that type. */
    static <T extends android.support.v4.app.Fragment> View page(AddTravelActivity add, Class<T> type) {
        // Returns the view of the first attached fragment of the given class, so the add screen's
        // pages must be attached before this runs.
        for (android.support.v4.app.Fragment f : add.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type);
    }

    /** Opens the add screen from the Trip tab. */
    static AddTravelActivity addScreen(MainActivity main) {
        StationServicesTest.enableClicks();
        // Logged in, the add button starts AddTravelActivity; logged out it starts LoginActivity,
        // so the assertion below guards that precondition.
        main.findViewById(R.id.btn_add).performClick();
        Intent add = nextStarted(main);
        assertEquals(AddTravelActivity.class.getName(), add.getComponent().getClassName());
        // Robolectric records started activities without launching them, so the add screen is
        // built here from the captured intent.
        return start(AddTravelActivity.class, add);
    }

    /** Picks a station in the station list that a tap on the row opened. */
    static void pickStation(AddTravelActivity add, View row, String name) {
        StationServicesTest.enableClicks();
        // The tapped row starts the station list, built from the intent the add screen just fired.
        row.performClick();
        com.qualavik.mvc.activity.base.AddressActivity stations = start(com.qualavik.mvc.activity.base.AddressActivity.class, nextStarted(add));
        ListView list = (ListView) stations.findViewById(R.id.tel_lv);
        // The station list fills after the activity starts, so rows are searched only once it has
        // data.
        idleUntil(() -> StationServicesTest.dataCount(list) > 0);
        for (View r : rows(list)) {
            if (name.equals(text(r, R.id.tv_lv_item_name))) {
                r.performClick();
                // Idling the main looper lets the picked station reach the add screen before the
                // caller reads its station fields.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no station " + name);
    }

    static boolean hasCard(MainActivity main, String train) {
        // Matching is exact, so a lower-case train number would not find a card showing T109.
        for (View card : cards(main)) {
            if (train.equals(text(card, R.id.ticketNo))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void addATripByTrainNumberPickingTwoStops() {
        login("13800000003");
        MainActivity main = tripTab();
        AddTravelActivity add = addScreen(main);
        View byTrain = page(add, com.qualavik.mvc.activity.trip.fragment.FragmentTrainCx.class);
        ((android.widget.EditText) byTrain.findViewById(R.id.trainNo)).setText("t109");
        StationServicesTest.enableClicks();
        byTrain.findViewById(R.id.btn_cx).performClick();
        Intent query = nextStarted(add);
        // The intent is kept in query so the same screen can be started again for the duplicate
        // check.
        TrainCxActivity train = start(TrainCxActivity.class, query);
        ListView list = ((com.qualavik.widget.pulllist.PullListView) train.findViewById(R.id.lv_show)).getListView();
        idleUntil(() -> dataRows(list, R.id.stationName).size() == 5);
        List<View> stops = dataRows(list, R.id.stationName);
        assertEquals("天津", text(stops.get(1), R.id.stationName));
        assertEquals("21:32", text(stops.get(1), R.id.arrive_time));
        assertEquals("6分钟", text(stops.get(1), R.id.stay_time));

        // Tapping a stop selects it as one end of the trip; here only the origin is chosen.
        stops.get(0).performClick();
        // The query button sits in the list's last row, which dataRows drops because it has no
        // station name, so it is taken from rows(list).
        rows(list).get(rows(list).size() - 1).findViewById(R.id.btn_cx).performClick();
        // one stop is not a trip
        assertEquals("请选择完整的出发地和目的地", ShadowToast.getTextOfLatestToast());

        // Choosing the last stop completes the pair, origin to terminal, so this query saves the
        // trip and both screens close.
        stops.get(4).performClick();
        rows(list).get(rows(list).size() - 1).findViewById(R.id.btn_cx).performClick();
        idleUntil(() -> train.isFinishing() && add.isFinishing());
        // the tab reloads its list on the added trip
        idleUntil(() -> hasCard(main, "T109"));
        View card = cards(main).get(0);
        assertEquals("北京", text(card, R.id.fromStation));
        assertEquals("上海", text(card, R.id.toStation));
        // The card shows the distance between the two chosen stops in kilometres.
        assertEquals("1463公里", text(card, R.id.mileage));

        // the same part of the same run again is refused with the stand-in's message
        TrainCxActivity again = start(TrainCxActivity.class, query);
        ListView list2 = ((com.qualavik.widget.pulllist.PullListView) again.findViewById(R.id.lv_show)).getListView();
        idleUntil(() -> dataRows(list2, R.id.stationName).size() == 5);
        dataRows(list2, R.id.stationName).get(0).performClick();
        dataRows(list2, R.id.stationName).get(4).performClick();
        rows(list2).get(rows(list2).size() - 1).findViewById(R.id.btn_cx).performClick();
        // The duplicate is reported in a dialog, and the screen stays open instead of finishing.
        idleUntil(() -> StationServicesTest.dialogText().contains("该行程已存在"));
        assertTrue(!again.isFinishing());
    }

    @Test
    public void addATripFromStationToStationSortedAndByDay() {
        login("13800000004");
        MainActivity main = tripTab();
        AddTravelActivity add = addScreen(main);
        View byStations = page(add, com.qualavik.mvc.activity.trip.fragment.FragmentStationToStation.class);
        // Each end is picked through its own station list: the first call sets the start, the
        // second the end.
        pickStation(add, byStations.findViewById(R.id.layout_start_station), "北京南");
        pickStation(add, byStations.findViewById(R.id.layout_end_station), "上海虹桥");
        assertEquals("北京南", ((TextView) byStations.findViewById(R.id.tv_start_station)).getText().toString());
        StationServicesTest.enableClicks();
        byStations.findViewById(R.id.btn_cx).performClick();
        StSActivity sts = start(StSActivity.class, nextStarted(add));
        ListView list = ((com.qualavik.widget.pulllist.PullListView) sts.findViewById(R.id.lv_show)).getListView();
        // Three trains run between the two stations, so the result is complete once three rows
        // with a train number are bound.
        idleUntil(() -> dataRows(list, R.id.trainNo).size() == 3);
        // by departure: G5 at 07:00 before G105 at 07:20 and G1 at 09:00
        assertEquals("G5", text(dataRows(list, R.id.trainNo).get(0), R.id.trainNo));

        StationServicesTest.enableClicks();
        // Tapping the total-time header re-sorts by duration; the wait checks both the count and
        // that G1 is on top, since the list is rebuilt.
        sts.findViewById(R.id.total_time).performClick();
        idleUntil(() -> dataRows(list, R.id.trainNo).size() == 3 && "G1".equals(text(dataRows(list, R.id.trainNo).get(0), R.id.trainNo)));
        // Durations show hours and minutes with units, two digits each.
        assertEquals("04时28分", text(dataRows(list, R.id.trainNo).get(0), R.id.lishi));

        // The date text is captured first so the wait below can tell that the day really changed.
        String shown = ((TextView) sts.findViewById(R.id.date)).getText().toString();
        StationServicesTest.enableClicks();
        sts.findViewById(R.id.after_day).performClick();
        idleUntil(() -> !shown.equals(((TextView) sts.findViewById(R.id.date)).getText().toString()) && dataRows(list, R.id.trainNo).size() == 3);

        // Adding the first train of the next day saves the trip and closes both the results and
        // the add screen.
        dataRows(list, R.id.trainNo).get(0).findViewById(R.id.btn_add).performClick();
        idleUntil(() -> sts.isFinishing() && add.isFinishing());
        idleUntil(() -> hasCard(main, "G1"));
        // The backend's trip list must hold tomorrow's date in ISO form, proving the day switch
        // was saved with the trip.
        assertTrue(myTrips("4").contains(LocalDate.now().plusDays(1).toString()));
    }

    /** The app as started, on its Trip tab. */
    static MainActivity tripTab() {
        // Location is granted before the activity is built, so the tab can locate its city for the
        // weather header.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // setup drives the activity through create, start, resume and visible, so its views exist
        // for the click below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_trip).performClick();
        // Idling the main looper runs the work posted by the tab switch before the caller inspects
        // the tab.
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** The trip cards the tab shows. */
    static List<View> cards(MainActivity main) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_trip);
        // Robolectric does no real layout pass, and a RecyclerView only binds children while laid
        // out, so the list is measured and laid out by hand at 480 by 4000 pixels.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<View> found = new ArrayList<>();
        // Only laid-out children are seen, in on-screen order, and children without a ticket
        // number are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.ticketNo) != null) {
                found.add(list.getChildAt(i));
            }
        }
        return found;
    }

    static View withText(View v, String text) {
        // The view itself is checked before its children, so a match higher in the tree wins; a
        // Button is a TextView, so its label matches too.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            // Searches depth first in child order and returns the first match; null means nothing
            // in this subtree matched.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    @Test
    public void aLoggedOutUserIsSentToLoginFromTheTripTab() {
        // With no user logged in the tab starts with no cards.
        MainActivity main = tripTab();
        assertTrue(cards(main).isEmpty());
        StationServicesTest.enableClicks();
        main.findViewById(R.id.btn_add).performClick();
        // Add and history both start the login screen instead of their own screens.
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        StationServicesTest.enableClicks();
        main.findViewById(R.id.btn_history).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // the tab, still open, shows the trips of the user who logs in there
        login("13800000001");
        idleUntil(() -> cards(main).size() == 1);
        assertEquals("G105", text(cards(main).get(0), R.id.ticketNo));
    }

    @Test
    public void myTripsAreListedOpenedAndDeleted() {
        login("13800000002");
        MainActivity main = tripTab();
        idleUntil(() -> cards(main).size() == 2);
        // user 2's trips, soonest first: T109 in two days, C2001 in four
        View t109 = cards(main).get(0);
        assertEquals("T109", text(t109, R.id.ticketNo));
        assertEquals("北京", text(t109, R.id.fromStation));
        assertEquals("济南", text(t109, R.id.toStation));
        assertEquals("494公里", text(t109, R.id.mileage));
        // Only the fixed prefix of the countdown is checked, since the remaining time depends on
        // the clock.
        assertTrue(text(t109, R.id.distanceTrips).startsWith("距离发车"));
        // the weather of the located city heads the tab
        idleUntil(() -> ((TextView) main.findViewById(R.id.weather_state)).getText().toString().startsWith("北京"));

        // A short tap opens the trip's timetable, passing the train number as the ticketNo extra.
        t109.performClick();
        Intent timetable = nextStarted(main);
        assertEquals(TimetableActivity.class.getName(), timetable.getComponent().getClassName());
        assertEquals("T109", timetable.getStringExtra("ticketNo"));

        // A long tap shows a popup; its delete entry is found by text, then the confirm dialog's
        // button completes the deletion.
        t109.performLongClick();
        View delete = withText(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "删除");
        delete.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.txt_dialog_confirm).performClick();
        idleUntil(() -> cards(main).size() == 1);
        assertEquals("C2001", text(cards(main).get(0), R.id.ticketNo));
    }

    @Test
    public void theTabOpensHistoryWithTheTotalsAndTheAddScreen() {
        login("13800000001");
        MainActivity main = tripTab();
        idleUntil(() -> cards(main).size() == 1);
        assertEquals("G105", text(cards(main).get(0), R.id.ticketNo));
        StationServicesTest.enableClicks();
        main.findViewById(R.id.btn_history).performClick();
        Intent history = nextStarted(main);
        // Before opening history the tab passes the totals of the finished trips as string extras.
        assertEquals(HistoricalJourneyActivity.class.getName(), history.getComponent().getClassName());
        // two finished trips: G1 (4:28, 1318 km) and K599 (3:38, 277 km)
        assertEquals("8:06", history.getStringExtra("LISHI"));
        assertEquals("2", history.getStringExtra("COUNT"));
        // MILEAGE is 1318 plus 277, giving 1595, and COUNT is the number of finished trips.
        assertEquals("1595", history.getStringExtra("MILEAGE"));
        StationServicesTest.enableClicks();
        main.findViewById(R.id.btn_add).performClick();
        assertEquals(AddTravelActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void aCityIWantToGoToIsAddedAsAChipAndKept() {
        MainActivity main = tripTab();
        ViewGroup chips = (ViewGroup) main.findViewById(R.id.layout_want_to);
        // Starts with a single child; a picked city is inserted before it, at index 0, as the
        // asserts below expect.
        assertEquals(1, chips.getChildCount());
        // the picker opens once the province list is read
        idleUntil(() -> tryOpen(main));
        // Confirming the picker's current selection adds that city as a chip.
        withText(main.getWindow().getDecorView(), "确定").performClick();
        assertEquals(2, chips.getChildCount());
        String city = ((TextView) chips.getChildAt(0)).getText().toString();
        String kept = com.qualavik.until.ConfigUtils.getString(main, "want_to");
        // The kept value ends with a dash and the city, so the newest city is its last
        // dash-separated part.
        assertTrue(kept.endsWith("-" + city));
        // the tab shows the kept cities when it is made again
        MainActivity again = tripTab();
        // A second MainActivity reads the kept value when it is created and shows the city again
        // at index 0.
        assertEquals(city, ((TextView) ((ViewGroup) again.findViewById(R.id.layout_want_to)).getChildAt(0)).getText().toString());
    }

    /** Taps the add chip until the picker is there (its lists load off the main thread). */
    private static boolean tryOpen(MainActivity main) {
        // Returns true without tapping when the picker is already shown, so repeated calls do not
        // open a second one.
        if (withText(main.getWindow().getDecorView(), "确定") != null) {
            return true;
        }
        // Otherwise taps the add-city button and reports whether the picker came up on this tap.
        main.findViewById(R.id.btn_add_city).performClick();
        return withText(main.getWindow().getDecorView(), "确定") != null;
    }
}
