package com.qualavik.hitumediaapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qualavik.mvc.activity.ticketbooking.SelectPassengerActivity;
import com.qualavik.mvc.activity.ticketbooking.TicketDetailsActivity;
import com.qualavik.mvc.activity.ticketbooking.TicketLoginActivity;
import com.qualavik.mvc.activity.ticketbooking.TicketOrderActivity;
import com.qualavik.until.ConfigUtils;
import com.qualavik.widget.pulllist.PullListView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.robolectric.Robolectric;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.BookingRoutes;

/** Steps the booking tests share: logging in to the 12306 account as a user does, and reading screens. */
public abstract class BookingSteps extends AppTest {

    @Before
    public void seed() {
        // Each test starts from freshly seeded booking data.
        BookingRoutes.reset();
        // A pick is kept in a static field, so one test's passenger would otherwise carry into the
        // next.
        SelectPassengerActivity.setPassengerModel(null); // the passenger pick a screen hands on
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Static, so screens that helper methods open are closed too.
     */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        STARTED.add(c);
        return c.get();
    }

    /** Closes the screens a test opened, so none keeps a countdown or a listener running. */
    @After
    public void closeScreens() {
        // Newest first, as a back stack unwinds.
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            try {
                STARTED.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished and destroyed by the screen itself
            }
        }
        // Cleared, so the next test does not close these screens again.
        STARTED.clear();
    }

    /** Starts the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent i = nextStarted(from);
        // The null check comes first: with nothing started, the message shows "null" instead of a
        // NullPointerException.
        if (i == null || !type.getName().equals(i.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + i);
        }
        // Through start(), so the new screen is closed after the test.
        return start(type, i);
    }

    /** Whether the activity has started another one (without taking it from the queue). */
    static boolean started(Activity from) {
        // peek leaves the intent queued, so this can be polled and next() still finds it.
        return Shadows.shadowOf(from).peekNextStartedActivity() != null;
    }

    static String cookieKey() {
        return ConfigUtils.getString(app(), "COOKIE_KEY");
    }

    static String toast() {
        // valueOf turns a missing toast into "null", so equals and contains calls never throw.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    static View view(Activity a, String id) {
        // Ids are looked up by name; an unknown name gives 0, which finds no view.
        return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

    static void type(Activity a, String id, String text) {
        ((EditText) view(a, id)).setText(text);
    }

    static void click(Activity a, String id) {
        view(a, id).performClick();
        // Drains the main looper once so the tap's posted work runs before the test goes on.
        idleUntil(() -> true);
    }

    /** Taps the captcha cells ("x,y;x,y": column x 0-3, row y 0-1) that the picture asks for. */
    static void pickCells(Activity a, String answer) {
        for (String cell : answer.split(";")) {
            String[] xy = cell.split(",");
            // Cell "2,1" taps tv_line02_03: the row comes first in the id, both counted from 1.
            click(a, "tv_line0" + (Integer.parseInt(xy[1]) + 1) + "_0" + (Integer.parseInt(xy[0]) + 1));
        }
    }

    /** Logs in to a 12306 account on the login screen, reading its captcha picture; returns the screen. */
    static TicketLoginActivity login12306(String user, String password, boolean rightCells) {
        TicketLoginActivity login = start(TicketLoginActivity.class, TicketLoginActivity.createIntent(app(), false));
        logIn(login, user, password, rightCells);
        return login;
    }

    /** Fills in the login screen and taps 登录 once its captcha picture is there. */
    static void logIn(TicketLoginActivity login, String user, String password, boolean rightCells) {
        // The answer is there once the picture was served for the current cookie.
        idleUntil(() -> !BookingRoutes.captchaAnswer(cookieKey(), false).isEmpty());
        type(login, "user_name", user);
        type(login, "pass_word", password);
        String answer = BookingRoutes.captchaAnswer(cookieKey(), false);
        pickCells(login, rightCells ? answer : wrong(answer));
        click(login, "btn_login");
        // Login ends either with the screen closing or a toast that reports the failure.
        idleUntil(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
    }

    /** A cell set that differs from the answer. */
    static String wrong(String answer) {
        // "0,0;1,1" gives "1,1", "0,0" alone gives "1,0", and "1,1" gives "1,1;0,0".
        return answer.contains("0,0") ? answer.replace("0,0", "").replaceAll("^;|;$", "").replace(";;", ";") + (answer.equals("0,0") ? "1,0" : "")
                : answer + ";0,0";
    }

    static View view(View root, String id) {
        return root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()));
    }

    static String text(View root, String id) {
        return ((TextView) view(root, id)).getText().toString();
    }

    private static ListView list(Activity a, String id) {
        return list(a.getWindow().getDecorView(), id);
    }

    private static ListView list(View root, String id) {
        View v = view(root, id);
        // A PullListView wraps its ListView.
        return v instanceof PullListView ? ((PullListView) v).getListView() : (ListView) v;
    }

    private static ListAdapter adapter(ListView lv) {
        ListAdapter ad = lv.getAdapter();
        // Unwrapped, so counts leave out header and footer rows and positions match data rows.
        return ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
    }

    static int rows(Activity a, String id) {
        return rows(a.getWindow().getDecorView(), id);
    }

    static int rows(View root, String id) {
        ListAdapter ad = adapter(list(root, id));
        // No adapter yet counts as 0 rows, so waits keep polling.
        return ad == null ? 0 : ad.getCount();
    }

    /** The row view the list shows at a position, bound as the list binds it. */
    static View row(Activity a, String id, int position) {
        return row(a.getWindow().getDecorView(), id, position);
    }

    static View row(View root, String id, int position) {
        ListView lv = list(root, id);
        // A null convertView builds a fresh row, bound from the same data.
        return adapter(lv).getView(position, null, lv);
    }

    static void itemClick(Activity a, String id, int position) {
        ListView lv = list(a, id);
        // The position doubles as the row id.
        lv.performItemClick(row(a, id, position), position, position);
        idleUntil(() -> true);
    }

    /** Taps a view of the dialog shown last. */
    static void dialogClick(String id) {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(d.getContext().getResources().getIdentifier(id, "id", d.getContext().getPackageName())).performClick();
        idleUntil(() -> true);
    }

    /** The G1 train Beijing South - Shanghai Hongqiao in five days, as the train list hands it to its details. */
    static Intent trainDetails() {
        return trainDetails(-1, "");
    }

    /** The same, in a change mode (type 122/123) with the tickets being changed. */
    static Intent trainDetails(int type, String changeTickets) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 5);
        // %tF formats the day as year-month-day.
        String date = String.format(Locale.US, "%tF", c);
        // Built from the same train number and date passed below.
        String secret = Base64.getEncoder().encodeToString(("24000000G101|" + date + "|01|04").getBytes(StandardCharsets.UTF_8));
        return TicketDetailsActivity.createIntent(app(), "北京南-上海虹桥", date, "24000000G101", "01", "04", "9MOW", "VNP", "AOH",
                c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), "北京南", "09:00", "上海虹桥",
                "13:28", "G1", "04:28", secret, "ADULT", type, changeTickets);
    }

    /** Taps 预订 on a seat class of the train's details and opens the order screen. */
    static TicketOrderActivity orderScreen(String seatName) {
        return orderScreen(seatName, trainDetails());
    }

    static TicketOrderActivity orderScreen(String seatName, Intent trainDetails) {
        TicketDetailsActivity details = start(TicketDetailsActivity.class, trainDetails);
        seatRow(details, seatName).performClick();
        idleUntil(() -> started(details));
        return start(TicketOrderActivity.class, nextStarted(details));
    }

    /** The row of a seat class on a train's details, once they have loaded. */
    static View seatRow(TicketDetailsActivity details, String seatName) {
        idleUntil(() -> rows(details, "lv_show") > 1);
        for (int i = 0; i < rows(details, "lv_show"); i++) {
            View r = row(details, "lv_show", i);
            // Rows without a seat_name are skipped.
            if (view(r, "seat_name") != null && text(r, "seat_name").equals(seatName)) {
                return r;
            }
        }
        throw new AssertionError("no seat row " + seatName);
    }

    /** Adds passengers by name on the order screen, through the passenger list. */
    static void choosePassengers(TicketOrderActivity order, String... names) {
        click(order, "add_passenger");
        SelectPassengerActivity list = next(order, SelectPassengerActivity.class);
        idleUntil(() -> rows(list, "lv_show") > 0);
        for (String name : names) {
            // Every row with the name is tapped; a name not in the list is passed over silently.
            for (int i = 0; i < rows(list, "lv_show"); i++) {
                View r = row(list, "lv_show", i);
                if (text(r, "tv_passenger_name").equals(name)) {
                    r.performClick();
                }
            }
        }
        click(list, "refresh");
    }
}
