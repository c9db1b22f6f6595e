/*
 * Walks an unpaid 12306 order to its outcome: cancelling it on the confirmation screen, paying an
 * order cancelled meanwhile, leaving the bank page unpaid, and a paid order that reaches the
 * success screen and the Trip tab, plus a shop order through PayActivity. bookedOrder logs in,
 * books two passengers and returns the confirmation, and payAndLeave takes it through the payment
 * method and the web pay page. Each outcome is checked on screens, toasts and the last of
 * zhangsan's order entries, read by lastOrder.
 */
package com.qualavik.hitumediaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import activity.MainActivity;

import com.qualavik.mvc.activity.payment.BookTicketSuccessedActivity;
import com.qualavik.mvc.activity.payment.ConfirmPaymentActivity;
import com.qualavik.mvc.activity.payment.PayWebViewActivity;
import com.qualavik.mvc.activity.payment.SelectPaymentMethodActivity;
import com.qualavik.mvc.activity.tab.PayActivity;
import com.qualavik.mvc.activity.ticketOrder.TicketOrderListActivity;
import com.qualavik.mvc.activity.ticketbooking.TicketOrderActivity;
import com.qualavik.mvc.activity.ticketbooking.TicketResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;

import stub.OrdersRoutes;

/** Confirm or cancel the unpaid order, pay through a bank page, come back unpaid or paid. */
@RunWith(RobolectricTestRunner.class)
public class BookingPaymentTest extends BookingSteps {

    /** Logs in, books two adults on G1 and opens the payment confirmation the order screen goes on to. */
    private ConfirmPaymentActivity bookedOrder() {
        // Books on G1 in five days, the default train details.
        return bookedOrder(trainDetails());
    }

    /** The same on the train of those details. */
    private ConfirmPaymentActivity bookedOrder(Intent trainDetails) {
        login12306("zhangsan", "zs123456", true);
        TicketOrderActivity order = orderScreen("二等座", trainDetails);
        // Two passengers, so the total checked later covers two tickets.
        choosePassengers(order, "张三", "李梅");
        click(order, "btn_book");
        idleUntil(() -> started(order));
        ConfirmPaymentActivity confirm = next(order, ConfirmPaymentActivity.class);
        // The order number appears once the confirmation has loaded the order; the tests read it
        // from this field.
        idleUntil(() -> !text(confirm.getWindow().getDecorView(), "tv_ticket_order_no").isEmpty());
        return confirm;
    }

    private static String lastOrder() {
        List<String> all = OrdersRoutes.orders("zhangsan");
        // The newest entry is the order booked last; an empty list throws
        // IndexOutOfBoundsException.
        return all.get(all.size() - 1);
    }

    @Test
    public void seeTheOrderWithItsCountdownAndCancelIt() {
        ConfirmPaymentActivity confirm = bookedOrder();
        String seq = text(confirm.getWindow().getDecorView(), "tv_ticket_order_no");
        assertEquals("¥1213.0元", text(confirm.getWindow().getDecorView(), "tv_total_price"));
        // Waits until the countdown text has been filled in, which shows the timer is running.
        idleUntil(() -> text(confirm.getWindow().getDecorView(), "tv_count_down").contains("分"));
        click(confirm, "btn_cancle_order");
        idleUntil(confirm::isFinishing);
        assertEquals("取消订单成功", toast());
        // An exact match: the same sequence number, now cancelled with the letter d.
        assertEquals(seq + ":CANCELLED:d", lastOrder());
    }

    @Test
    public void payingAnOrderCancelledMeanwhileTellsThereIsNone() {
        ConfirmPaymentActivity confirm = bookedOrder();
        // The unpaid tab is loaded before the order is cancelled, so its row is out of date when
        // tapped.
        TicketOrderListActivity list = start(TicketOrderListActivity.class, TicketOrderListActivity.createIntent(app(), 1));
        View unpaid = BookingOrdersTest.tab(list, 1);
        click(confirm, "btn_cancle_order");
        idleUntil(confirm::isFinishing);
        view(row(unpaid, "lv_show", 0), "tv_pay").performClick(); // the row the list still shows
        ConfirmPaymentActivity again = next(list, ConfirmPaymentActivity.class);
        // The confirmation for the cancelled order reports it with a toast and stays on screen.
        idleUntil(() -> "没有未完成订单".equals(toast()));
        assertFalse(again.isFinishing());
    }

