/*
 * Drives the social chat screens end to end under Robolectric. Each test logs a user in, opens
 * MainActivity on the Social tab through socialTab, and usually enters a room with enterRoom. It
 * then taps views and checks what the screens, toasts and popups show. Messages from other members
 * are injected through ChatServer.get(), and reports and card-exchange requests are read back from
 * SocialRoutes. Network and chat work finishes off the main thread, so checks that depend on it
 * are wrapped in waitFor, which runs the main looper with its clock moving until the condition
 * holds or 30 seconds pass.
 */
package com.qualavik.hitumediaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.ChatServer;
import com.qualavik.adapter.ChatAdapter;
import com.qualavik.adapter.HomeChatAdapter;
import com.qualavik.mvc.activity.mine.card.MyCardHolderActivity;
import com.qualavik.mvc.activity.social.ChatActivity;
import com.qualavik.mvc.activity.social.ReportActivity;
import com.qualavik.until.ConfigUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import activity.MainActivity;
import stub.SocialRoutes;

@RunWith(RobolectricTestRunner.class)
public class SocialChatTest extends SocialTestBase {
    /**
     * Id of the room at index 0 of the room list: after enterRoom(main, 0), a text sent from the
     * screen shows up in texts(G1). The tests below use "12002" for index 1 and "12003" for index
     * 2 in the same way.
     */
    static final String G1 = "12001";

    @Test
    public void enterARoomThenSendAndReceive() throws Exception {
        login("13900000001");
        MainActivity main = socialTab(0);
        ChatActivity chat = enterRoom(main, 0);
        RecyclerView rows = list(chat, R.id.recycler_chat);
        // Counts what the service already holds for the room, so the wait below looks for exactly
        // one more text whatever earlier steps or tests posted.
        int before = ChatServer.get().texts(G1).size();

        // an empty message is not sent
        click(chat.findViewById(R.id.btn_send));
        // Checked without waitFor: the room list is expected to start empty here, so any row would
        // have come from the empty send.
        assertEquals(0, rows.getAdapter().getItemCount());

        ((EditText) chat.findViewById(R.id.edit_message)).setText("大家好");
        click(chat.findViewById(R.id.btn_send));
        // Waits for the service to hold the new text before reading the list, so row 0 is the
        // message just sent.
        waitFor(() -> ChatServer.get().texts(G1).size() == before + 1);
        assertEquals("大家好", text(row(rows, 0), R.id.txt_chat_item_content));

        // A message from another member arrives through the service, so the list grows to two
        // rows: the sent one at 0 and this one at 1.
        ChatServer.get().post("13800000002", G1, "欢迎欢迎");
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        View theirs = row(rows, 1);
        assertEquals("欢迎欢迎", text(theirs, R.id.txt_chat_item_content));
        assertEquals("旅行者", text(theirs, R.id.txt_chat_item_name));
        assertEquals("管理员", text(theirs, R.id.txt_chat_item_id));

        // a message can be reported, after confirming
        theirs.findViewById(R.id.txt_chat_item_content).performLongClick();
        // The long press opens a popup whose report button opens a sheet; tapping that sheet's 举报
        // row confirms the report.
        click(popup().getContentView().findViewById(R.id.btn_report));
        tapSheet("举报");
        waitFor(() -> "举报成功".equals(toast()));

        // a notice from the service's admin has no member behind it to report
        ChatServer.get().addMember(G1, "admin");
        ChatServer.get().post("admin", G1, "公告");
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        row(rows, 2).findViewById(R.id.txt_chat_item_content).performLongClick();
        click(popup().getContentView().findViewById(R.id.btn_report));
        tapSheet("举报");
        // Read straight after the tap, without waitFor, so the failure toast must already be
        // showing once click has run the main looper.
        assertEquals("举报失败, 请稍候重试", toast());
    }

