/*
 * Exercises the "mine" screens under Robolectric against stub HTTP routes: the card holder and own
 * card, the message centre and its lists, card-exchange requests, shipping addresses, own posts,
 * and the agency and luggage result lists. Most tests log in as a stub account, build an activity,
 * let the delayed first refresh run through opened() and then poll with idleUntil until the view
 * or the stub server state matches. Changes made through the screens are checked on both sides: on
 * screen and through http queries or the LoginRoutes and SocialRoutes records. Tapping, typing and
 * text lookups come from the helpers imported from MineTest.
 */
package com.qualavik.hitumediaapp;

import static com.qualavik.hitumediaapp.MineTest.http;
import static com.qualavik.hitumediaapp.MineTest.loginAs;
import static com.qualavik.hitumediaapp.MineTest.next;
import static com.qualavik.hitumediaapp.MineTest.tap;
import static com.qualavik.hitumediaapp.MineTest.tapSheet;
import static com.qualavik.hitumediaapp.MineTest.text;
import static com.qualavik.hitumediaapp.MineTest.toast;
import static com.qualavik.hitumediaapp.MineTest.type;
import static com.qualavik.hitumediaapp.MineTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ListView;

import com.qualavik.mvc.activity.mine.MyBlogActivity;
import com.qualavik.mvc.activity.mine.card.MyCardActivity;
import com.qualavik.mvc.activity.mine.card.MyCardHolderActivity;
import com.qualavik.mvc.activity.mine.account.ModifyUserInfoActivity;
import com.qualavik.mvc.activity.mine.address.AddressManagerActivity;
import com.qualavik.mvc.activity.mine.address.NewAddressActivity;
import com.qualavik.mvc.activity.mine.agency.TrainTicketingAgencyActivity;
import com.qualavik.mvc.activity.mine.message.CommentMessageActivity;
import com.qualavik.mvc.activity.mine.message.HiTuMessageActivity;
import com.qualavik.mvc.activity.mine.message.MyMessageActivity;
import com.qualavik.mvc.activity.mine.message.SecretaryMessageActivity;
import com.qualavik.mvc.activity.mine.service.ServiceQueryResultActivity;
import com.qualavik.mvc.model.mine.GetCardHolderModel;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.web.WebActivity;

import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.LoginRoutes;
import stub.SocialRoutes;

@RunWith(RobolectricTestRunner.class)
public class MineMoreTest extends AppTest {

