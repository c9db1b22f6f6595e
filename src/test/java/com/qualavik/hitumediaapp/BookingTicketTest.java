/*
 * Drives the ticket-booking screens under Robolectric against stub routes: logging in with a
 * picture captcha, listing, adding and editing passengers, and placing an order from a train's
 * details. Each test opens screens with start or next, acts on views named by id string, then
 * polls with idleUntil until the background result shows. It checks both the screen and the server
 * state held by BookingRoutes and OrdersRoutes. Login comes first where a screen needs the
 * account, since without it the passenger list closes and sends the user to the login screen.
 */
package com.qualavik.hitumediaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.qualavik.mvc.activity.payment.ConfirmPaymentActivity;
import com.qualavik.mvc.activity.ticketbooking.Modify12306PassengerActivity;
import com.qualavik.mvc.activity.ticketbooking.SelectActivity;
import com.qualavik.mvc.activity.ticketbooking.SelectPassengerActivity;
import com.qualavik.mvc.activity.ticketbooking.SelectProvinceActivity;
import com.qualavik.mvc.activity.ticketbooking.TicketDetailsActivity;
import com.qualavik.mvc.activity.ticketbooking.TicketLoginActivity;
import com.qualavik.mvc.activity.ticketbooking.TicketOrderActivity;
import com.qualavik.until.ConfigUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import stub.BookingRoutes;
import stub.OrdersRoutes;

/** 12306 login, passengers, filling in and booking an order. */
@RunWith(RobolectricTestRunner.class)
public class BookingTicketTest extends BookingSteps {

    @Test
    public void bookingFromTheTrainDetailsAsksTheLoginThenGoesOn() {
        TicketDetailsActivity details = start(TicketDetailsActivity.class, trainDetails());
        // With no account logged in yet, tapping the second-class seat row opens the login screen
        // rather than the order screen.
        seatRow(details, "二等座").performClick();
        idleUntil(() -> started(details));
        TicketLoginActivity login = next(details, TicketLoginActivity.class);
        // The last argument true picks the right captcha cells; with false, as in the next test,
        // the login is refused with the captcha toast.
        logIn(login, "zhangsan", "zs123456", true);
        assertTrue(login.isFinishing());
        // Both sides are checked: the stub server ties the cookie key to the account, and the app
        // keeps the username in its local config.
        assertEquals("zhangsan", BookingRoutes.loggedInUser(cookieKey()));
        assertEquals("zhangsan", ConfigUtils.getString(app(), "USERNAME_12306"));
        idleUntil(() -> started(details)); // the details reload and the booking goes on
        // After login the details screen goes on to the order screen by itself, with no second tap
        // on the seat row.
        assertEquals(TicketOrderActivity.class.getName(), nextStarted(details).getComponent().getClassName());
        // back on the details, the next day's seats load without opening the order screen again
        click(details, "after_day");
        // The latest dialog closing marks the end of the next-day load, so the check after it sees
        // every screen the reload might start.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(started(details));
    }

    @Test
    public void wrongCellsThenWrongPasswordAreRefused() {
        TicketLoginActivity login = login12306("zhangsan", "zs123456", false);
        assertFalse(login.isFinishing());
        assertEquals("验证码不正确，请重新选择", toast());
        // the screen fetched a new picture; right cells, wrong password
        idleUntil(() -> !BookingRoutes.captchaAnswer(cookieKey(), false).isEmpty());
        type(login, "pass_word", "bad");
        pickCells(login, BookingRoutes.captchaAnswer(cookieKey(), false));
        click(login, "btn_login");
        idleUntil(() -> toast().equals("用户名或密码错误"));
        assertFalse(login.isFinishing());
        // A failed login leaves no account tied to the cookie key.
        assertNull(BookingRoutes.loggedInUser(cookieKey()));
    }

    @Test
    public void passengersNeedTheAccountLogin() {
        ConfigUtils.put(app(), "COOKIE_KEY", "12345678901234567");
        SelectPassengerActivity list = start(SelectPassengerActivity.class, SelectPassengerActivity.createIntent(app()));
        // The activity finishes itself once it finds no login for the stored cookie key.
        idleUntil(() -> list.isFinishing());
        assertEquals(TicketLoginActivity.class.getName(), nextStarted(list).getComponent().getClassName());
    }

