/*
 * Robolectric tests that drive the carpool screens against the HTTP server at backend.base(). They
 * cover the list with its filters, sort and paging, joining and reporting from a detail,
 * publishing with field checks, and the "my carpools" pages with deletion. Each test first seeds
 * data with publish or get, then opens screens through start(), which records every controller so
 * that destroyStarted tears them down after the test. Intents that one screen starts are read with
 * nextStarted and then built explicitly. Clicks go through tap, clickText and clickPopup, and
 * checks that must wait use until.
 */
package com.qualavik.hitumediaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import activity.MainActivity;

import com.dd.library.adapter.base.BaseQuickAdapter;
import com.qualavik.adapter.multi.CarpoolMyItem;
import com.qualavik.mvc.activity.carpool.CarpoolActivity;
import com.qualavik.mvc.activity.carpool.CarpoolDetailActivity;
import com.qualavik.mvc.activity.carpool.CarpoolMyActivity;
import com.qualavik.mvc.activity.carpool.CarpoolPublishActivity;
import com.qualavik.mvc.model.carpool.CarpoolModel;
import com.qualavik.until.ConfigUtils;
import com.qualavik.widget.calendar.model.CalendarModel;
import com.qualavik.widget.dropdownmenu.DropDownMenu;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CarpoolTest extends AppTest {

    /** J10: Home's entry opens the list; it pages, filters by departure, sorts by newest, filters by day, opens a detail. */
    @Test
    public void listFiltersSortsPagesAndOpensDetail() throws Exception {
        // Seeds 21 carpools by user 9002 from the same station, starting 2 to 22 days from now
        // (i=0 gives 2×86,400,000 ms, i=20 gives 22 days). The arrival labels 廊坊0 to 廊坊20 let
        // later steps tell the start and publish order apart.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (int i = 0; i < 21; i++) {
            publish(9002, f.format(new Date(System.currentTimeMillis() + (i + 2) * 86_400_000L)), "天津西站", "廊坊" + i);
        }
        // from Home's carpool entry
        MainActivity main = start(MainActivity.class, null);
        // Robolectric only records the started intent, so the test reads it with nextStarted and
        // builds CarpoolActivity from it itself.
        tap(main.findViewById(R.id.layout_carpool_container));
        Intent entry = nextStarted(main);
        assertEquals(CarpoolActivity.class.getName(), entry.getComponent().getClassName());
        CarpoolActivity a = start(CarpoolActivity.class, entry);
        // The first shown RecyclerView inside the drop-down menu is the list content, and one
        // adapter serves every filter below.
        RecyclerView list = findRecycler(a.findViewById(R.id.drop_down_carpool));
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // The first load fills exactly 20 rows, one page, even though more carpools exist.
        until(() -> adapter.getData().size() == 20);

        // Tab 1 opens the departure filter; tab() counts children of the menu's tab bar.
        tab(a, 1).performClick();
        ViewGroup tags = (ViewGroup) a.findViewById(R.id.drop_down_carpool);
        clickText(tags, "天津西站");
        // Picking the station reloads the list from page one, so the wait checks both the page
        // size and the station of the first row.
        until(() -> adapter.getData().size() == 20 && from(adapter, 0).equals("天津西站"));
        final RecyclerView rv = list;
        // Scrolling to the last row makes the list load its next page.
        rv.scrollToPosition(adapter.getItemCount() - 1);
        // The scroll is repeated on each poll because the first one may land before the list is
        // ready; 21 rows means the second page brought the last seeded carpool.
        until(() -> {
            rv.scrollToPosition(adapter.getItemCount() - 1);
            return adapter.getData().size() == 21;
        });
        for (Object o : adapter.getData()) {
            assertEquals("天津西站", ((CarpoolModel) o).getFrom_station());
        }
        // soonest start first: the first one starts in two days
        assertEquals("廊坊0", ((CarpoolModel) adapter.getData().get(0)).getArrive());

        // Tab 2 opens the sort menu. The RadioGroup is reached as the parent of one of its
        // buttons, and checking radio_filter_publish orders by publish time, newest first.
        tab(a, 2).performClick();
        ((RadioGroup) tags.findViewById(R.id.radio_filter_arr).getParent()).check(R.id.radio_filter_publish);
        // The loop published 廊坊20 last, so it must come first.
        until(() -> ((CarpoolModel) adapter.getData().get(0)).getArrive().equals("廊坊20"));

        // Five days ahead matches the seed with i+2=5, that is i=3, so exactly one row (廊坊3)
        // should remain, with time "5".
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 5);
        tab(a, 0).performClick();
        tap(dayCell(a.findViewById(R.id.calendar_view), day));
        until(() -> adapter.getData().size() == 1);
        CarpoolModel hit = (CarpoolModel) adapter.getData().get(0);
        assertEquals("廊坊3", hit.getArrive());
        assertEquals("5", hit.getTime());

        // back with a filter menu open closes the menu, not the screen
        tab(a, 2).performClick();
        // The tab click above left the sort menu open, which the next assertion relies on.
        DropDownMenu menu = (DropDownMenu) a.findViewById(R.id.drop_down_carpool);
        assertTrue(menu.isShowing());
        a.onBackPressed();
        assertFalse(menu.isShowing());
        assertFalse(a.isFinishing());

        // Adapter position 1 holds data row 0, hit, as the carpool_id check below confirms.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = nextStarted(a);
        assertEquals(CarpoolDetailActivity.class.getName(), next.getComponent().getClassName());
        // The 0 default would mean the intent carried no carpool_id.
        assertEquals(hit.getId(), next.getIntExtra("carpool_id", 0));
    }

    /** J11: a visitor joins a carpool (the follower shows, the button is spent) and reports it. */
    @Test
    public void detailJoinAndReport() {
        // Logs in as a fresh phone number, so this user does not own carpool 2 and sees the join
        // button.
        login("13700000011");
        // detail returns only after the carpool's name has loaded.
        Activity a = detail(2);
        TextView confirm = (TextView) a.findViewById(R.id.btn_carpool_confirm);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layout_carpool_person).getVisibility());

        // Joining needs the button and then the confirmation in the popup it opens.
        tap(confirm);
        clickPopup("确认拼车");
        // Waits for the joined user to appear in the follower container. The button is then spent:
        // it shows the sent text, is disabled, and the follower count reads 1.
        until(() -> ((ViewGroup) a.findViewById(R.id.layout_carpool_person_container)).getChildCount() == 1);
        assertEquals("拼车请求已发送", confirm.getText().toString());
        assertFalse(confirm.isEnabled());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_carpool_person).getVisibility());
        assertEquals("1", ((TextView) a.findViewById(R.id.txt_carpool_care_num)).getText().toString());

        tap(a.findViewById(R.id.btn_more));
        // The first click picks the menu entry and the second confirms in the next popup, because
        // clickPopup always searches the latest popup window.
        clickPopup("举报");
        clickPopup("举报");
        until(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));

        // an ended carpool cannot be joined
        TextView ended = (TextView) detail(3).findViewById(R.id.btn_carpool_confirm);
        assertEquals("已结束", ended.getText().toString());
        assertFalse(ended.isEnabled());
    }

    /** J12: publishing refuses missing fields, then sends what was picked and typed. */
    @Test
    public void publishChecksFieldsThenPublishes() {
        // Logs in as a new user so that the "my" list later holds only this user's carpool.
        login("13700000012");
        CarpoolPublishActivity a = start(CarpoolPublishActivity.class, null);
        TextView time = (TextView) a.findViewById(R.id.txt_carpool_time);
        // Publishing with nothing filled must not close the screen. The time and start fields keep
        // their prompt texts, and the end and message tips become visible.
        tap(a.findViewById(R.id.btn_publish));
        assertEquals(a.getString(R.string.carpool_select_time), time.getText().toString());
        assertEquals(a.getString(R.string.carpool_select_address),
                ((TextView) a.findViewById(R.id.txt_carpool_address_start)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.txt_carpool_tip_address_end).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.txt_carpool_tip_message).getVisibility());
        assertFalse(a.isFinishing());

        tap(a.findViewById(R.id.layout_carpool_time));
        ((NumberPicker) a.findViewById(R.id.options1)).setValue(1);
        tap(a.findViewById(R.id.btn_confirm));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        String day = new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime());
        assertTrue(time.getText().toString().startsWith(day + " "));
        tap(a.findViewById(R.id.layout_carpool_address_start));
        clickText((ViewGroup) a.findViewById(R.id.tag_carpool_address_start), "北京北站");
        ((EditText) a.findViewById(R.id.edit_carpool_address_end)).setText("张家口");
        ((EditText) a.findViewById(R.id.edit_carpool_message)).setText("滑雪去");
        // Two plus taps raise the seat count by two, and the item later reads 3 seats.
        tap(a.findViewById(R.id.btn_carpool_plus));
        tap(a.findViewById(R.id.btn_carpool_plus));
        tap(a.findViewById(R.id.btn_publish));
        // A successful publish closes the screen, and the wait allows for the request round trip.
        until(a::isFinishing);

        CarpoolMyActivity my = start(CarpoolMyActivity.class, null);
        BaseQuickAdapter mine = myList(my, 0);
        // The published page holds two data entries, and the new carpool is index 1. Its time "1"
        // matches the one-day offset picked above.
        until(() -> mine.getData().size() == 2);
        CarpoolMyItem item = (CarpoolMyItem) mine.getData().get(1);
        assertEquals("北京北站", item.getFrom_station());
        assertEquals("张家口", item.getArrive());
        assertEquals(3, item.getNumber());
        assertEquals("1", item.getTime());
    }

    /** J13: my published and joined carpools; the owner sees the join and deletes his carpool. */
    @Test
    public void myCarpoolsPublishedJoinedAndDelete() throws Exception {
        login("13700000013");
        // The id stored at login lets the test publish as, and be joined as, this user.
        int me = Integer.parseInt(ConfigUtils.getString(RuntimeEnvironment.getApplication(), "user_id"));
        // Three days ahead keeps the carpool in the future, so it can still be joined.
        String in3Days = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 3 * 86_400_000L));
        // publish returns the new carpool's id, which the request as user 9002 and this user's
        // request to join carpool 1 use next.
        int mine = publish(me, in3Days, "首都机场", "承德");
        get("/carpool/confirmCarpool?carpooling_id=" + mine + "&user_id=9002");
        get("/carpool/confirmCarpool?carpooling_id=1&user_id=" + me);

        CarpoolMyActivity a = start(CarpoolMyActivity.class, null);
        BaseQuickAdapter published = myList(a, 0);
        // Data index 1 is the carpool just published.
        until(() -> published.getData().size() == 2);
        assertEquals("承德", ((CarpoolMyItem) published.getData().get(1)).getArrive());

        // the owner opens it: the requester shows with the new-request dot
        RecyclerView rv = findRecycler(a.findViewById(R.id.pager_blog));
        // Adapter position 2 is data index 1, the new carpool. Its dot is visible because user
        // 9002 asked to join it.
        until(() -> rv.findViewHolderForAdapterPosition(2) != null);
        assertEquals(View.VISIBLE, rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.image_carpool_item_dot).getVisibility());
        tap(rv.findViewHolderForAdapterPosition(2).itemView);
        // Opening the detail from "my" list makes this user the owner, so the screen lists join
        // requests instead of a join button.
        CarpoolDetailActivity owner = start(CarpoolDetailActivity.class, nextStarted(a));
        RecyclerView requests = (RecyclerView) owner.findViewById(R.id.recycler_carpool);
        // Exactly one request is expected, the one from user 9002.
        until(() -> requests.getAdapter() != null && requests.getAdapter().getItemCount() == 1);
        assertEquals("关注  1", ((TextView) owner.findViewById(R.id.txt_carpool_care_num_me)).getText().toString());
        // Lets the request list lay out its rows before one is read by position.
        ShadowLooper.idleMainLooper();
        View row = requests.getLayoutManager().findViewByPosition(0);
        assertEquals("小鹿", ((TextView) row.findViewById(R.id.txt_carpool_item_name)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.image_carpool_item_dot).getVisibility());
        // seen: my list drops its dot
        assertEquals(View.GONE, rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.image_carpool_item_dot).getVisibility());

        ((ViewPager) a.findViewById(R.id.pager_blog)).setCurrentItem(1);
        // myList finds the joined page only once its fragment has a view, so the pager is switched
        // first.
        BaseQuickAdapter joined = myList(a, 1);
        until(() -> joined.getData().size() == 2);
        // Data index 1 is carpool 1, joined through confirmCarpool with user_id set to this user.
        assertEquals("天津", ((CarpoolMyItem) joined.getData().get(1)).getArrive());

        ((ViewPager) a.findViewById(R.id.pager_blog)).setCurrentItem(0);
        // Lets the pager settle back to page 0 so that the view holder at position 2 is laid out
        // again.
        ShadowLooper.idleMainLooper();
        // A long click opens the popup with the delete entry, and the delete is then confirmed in
        // a dialog.
        rv.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        clickPopup("删除");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clears earlier toasts so that the count below counts only this delete's answer.
        ShadowToast.reset();
        tap(dialog.findViewById(R.id.txt_dialog_confirm));
        until(() -> published.getData().isEmpty() && "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // one answer to one delete, though both tabs hear it
        assertEquals(1, ShadowToast.shownToastCount());
    }

    // ---- helpers ----

    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Starts the activity; it is destroyed after the test, so its event handlers hear no other test. */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, and makes it visible.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        // Recorded so that destroyStarted can tear down every activity this test opened.
        started.add(c);
        return c.get();
    }

    @After
    public void destroyStarted() {
        for (ActivityController<?> c : started) {
            // Tearing down in pause, stop, destroy order runs each screen's normal teardown.
            c.pause().stop().destroy();
        }
    }

    /** Like idleUntil, letting the main looper's clock run too (the screens post delayed work). */
    private static void until(java.util.function.BooleanSupplier done) {
        // Each poll advances the main looper by 20 ms before checking, so delayed posts eventually
        // run.
        idleUntil(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        });
    }

    /**
     * Opens the detail for one carpool id. It returns once the name field is non-empty, meaning
     * the carpool's data has arrived.
     */
    private CarpoolDetailActivity detail(int id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CarpoolDetailActivity.class).putExtra("carpool_id", id);
        CarpoolDetailActivity a = start(CarpoolDetailActivity.class, i);
        until(() -> !((TextView) a.findViewById(R.id.txt_carpool_name)).getText().toString().isEmpty());
        return a;
    }

    /**
     * The menu's first child holds the tabs in order. The tests use 0 for the day calendar, 1 for
     * departure and 2 for sort.
     */
    private static View tab(Activity a, int i) {
        ViewGroup menu = (ViewGroup) a.findViewById(R.id.drop_down_carpool);
        return ((ViewGroup) menu.getChildAt(0)).getChildAt(i);
    }

    /** The calendar's cell of the given day. */
    private static View dayCell(View v, Calendar day) {
        // Searches depth-first for a view tagged with a CalendarModel matching the day. Month is
        // compared with Calendar.MONTH, which counts from 0, so the model is expected to use the
        // same numbering. The search returns null when no cell matches.
        if (v.getTag() instanceof CalendarModel) {
            CalendarModel m = (CalendarModel) v.getTag();
            if (m.year == day.get(Calendar.YEAR) && m.month == day.get(Calendar.MONTH) && m.day == day.get(Calendar.DAY_OF_MONTH)) {
                return v;
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = dayCell(((ViewGroup) v).getChildAt(i), day);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    private static String from(BaseQuickAdapter adapter, int i) {
        return ((CarpoolModel) adapter.getData().get(i)).getFrom_station();
    }

    /**
     * Picks the fragment whose "label" argument equals the page and whose view exists, and returns
     * the adapter of that fragment's recycler_pull list. The pager only names the view in the
     * failure message.
     */
    private static BaseQuickAdapter myList(CarpoolMyActivity a, int page) {
        ViewPager pager = (ViewPager) a.findViewById(R.id.pager_blog);
        List<android.support.v4.app.Fragment> fs = a.getSupportFragmentManager().getFragments();
        for (android.support.v4.app.Fragment f : fs) {
            // getInt returns 0 when the key is missing, so a fragment with arguments but no label
            // counts as page 0.
            if (f.getArguments() != null && f.getArguments().getInt("label") == page && f.getView() != null) {
                return (BaseQuickAdapter) ((RecyclerView) f.getView().findViewById(R.id.recycler_pull)).getAdapter();
            }
        }
        throw new AssertionError("no page " + page + " in " + pager);
    }

    /**
     * Depth-first search that returns the first RecyclerView that is shown. It keeps searching the
     * children of hidden views and returns null if none is found.
     */
    private static RecyclerView findRecycler(View v) {
        if (v instanceof RecyclerView && v.isShown()) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findRecycler(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** A click, then the main looper idles (the screens' click listeners ignore a second click in one frame). */
    private static void tap(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the shown view whose text is the given one (its clickable parent if it is not). */
    private static boolean clickText(ViewGroup root, String text) {
        // Walks the tree depth-first and acts on the first shown TextView whose text matches. It
        // then returns true, so later matches are never clicked.
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
                View target = v;
                // Climbs to the nearest clickable ancestor below root. If none is clickable, root
                // itself is clicked.
                while (!target.isClickable() && target.getParent() instanceof View && target.getParent() != root) {
                    target = (View) target.getParent();
                }
                (target.isClickable() ? target : root).performClick();
                ShadowLooper.idleMainLooper();
                return true;
            }
            if (v instanceof ViewGroup && clickText((ViewGroup) v, text)) {
                return true;
            }
        }
        return false;
    }

    private static void clickPopup(String text) {
        // Idling first lets a popup that was just requested be shown before it is looked up.
        ShadowLooper.idleMainLooper();
        // The application's latest popup window is searched, so a second popup replaces the first
        // as the target.
        View content = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue("no " + text + " in the popup", clickText((ViewGroup) content, text));
    }

    /** Sets up data through the stand-in's own endpoint, as another user of the app would. */
    private static int publish(int user, String start, String from, String arrive) throws Exception {
        // Form body for a carpool with 2 seats and a fixed message. Each value is URL-encoded as
        // UTF-8 to match the declared content type.
        String form = "user_id=" + user + "&number=2&start_time=" + URLEncoder.encode(start, "UTF-8")
                + "&from_station=" + URLEncoder.encode(from, "UTF-8") + "&arrive=" + URLEncoder.encode(arrive, "UTF-8")
                + "&message=" + URLEncoder.encode("一起走", "UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL(backend.base() + "/carpool/publishCarpool").openConnection();
        // Asking for output turns the HttpURLConnection request into a POST.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the status code sends the request, and anything other than 200 fails the test
        // before the body is parsed.
        assertEquals(200, c.getResponseCode());
        try (java.io.InputStream in = c.getInputStream()) {
            // The new carpool's id is read from data.id in the JSON reply.
            return com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data").get("id").getAsInt();
        }
    }

    private static void get(String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.base() + pathAndQuery).openConnection();
        // Only the status is checked. The reply body is never read.
        assertEquals(200, c.getResponseCode());
    }
}