    /** Lists refresh 100 ms after they open: lets that time pass. */
    static void opened() {
        // Idling 200 ms covers the 100 ms delay with room to spare, and runs every main-looper
        // task due in that window.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    /**
     * Casts the view found by id to RecyclerView, so an id of any other view type fails with a
     * ClassCastException.
     */
    static RecyclerView.Adapter<?> list(android.app.Activity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter();
    }

    @Test
    public void theCardHolderListsAgreedCardsByInitial() {
        login("13800000001");
        MyCardHolderActivity holder = Robolectric.buildActivity(MyCardHolderActivity.class).setup().get();
        opened();
        RecyclerView.Adapter<?> cards = list(holder, R.id.recycler_card_holder);
        // More than one card and the expected first name together mean the list came from the
        // server, not from an empty or partial state.
        idleUntil(() -> cards.getItemCount() > 1 && "王小嗨".equals(text(holder, R.id.txt_card_item_nice_name)));
        GetCardHolderModel tom = null;
        for (Object o : ((com.dd.library.adapter.base.BaseQuickAdapter<?, ?>) cards).getData()) {
            GetCardHolderModel m = (GetCardHolderModel) o;
            // Keeps the last card whose user id is 4; if none matches, tom stays null and the
            // assertions below fail with a NullPointerException.
            tom = m.getUser_id() == 4 ? m : tom;
        }
        assertEquals("T", tom.getInitials());
        assertEquals("Tom", tom.getCard_name());
        // The holder screen also stores the user's own position in local config under
        // card_position.
        assertEquals("产品经理", ConfigUtils.getString(holder, "card_position"));
    }

    @Test
    public void myCardFieldIsEdited() {
        login("13800000002");
        MyCardHolderActivity holder = Robolectric.buildActivity(MyCardHolderActivity.class).setup().get();
        idleUntil(() -> "李旅".equals(text(holder, R.id.txt_card_item_nice_name)));
        tap(holder, R.id.layout_holder_me);
        MyCardActivity card = next(holder, MyCardActivity.class);
        tap(card, R.id.layout_card_job);
        ModifyUserInfoActivity edit = next(card, ModifyUserInfoActivity.class);
        type(edit, R.id.edit_content, "摄影师");
        tap(edit, R.id.btn_finish);
        // The edit must reach both the card screen and the holder row, which shows the change
        // flows back through both earlier screens.
        idleUntil(() -> "摄影师".equals(text(card, R.id.txt_card_job)) && "摄影师".equals(text(holder, R.id.txt_card_item_job)));
        // The stub account record confirms the new position was sent to the server, not just
        // shown.
        assertEquals("摄影师", LoginRoutes.account(2).position);
    }

    @Test
    public void theMessageCentreCountsCommentsAndTheListReadsThem() throws Exception {
        login("13800000004");
        // Takes the first post by user 4; get() throws if the stub has none.
        int post = SocialRoutes.posts().stream().filter(p -> p.user_id == 4).findFirst().get().id;
        // Posts a comment as user 2 on that post, with the review URL-encoded as UTF-8, so the
        // logged-in account has one unread comment.
        http("/look/mesLog?user_id=2&dy_id=" + post + "&review=" + URLEncoder.encode("拍得真好", "UTF-8"));
        ActivityController<MyMessageActivity> controller = Robolectric.buildActivity(MyMessageActivity.class).setup();
        MyMessageActivity hub = controller.get();
        View count = hub.findViewById(R.id.txt_message_comment_num);
        // The comment-count badge turns visible once the unread count loads.
        idleUntil(() -> count.getVisibility() == View.VISIBLE);
        assertEquals("冬季出行安全提示", text(hub, R.id.txt_message_hitu));
        idleUntil(() -> list(hub, R.id.recycler_message).getItemCount() == 2);

        tap(hub, R.id.layout_message_comment);
        CommentMessageActivity comments = next(hub, CommentMessageActivity.class);
        opened();
        idleUntil(() -> withText(comments.findViewById(R.id.recycler_message), "拍得真好") != null);
        // Pausing and resuming the hub reloads its counts; after the comment list was read the
        // badge hides.
        controller.pause().resume();
        idleUntil(() -> count.getVisibility() == View.GONE);
    }

    @Test
    public void anOfficialMessageOpensItsPage() {
        HiTuMessageActivity official = Robolectric.buildActivity(HiTuMessageActivity.class).setup().get();
        opened();
        View recycler = official.findViewById(R.id.recycler_message);
        idleUntil(() -> withText(recycler, "冬季出行安全提示") != null);
        View row = withText(recycler, "冬季出行安全提示");
        // Climbs from the matching text view to the recycler's direct child, the row that carries
        // the click listener; it stops because withText found the text inside the recycler.
        while (row.getParent() != recycler) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent intent = nextStarted(official);
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<WebActivity> page = Robolectric.buildActivity(WebActivity.class, intent).setup();
        assertEquals(page.get().getString(R.string.title_hitu), text(page.get(), R.id.myTitle));
        // a cookie the page set (its own login) stays when the page comes back from another screen
        CookieManager.getInstance().setCookie("http://promo.example", "session=1");
        // A pause and resume of the page must keep the cookie set for that host.
        page.pause().resume();
        assertEquals("session=1", CookieManager.getInstance().getCookie("http://promo.example"));
    }

    @Test
    public void agreeingToACardRequestPutsTheCardInTheHolder() throws Exception {
        int me = loginAs("13900000202");
        // User 4 sends the logged-in account a card-exchange request with exchange type 2, which
        // the secretary list shows with an agree button.
        http("/home/exchangeCard?user_id=4&relation_userid=" + me + "&exchange_type=2");
        SecretaryMessageActivity secretary = Robolectric.buildActivity(SecretaryMessageActivity.class).setup().get();
        opened();
        idleUntil(() -> withText(secretary.findViewById(R.id.recycler_message), "同意") != null);
        tap(withText(secretary.findViewById(R.id.recycler_message), "同意"));
        // Agreeing sets the relation's state to 1 on the stub server.
        idleUntil(() -> SocialRoutes.relations().stream().anyMatch(r -> r.relation_userid == me && r.state == 1));
        // The account's card friends now include user 4.
        assertTrue(http("/userCenter/myCardFriends?user_id=" + me).contains("\"user_id\":4"));
    }

    @Test
    public void aNewAddressNeedsEveryFieldAndIsDeleted() {
        int me = loginAs("13900000203");
        AddressManagerActivity manager = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
        ListView addresses = (ListView) manager.findViewById(R.id.listView);
        // The new account shows a single row before any address exists, and that row carries the
        // add button.
        idleUntil(() -> addresses.getChildCount() == 1);
        tap(addresses.getChildAt(0).findViewById(R.id.btnAdd));
        NewAddressActivity add = next(manager, NewAddressActivity.class);
        type(add, R.id.etName, "李四");
        type(add, R.id.etPhone, "13911112222");
        tap(add, R.id.btnSave);
        // Name and phone alone are refused with a toast asking for the full address.
        assertEquals("请填写完整地址", toast());

        View content = add.findViewById(android.R.id.content);
        // The tap is repeated on each poll until a view with the confirm text shows, so the area
        // picker can come up late without failing the test.
        idleUntil(() -> {
            tap(add, R.id.etArea);
            return withText(content, "确定") != null;
        });
        tap(withText(content, "确定"));
        type(add, R.id.etAddressDetails, "西二旗大街1号");
        tap(add, R.id.btnSave);
        idleUntil(add::isFinishing);
        // The stub server must hold the new address, not just the list on screen.
        idleUntil(() -> http0("/shop/appAddr/addrList?userid=" + me).contains("西二旗大街1号"));
        // Exactly one row, with the new name, shows that the saved address replaced the
        // placeholder row rather than adding beside it.
        idleUntil(() -> addresses.getChildCount() == 1 && addresses.getAdapter().getCount() == 1
                && "李四".equals(((android.widget.TextView) addresses.getChildAt(0).findViewById(R.id.name)).getText().toString()));

        tap(addresses.getChildAt(0).findViewById(R.id.tvDel));
        // Deleting goes through a sheet whose delete choice must be tapped before the request is
        // sent.
        tapSheet("删除");
        idleUntil(() -> !http0("/shop/appAddr/addrList?userid=" + me).contains("西二旗"));
    }

    @Test
    public void anAddressIsMadeDefaultAndEdited() {
        login("13800000001");
        AddressManagerActivity manager = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
        ListView addresses = (ListView) manager.findViewById(R.id.listView);
        // Account 1 starts with two addresses; the second gets made the default.
        idleUntil(() -> addresses.getChildCount() == 2);
        tap(addresses.getChildAt(1).findViewById(R.id.btnSetDefault));
        // [^}]* keeps the match inside one JSON object, so is_default 1 must follow receipt_id 2
        // in the same address.
        idleUntil(() -> http0("/shop/appAddr/addrList?userid=1").matches(".*\"receipt_id\":2,[^}]*\"is_default\":1.*"));

        tap(addresses.getChildAt(0).findViewById(R.id.tvEdit));
        NewAddressActivity edit = next(manager, NewAddressActivity.class);
        assertEquals("中关村大街1号", text(edit, R.id.etAddressDetails));
        type(edit, R.id.etAddressDetails, "中关村大街2号");
        tap(edit, R.id.btnSave);
        idleUntil(() -> edit.isFinishing() && http0("/shop/appAddr/addrList?userid=1").contains("中关村大街2号"));
    }

    @Test
    public void myPostsAreListedAndOneIsDeleted() {
        login("13800000001");
        // The count is taken from the stub before the screen loads, so the list can be compared
        // with it and with the count after deleting.
        long mine = SocialRoutes.posts().stream().filter(p -> p.user_id == 1).count();
        MyBlogActivity blog = Robolectric.buildActivity(MyBlogActivity.class).setup().get();
        com.dd.library.adapter.base.BaseQuickAdapter<?, ?> posts =
                (com.dd.library.adapter.base.BaseQuickAdapter<?, ?>) list(blog, R.id.recycler_message);
        idleUntil(() -> posts.getData().size() == mine && ((RecyclerView) blog.findViewById(R.id.recycler_message)).getChildCount() > 0);
        RecyclerView recycler = (RecyclerView) blog.findViewById(R.id.recycler_message);
        // Skips the header and refresh views at the top of the recycler, so the long press lands
        // on the first post row.
        recycler.getChildAt(posts.getHeaderLayoutCount() + posts.getRefreshViewCount()).performLongClick();
        // The long press opens a dialog, and only its confirm button deletes the post.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_confirm));
        // The list and the stub record each lose exactly one post.
        idleUntil(() -> posts.getData().size() == mine - 1);
        assertEquals(mine - 1, SocialRoutes.posts().stream().filter(p -> p.user_id == 1).count());
    }

    /**
     * Turns any exception from http into an AssertionError, which is unchecked, so callers such as
     * the idleUntil lambdas above need no throws clause.
     */
    static String http0(String q) {
        try {
            return http(q);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theAgencyAndServiceResultsAreListed() throws Exception {
        // Both query values are URL-encoded as UTF-8, and the raw response is handed to the screen
        // in its intent rather than fetched by it.
        String agencies = http("/personal/selllist?privince=" + URLEncoder.encode("北京", "UTF-8")
                + "&county=" + URLEncoder.encode("海淀区", "UTF-8"));
        TrainTicketingAgencyActivity agency = Robolectric.buildActivity(TrainTicketingAgencyActivity.class,
                TrainTicketingAgencyActivity.createIntent(RuntimeEnvironment.getApplication(), agencies, "海淀区")).setup().get();
        // The count field and the list both show the two agencies the stub returns for that
        // county.
        assertEquals("2", text(agency, R.id.number));
        assertEquals(2, ((ListView) agency.findViewById(R.id.listView)).getAdapter().getCount());

        // The luggage query for user 1 and that date range returns one row, passed to the result
        // screen with the query URL.
        String luggage = http("/luggage/queryList?userId=1&ride_type=1&time1=2026-12-01&time2=2026-12-03");
        ServiceQueryResultActivity service = Robolectric.buildActivity(ServiceQueryResultActivity.class,
                ServiceQueryResultActivity.createIntent(RuntimeEnvironment.getApplication(), luggage,
                        "https://app.service.example/luggage/queryList")).setup().get();
        ListView rows = (ListView) service.findViewById(R.id.listView);
        assertEquals(1, rows.getAdapter().getCount());
        // The first row's number field shows the stub record's number.
        assertEquals("XL20261201001", text(service, R.id.item_textview02));
    }
}
