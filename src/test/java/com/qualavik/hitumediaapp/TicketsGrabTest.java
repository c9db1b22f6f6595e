/*
 * Drives the grab-ticket flows end to end in Robolectric. Screens are chained by catching the
 * intent each one starts, after polling for it, and building the target activity from that intent.
 * login12306 signs in on the ticket login screen by tapping the captcha cells that BookingRoutes
 * reports for the session cookie. createTask walks from Home through the date, train and seat
 * pickers to the confirm screen, checks two refusals and returns the new task's details screen.
 * Each test needs its app login first, then login12306, then MainActivity, and only then
 * createTask; each test uses its own phone number, so task lists start empty.
 */
package com.qualavik.hitumediaapp;

import static com.qualavik.hitumediaapp.TicketsSearchTest.rows;
import static com.qualavik.hitumediaapp.TicketsSearchTest.start;
import static com.qualavik.hitumediaapp.TicketsSearchTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.qualavik.mvc.activity.grabticket.GrabTickeTaskActivity;
import com.qualavik.mvc.activity.grabticket.GrabTicketActivity;
import com.qualavik.mvc.activity.grabticket.GrabTicketConfirmActivity;
import com.qualavik.mvc.activity.grabticket.GrabTicketTaskDetailsActivity;
import com.qualavik.mvc.activity.grabticket.SelectSeatActivity;
import com.qualavik.mvc.activity.grabticket.SelectTrainActivity;
import com.qualavik.mvc.activity.payment.ConfirmPaymentActivity;
import com.qualavik.mvc.activity.station.TrainTimeListActivity;
import com.qualavik.mvc.activity.ticketOrder.TicketOrderListActivity;
import com.qualavik.mvc.activity.ticketbooking.SelectPassengerActivity;
import com.qualavik.mvc.activity.ticketbooking.TicketLoginActivity;
import com.qualavik.mvc.activity.traintime.TrainTimeActivity;
import com.qualavik.until.ConfigUtils;
import com.qualavik.widget.pulllist.PullListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import activity.MainActivity;
import stub.BookingRoutes;
import stub.OrdersRoutes;

/** Grab-ticket tasks (create, refuse, list, details, cancel, a won task's order) and the train on-time query. */
@RunWith(RobolectricTestRunner.class)
public class TicketsGrabTest extends AppTest {

    /**
     * Robolectric's application context, used for resources, config values and building intents.
     */
    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Looks up a view id by its resource name, for ids assembled from strings such as the captcha
     * cells; getIdentifier gives 0 when no such id exists.
     */
    static int id(String name) {
        return app().getResources().getIdentifier(name, "id", app().getPackageName());
    }

