package com.qualavik.hitumediaapp;

import static com.qualavik.hitumediaapp.StationServicesTest.adapterOf;
import static com.qualavik.hitumediaapp.StationServicesTest.pullLists;
import static com.qualavik.hitumediaapp.StationServicesTest.rows;
import static com.qualavik.hitumediaapp.StationServicesTest.start;
import static com.qualavik.hitumediaapp.StationServicesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.qualavik.mvc.activity.trip.AllTimeTableActivity;
import com.qualavik.mvc.activity.trip.HistoricalJourneyActivity;
import com.qualavik.mvc.activity.trip.TimetableActivity;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Trip tab: my trips, adding trips, a trip's timetable and messages, a train's timetable, history. */
@RunWith(RobolectricTestRunner.class)
public class TripTest extends AppTest {

    /** Rows that show data (those with the given view), not the list's empty or footer rows. */
    static List<View> dataRows(ListView list, int id) {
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
        TimetableActivity trip = start(TimetableActivity.class, TimetableActivity.createIntent(RuntimeEnvironment.getApplication(),
                rodeDate.substring(5) + " G105", "G105", rodeDate, "02", "05", false));
        List<com.qualavik.widget.pulllist.PullListView> lists = pullLists(trip.getWindow().getDecorView());
        ListView stops = lists.get(0).getListView();
        idleUntil(() -> dataRows(stops, R.id.stationName).size() == 4);
        List<View> rows = dataRows(stops, R.id.stationName);
        assertEquals("天津南", text(rows.get(0), R.id.stationName));
        assertEquals("出发", text(rows.get(0), R.id.stopoverTime));
        assertEquals("上海虹桥", text(rows.get(3), R.id.stationName));
        // G105 runs 6 minutes late in the stand-in's data
        assertEquals("12:45", text(rows.get(3), R.id.realTime));
        assertEquals("6'", text(rows.get(3), R.id.diffTime));

        trip.findViewById(R.id.message_title).performClick();
        ListView messages = lists.get(1).getListView();
        CompoundButton remind = (CompoundButton) trip.findViewById(R.id.switchButton);
        if (!remind.isChecked()) {
            remind.setChecked(true);
        }
        idleUntil(() -> dataRows(messages, R.id.content).size() == 4);
        assertTrue(text(dataRows(messages, R.id.content).get(0), R.id.content).contains("天津南站开车"));
        assertTrue(text(dataRows(messages, R.id.content).get(3), R.id.content).contains("终到站上海虹桥站"));

        trip.findViewById(R.id.getAll).performClick();
        Intent all = nextStarted(trip);
        assertEquals(AllTimeTableActivity.class.getName(), all.getComponent().getClassName());
        AllTimeTableActivity whole = start(AllTimeTableActivity.class, all);
        ListView table = ((com.qualavik.widget.pulllist.PullListView) whole.findViewById(R.id.lv_show)).getListView();
        idleUntil(() -> dataRows(table, R.id.stationNo).size() == 5);
        View first = dataRows(table, R.id.stationNo).get(0);
        assertEquals("北京南", text(first, R.id.stationName));
        assertEquals("07:20", text(first, R.id.startTime));
        assertEquals(rodeDate.substring(5, 7) + "月" + rodeDate.substring(8) + "日 G105",
                ((TextView) whole.findViewById(R.id.myTitle)).getText().toString());
    }

    @Test
    public void theHistoryListsFinishedTripsByAgeWithTheirTotals() {
        login("13800000001");
        HistoricalJourneyActivity history = start(HistoricalJourneyActivity.class,
                HistoricalJourneyActivity.createIntent(RuntimeEnvironment.getApplication(), "8:26", "2", "1595"));
        ListView list = ((com.qualavik.widget.pulllist.PullListView) history.findViewById(R.id.lv_show)).getListView();
        idleUntil(() -> dataRows(list, R.id.ticketNo).size() == 2);
        View totals = history.findViewById(R.id.bottom_02);
        assertEquals("8", ((TextView) totals.findViewById(R.id.lishi)).getText().toString());
        assertEquals("26", ((TextView) totals.findViewById(R.id.lishi_minute)).getText().toString());
        assertEquals("2", ((TextView) history.findViewById(R.id.bottom_03).findViewById(R.id.count)).getText().toString());
        List<View> rows = dataRows(list, R.id.ticketNo);
        // newest first: G1 three days ago, K599 twenty days ago
        assertEquals("G1", text(rows.get(0), R.id.ticketNo));
        assertEquals("一周之内", text(rows.get(0), R.id.item_title));
        assertEquals("K599", text(rows.get(1), R.id.ticketNo));
        assertEquals("一月之内", text(rows.get(1), R.id.item_title));

        list.performItemClick(rows.get(1), list.getHeaderViewsCount() + 1, 1);
        Intent next = nextStarted(history);
        assertEquals(TimetableActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("K599", next.getStringExtra("ticketNo"));
        assertTrue(next.getBooleanExtra("ISHISTORY", false));
    }
}