    /** Chooses Alipay, opens its pay page and leaves it; returns the page's text. */
    private String payAndLeave(ConfirmPaymentActivity confirm, boolean paidMeanwhile) throws Exception {
        click(confirm, "btn_to_pay");
        SelectPaymentMethodActivity method = next(confirm, SelectPaymentMethodActivity.class);
        click(method, "rl_web_zfb");
        idleUntil(() -> started(method));
        Intent page = nextStarted(method);
        assertEquals(PayWebViewActivity.class.getName(), page.getComponent().getClassName());
        // Built with its own controller so the page can be paused, stopped and destroyed after the
        // tap, as leaving it does.
        ActivityController<PayWebViewActivity> web = Robolectric.buildActivity(PayWebViewActivity.class, page).setup();
        // Read before leaving, while the page's file holds the amount and the status text.
        String html = new String(Files.readAllBytes(new File(web.get().getFilesDir(), "hitu.html").toPath()), "UTF-8");
        if (paidMeanwhile) {
            // Marks the order paid on the backend while the page is open; asserting the result
            // fails the test if the number was not marked.
            assertTrue(OrdersRoutes.markPaid(text(confirm.getWindow().getDecorView(), "tv_ticket_order_no")));
        }
        click(web.get(), "refresh"); // 支付完成
        // The callers check how the confirmation reacts after this returns.
        web.pause().stop().destroy();
        return html;
    }

    @Test
    public void comingBackFromThePayPageUnpaidIsTold() throws Exception {
        ConfirmPaymentActivity confirm = bookedOrder();
        String html = payAndLeave(confirm, false);
        // The page shows the order's 1213.0 total together with its unpaid note.
        assertTrue(html, html.contains("应付金额：1213.0元") && html.contains("订单仍为未支付"));
        idleUntil(() -> toast().contains("尚未支付"));
        // The order stays unpaid, with the letter i.
        assertTrue(lastOrder().endsWith(":UNPAID:i"));
        // The pay button is enabled again, so the user can retry.
        idleUntil(() -> view(confirm, "btn_to_pay").isEnabled());
    }

    /** G5's details in five days, as a tap on its row of the 北京-上海 train list opens them. */
    private static Intent g5Details() {
        LocalDate day = LocalDate.now().plusDays(5);
        // Searches Beijing to Shanghai on that day through the train list of TicketsSearchTest.
        TicketResultActivity result = TicketsSearchTest.trainList("北京到上海", "BJP", "SHH", day);
        ListView list = TicketsSearchTest.trains(result);
        idleUntil(() -> TicketsSearchTest.codes(list).contains("G5"));
        // Finds G5's position among the listed train codes and taps the row at that position.
        TicketsSearchTest.rows(list).get(TicketsSearchTest.codes(list).indexOf("G5")).performClick();
        // Returns the details intent without starting it, for bookedOrder to open.
        return nextStarted(result);
    }

    @Test
    public void aPaidOrderGoesOnToTheSuccessScreenAndIntoMyTrips() throws Exception {
        ConfirmPaymentActivity confirm = bookedOrder(g5Details());
        payAndLeave(confirm, true);
        // Once the order is paid, the confirmation starts the next screen.
        idleUntil(() -> started(confirm));
        Intent success = nextStarted(confirm);
        assertEquals("com.qualavik.mvc.activity.payment.BookTicketSuccessedActivity", success.getComponent().getClassName());
        assertEquals("支付成功", toast());
        assertTrue(lastOrder().endsWith(":PAID:a"));

        login("13900001111"); // adding to my trips needs the app account
        BookTicketSuccessedActivity done = start(BookTicketSuccessedActivity.class, success);
        // The success screen shows the sequence number of the order just paid.
        assertEquals(lastOrder().split(":")[0], text(done.getWindow().getDecorView(), "ticketNo"));
        click(done, "tv_Add_To_Trip");
        idleUntil(done::isFinishing);
        assertEquals("添加成功", toast());
        // the Trip tab lists the booked ride
        MainActivity main = TripTest.tripTab();
        // Waits until the Trip tab shows a card for G5; the first card then gives the departure
        // station.
        idleUntil(() -> TripTest.hasCard(main, "G5"));
        assertEquals("北京南", StationServicesTest.text(TripTest.cards(main).get(0), R.id.fromStation));
    }

    @Test
    public void shopOrdersStayUnpaidWithTheWalletStandIns() {
        ActivityController<PayActivity> c = Robolectric.buildActivity(PayActivity.class, new Intent(app(), PayActivity.class)
                .putExtra("url", "https://app.example/shop/order?orderNo=SP20260001")).setup();
        click(c.get(), "wxLayout"); // WeChat: the order is fetched; no wallet app takes the payment
        c.pause().resume(); // back in the app: asks whether the order was paid
        // On return the order check reports failure, because nothing was paid.
        idleUntil(() -> toast().equals("支付失败"));
        c.pause().stop().destroy();
    }
}