    @Test
    public void addAStudentPassengerAndEditOne() {
        login12306("zhangsan", "zs123456", true);
        SelectPassengerActivity list = start(SelectPassengerActivity.class, SelectPassengerActivity.createIntent(app()));
        // The logged-in account starts with four passengers; the added one lands at index 4, the
        // end of the list.
        idleUntil(() -> rows(list, "lv_show") == 4);

        click(list, "add_passenger");
        Modify12306PassengerActivity add = next(list, Modify12306PassengerActivity.class);
        type(add, "passenger_name", "赵同学");
        type(add, "passenger_certificate_num", "110108200303034514");
        type(add, "passenger_tel", "13700000000");
        click(add, "passenger_type_relativeLayout");
        // The student type is picked here, as the type check on the new row confirms.
        dialogClick("passenger_type03");
        click(add, "rl_province");
        SelectProvinceActivity province = next(add, SelectProvinceActivity.class);
        row(province, "list", 0).performClick(); // 北京
        // The province picker hands its choice back to the add screen, so polling its text shows
        // when the result arrived.
        idleUntil(() -> text(add.getWindow().getDecorView(), "passenger_identity").equals("北京"));
        click(add, "rl_school");
        idleUntil(() -> started(add));
        // The school picker is built from the intent the add screen started, and its first item
        // click fills the school field directly.
        SelectActivity school = start(SelectActivity.class, nextStarted(add));
        itemClick(school, "list", 0); // 北京大学
        assertEquals("北京大学", ((TextView) view(add, "passenger_school")).getText().toString());
        click(add, "btn_confirme");
        idleUntil(() -> rows(list, "lv_show") == 5);
        assertTrue(add.isFinishing());
        // A new passenger shows the pending-review state.
        assertEquals("待审核", text(row(list, "lv_show", 4), "tv_passenger_state"));
        assertEquals("学生", text(row(list, "lv_show", 4), "tv_passenger_type"));

        view(row(list, "lv_show", 0), "iv_passenger_edit").performClick();
        Modify12306PassengerActivity edit = next(list, Modify12306PassengerActivity.class);
        assertEquals("张三", ((TextView) view(edit, "passenger_name")).getText().toString());
        type(edit, "passenger_name", "张叁");
        // refresh saves the edit; the changed passenger goes back to pending review.
        click(edit, "refresh");
        idleUntil(() -> text(row(list, "lv_show", 0), "tv_passenger_name").equals("张叁"));
        assertEquals("待审核", text(row(list, "lv_show", 0), "tv_passenger_state"));
    }

    @Test
    public void aPassengersSexIsChosenAndKeptWhenEdited() {
        login12306("zhangsan", "zs123456", true);
        SelectPassengerActivity list = start(SelectPassengerActivity.class, SelectPassengerActivity.createIntent(app()));
        idleUntil(() -> rows(list, "lv_show") == 4);
        click(list, "add_passenger");
        Modify12306PassengerActivity add = next(list, Modify12306PassengerActivity.class);
        type(add, "passenger_name", "王芳");
        type(add, "passenger_certificate_num", "110108199505050023");
        type(add, "passenger_tel", "13700000001");
        click(add, "select_gender_relativeLayout");
        // The sex choices sit in a popup window, so they are found through its content view rather
        // than the activity; child 1 is female.
        ViewGroup sexes = (ViewGroup) view(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "layout_panel");
        sexes.getChildAt(1).performClick(); // 女
        click(add, "btn_confirme");
        idleUntil(() -> rows(list, "lv_show") == 5);

        view(row(list, "lv_show", 4), "iv_passenger_edit").performClick();
        Modify12306PassengerActivity edit = next(list, Modify12306PassengerActivity.class);
        assertEquals("女", ((TextView) view(edit, "passenger_gender")).getText().toString());
        type(edit, "passenger_tel", "13700000002");
        click(edit, "refresh");
        // Only the phone changes, then the passenger is reopened to prove the saved sex is still
        // female.
        idleUntil(edit::isFinishing);
        view(row(list, "lv_show", 4), "iv_passenger_edit").performClick();
        assertEquals("女", ((TextView) view(next(list, Modify12306PassengerActivity.class), "passenger_gender")).getText().toString());
    }

    @Test
    public void bookFromTheTrainDetails() {
        login12306("zhangsan", "zs123456", true);
        TicketOrderActivity order = orderScreen("二等座");
        choosePassengers(order, "张三", "李梅");
        click(order, "btn_book");
        idleUntil(() -> started(order));
        assertEquals(ConfirmPaymentActivity.class.getName(), nextStarted(order).getComponent().getClassName());
        // The order just made is the last one kept for the account.
        String made = OrdersRoutes.orders("zhangsan").get(OrdersRoutes.orders("zhangsan").size() - 1);
        assertTrue(made, made.endsWith(":UNPAID:i"));
    }

    @Test
    public void bookingAsksTheOrderCaptchaWhereTheAccountNeedsIt() {
        // This account needs the order captcha, unlike the first one in the test above; a wrong
        // pick is refused, a new picture loads and the right cells then book.
        login12306("lisi", "ls654321", true);
        TicketOrderActivity order = orderScreen("二等座");
        choosePassengers(order, "李四");
        String answer = BookingRoutes.captchaAnswer(cookieKey(), true);
        pickCells(order, wrong(answer));
        click(order, "btn_book");
        idleUntil(() -> toast().startsWith("验证码不正确"));
        idleUntil(() -> !BookingRoutes.captchaAnswer(cookieKey(), true).isEmpty());
        pickCells(order, BookingRoutes.captchaAnswer(cookieKey(), true));
        click(order, "btn_book");
        idleUntil(() -> started(order));
        assertEquals(ConfirmPaymentActivity.class.getName(), nextStarted(order).getComponent().getClassName());
    }
}
