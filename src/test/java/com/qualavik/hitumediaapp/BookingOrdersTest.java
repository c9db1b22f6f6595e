/*
 * Drives the My Orders screens: the paid, unpaid and history tabs of TicketOrderListActivity,
 * refunding a ticket with its refund details and tracking, a refund refused for a departed train,
 * and changing the G1 order to another day. Most tests log in through myOrders, read a tab with
 * tab(), open a screen from a row and follow it with next(), which starts the activity the
 * previous one queued. Outcomes are checked on the screens and on zhangsan's order entries from
 * OrdersRoutes, each ending in a state and a letter, which status() reads.
 */
package com.qualavik.hitumediaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.qualavik.mvc.activity.payment.ConfirmPaymentActivity;
import com.qualavik.mvc.activity.payment.PayWebViewActivity;
import com.qualavik.mvc.activity.payment.SelectPaymentMethodActivity;
import com.qualavik.mvc.activity.returnticket.OrderDetailsActivity;
import com.qualavik.mvc.activity.returnticket.OrderTrackingActivity;
import com.qualavik.mvc.activity.returnticket.ReturnTicketActivity;
import com.qualavik.mvc.activity.returnticket.ReturnTicketDetailsActivity;
import com.qualavik.mvc.activity.returnticket.ReturnTicketSucceedActivity;
import com.qualavik.mvc.activity.ticketOrder.TicketOrderListActivity;
import com.qualavik.mvc.activity.ticketbooking.BookingActivity;
import com.qualavik.mvc.activity.ticketbooking.TicketOrderActivity;

import activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stub.OrdersRoutes;

/** My orders in three tabs, order details, refund, change, refund details and tracking. */
@RunWith(RobolectricTestRunner.class)
public class BookingOrdersTest extends BookingSteps {

    /** The list of one tab (0 paid, 1 unpaid, 2 history) once it has loaded. */
    static View tab(TicketOrderListActivity list, int page) {
        // view() resolves the id name through getIdentifier in the app's package.
        ViewPager pager = (ViewPager) view(list, "viewpager");
        // getView() is null for a fragment whose view has not been created, so this works only for
        // a page the pager has already built.
        View root = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
        // Waits for at least one row, so a tab with no orders fails the test at idleUntil's 15
        // second deadline.
        idleUntil(() -> rows(root, "lv_show") > 0);
        return root;
    }

    /** Logs in to 12306, then opens the order list from the Mine tab's 车票订单 entry. */
    private static TicketOrderListActivity myOrders() {
        // true taps the captcha cells the backend expects, so the login goes through.
        login12306("zhangsan", "zs123456", true);
        MainActivity main = start(MainActivity.class, new Intent(app(), MainActivity.class));
        click(main, "tab_mine");
        click(main, "item_ticket_order");
        // next() throws unless the entry started TicketOrderListActivity, then starts it and
        // records it for closing after the test.
        return next(main, TicketOrderListActivity.class);
    }

    /** Opens the details of a paid order from its row. */
    private static OrderDetailsActivity details(TicketOrderListActivity list, View tab, int row) {
        // row() binds a fresh view through the adapter, so this click reaches the listeners the
        // adapter sets on the row, not the ListView's item listener.
        row(tab, "lv_show", row).performClick();
        OrderDetailsActivity details = next(list, OrderDetailsActivity.class);
        idleUntil(() -> rows(details, "lv_show") > 0);
        return details;
    }

    /**
     * Returns the first of zhangsan's order entries that begins with the number, e.g.
     * E800000002:PAID:b, or an empty string when none does; matching is by prefix only.
     */
    private static String status(String sequenceNo) {
        for (String o : OrdersRoutes.orders("zhangsan")) {
            if (o.startsWith(sequenceNo)) {
                return o;
            }
        }
        return "";
    }

    @Test
    public void theListShowsPaidOrdersAndHistoryInTheirTabs() {
        TicketOrderListActivity list = myOrders();
        View paid = tab(list, 0);
        assertEquals(2, rows(paid, "lv_show"));
        assertEquals("E800000002", text(row(paid, "lv_show", 0), "tv_ticket_no"));
        assertEquals("G1  北京南-上海虹桥", text(row(paid, "lv_show", 1), "order_title"));
        // Switches to the history page before tab() reads page 2 and waits for its rows.
        click(list, "rl_history_order");
        View history = tab(list, 2);
        assertEquals(1, rows(history, "lv_show"));
        assertEquals("E800000003", text(row(history, "lv_show", 0), "tv_ticket_no"));
    }