    /** The next screen the given one starts, once the stand-in has answered. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // A one-element array, because the lambda below cannot assign a local variable but can
        // fill an array slot.
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = nextStarted(from)) != null);
        // start asserts that the intent targets the expected class, so landing on the wrong screen
        // fails here rather than later.
        return start(type, started[0]);
    }

    /** A tap; ButterKnife's click listeners take the next one only after the main looper ran. */
    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Logs in to the seeded 12306 account zhangsan on the 12306 login screen. */
    static void login12306() {
        // The same false flag is passed to captchaAnswer below, so the answer read matches this
        // screen's captcha.
        TicketLoginActivity login = start(TicketLoginActivity.class, TicketLoginActivity.createIntent(app(), false));
        // Polls until BookingRoutes holds a non-empty answer for the cookie stored under
        // COOKIE_KEY, so the answer read below belongs to this session.
        idleUntil(() -> !BookingRoutes.captchaAnswer(ConfigUtils.getString(app(), "COOKIE_KEY"), false).isEmpty());
        // A further second on both the wall clock and the looper clock before typing.
        TicketsSearchTest.idle(java.time.Duration.ofSeconds(1));
        ((EditText) login.findViewById(R.id.user_name)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.pass_word)).setText("zs123456");
        // The answer is a ';'-separated list of zero-based "x,y" cells; for example "2,0" gives
        // tv_line0 + 1 + _0 + 3, that is tv_line01_03. The single "0" prefix keeps ids well formed
        // only for indices 0 to 8.
        for (String cell : BookingRoutes.captchaAnswer(ConfigUtils.getString(app(), "COOKIE_KEY"), false).split(";")) {
            String[] xy = cell.split(",");
            click(login, id("tv_line0" + (Integer.parseInt(xy[1]) + 1) + "_0" + (Integer.parseInt(xy[0]) + 1)));
        }
        click(login, R.id.btn_login);
        // The login screen finishing is the only sign of success read here.
        idleUntil(login::isFinishing);
    }

    /**
     * A RecyclerView in Robolectric has no child rows until it is measured and laid out, so it is
     * forced to 1080x1920. Only rows that fit in that area are searched, and an AssertionError is
     * thrown when none matches.
     */
    static View rowWith(RecyclerView list, int textId, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // contains rather than equals, so searching for "G1" would also match a row whose text
            // holds "G105"; the first bound row wins.
            if (TicketsSearchTest.text(row, textId).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /** Creates a grab task for tomorrow's G1 in a seat class, passenger 张三, from Home's entry. */
    static GrabTicketTaskDetailsActivity createTask(MainActivity main, String seat) {
        click(main, R.id.home_item_ticket);
        // When the account already has a task, the same Home entry opens the task list instead, as
        // createListAndCancelAGrabTask checks.
        GrabTicketActivity grab = next(main, GrabTicketActivity.class);
        click(grab, R.id.rl_date);
        TicketsSearchTest.pickDay(grab, LocalDate.now().plusDays(1));

        click(grab, R.id.rl_train);
        SelectTrainActivity trains = next(grab, SelectTrainActivity.class);
        ListView list = (ListView) trains.findViewById(R.id.list);
        idleUntil(() -> list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds a fresh, unattached row with a null convertView and passes it to
            // performItemClick with its position, which is also used as the id.
            View row = list.getAdapter().getView(i, null, list);
            if (text(row, R.id.tv_train_code).equals("G1")) {
                list.performItemClick(row, i, i);
                break;
            }
        }
        // The grab screen's train label is read as proof that the choice came back.
        idleUntil(() -> text(grab, R.id.tv_train).equals("G1"));

        click(grab, R.id.rl_seat);
        SelectSeatActivity seats = next(grab, SelectSeatActivity.class);
        rowWith((RecyclerView) seats.findViewById(R.id.recycler_view), R.id.tv_ticket_name, seat).performClick();
        // Tapping a seat row only marks it; the refresh button sends the choice back to the grab
        // screen.
        click(seats, R.id.refresh);
        idleUntil(() -> text(grab, R.id.tv_seat).equals(seat));

        click(grab, R.id.btn_next);
        GrabTicketConfirmActivity confirm = next(grab, GrabTicketConfirmActivity.class);
        assertEquals("G1", text(confirm, R.id.ticketNo));
        // refused: no passenger chosen yet
        click(confirm, R.id.btn_confirm);
        assertEquals("请选择乘客", ShadowToast.getTextOfLatestToast());

        // refused: a child alone, no adult
        togglePassengers(confirm, "张小明");
        click(confirm, R.id.btn_confirm);
        assertEquals("请选择成人乘客", ShadowToast.getTextOfLatestToast());

        // The child was left selected by the previous call, so tapping both names deselects the
        // child and selects the adult, leaving one row.
        togglePassengers(confirm, "张小明", "张三");
        assertEquals("张三", text(confirm, R.id.passenger_name));
        click(confirm, R.id.btn_confirm);
        return next(confirm, GrabTicketTaskDetailsActivity.class);
    }

    /** Taps the named passengers in the picker (each tap selects or deselects) and confirms: one row is left. */
    private static void togglePassengers(GrabTicketConfirmActivity confirm, String... names) {
        click(confirm, R.id.add_passenger);
        SelectPassengerActivity passengers = next(confirm, SelectPassengerActivity.class);
        ListView people = ((PullListView) passengers.findViewById(R.id.lv_show)).getListView();
        idleUntil(() -> rows(people).size() > 0);
        // Names are matched exactly, and every matching row is tapped, once per call.
        for (View row : rows(people)) {
            if (java.util.Arrays.asList(names).contains(text(row, R.id.tv_passenger_name))) {
                row.performClick();
            }
        }
        click(passengers, R.id.refresh);
        // Polls until exactly one passenger row is shown on the confirm screen, so every call must
        // leave a single passenger selected.
        idleUntil(() -> ((android.view.ViewGroup) confirm.findViewById(R.id.passenger_linearlayout)).getChildCount() == 1);
    }

    @Test
    public void createListAndCancelAGrabTask() {
        login("13800000001");
        login12306();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // G1 has no standing tickets: the task keeps grabbing
        GrabTicketTaskDetailsActivity details = createTask(main, "无座");
        idleUntil(() -> text(details, R.id.ticketNo).equals("G1"));
        assertEquals("无座", text(details, R.id.tv_item02));
        assertEquals("张三", text(details, R.id.tv_passenger_name_01));
        assertEquals("抢票中", text(details, R.id.tv_state01));

        // Home's entry now opens the task list
        click(main, R.id.home_item_ticket);
        GrabTickeTaskActivity tasks = next(main, GrabTickeTaskActivity.class);
        RecyclerView list = (RecyclerView) tasks.findViewById(R.id.recycler_view);
        // The list is read only once the adapter reports exactly the one task just made.
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        View row = rowWith(list, R.id.tv_title, "G1");
        assertEquals("抢票中", text(row, R.id.tv_state));

        row.performClick();
        GrabTicketTaskDetailsActivity shown = next(tasks, GrabTicketTaskDetailsActivity.class);
        // The cancel button becomes visible only after the details have loaded.
        idleUntil(() -> shown.findViewById(R.id.btn_cancel).getVisibility() == View.VISIBLE);
        assertEquals("取消抢票", text(shown, R.id.btn_cancel));
        click(shown, R.id.btn_cancel);
        // The cancel tap raises a confirmation dialog; its confirm button carries out the cancel.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_confirm).performClick();
        idleUntil(shown::isFinishing);
        assertEquals("已取消抢票", ShadowToast.getTextOfLatestToast());

        // The list is opened again directly, to read the task's state as fetched after the cancel;
        // the cancelled task stays listed.
        GrabTickeTaskActivity again = start(GrabTickeTaskActivity.class, GrabTickeTaskActivity.creatIntent(app()));
        RecyclerView after = (RecyclerView) again.findViewById(R.id.recycler_view);
        idleUntil(() -> after.getAdapter().getItemCount() == 1);
        assertEquals("已停止", text(rowWith(after, R.id.tv_title, "G1"), R.id.tv_state));
    }

    @Test
    public void aTaskCancelledElsewhereKeepsItsMessageAfterARefresh() throws Exception {
        login("13800000003");
        login12306();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GrabTicketTaskDetailsActivity details = createTask(main, "无座");
        idleUntil(() -> text(details, R.id.tv_state01).equals("抢票中"));
        // Cancels the task on the backend by its ID extra, bypassing the app, so the screen learns
        // of it only on refresh.
        MineTest.http("/ticket/cancelgrab?id=" + details.getIntent().getStringExtra("ID"));
        click(details, R.id.refresh);
        idleUntil(() -> text(details, R.id.tv_notic).equals("已取消抢票"));
        // Five more seconds of wall and looper time, after which the notice must still read the
        // same, so later updates do not overwrite it.
        TicketsSearchTest.idle(java.time.Duration.ofSeconds(5));
        assertEquals("已取消抢票", text(details, R.id.tv_notic));
    }

    @Test
    public void aWonTaskLeavesAnUnpaidOrderThatPayNowLeadsTo() {
        login("13800000002");
        login12306();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // G1 has second-class seats: the first attempt wins and books them
        GrabTicketTaskDetailsActivity details = createTask(main, "二等座");
        // The btn_cancel button is relabelled for payment once the task wins, and the same id is
        // tapped below.
        idleUntil(() -> text(details, R.id.btn_cancel).equals("立即支付"));
        assertEquals("抢票成功：G1次二等座1张，请及时支付", text(details, R.id.tv_notic));

        click(details, R.id.btn_cancel);
        TicketOrderListActivity list = next(details, TicketOrderListActivity.class);
        // the list opens on its unpaid tab
        assertEquals(1, ((android.support.v4.view.ViewPager) list.findViewById(R.id.viewpager)).getCurrentItem());
        View unpaid = BookingOrdersTest.tab(list, 1);
        assertEquals("张三", BookingSteps.text(BookingSteps.row(unpaid, "lv_show", 0), "passenger_name01"));
        BookingSteps.view(BookingSteps.row(unpaid, "lv_show", 0), "tv_pay").performClick();
        ConfirmPaymentActivity confirm = next(list, ConfirmPaymentActivity.class);
        // The newest order of the account is the last entry; the check below requires the confirm
        // screen's order number to be the part before the first ':'.
        List<String> orders = OrdersRoutes.orders("zhangsan");
        String made = orders.get(orders.size() - 1);
        assertTrue(made.endsWith(":UNPAID:i"));
        idleUntil(() -> made.startsWith(BookingSteps.text(confirm.getWindow().getDecorView(), "tv_ticket_order_no") + ":"));
    }

    @Test
    public void aTrainsOnTimeStateFromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.home_item_clock);
        // The click already ran the looper, so the started intent is there without polling.
        TrainTimeActivity query = start(TrainTimeActivity.class, nextStarted(main));
        // D311, a train the ticket search sells
        ((EditText) query.findViewById(R.id.city_name)).setText("D311");
        click(query, R.id.btn_query);
        TrainTimeListActivity stops = next(query, TrainTimeListActivity.class);
        assertEquals("D311正晚点信息", text(stops, R.id.myTitle));
        // The STATION extra handed to the stop list must mention 南京南.
        assertTrue(stops.getIntent().getStringExtra("STATION").contains("南京南"));
        // the query is kept among the recent ones
        assertEquals("D311", text(query, R.id.city_list_01));
    }
}
