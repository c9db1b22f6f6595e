/*
 * Holds shared UI test helpers and the ticket search tests. start builds an activity only after
 * checking the intent's target, text, rows and codes read views and list rows, and pickStation and
 * pickDay drive pickers opened from a screen's last started intent. idle advances both the wall
 * clock and the main looper clock, and get reads raw backend replies. The tests either go through
 * the Home tab or open TicketResultActivity directly with trainList. They check train order,
 * sorting, day paging, seat and stop rows, and empty results; TicketsGrabTest reuses these
 * helpers.
 */
package com.qualavik.hitumediaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import android.os.Looper;

import com.google.gson.JsonParser;
import com.qualavik.db.DaoMaster;
import com.qualavik.db.HiTuDevOpenHelper;
import com.qualavik.mvc.activity.base.AddressActivity;
import com.qualavik.mvc.activity.base.CalendarActivity;
import com.qualavik.mvc.activity.ticketbooking.BookingActivity;
import com.qualavik.mvc.activity.ticketbooking.TicketDetailsActivity;
import com.qualavik.mvc.activity.ticketbooking.TicketResultActivity;
import com.qualavik.until.ConfigUtils;
import com.qualavik.widget.calendar.model.CalendarModel;
import com.qualavik.widget.pulllist.PullListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import activity.MainActivity;