    @Test
    public void aBookedOrderWaitsInTheUnpaidTabAndGoesOnToPayment() {
        login12306("zhangsan", "zs123456", true);
        TicketOrderActivity order = orderScreen("二等座");
        choosePassengers(order, "张三");
        click(order, "btn_book");
        idleUntil(() -> started(order));
        // Opens the list straight on page 1, the unpaid tab, which holds the order just booked.
        TicketOrderListActivity list = start(TicketOrderListActivity.class, TicketOrderListActivity.createIntent(app(), 1));
        View unpaid = tab(list, 1);
        assertEquals(1, rows(unpaid, "lv_show"));
        assertEquals("张三", text(row(unpaid, "lv_show", 0), "passenger_name01"));
        view(row(unpaid, "lv_show", 0), "tv_pay").performClick();
        ConfirmPaymentActivity confirm = next(list, ConfirmPaymentActivity.class);
        // The newest entry is the order just booked; the part before the first colon is its
        // sequence number.
        String made = OrdersRoutes.orders("zhangsan").get(OrdersRoutes.orders("zhangsan").size() - 1).split(":")[0];
        // The confirmation fills in that number once its data has loaded.
        idleUntil(() -> text(confirm.getWindow().getDecorView(), "tv_ticket_order_no").equals(made));
    }

    @Test
    public void refundATicketThenSeeRefundDetailsAndTracking() {
        TicketOrderListActivity list = myOrders();
        OrderDetailsActivity details = details(list, tab(list, 0), 0); // T109 in three days
        view(row(details, "lv_show", 0), "ll_cancle_ticket").performClick();
        ReturnTicketActivity refund = next(details, ReturnTicketActivity.class);
        // The refund button becomes enabled once the refund quote has loaded, so the price and fee
        // fields below are filled by then.
        idleUntil(() -> view(refund, "btn").isEnabled());
        assertEquals("322.0元", text(refund.getWindow().getDecorView(), "tv03"));
        assertEquals("16.1元", text(refund.getWindow().getDecorView(), "tv04")); // 48 h - 15 days: 5 %
        click(refund, "btn");
        dialogClick("btn_confirm");
        idleUntil(() -> started(refund));
        ReturnTicketSucceedActivity done = next(refund, ReturnTicketSucceedActivity.class);
        assertTrue(status("E800000002").endsWith(":PAID:b"));
        // The refund on the success screen is the price less the fee: 322.0 - 16.1 = 305.9.
        assertEquals("305.9", text(done.getWindow().getDecorView(), "tv07"));

        // btn_right opens a popup menu, found as the latest popup window of the application.
        click(details, "btn_right");
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        view(menu.getContentView(), "ll_cancle_tikcet_details").performClick();
        ReturnTicketDetailsActivity money = next(details, ReturnTicketDetailsActivity.class);
        // The refund details are added as children of the parent container, so any child means
        // they have loaded.
        idleUntil(() -> ((android.view.ViewGroup) view(money, "parent")).getChildCount() > 0);
        assertEquals("305.9元", text(view(money, "parent"), "item_tv_02"));

        click(details, "btn_right");
        // Opens the same menu again and takes its tracking entry.
        view(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "ll_cancle_tikcet_tracking").performClick();
        OrderTrackingActivity tracking = next(details, OrderTrackingActivity.class);
        idleUntil(() -> rows(tracking, "lv_show") > 0);
        assertEquals("订单编号：E800000002", text(tracking.getWindow().getDecorView(), "tv_order_no"));
    }

    @Test
    public void aDepartedTicketIsNotRefunded() {
        TicketOrderListActivity list = myOrders();
        click(list, "rl_history_order");
        OrderDetailsActivity details = details(list, tab(list, 2), 0);
        view(row(details, "lv_show", 0), "ll_cancle_ticket").performClick();
        ReturnTicketActivity refund = next(details, ReturnTicketActivity.class);
        // The refund is refused with a toast, and the screen keeps its button disabled.
        idleUntil(() -> toast().contains("不能在网上退票"));
        assertFalse(view(refund, "btn").isEnabled());
        // The departed order's entry keeps its state, since nothing was refunded.
        assertTrue(status("E800000003").endsWith(":PAID:a"));
    }

    /** Taps 改签 on the G1 order (20 days out) for its first passenger; returns the change-mode search. */
    private static Intent changeG1(TicketOrderListActivity list) {
        // Row 1 of the paid tab is the G1 order, as the first test shows; the tap opens a dialog
        // for picking the passengers to change.
        view(row(tab(list, 0), "lv_show", 1), "tv_cancle_ticket").performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        view(sheet.getWindow().getDecorView(), "ll_passenger01").performClick();
        view(sheet.getWindow().getDecorView(), "btn_confirm").performClick();
        // started() only peeks at the queue, so nextStarted below can still take the intent.
        idleUntil(() -> started(list));
        Intent search = nextStarted(list);
        assertEquals("com.qualavik.mvc.activity.ticketbooking.BookingActivity", search.getComponent().getClassName());
        // The search opens in change mode 123 and carries the tickets being changed under OBJ,
        // which the tests pass on to trainDetails.
        assertEquals(123, search.getIntExtra("TYPE", -1));
        return search;
    }