    @Test
    public void messagesWhileNoRoomIsOpenMarkTheSocialTab() throws Exception {
        login("13900000004");
        // Built and tracked here instead of through socialTab(page), because the test needs the
        // controller to pause and resume MainActivity.
        ActivityController<MainActivity> controller = track(Robolectric.buildActivity(MainActivity.class).setup());
        MainActivity main = socialTab(controller, 0);
        enterRoom(main, 0).finish();
        // Pausing and resuming brings MainActivity back after the room closed. The dot must be
        // hidden at that point, so only the post below can make it show.
        controller.pause().resume();
        View dot = main.findViewById(R.id.image_message_message_dot);
        assertEquals(View.GONE, dot.getVisibility());
        ChatServer.get().post("13800000003", G1, "有人吗");
        // Both the message dot and the chat dot must turn visible for a message that arrives while
        // no room is open.
        waitFor(() -> dot.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.image_message_chat_dot).getVisibility());
    }

    @Test
    public void reenteringShowsTheLatestMessagesAndOlderOnesOnScrollingUp() throws Exception {
        login("13900000002");
        MainActivity main = socialTab(0);
        ChatActivity chat = enterRoom(main, 1);
        // Posts 25 messages while the room is open; the first visit shows all of them.
        for (int i = 1; i <= 25; i++) {
            ChatServer.get().post("13800000002", "12002", "消息" + i);
        }
        RecyclerView first = list(chat, R.id.recycler_chat);
        waitFor(() -> first.getAdapter().getItemCount() == 25);
        chat.finish();

        // On re-entry only the latest 20 of the 25 are loaded, so the first item is 消息6 (25 − 20 +
        // 1 = 6).
        chat = enterRoom(main, 1);
        ChatAdapter adapter = (ChatAdapter) list(chat, R.id.recycler_chat).getAdapter();
        waitFor(() -> adapter.getData().size() == 20);
        assertEquals("消息6", ((com.hyphenate.chat.EMTextMessageBody) adapter.getData().get(0).getMessage().getBody()).getMessage());
        waitMs(300);
        // Scrolls to raw adapter position 0, the top including any refresh row. This loads the
        // older messages: after it all 25 are held and the first is 消息1.
        rawRow(list(chat, R.id.recycler_chat), 0);
        waitFor(() -> adapter.getData().size() == 25);
        assertEquals("消息1", ((com.hyphenate.chat.EMTextMessageBody) adapter.getData().get(0).getMessage().getBody()).getMessage());
    }

    @Test
    public void membersAndTheirCardsWithExchangeStateAndReport() {
        login("13800000004");
        MainActivity main = socialTab(0);
        ChatActivity chat = enterRoom(main, 0);
        LinearLayout strip = (LinearLayout) chat.findViewById(R.id.layout_person_container);
        // past 7 members the strip ends with their count, which opens the member list
        TextView count = (TextView) strip.getChildAt(strip.getChildCount() - 1);
        // The strip's last child holds the member total as a number; room 0 is expected to have at
        // least 9 members.
        int total = Integer.parseInt(count.getText().toString());
        assertTrue(total >= 9);
        click(count);
        RecyclerView members = (RecyclerView) popup().getContentView().findViewById(R.id.recycler_member);
        // Waits until the member list popup holds exactly as many members as the strip's count
        // shows.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) members.getAdapter()).getData().size() == total);

        // a member's card: exchanged with user 1, so the phone shows in full
        assertEquals("小嗨", text(row(members, 0), R.id.txt_member_name));
        // The card popup fills its phone field only after the card loads, so the wait looks for a
        // non-empty phone.
        click(row(members, 0));
        View card = popup().getContentView();
        waitFor(() -> !text(card, R.id.txt_card_phone).isEmpty());
        assertEquals("13800000001", text(card, R.id.txt_card_phone));

        // not exchanged with user 2: masked; without a card of my own no exchange is asked for
        click(row(members, 1));
        View card2 = popup().getContentView();
        waitFor(() -> "旅行者".equals(text(card2, R.id.txt_card_nice_name)));
        assertEquals("1**********2", text(card2, R.id.txt_card_phone));
        click(card2.findViewById(R.id.btn_change_phone));
        // Read without waitFor, so the refusal must be shown as soon as the tap has run.
        assertEquals("您还没有完善名片信息, 请先完善名片信息后再进行交换", toast());

        // reporting the member names him, not me
        click(card2.findViewById(R.id.btn_report));
        // next builds the ReportActivity from the intent that ChatActivity started, and tracks it
        // so it is closed after the test.
        ReportActivity report = next(chat, ReportActivity.class);
        click(report.findViewById(R.id.radio_report_3));
        click(report.findViewById(R.id.btn_sub));
        waitFor(report::isFinishing);
        assertEquals("举报成功", toast());
        // The last entry of SocialRoutes.reports() is the one just filed. It names user 2, whose
        // card was open, with type 4 for the reason radio_report_3.
        SocialRoutes.Report r = SocialRoutes.reports().get(SocialRoutes.reports().size() - 1);
        assertEquals(2, r.user_id);
        assertEquals(4, r.type);
        assertEquals("2", r.type_id);
    }

    @Test
    public void exchangingCardsAsksTheOtherMember() {
        login("13800000001");
        MainActivity main = socialTab(0);
        // my card comes with the card holder
        click(main.findViewById(R.id.btn_message));
        click(main.findViewById(R.id.btn_message_card));
        MyCardHolderActivity holder = next(main, MyCardHolderActivity.class);
        // Waits until the card holder has stored card_name through ConfigUtils; the previous test
        // shows that without a card of one's own no exchange is asked for.
        waitFor(() -> !ConfigUtils.getString(holder, "card_name").isEmpty());
        holder.finish();

        ChatActivity chat = enterRoom(main, 0);
        LinearLayout strip = (LinearLayout) chat.findViewById(R.id.layout_person_container);
        // a card closed before it loaded loads when opened again
        click(strip.getChildAt(1));
        popup().dismiss();
        // Lets a full second of wall time pass with the looper running, so the load started by the
        // first open is answered while that card is closed.
        long answered = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > answered);
        click(strip.getChildAt(1));
        View card = popup().getContentView();
        waitFor(() -> "旅行者".equals(text(card, R.id.txt_card_nice_name)));
        click(card.findViewById(R.id.btn_change_info));
        waitFor(() -> "请求成功".equals(toast()));
        // The request is recorded as a relation from user 1 to user 2 with exchange_type 2 and
        // state 0.
        assertTrue(SocialRoutes.relations().stream().anyMatch(r -> r.user_id == 1 && r.relation_userid == 2
                && r.exchange_type == 2 && r.state == 0));
        // A second request to the same member is not sent again; the app shows a message that it
        // is waiting for the other side instead.
        click(card.findViewById(R.id.btn_change_info));
        waitFor(() -> "已发送交换请求, 请等待对方同意".equals(toast()));
    }

    @Test
    public void mutedMembersCannotWriteAndRemovedOnesCannotComeBackAtOnce() {
        login("13900000003");
        MainActivity main = socialTab(0);
        ChatActivity chat = enterRoom(main, 2);
        String chatId = "12003";

        // Mutes this user for 10 * 60 * 1000 = 600000 ms, which the banner shows as 10 minutes.
        ChatServer.get().mute(chatId, Collections.singletonList("13900000003"), 10 * 60 * 1000L);
        waitFor(() -> chat.findViewById(R.id.layout_mute).getVisibility() == View.VISIBLE);
        assertEquals("禁言中, 10分钟之后解禁", text(chat.getWindow().getDecorView(), R.id.layout_mute));
        // While muted, the input row is hidden and the mute banner takes its place.
        assertEquals(View.GONE, chat.findViewById(R.id.layout_input).getVisibility());

        SocialRoutes.removeMember(chatId, "13900000003");
        waitFor(() -> popup() != null && popup().isShowing()
                && "您已被移出该聊天室".equals(((TextView) popup().getContentView()).getText().toString()));
        // Advances the looper 2600 ms; by then the removal popup has closed the room itself.
        waitMs(2600);
        assertTrue(chat.isFinishing());
        // A value greater than zero stored under "removed" + chatId marks the removal. Entering
        // that room right after is refused with a three-minute message.
        assertTrue(ConfigUtils.getLong(main, "removed" + chatId) > 0);

        // Row 2 of the room list is room 12003, the one this user was removed from.
        click(row(list(main, R.id.recycler_chat), 2).findViewById(R.id.image_home_chat_room));
        assertEquals("您已被该聊天室移除, 请3分钟后再加入", toast());
        // nor by the shake, once it draws that room
        AlertDialog drawn = null;
        // Shakes up to 50 times until the drawn room's dialog text starts with K1178, the room
        // removed here. Each pass waits for a dialog newer than the one before it.
        for (int i = 0; i < 50 && (drawn == null || !Shadows.shadowOf(drawn).getMessage().toString().startsWith("K1178")); i++) {
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            click(main.findViewById(R.id.btn_shake_social));
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
            drawn = ShadowAlertDialog.getLatestAlertDialog();
        }
        // Toasts are reset so the next assertion can only see a toast from the confirm tap.
        ShadowToast.reset();
        click(drawn.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("您已被该聊天室移除, 请3分钟后再加入", toast());
        // Drains every intent MainActivity has started and checks that none of them opens
        // ChatActivity.
        for (android.content.Intent started; (started = nextStarted(main)) != null; ) {
            assertTrue(!ChatActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    @Test
    public void shakingDrawsAChatRoom() {
        // No login is done here, so the shake entry is expected without a logged-in user.
        MainActivity main = socialTab(0);
        waitFor(() -> main.findViewById(R.id.btn_shake_social) != null);
        View shake = main.findViewById(R.id.btn_shake_social);
        assertEquals(View.VISIBLE, shake.getVisibility());
        click(shake);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String room = Shadows.shadowOf(dialog).getMessage().toString();
        // The dialog text starts with one of the three rooms' names followed by a newline; (?s)
        // lets .* match the lines after it.
        assertTrue(room, room.matches("(?s)(G1 北京南-上海虹桥|D312 北京-上海|K1178 成都-西安)\n.*"));
        // the entry is on the Social tab only
        click(main.findViewById(R.id.tab_home));
        // After switching to the home tab, the shake button is no longer shown.
        assertTrue(!shake.isShown());
    }

    /** Taps a room of the list; the chat service is logged into; the room opens and loads. */
    static ChatActivity enterRoom(MainActivity main, int index) {
        RecyclerView rooms = list(main, R.id.recycler_chat);
        // Waits until all three rooms are listed, so any index from 0 to 2 has a row.
        waitFor(() -> rooms.getAdapter() != null && ((HomeChatAdapter) rooms.getAdapter()).getData().size() == 3);
        click(row(rooms, index).findViewById(R.id.image_home_chat_room));
        ChatActivity chat = next(main, ChatActivity.class);
        // The room counts as loaded once the member strip has children and the latest dialog has
        // closed.
        waitFor(() -> ((LinearLayout) chat.findViewById(R.id.layout_person_container)).getChildCount() > 0
                && !ShadowDialog.getLatestDialog().isShowing());
        return chat;
    }
}