/** The Home tab's ticket search: pickers, the train list of a day, one train's seats and stops. */
@RunWith(RobolectricTestRunner.class)
public class TicketsSearchTest extends AppTest {

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // The assertion fails with both class names when the intent leads elsewhere; setup then
        // runs create, start and resume.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Activity screen, int id) {
        // Searches from the decor view, so views in fragments and anywhere in the window are
        // found.
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        // A missing view or a non-TextView fails with an exception rather than returning null.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The data rows of a list (header rows left out). */
    static List<View> rows(ListView list) {
        Adapter a = list.getAdapter();
        // Unwrapping makes positions count data rows only, so index 0 is the first data row.
        if (a instanceof HeaderViewListAdapter) {
            a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        }
        List<View> rows = new ArrayList<>();
        // A null adapter yields an empty list. Each row is built fresh with a null convertView, so
        // rows are unattached copies whose click listeners come from getView.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            rows.add(a.getView(i, null, list));
        }
        return rows;
    }

    static ListView trains(Activity result) {
        return ((PullListView) result.findViewById(R.id.lv_show)).getListView();
    }

    static List<String> codes(ListView list) {
        List<String> codes = new ArrayList<>();
        for (View row : rows(list)) {
            codes.add(text(row, R.id.trainNo));
        }
        return codes;
    }

    /** Picks a station in the picker opened from the given screen, by typing part of its pinyin. */
    static void pickStation(Activity from, String typed, String name) {
        // The picker is built from the intent that the given screen started last.
        AddressActivity picker = start(AddressActivity.class, nextStarted(from));
        ListView all = (ListView) picker.findViewById(R.id.tel_lv);
        idleUntil(() -> all.getAdapter() != null);
        idleUntil(() -> all.getAdapter().getCount() >= 17);
        ((EditText) picker.findViewById(R.id.keyWords)).setText(typed);
        // Lets 400 ms pass before reading the search results list.
        idle(Duration.ofMillis(400));
        ListView found = (ListView) picker.findViewById(R.id.list_search);
        for (View row : rows(found)) {
            if (text(row, R.id.tv_lv_item_name).equals(name)) {
                // Tapping the matching row should close the picker; if no row matches, the
                // assertion below fails.
                row.performClick();
            }
        }
        assertTrue(picker.isFinishing());
        // Runs what the picker's finish posted back to the opening screen.
        ShadowLooper.idleMainLooper();
    }

    /** Lets that much time pass, on the main looper's clock and on the wall clock. */
    static void idle(Duration time) {
        try {
            // Real time passes first for work that runs off the looper; an interrupt is restored
            // rather than swallowed.
            Thread.sleep(time.toMillis());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Then the looper's clock moves by the same span, running messages posted with delays
        // inside it.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    static void pickDay(Activity from, LocalDate day) {
        CalendarActivity calendar = start(CalendarActivity.class, nextStarted(from));
        // clickDay walks the calendar's view tree for the cell of that day; the picker must finish
        // on the click.
        clickDay(calendar.findViewById(R.id.calendar_view), day);
        assertTrue(calendar.isFinishing());
        ShadowLooper.idleMainLooper();
    }

    private static void clickDay(View view, LocalDate day) {
        if (view.getTag() instanceof CalendarModel) {
            CalendarModel m = (CalendarModel) view.getTag();
            // CalendarModel.month is zero-based: 5 March matches m.month 2 and m.day 5. Every
            // matching cell is clicked, not only the first.
            if (m.year == day.getYear() && m.month + 1 == day.getMonthValue() && m.day == day.getDayOfMonth()) {
                view.performClick();
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickDay(((ViewGroup) view).getChildAt(i), day);
            }
        }
    }

    /** A field of the Home tab's fragment (the located city has no view of its own). */
    static Object homeField(MainActivity main, String name) {
        try {
            // Takes the first fragment as Home. getDeclaredField sees only the fields of that
            // exact class, so an inherited or missing field ends as an AssertionError.
            Object home = main.getSupportFragmentManager().getFragments().get(0);
            java.lang.reflect.Field f = home.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(home);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static String get(String path) {
        // Reads the whole body of backend.base() + path as UTF-8; any IO failure becomes an
        // AssertionError.
        try (java.io.InputStream in = new java.net.URL(backend.base() + path).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void searchTrainsFromTheHomeTab() {
        // Puts a fresh AddressActivity.DataModel in the static field before any screen reads it.
        AddressActivity.addressData = new AddressActivity.DataModel();
        // the device stands in Shanghai (the location stand-in's setting)
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The property is set only while MainActivity is built and cleared right after, so later
        // tests do not see it.
        System.setProperty("hitu.location", "31.2317,121.4846");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.clearProperty("hitu.location");
        ShadowLooper.idleMainLooper();
        assertEquals("上海市", homeField(main, "station_location"));
        // the stand-in's open carpools and the ad slides
        String carpools = String.valueOf(JsonParser.parseString(get("/carpool/carpoolNums"))
                .getAsJsonObject().getAsJsonObject("data").get("carpoolNums").getAsInt());
        idleUntil(() -> carpools.equals(text(main, R.id.txt_carpool)) && ConfigUtils.getInt(main, "home_carpool_num") > -1);
        // Two more seconds on both clocks before the ad layout is checked.
        idle(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_ad).getVisibility());
        assertEquals("北京", text(main, R.id.tv_start_station));
        assertEquals("上海", text(main, R.id.tv_end_station));

        main.findViewById(R.id.layout_start_station).performClick();
        pickStation(main, "nanjing", "南京");
        assertEquals("南京", text(main, R.id.tv_start_station));
        // the picker keeps the stations (16 and 3 common ones) in the local database
        HiTuDevOpenHelper db = new HiTuDevOpenHelper(main, "hitu.db");
        assertEquals(19, new DaoMaster(db.getWritableDb()).newSession().getStationBeanDao().count());
        db.close();

        // the date row names the picked day's weekday once
        LocalDate later = LocalDate.now().plusDays(4);
        main.findViewById(R.id.layout_date).performClick();
        pickDay(main, later);
        assertEquals(later.getMonthValue() + "月" + later.getDayOfMonth() + "日 " + weekday(later),
                (text(main, R.id.date) + " " + text(main, R.id.today) + " " + text(main, R.id.dayofweek)).trim());
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        main.findViewById(R.id.layout_date).performClick();
        pickDay(main, tomorrow);
        // For tomorrow the today field holds 明天, and all three fields are joined without trimming.
        assertEquals(tomorrow.getMonthValue() + "月" + tomorrow.getDayOfMonth() + "日 明天 " + weekday(tomorrow),
                text(main, R.id.date) + " " + text(main, R.id.today) + " " + text(main, R.id.dayofweek));

        ((android.widget.CompoundButton) main.findViewById(R.id.sb_high_speed_rail)).setChecked(true);
        // The search adds the route to the recent list before the result screen is checked.
        main.findViewById(R.id.btn_cx).performClick();
        assertEquals("南京-上海", text(main, R.id.record01));
        TicketResultActivity result = start(TicketResultActivity.class, nextStarted(main));
        assertEquals("南京到上海", text(result, R.id.myTitle));
        ListView list = trains(result);
        idleUntil(() -> rows(list).size() > 0);
        // high-speed trains only (not T109), by departure time
        assertEquals(List.of("D311", "G5", "G105", "G1"), codes(list));
        assertEquals("南京南", text(rows(list).get(0), R.id.startStation));
        assertEquals("05:02", text(rows(list).get(0), R.id.startTime));

        // Re-sorts by total travel time, shortest first.
        result.findViewById(R.id.total_time).performClick();
        idleUntil(() -> codes(list).get(0).equals("G1"));
        assertEquals(List.of("G1", "G5", "G105", "D311"), codes(list));
        assertEquals("01小时12分钟", text(rows(list).get(0), R.id.totalTime));

        String day = text(result, R.id.date);
        // Moves the list to the next day; tomorrow plus one is checked against the date label
        // below.
        result.findViewById(R.id.after_day).performClick();
        // the reply has come once the loading dialog is gone; a later one would reach the next test's list
        idleUntil(() -> !day.equals(text(result, R.id.date)) && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(4, rows(list).size());
        LocalDate after = tomorrow.plusDays(1);
        assertTrue(text(result, R.id.date).startsWith(after.getMonthValue() + "月" + after.getDayOfMonth() + "日"));
    }

    @Test
    public void aTrainShowsItsSeatsPricesAndStops() {
        // Three days ahead; list order here is by departure, unfiltered.
        LocalDate day = LocalDate.now().plusDays(3);
        TicketResultActivity result = trainList("北京到上海", "BJP", "SHH", day);
        ListView list = trains(result);
        idleUntil(() -> rows(list).size() > 0);
        assertEquals(List.of("G5", "G105", "G1", "T109", "D311"), codes(list));
        // Index 2 is G1, per the order asserted above.
        View g1 = rows(list).get(2);
        assertEquals("商务座:8张", text(g1, R.id.seat_type01));
        assertEquals("无座:无", text(g1, R.id.seat_type04));

        g1.performClick();
        TicketDetailsActivity details = start(TicketDetailsActivity.class, nextStarted(result));
        ListView rows = ((PullListView) details.findViewById(R.id.lv_show)).getListView();
        idleUntil(() -> rows(rows).size() > 0);
        List<View> shown = rows(rows);
        // header, four seat classes, the divider and four stops
        assertEquals(10, shown.size());
        assertEquals("G1", text(shown.get(0), R.id.trainNo));
        assertEquals("二等座", text(shown.get(3), R.id.seat_name));
        assertEquals("¥606.5", text(shown.get(3), R.id.seat_price));
        assertEquals("320张", text(shown.get(3), R.id.seat_num));
        assertEquals("预订", text(shown.get(3), R.id.btn_order));
        // standing tickets are sold out: the row offers grabbing instead
        assertEquals("抢票", text(shown.get(4), R.id.btn_order));
        assertEquals("济南西", text(shown.get(7), R.id.tv02));
        assertEquals("2分钟", text(shown.get(7), R.id.tv05));
    }

    static String weekday(LocalDate day) {
        // getValue runs 1 for Monday to 7 for Sunday, and % 7 maps Sunday to 0: Sunday gives 周日
        // and Wednesday (3) gives 周三.
        return "周" + "日一二三四五六".charAt(day.getDayOfWeek().getValue() % 7);
    }

    /** The list's rows are recycled: each shows its own seat rows, and a row not on sale opens nothing. */
    @Test
    public void recycledTrainRowsShowAndOpenTheirOwnTrain() {
        // Twenty-nine days ahead, so the day after, reached below, is not yet on sale.
        LocalDate day = LocalDate.now().plusDays(29);
        TicketResultActivity result = trainList("北京到上海", "BJP", "SHH", day);
        ListView list = trains(result);
        idleUntil(() -> rows(list).size() > 0);
        Adapter adapter = list.getAdapter();
        int d311 = codes(list).indexOf("D311"), g1 = codes(list).indexOf("G1");
        // three seat classes fit in one row; G1's four take two
        View row = adapter.getView(d311, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.seat_linearlayout_02).getVisibility());
        // Passing that row back as convertView must return the same view, now with the second line
        // shown, so reuse resets visibility.
        assertEquals(row, adapter.getView(g1, row, list));
        assertEquals(View.VISIBLE, row.findViewById(R.id.seat_linearlayout_02).getVisibility());

        // the day after is not on sale yet
        result.findViewById(R.id.after_day).performClick();
        idleUntil(() -> text(rows(list).get(0), R.id.seat_type01).endsWith("起售"));
        // Reuses the row for position 0 of the new day; tapping it must start nothing, so
        // nextStarted is null.
        adapter.getView(0, row, list).performClick();
        assertEquals(null, nextStarted(result));
    }

    @Test
    public void noTrainsForTheSameStationOrADayWithoutService() {
        LocalDate weekday = LocalDate.now().plusDays(1);
        // Finds the first weekday after today: if tomorrow is a Saturday, the loop lands on
        // Monday.
        while (weekday.getDayOfWeek() == DayOfWeek.SATURDAY || weekday.getDayOfWeek() == DayOfWeek.SUNDAY) {
            weekday = weekday.plusDays(1);
        }
        LocalDate sunday = weekday;
        // Then the first Sunday on or after that weekday, so one test covers both kinds of day.
        while (sunday.getDayOfWeek() != DayOfWeek.SUNDAY) {
            sunday = sunday.plusDays(1);
        }
        assertEquals(0, search("北京到北京南", "BJP", "VNP", weekday).size());
        // K7711 to 承德 runs at weekends only
        assertEquals(0, search("北京到承德", "BJP", "CDP", weekday).size());
        assertEquals(List.of("K7711"), search("北京到承德", "BJP", "CDP", sunday));
    }

    @Test
    public void changingATicketSearchesFromItsStations() {
        AddressActivity.addressData = new AddressActivity.DataModel();
        // Starts booking with TYPE_GQ and JSON holding only station names, so codes must be looked
        // up before the search is enabled.
        Activity booking = start(BookingActivity.class, BookingActivity.creatIntent(RuntimeEnvironment.getApplication(),
                BookingActivity.TYPE_GQ, "{\"list\":[{\"from_station_name\":\"北京南\",\"to_station_name\":\"上海虹桥\"}]}"));
        View search = booking.findViewById(R.id.btn_cx);
        // the station codes come from the stand-in's station list
        idleUntil(search::isEnabled);
        assertEquals("北京南", text(booking, R.id.tv_start_station));
        // The end station is locked in this mode.
        assertEquals(false, booking.findViewById(R.id.layout_end_station).isEnabled());
        search.performClick();
        Intent list = nextStarted(booking);
        // The codes put in the extras come from looking up the names.
        assertEquals("VNP", list.getStringExtra("FROM_STATION"));
        assertEquals("AOH", list.getStringExtra("TO_STATION"));
        assertEquals(BookingActivity.TYPE_GQ, list.getIntExtra("TYPE", -1));
    }

    /** The train list of a day between two stations, as the search opens it (adult tickets, all trains). */
    static TicketResultActivity trainList(String title, String from, String to, LocalDate day) {
        // The day is passed both as an ISO string and as year, month and day numbers.
        return start(TicketResultActivity.class, TicketResultActivity.createIntent(
                RuntimeEnvironment.getApplication(), title, day.toString(), "ADULT", from, to, "", "QB",
                day.getYear(), day.getMonthValue(), day.getDayOfMonth(), -1, null));
    }

    private static List<String> search(String title, String from, String to, LocalDate day) {
        TicketResultActivity result = trainList(title, from, to, day);
        // The list view turning visible marks the reply, including an empty one, so empty results
        // are read only after the search has answered.
        idleUntil(() -> result.findViewById(R.id.lv_show).getVisibility() == View.VISIBLE);
        return codes(trains(result));
    }
}