    @Test
    public void changeATicketToAnotherDayWithoutPayingMore() {
        TicketOrderListActivity list = myOrders();
        Intent search = changeG1(list);
        // the search in change mode leads to the same train five days out
        TicketOrderActivity order = orderScreen("二等座", trainDetails(123, search.getStringExtra("OBJ")));
        click(order, "btn_book");
        idleUntil(() -> started(order));
        ConfirmPaymentActivity confirm = next(order, ConfirmPaymentActivity.class);
        // The pay button's text switches once the change order has loaded; tapping it then settles
        // the change without paying more.
        idleUntil(() -> text(confirm.getWindow().getDecorView(), "btn_to_pay").equals("立即改签"));
        click(confirm, "btn_to_pay");
        idleUntil(confirm::isFinishing);
        assertEquals("改签成功", toast());
        List<String> all = OrdersRoutes.orders("zhangsan");
        // The new order's entry is passed as the message, so a failure shows its actual state.
        assertTrue(all.get(all.size() - 1), all.get(all.size() - 1).endsWith(":PAID:a"));
        // The old G1 order, E800000001, now carries the state PAID:c.
        assertTrue(status("E800000001").endsWith(":PAID:c"));
    }

    @Test
    public void aChangeAfterVisitingTheHistoryOpensTheSearchOnce() {
        TicketOrderListActivity list = myOrders();
        click(list, "rl_history_order");
        tab(list, 2);
        changeG1(list);
        // changeG1 already took the one started search; null here means visiting the history page
        // did not queue a second one.
        assertNull(nextStarted(list));
    }

    @Test
    public void aSearchInChangeModeKeepsTheHistoryHidden() {
        TicketOrderListActivity list = myOrders();
        BookingActivity booking = start(BookingActivity.class, changeG1(list));
        // Tapping before the button is enabled would not run the search.
        idleUntil(() -> view(booking, "btn_cx").isEnabled());
        click(booking, "btn_cx");
        // The search history stays hidden in change mode even after a search.
        assertEquals(View.GONE, view(booking, "record_relativeLayout").getVisibility());
    }

    @Test
    public void theTicketTypeOfAChangedTicketCanBeChosen() {
        TicketOrderListActivity list = myOrders();
        Intent search = changeG1(list);
        TicketOrderActivity order = orderScreen("二等座", trainDetails(123, search.getStringExtra("OBJ")));
        // The first child of the passenger area is the row of the passenger picked in the change
        // dialog.
        View passenger = ((ViewGroup) view(order, "passenger_linearlayout")).getChildAt(0);
        view(passenger, "passenger_type").performClick();
        dialogClick("passenger_type02");
        assertEquals("儿童", text(passenger, "passenger_type"));
    }

    @Test
    public void aChangeToADearerSeatAsksForTheDifference() throws Exception {
        TicketOrderListActivity list = myOrders();
        Intent search = changeG1(list);
        TicketOrderActivity order = orderScreen("二等座", trainDetails(123, search.getStringExtra("OBJ")));
        View passenger = ((ViewGroup) view(order, "passenger_linearlayout")).getChildAt(0);
        view(passenger, "seat_type").performClick();
        dialogClick("seat_type02"); // 一等座
        assertEquals("一等座", text(passenger, "seat_type"));
        click(order, "btn_book");
        idleUntil(() -> started(order));
        ConfirmPaymentActivity confirm = next(order, ConfirmPaymentActivity.class);
        // The confirmation shows only the fare difference rather than a full price.
        idleUntil(() -> text(confirm.getWindow().getDecorView(), "tv_total_price").equals("需补差价¥369.0元"));
        click(confirm, "btn_to_pay");
        SelectPaymentMethodActivity method = next(confirm, SelectPaymentMethodActivity.class);
        click(method, "rl_web_zfb");
        idleUntil(() -> started(method));
        PayWebViewActivity page = start(PayWebViewActivity.class, nextStarted(method));
        // The pay page writes its HTML to hitu.html in the app's files directory, where the amount
        // to pay can be read as UTF-8.
        String html = new String(Files.readAllBytes(new File(page.getFilesDir(), "hitu.html").toPath()), "UTF-8");
        assertTrue(html, html.contains("应付金额：369.0元"));
        assertTrue(status("E800000001").endsWith(":PAID:a")); // the old ticket stands until the change is paid
    }
}
