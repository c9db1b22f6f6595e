/*
 * Runs a group chat page on the EMClient SDK. onCreate binds views, sets up the message list,
 * emoji panel and keyboard switching, then asks ChatController to join the room, and the result
 * comes back through ChatHandler. On success the handler refreshes group info and calls initChat,
 * which registers the group listener, opens the local conversation, requests the avatar strip and
 * loads a first page of history on an io thread before the message listener is added. Messages,
 * mute changes, joins and exits reported by the SDK listeners reach the adapter and the avatar
 * strip through runOnUiThread or a posted runnable. Member, business card, activity and item
 * popups share recyclerChat or the strip as anchors, and two restore flags carry the member and
 * card popups across onPause and onResume.
 */
package com.qualavik.mvc.activity.social;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.util.KPSwitchPopConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import cn.nekocode.rxlifecycle.RxLifecycle;

import com.bumptech.glide.Glide;
import com.dd.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.qualavik.adapter.ChatAdapter;
import com.qualavik.adapter.multi.ChatItem;
import com.qualavik.base.BaseActivity;
import com.qualavik.db.UserInfoModel;
import com.qualavik.hitumediaapp.R;
import com.qualavik.listener.ChatMessageListener;
import com.qualavik.listener.GroupChangeListener;
import com.qualavik.mvc.activity.login.LoginActivity;
import com.qualavik.mvc.controller.ReportController;
import com.qualavik.mvc.controller.social.ChatController;
import com.qualavik.mvc.model.base.BaseModel;
import com.qualavik.mvc.model.social.ChatActivityModel;
import com.qualavik.mvc.model.social.ChatDefaultUserModel;
import com.qualavik.until.ChatUserInfoHelper;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.PhoneUtil;
import com.qualavik.until.StringUtil;
import com.qualavik.until.Timber;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.until.utils.TextUtil;
import com.qualavik.widget.RoundCustomImageView;
import com.qualavik.widget.emojicon.EaseEmojiconMenu;
import com.qualavik.widget.emojicon.EaseEmojiconMenuBase;
import com.qualavik.widget.emojicon.domain.EaseEmojicon;
import com.qualavik.widget.emojicon.domain.EaseEmojiconGroupEntity;
import com.qualavik.widget.emojicon.utils.EaseDefaultEmojiconDatas;
import com.qualavik.widget.emojicon.utils.EaseSmileUtils;
import com.qualavik.widget.itemdecoration.ChatItemDecoration;
import com.qualavik.widget.pop.ActivityPopupWindow;
import com.qualavik.widget.pop.BusinessCardPopupWindow;
import com.qualavik.widget.pop.ChatItemPopupWindow;
import com.qualavik.widget.pop.ChatRemovedPopupWindow;
import com.qualavik.widget.pop.ChatRoomMemberPopupWindow;
import com.qualavik.widget.pop.CommonPopupWindow;
import com.qualavik.widget.pop.NewEnterPopupWindow;
import com.qualavik.widget.pop.PopModel;
import com.qualavik.widget.pop.listener.OnChatItemPopListener;
import com.qualavik.widget.pop.listener.OnPopDismissListener;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * 聊天室页面
 */

public class ChatActivity extends BaseActivity implements BaseQuickAdapter.UpFetchListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener {

    /**
     * 页面跳转incoming参数
     */
    private static final String ACTION_ID = "id";
    /**
     * Together with ACTION_ID, these keys are written by startAction and read back in onCreate and
     * onNewIntent; the chat room id names the SDK group, while ACTION_ID carries the numeric id
     * passed to ChatController.
     */
    private static final String ACTION_CHAT_ROOM_ID = "chat_room_id";
    private static final String ACTION_TITLE = "title";

    /**
     * Fields marked with Bind are assigned by the generated binder during ButterKnife.bind in
     * onCreate, so they cannot be private.
     */
    @Bind(R.id.txt_title_bar)
    TextView txtTitle;

    @Bind(R.id.layout_person_container)
    LinearLayout layoutPersonContainer;

    @Bind(R.id.recycler_chat)
    RecyclerView recyclerChat;

    @Bind(R.id.edit_message)
    EditText editMessage;

    /**
     * Panel that KPSwitchPopConflictUtil shows in place of the soft keyboard when imageEmoji is
     * tapped; hidePanelAndKeyboard closes both at once.
     */
    @Bind(R.id.panel_root)
    KPSwitchPanelLinearLayout mPanelRoot;
    @Bind(R.id.btn_emoji)
    ImageView imageEmoji;

    /**
     * Input row that is hidden while the user is muted, with layoutMute shown in its place.
     */
    @Bind(R.id.layout_input)
    LinearLayout layoutInput;

    /**
     * Mute banner, shown only while isMuted is true; its text is filled in by onMuteListAdded.
     */
    @Bind(R.id.layout_mute)
    TextView layoutMute;

    /**
     * Emoji grid set up in initViews; picked emoji are appended to editMessage and its delete key
     * removes text from it.
     */
    @Bind(R.id.panel_emojicon)
    EaseEmojiconMenu panelEmojicon;

    /**
     * Holds every row of the list: history, received and sent text messages, and the CMD notice
     * rows built locally for mute changes.
     */
    private ChatAdapter adapterChat;
    /**
     * Resolves SDK user names to UserInfoModel records for senders and members; a lookup can
     * return null.
     */
    private ChatUserInfoHelper userHelper;
    /**
     * Receives results from ChatController and ReportController; registered in onCreate before the
     * join request and unregistered in onDestroy.
     */
    private ChatHandler chatHandler;
    /**
     * Null until initChat opens it; firstLoadData and loadMoreLocalMessage produce no rows while
     * it is null.
     */
    protected EMConversation conversation;
    /**
     * Set true in initChat and false when the current user is removed; it gates sending and
     * whether onResume and onStop add or remove the message listener.
     */
    private boolean isSuccessEnter = false;
    /**
     * Number of messages fetched per history load; a load that yields fewer rows than this is
     * treated as the end of history.
     */
    private int pageSize = 20;
    private String mChatRoomId;
    /**
     * Send times of the last two messages sent; toSendMessage refuses a send within 5000 ms of the
     * older one, allowing at most two sends per five seconds.
     */
    private long mLastMessageTime;
    private long mLastLastMessageTime;
    /**
     * Numeric group id from the intent, default 0, used to request default members and member list
     * pages.
     */
    private int mId;
    /**
     * Total member count: set from the server in initTopUsers, then raised or lowered by one on
     * each join or exit.
     */
    private int userCount = 0;
    /**
     * Count view at the end of the avatar strip, created at most once by initTopUsersCountView and
     * reused afterwards.
     */
    private TextView txtUserCount;
    private ChatController chatController;
    /**
     * Member list popup, created on the first tap of txtUserCount and reused.
     */
    private ChatRoomMemberPopupWindow memberPop;
    /**
     * Up-fetch header; it exists only when the first load produced more than 6 rows.
     */
    private View mHeaderView;
    /**
     * Business card popup, created on first use by getBusinessCard and shared by every caller.
     */
    private BusinessCardPopupWindow businessCardPop;

    //是否处于禁言
    private boolean isMuted = false;

    //群组变化监听器
    private EMGroupChangeListener mGroupChangeListener = new GroupChangeListener() {

        // For this room, shows a removal notice after closing the other popups, stores the time
        // and finishes the page after 2500 ms. For any other group, only the time is stored.
        @Override
        public void onUserRemoved(String groupId, String groupName) {
            Timber.e("当前登录用户被管理员移除出群组 : " + groupId);
            // Every group the user belongs to reports here, so the id is compared with this page's
            // room first.
            if (groupId.equals(mChatRoomId)) {
                // 当前用户被踢出聊天室
                isSuccessEnter = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final ChatRemovedPopupWindow popupWindow = new ChatRemovedPopupWindow(ChatActivity.this);
                        // Other popups are dismissed first so the removal notice is the only popup
                        // left over the list.
                        closeAllPop();
                        popupWindow.showAtLocation(recyclerChat, Gravity.CENTER, 0, 0);
                        // The removal time is kept per group, under "removed" followed by the
                        // group id.
                        ConfigUtils.put(getContext(), "removed" + groupId, System.currentTimeMillis());
                        // The notice stays up for 2500 ms; then it is dismissed and the activity
                        // finished in the same posted runnable.
                        recyclerChat.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                popupWindow.dismiss();
                                finish();
                            }
                        }, 2500);
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ConfigUtils.put(getContext(), "removed" + groupId, System.currentTimeMillis());
                    }
                });
            }
        }

        // Same notice-then-finish flow as a removal, with the title changed to a dissolution
        // message. Here no timestamp is stored and isSuccessEnter is left as it is.
        @Override
        public void onGroupDestroyed(String groupId, String groupName) {
            // 群组解散正好在此页面，提示群组被解散，并finish此页面
            Timber.e("群被解散 : " + groupId);
            if (groupId.equals(mChatRoomId)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final ChatRemovedPopupWindow popupWindow = new ChatRemovedPopupWindow(ChatActivity.this);
                        closeAllPop();
                        popupWindow.setTitle("该群已被解散");
                        popupWindow.showAtLocation(recyclerChat, Gravity.CENTER, 0, 0);
                        recyclerChat.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                popupWindow.dismiss();
                                finish();
                            }
                        }, 2500);
                    }
                });
            }
        }

        // Passes the new admin straight to the adapter, whose admin list was first filled by
        // initGroupInfo.
        @Override
        public void onAdminAdded(String groupId, String administrator) {
            adapterChat.addAdmin(administrator);
        }

        // Removes the user from the adapter's admin list; the group id is not compared here.
        @Override
        public void onAdminRemoved(String groupId, String administrator) {
            adapterChat.removeAdmin(administrator);
        }

        // For this room, each muted user becomes a locally built CMD row so the adapter can render
        // a notice. The action is "mute", or "mute_me" when the user name equals the stored phone.
        // The expiry and nickname are stored as attributes.
        @Override
        public void onMuteListAdded(String groupId, List<String> mutes, final long muteExpire) {
            Timber.e("有成员被禁言 : " + mutes.size());
            if (groupId.equals(mChatRoomId)) {
                // The stored phone is compared with SDK user names, so it identifies the current
                // user in the mute list.
                String phone = ConfigUtils.getString(getContext(), "phone");
                List<ChatItem> list = new ArrayList<>();
                for (String mute : mutes) {
                    // These rows are only added to the adapter; nothing in this method sends them.
                    EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
                    message.setChatType(EMMessage.ChatType.GroupChat);
                    String action = "mute";
                    if (mute.equals(phone)) {
                        isMuted = true;
                        action = "mute_me";
                    }
                    // A member unknown to the helper still gets a row, with an empty name.
                    UserInfoModel user = userHelper.getUserInfo(mute);
                    EMCmdMessageBody body = new EMCmdMessageBody(action);
                    message.setAttribute("time", muteExpire);
                    message.setAttribute("name", user == null ? "" : user.getNickName());
                    message.setTo(mChatRoomId);
                    message.setMsgTime(System.currentTimeMillis());
                    message.addBody(body);
                    // Each notice row gets its own random id, since several rows can be built in
                    // the same millisecond.
                    message.setMsgId(getMsgId());
                    list.add(new ChatItem(message));
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Closes the emoji panel and keyboard before the input row may be swapped
                        // for the mute banner.
                        KPSwitchPopConflictUtil.hidePanelAndKeyboard(mPanelRoot);
                        if (isMuted) {
                            // The value is divided by 60000 and shown as whole minutes: 600000
                            // gives 10, and 90000 gives 1 by integer division.
                            layoutMute.setText("禁言中, " + muteExpire / (1000 * 60) + "分钟之后解禁");
                            layoutMute.setVisibility(View.VISIBLE);
                            layoutInput.setVisibility(View.GONE);
                        }
                        // Checked before addData. If the list could still scroll down, the user is
                        // reading older rows and is not moved to the bottom; otherwise the view
                        // follows the new rows.
                        boolean isFullScreen = recyclerChat.canScrollVertically(1);//返回true表示还能向下滑动，false表示已经滑到底部
                        adapterChat.addData(list);
                        if (!isFullScreen) {
                            scrollToBottom();
                        }
                    }
                });
            }
        }

        // Mirrors the mute path with actions "mute_remove" and "mute_me_remove". No time attribute
        // is set, and the banner is hidden only if isMuted ends up false after the loop.
        @Override
        public void onMuteListRemoved(String groupId, List<String> mutes) {
            Timber.e("有成员被禁言解除 : " + mutes.size());
            if (groupId.equals(mChatRoomId)) {
                String phone = ConfigUtils.getString(getContext(), "phone");
                final List<ChatItem> list = new ArrayList<>();
                for (String mute : mutes) {
                    EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
                    message.setChatType(EMMessage.ChatType.GroupChat);
                    String action = "mute_remove";
                    if (mute.equals(phone)) {
                        isMuted = false;
                        action = "mute_me_remove";
                    }
                    UserInfoModel user = userHelper.getUserInfo(mute);
                    EMCmdMessageBody body = new EMCmdMessageBody(action);
                    message.setAttribute("name", user == null ? "" : user.getNickName());
                    message.setTo(mChatRoomId);
                    message.addBody(body);
                    message.setMsgTime(System.currentTimeMillis());
                    message.setMsgId(getMsgId());
                    list.add(new ChatItem(message));
                }
                // An empty mute list posts nothing to the UI thread.
                if (list.size() > 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isMuted) {
                                layoutMute.setVisibility(View.GONE);
                                layoutInput.setVisibility(View.VISIBLE);
                            }
                            boolean isFullScreen = recyclerChat.canScrollVertically(1);//返回true表示还能向下滑动，false表示已经滑到底部
                            adapterChat.addData(list);
                            if (!isFullScreen) {
                                scrollToBottom();
                            }
                        }
                    });
                }
            }
        }

        // Members the helper cannot resolve are ignored, including the count. Otherwise the count
        // rises by one, an avatar is appended while there are at most 7 members, and the join
        // popup is shown.
        @Override
        public void onMemberJoined(String groupId, String member) {
            Timber.e("new member join : " + groupId + " , " + member);
            if (mChatRoomId.equals(groupId)) {
                final UserInfoModel user = userHelper.getUserInfo(member);
                if (user != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            userCount++;
                            // Same 10 dp spacing and eight-slot width as initViews, so a new
                            // avatar matches the existing ones.
                            final int marginLeft = PhoneUtil.dip2px(getContext(), 10);//头像之间的间隔为10dp
                            final int itemWidth = (mScreenWidth - marginLeft * 9) / 8;//屏宽减去9个间隔后平分为8个头像宽度
                            // From the eighth member on, no avatar is added. initTopUsersCountView
                            // adds the count view only if it does not exist yet, and
                            // resetTopUsersCountView writes the new number.
                            if (userCount > 7) {
                                initTopUsersCountView(itemWidth, marginLeft);
                                resetTopUsersCountView();
                            } else {
                                final int radius = PhoneUtil.dip2px(getContext(), 2);//图片圆角半径为2dp
                                // The avatar's tag is the user id, which onMemberExited uses to
                                // find and remove it.
                                View image = getTopUsersImageView(itemWidth, marginLeft, radius, user.getId().intValue(), user.getImgPath());
                                layoutPersonContainer.addView(image);
                            }
                            // 显示新成员进入提示
                            newEnter(user.getNickName(), user.getImgPath());
                        }
                    });
                }
            }
        }

        // Lowers the count and looks up the leaving user's avatar by tag. The count and the lookup
        // run on the calling thread; the view change is posted to the UI thread.
        @Override
        public void onMemberExited(String groupId, String member) {
            Timber.e("member exited : " + groupId + " , " + member);
            if (!mChatRoomId.equals(groupId)) {
                return;
            }
            // Decremented even when the helper has no record of the member, so the count still
            // tracks exits.
            userCount--;
            final UserInfoModel user = userHelper.getUserInfo(member);
            int posTemp = -1;
            if (user != null) {
                for (int i = 0; i < layoutPersonContainer.getChildCount(); i++) {
                    Object childTag = layoutPersonContainer.getChildAt(i).getTag();
                    // Placeholders and the count view never get a tag, which is how they are
                    // skipped.
                    if (childTag == null) {
                        //占位控件和人数控件没有tag
                        continue;
                    }
                    // The tag was set as an Integer id, so its string form parses back to that id.
                    int tag = StringUtil.toInt(childTag.toString());
                    if (tag == user.getId()) {
                        posTemp = i;
                        break;
                    }
                }
            }
            // A final copy is needed because the loop variable is reassigned and the runnable
            // captures it.
            final int position = posTemp;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With more than 7 members left, the avatars stay and only the number changes.
                    // Otherwise the found avatar, if any, is removed.
                    if (userCount > 7) {
                        // initTopUsersCountView does nothing once txtUserCount exists, so this 15
                        // dp spacing is used only if the count view is first created here.
                        final int marginLeft = PhoneUtil.dip2px(getContext(), 15);//头像之间的间隔为15dp
                        final int itemWidth = (mScreenWidth - marginLeft * 9) / 8;//屏宽减去9个间隔后平分为8个头像宽度
                        initTopUsersCountView(itemWidth, marginLeft);
                    } else if (position >= 0 && position < layoutPersonContainer.getChildCount()) {
                        layoutPersonContainer.removeViewAt(position);
                    }
                    // Runs in both branches; it does nothing while no count view exists.
                    resetTopUsersCountView();
                }
            });
        }
    };

    //消息接收监听器
    private EMMessageListener mMessageListener = new ChatMessageListener() {

        // Collects text messages for this room as rows with sender info, marks each message for
        // this room as read, and appends the rows on the UI thread.
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            //收到消息
            Timber.e("message received : " + messages.size());
            final List<ChatItem> data = new ArrayList<>();
            for (EMMessage message : messages) {
                String username = message.getTo();
                // A message belongs here if its recipient or its conversation id equals
                // mChatRoomId.
                if (username.equals(mChatRoomId) || message.getTo().equals(mChatRoomId) || message.conversationId().equals(mChatRoomId)) {
                    //发送方用户信息
                    if (message.getBody() instanceof EMTextMessageBody) {
                        ChatItem item = new ChatItem(message);
                        item.setUserInfo(userHelper.getUserInfo(message.getFrom()));
                        data.add(item);
                    }
                    // Read marking applies to every message of this room, including those that did
                    // not become rows.
                    if (conversation != null) {
                        //设置此消息已读
                        conversation.markMessageAsRead(message.getMsgId());
                    }
                } else {
                    //发送方用户信息
                    userHelper.getUserInfo(message.getFrom());
                }
            }
            // Posted even when no row was collected; adding an empty list changes nothing.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    boolean isFullScreen = recyclerChat.canScrollVertically(1);//返回true表示还能向下滑动，false表示已经滑到底部
                    adapterChat.addData(data);
                    if (!isFullScreen) {
                        scrollToBottom();
                    }
                }
            });
        }

        // Logs every CMD message but acts only on the first one, whose action string is parsed as
        // JSON into ChatActivityModel.
        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            //收到透传消息
            Timber.e("CMD message received : " + messages.size());
            for (EMMessage message : messages) {
                Timber.e("message : " + message.toString());
            }
            if (messages.size() > 0) {
                EMCmdMessageBody body = (EMCmdMessageBody) messages.get(0).getBody();
                String action = body.action();
                Timber.e(action);
                // If parsing yields an object, the activity popup is shown 100 ms later; a null
                // result shows nothing.
                final ChatActivityModel model = new Gson().fromJson(action, ChatActivityModel.class);
                if (model != null) {
                    // postDelayed runs the runnable on the main thread, which also moves the popup
                    // work off the listener's thread.
                    recyclerChat.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showActivityPop(model);
                        }
                    }, 100);
                }
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        enableTranslucent = false;
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        getWindow().setBackgroundDrawableResource(com.luck.picture.lib.R.color.white);
        setContentView(R.layout.activity_chatting);
        // Must follow setContentView, because the binder looks views up in the inflated layout.
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra(ACTION_TITLE);
        if (title == null) {
            title = "";
        }
        txtTitle.setText(title);
        // Runs before the join request so the adapter and panels exist when the first results
        // arrive.
        initViews();
        // Registered before initEMClient sends the join request, so joinCharRoom has a receiver.
        chatHandler = new ChatHandler(getContext());
        chatHandler.register();
        chatController = ChatController.getInstance();
        // With an empty room id, only a toast is shown: no join is made, isSuccessEnter stays
        // false and sending is refused.
        mChatRoomId = getIntent().getStringExtra(ACTION_CHAT_ROOM_ID);
        mId = getIntent().getIntExtra(ACTION_ID, 0);//id为群组id
        userHelper = ChatUserInfoHelper.getInstance(getContext());
        //获取本人信息，存入数据库，用于本地显示
        getMyInfo();
        if (TextUtil.isEmpty(mChatRoomId)) {
            toast("参数异常");
        } else {
            initEMClient();
        }
    }

    /**
     * 初始化界面控件
     */
    private void initViews() {

        // Spacing and item width for the avatar strip; the same formula appears wherever avatars
        // are added.
        final int marginLeft = PhoneUtil.dip2px(this, 10);//头像之间的间隔为10dp
        // With a 1080 px screen and 10 dp equal to 30 px, (1080 - 270) / 8 = 101 px per avatar,
        // leaving room for eight items.
        final int itemWidth = (mScreenWidth - marginLeft * 9) / 8;//屏宽减去9个间隔后平分为8个头像宽度
        // The strip height is one square avatar plus the container's top and bottom padding, so a
        // single row of avatars fits.
        int padding =  itemWidth + layoutPersonContainer.getPaddingBottom() + layoutPersonContainer.getPaddingTop();//布局高度为图片加上padding
        ViewGroup.LayoutParams lp = layoutPersonContainer.getLayoutParams();
        lp.height = padding;
        layoutPersonContainer.setLayoutParams(lp);

        final List<ChatItem> data = new ArrayList<>();
        // The adapter starts empty; rows arrive from firstLoadData, the listeners and sends.
        adapterChat = new ChatAdapter(this, data);
        adapterChat.setOnItemChildClickListener(this);
        adapterChat.setOnItemChildLongClickListener(this);
        recyclerChat.addItemDecoration(new ChatItemDecoration(this));
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerChat.setLayoutManager(manager);
        recyclerChat.setAdapter(adapterChat);

        mPanelRoot.setIgnoreRecommendHeight(true);
        // Each time the soft keyboard shows or hides, the list scrolls to its last row.
        KeyboardUtil.attach(this, mPanelRoot, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                Timber.e("Keyboard is %s", isShowing ? "showing" : "hiding");
                scrollToBottom();
            }
        });

        // imageEmoji toggles between the emoji panel and the keyboard for editMessage, and each
        // switch also scrolls to the bottom.
        KPSwitchPopConflictUtil.attach(mPanelRoot, imageEmoji, editMessage, new KPSwitchPopConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(boolean switchToPanel) {
                scrollToBottom();
            }
        });

        List<EaseEmojiconGroupEntity> list = new ArrayList<>();
        // A single emoji group, built from the default emoji data with its tab icon.
        list.add(new EaseEmojiconGroupEntity(R.drawable.ee_1, Arrays.asList(EaseDefaultEmojiconDatas.getData())));
        panelEmojicon.init(list);
        panelEmojicon.setEmojiconMenuListener(new EaseEmojiconMenuBase.EaseEmojiconMenuListener() {
            @Override
            public void onExpressionClicked(EaseEmojicon emojicon) {
                if (emojicon.getEmojiText() != null) {
                    // Emoji text is turned into a spannable before being appended, so the emoji
                    // image appears in the input.
                    Spannable emojiContent = EaseSmileUtils.getSmiledText(getContext(), emojicon.getEmojiText());
                    editMessage.append(emojiContent);
                }
            }

            @Override
            public void onDeleteImageClicked() {
                if (!TextUtil.isEmpty(editMessage.getText())) {
                    // Sends a DEL key event to the input, which deletes text as the soft
                    // keyboard's delete key would; nothing is sent when the input is empty.
                    KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                    editMessage.dispatchKeyEvent(event);
                }
            }
        });

        // Touching the list hides the panel and keyboard. Returning false lets the list still
        // handle the touch and scroll.
        recyclerChat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KPSwitchPopConflictUtil.hidePanelAndKeyboard(mPanelRoot);
                return false;
            }
        });

    }

    /**
     * 打开聊天室会话
     */
    private void initEMClient() {
        // The loading dialog is dismissed in ChatHandler.joinCharRoom, whatever the outcome.
        showLoadingDialog();
        String phone = ConfigUtils.getString(getContext(), "phone");
        // The join result comes back asynchronously to ChatHandler.joinCharRoom.
        chatController.joinChatRoom(mChatRoomId, phone);
    }

    /**
     * 连接聊天室后初始化聊天室
     */
    private void initChat() {
        //添加群聊监听器
        EMClient.getInstance().groupManager().addGroupChangeListener(mGroupChangeListener);
        // From here on, sending is allowed and onResume and onStop manage the message listener.
        isSuccessEnter = true;
        //获取历史消息
        EMClient.getInstance().chatManager().loadAllConversations();
        // The last argument asks the SDK to create the conversation if none exists yet.
        conversation = EMClient.getInstance().chatManager().getConversation(mChatRoomId, EMConversation.EMConversationType.GroupChat, true);
        if (conversation != null) {
            Timber.e("聊天室加入成功");
            // Messages already stored locally are marked read when the room is opened.
            conversation.markAllMessagesAsRead();
        }

        //获取默认展示的成员信息
        chatController.getChatDefaultMembers(mId);

        // The message listener is added only after this first load, so live messages are appended
        // after the history rows.
        firstLoadData();
    }

    /**
     * 滚动到最底部，用于发送消息时或收到消息时
     */
    private void scrollToBottom() {
        mPanelRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The last adapter position includes any header, so this targets the newest row.
                recyclerChat.scrollToPosition(adapterChat.getItemCount() - 1);
            }
        }, 50);

    }

    private void getGroupInfo() {
        // Fetches the group from the server at most once per hour per room, keyed by "Refresh"
        // plus the room id. Otherwise, and on failure, the SDK's local copy is used, and only the
        // server path runs checkMuteList.
        long time = ConfigUtils.getLong(getContext(), "Refresh" + mChatRoomId);
        // For example, a refresh stored 30 minutes ago gives 1800000 ms, below 3600000, so the
        // local copy is used.
        if (System.currentTimeMillis() - time > 60 * 60 * 1000) {
            //每小时刷新一次群信息
            Observable.create(new ObservableOnSubscribe<EMGroup>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<EMGroup> e) throws Exception {
                    // A blocking server call, run on the io scheduler by subscribeOn below.
                    EMGroup group = EMClient.getInstance().groupManager().getGroupFromServer(mChatRoomId);
                    e.onNext(group);
                }
            })
                    .compose(RxLifecycle.bind(this).<EMGroup>withObservable())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<EMGroup>() {
                        @Override
                        public void accept(EMGroup group) throws Exception {
                            // The time is stored only on success, so a failed fetch is retried on
                            // the next visit.
                            ConfigUtils.put(getContext(), "Refresh" + mChatRoomId, System.currentTimeMillis());
                            initGroupInfo(group);
                            checkMuteList(group);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error, falls back to the SDK's local group record, which may be
                            // null; initGroupInfo allows that.
                            EMGroup group = EMClient.getInstance().groupManager().getGroup(mChatRoomId);
                            initGroupInfo(group);
                        }
                    });
        } else {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(mChatRoomId);
            initGroupInfo(group);
        }
    }

    private void checkMuteList(EMGroup group) {
        // Only switches muted mode on when the stored phone is in the list; it never switches it
        // off and sets no banner text.
        if (group != null) {
            List<String> list = group.getMuteList();
            if (list != null && list.size() > 0) {
                String phone = ConfigUtils.getString(getContext(), "phone");
                for (String mute : list) {
                    if (mute.equals(phone)) {
                        isMuted = true;
                        layoutMute.setVisibility(View.VISIBLE);
                        layoutInput.setVisibility(View.GONE);
                        break;
                    }
                }
            }
        }
    }

    private void initGroupInfo(EMGroup group) {
        // Leaves the admin list unchanged when no group record is available.
        if (group == null) {
            return;
        }
        adapterChat.setAdminList(group.getAdminList(), group.getOwner());
    }

    /**
     * 聊天室初始化加载本地消息
     */
    private void firstLoadData() {
        // Builds the first page on the io scheduler. Messages already in memory are topped up from
        // the database to pageSize when more exist, and only text messages become rows.
        Observable.create(new ObservableOnSubscribe<List<ChatItem>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<ChatItem>> e) throws Exception {
                List<ChatItem> data = new ArrayList<>();
                if (conversation != null) {
                    List<EMMessage> msgs = conversation.getAllMessages();
                    // Guards against a null list so the size checks and addAll below work.
                    if (msgs == null) {
                        msgs = new ArrayList<>();
                    }
                    int msgCount = msgs.size();
                    // For example, with 5 messages in memory, 40 stored and pageSize 20, 15 older
                    // messages are loaded, giving 20.
                    if (msgCount < conversation.getAllMsgCount() && msgCount < pageSize) {
                        String msgId = null;
                        if (msgs != null && msgs.size() > 0) {
                            // The oldest message in memory is the anchor; older ones are loaded
                            // before it.
                            msgId = msgs.get(0).getMsgId();
                        }
                        // Inserted at index 0 because the loaded messages are older than those
                        // already in the list.
                        msgs.addAll(0, conversation.loadMoreMsgFromDB(msgId, pageSize - msgCount));
                    }
                    if (msgs != null && msgs.size() > 0) {
                        for (EMMessage message : msgs) {
                            //发送方用户信息
                            if (message != null && message.getBody() instanceof EMTextMessageBody) {
                                ChatItem item = new ChatItem(message);
                                item.setUserInfo(userHelper.getUserInfo(message.getFrom()));
                                data.add(item);
                            }
                        }
                    }
                }
                // Always emits, so the subscriber dismisses the dialog and adds the listener even
                // with no history.
                e.onNext(data);
            }
        })
                .compose(RxLifecycle.bind(this).<List<ChatItem>>withObservable())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ChatItem>>() {
                    @Override
                    public void accept(List<ChatItem> data) throws Exception {
                        dismissLoadingDialog();
                        adapterChat.addData(data);
                        // Jumps to the newest row without animation after the history is in place.
                        recyclerChat.scrollToPosition(adapterChat.getItemCount() - 1);
                        int size = data.size();
                        // The row count covers text messages only. With 20 rows and pageSize 20,
                        // the header shows its spinner and up-fetch is enabled; with 10 rows it
                        // shows the end text at once; with 6 or fewer there is no header.
                        if (size > 6) {
                            //大于6条时添加顶部加载更多的头部
                            mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.item_upfetch_title, null);
                            adapterChat.addHeaderView(mHeaderView);
                            if (size < pageSize) {//获取的数据小于pageSize没加载满，表明没有更多数据
                                if (mHeaderView != null) {
                                    mHeaderView.findViewById(R.id.progress_item_upfetch).setVisibility(View.GONE);
                                    mHeaderView.findViewById(R.id.txt_item_upfetch).setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Up-fetch is turned on 200 ms after the jump to the last row is
                                // requested, not while the list still starts at its top.
                                recyclerChat.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapterChat.setUpFetchListener(ChatActivity.this);
                                        adapterChat.setUpFetchEnable(true);
                                    }
                                }, 200);
                            }
                        }
                        // The message listener is added on both the success and error paths, so
                        // live messages arrive either way.
                        EMClient.getInstance().chatManager().addMessageListener(mMessageListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissLoadingDialog();
                        EMClient.getInstance().chatManager().addMessageListener(mMessageListener);
                    }
                });
    }

    /*
        发送聊天消息
     */
    @OnClick(R.id.btn_send)
    public void toSendMessage() {
        // A user who is not logged in is sent to LoginActivity and nothing is sent.
        if (!checkLogin()) {
            startAction(LoginActivity.class);
            return;
        }
        // The room must have been entered and the SDK must report a previous login before any
        // send.
        if (isSuccessEnter && EMClient.getInstance().isLoggedInBefore()) {//连接聊天服务器
            //判断输入框字符是否为空
            String msg = editMessage.getText().toString();
            // Empty input does nothing, without a toast.
            if (!TextUtil.isEmpty(msg)) {
                long time = System.currentTimeMillis();
                // For example, sends at T and T+2000 are allowed, one at T+4000 is refused since
                // 4000 < 5000 after T, and one at T+5500 is allowed.
                if (time - mLastLastMessageTime < 5000) {//5秒内不能发送超过2条消息
                    toast("您的操作过于频繁, 请稍候再试");
                } else {
                    // Built as a group chat text message addressed to the room id.
                    EMMessage message = EMMessage.createTxtSendMessage(msg, mChatRoomId);
                    message.setChatType(EMMessage.ChatType.GroupChat);
                    message.setMsgTime(System.currentTimeMillis());
                    EMClient.getInstance().chatManager().sendMessage(message);
                    editMessage.setText("");
                    ChatItem chatItem = new ChatItem(message);
                    // Fetches and, if needed, refreshes the current user's record so the own row
                    // shows the latest name and avatar.
                    chatItem.setUserInfo(getMyInfo());
                    // The own message is added to the list here; the adapter later shows its send
                    // status, and a failed one can be resent from its row.
                    adapterChat.addData(chatItem);
                    recyclerChat.scrollToPosition(adapterChat.getItemCount() - 1);
                    // The time pair shifts only on an accepted send, so refused attempts do not
                    // restart the five-second window.
                    mLastLastMessageTime = mLastMessageTime;
                    mLastMessageTime = time;
                }
            }
        } else {
            toast("聊天服务器连接失败, 请稍候重试");
        }
    }


    @OnClick(R.id.btn_back)
    public void goBack() {
        // Closes the panel and keyboard before finishing so they do not linger during the exit.
        KPSwitchPopConflictUtil.hidePanelAndKeyboard(mPanelRoot);
        finish();
    }

    /**
     * Called by the adapter when the list reaches its top while up-fetch is enabled.
     */
    @Override
    public void onUpFetch() {
        //当顶部下拉刷新加载数据时本地加载历史数据
        loadMoreLocalMessage();
    }

    /**
     * 本地加载历史数据
     */
    private void loadMoreLocalMessage() {
        // Marks a fetch in progress; upFetchFinish clears it after a page that may have more, or
        // after an error.
        adapterChat.setUpFetching(true);
        Observable.create(new ObservableOnSubscribe<List<ChatItem>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<ChatItem>> e) throws Exception {
                if (conversation != null) {
                    // Loads up to pageSize messages older than the oldest message in the
                    // conversation, using an empty id when none is loaded yet.
                    List<EMMessage> messages = conversation.loadMoreMsgFromDB(0 == conversation.getAllMessages().size() ? "" : conversation.getAllMessages().get(0).getMsgId(), pageSize);
                    List<ChatItem> data = new ArrayList<>();
                    if (messages.size() > 0) {
                        for (EMMessage message : messages) {
                            //发送方用户信息
                            if (message != null && message.getBody() instanceof EMTextMessageBody) {
                                ChatItem item = new ChatItem(message);
                                item.setUserInfo(userHelper.getUserInfo(message.getFrom()));
                                data.add(item);
                            }
                        }
                    }
                    e.onNext(data);
                } else {
                    // Null signals that no conversation is open, which the subscriber treats as
                    // the end of history.
                    e.onNext(null);
                }
            }
        })
                .compose(RxLifecycle.bind(this).<List<ChatItem>>withObservable())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ChatItem>>() {
                    @Override
                    public void accept(List<ChatItem> data) throws Exception {
                        boolean isNoMore = false;
                        if (data == null) {
                            isNoMore = true;
                        } else if (data.size() > 0) {
                            // New rows are inserted at the top in a posted runnable on the list.
                            recyclerChat.post(new Runnable() {
                                @Override
                                public void run() {
                                    adapterChat.addData(0, data);
                                }
                            });
                            // The count is taken after the text-only filter, so a page containing
                            // other message types also ends up-fetching.
                            if (data.size() != pageSize) {
                                isNoMore = true;
                            }
                        } else {
                            isNoMore = true;
                        }
                        // At the end, the header shows its end text instead of the spinner and
                        // up-fetch is turned off.
                        if (isNoMore) {
                            if (mHeaderView != null) {
                                mHeaderView.findViewById(R.id.progress_item_upfetch).setVisibility(View.GONE);
                                mHeaderView.findViewById(R.id.txt_item_upfetch).setVisibility(View.VISIBLE);
                            }
                            adapterChat.setUpFetchEnable(false);
                        } else {
                            upFetchFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error only releases the in-progress flag, so a later pull can try
                        // again.
                        upFetchFinish();
                    }
                });
    }

    /**
     * 当顶部往下刷新加载数据完成时反馈
     */
    private void upFetchFinish() {
        // The flag is released 200 ms later, after the inserted rows have been posted.
        recyclerChat.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapterChat.setUpFetching(false);
            }
        }, 200);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Any tap on a row's child closes the panel and keyboard first.
        KPSwitchPopConflictUtil.hidePanelAndKeyboard(mPanelRoot);
        if (position >= 0 && position < adapterChat.getData().size()) {
            ChatItem item = adapterChat.getData().get(position);
            switch (view.getId()) {
                case R.id.image_chat_item_header:
                    // Only rows with a known user and a positive id open a business card.
                    if (item != null && item.getUserInfo() != null && item.getUserInfo().getId() > 0) {
                        showBusinessCardInfoPop(item.getUserInfo().getId().intValue());
                    }
                    break;
                case R.id.btn_click_to_resend:
                    EMMessage msg = adapterChat.getData().get(position).getMessage();
                    // The status is put back to CREATE before the message is sent again;
                    // notifyDataSetChanged then redraws the rows from their new status.
                    msg.setStatus(EMMessage.Status.CREATE);
                    EMClient.getInstance().chatManager().sendMessage(msg);
                    adapterChat.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Only a long press on the message text opens the item popup.
        switch (view.getId()) {
            case R.id.txt_chat_item_content:
                showItemPop(view, position);
                break;
            default:
                break;
        }
        // Always returns false.
        return false;
    }

    /**
     * Builds a unique id for a locally created notice row.
     */
    private String getMsgId() {
        // A random UUID, so notice ids do not depend on time or on how many rows exist.
        String msgId = UUID.randomUUID().toString();
        return msgId;
    }

    //新成员进入提示弹窗
    private NewEnterPopupWindow newEnterPop;

    private void newEnter(String name, String pic) {
        // One popup is created and reused for every join notice.
        if (newEnterPop == null) {
            newEnterPop = new NewEnterPopupWindow(getContext());
        }
        // While the popup is still showing, a further join shows nothing for that member.
        if (!newEnterPop.isShowing()) {
            newEnterPop.enter(name, pic);
            // Anchored below editMessage and moved up by 110 dp.
            newEnterPop.showAsDropDown(editMessage, 0, -PhoneUtil.dip2px(getContext(), 110));
        }
    }

    //显示活动弹窗
    public void showActivityPop(ChatActivityModel model) {
        // A new popup per call. If the member list or card popup is open, that popup darkens
        // itself with its mask and this one skips its own half background.
        if (model != null) {
            ActivityPopupWindow activityPop = new ActivityPopupWindow(this);
            boolean showHalfBg = true;
            if (memberPop != null && memberPop.isShowing()) {
                showHalfBg = false;
                memberPop.showMask();
            }
            if (businessCardPop != null && businessCardPop.isShowing()) {
                showHalfBg = false;
                businessCardPop.showMask(0.8f);
            }
            activityPop.setEnableHalfBackground(showHalfBg);
            // On dismiss the mask is cleared on the card popup if it is showing, otherwise on the
            // member popup, so with both open only the card's mask is cleared.
            activityPop.setListener(new OnPopDismissListener() {
                @Override
                public void onPopDismiss() {
                    if (businessCardPop != null && businessCardPop.isShowing()) {
                        businessCardPop.hideMask();
                    } else if (memberPop != null && memberPop.isShowing()) {
                        memberPop.hideMask();
                    }
                }
            });
            if (activityPop.isShowing()) {
                activityPop.dismiss();
            }
            // Fills the popup from the parsed model before it is shown centred over the list.
            activityPop.reset(model);
            activityPop.showAtLocation(recyclerChat, Gravity.CENTER, 0, 0);
        }

    }


    private void showBusinessCardInfoPop(int id) {
        // Called for its side effect of creating the shared popup.
        getBusinessCard();
        // Clears any dismiss listener left on the shared popup by an earlier caller.
        businessCardPop.setListener(null);
        // A card already on screen is dismissed so it can be shown again with the new user.
        if (businessCardPop.isShowing()) {
            businessCardPop.dismiss();
        }
        // The member list turns the dimming off for its own mask; a card opened from the chat dims again.
        businessCardPop.setEnableHalfBackground(true);
        // The id is compared with mUserId from the base class to choose setNoButton or
        // resetButton.
        if (id == mUserId) {
            businessCardPop.setNoButton();
        } else {
            businessCardPop.resetButton();
        }
        businessCardPop.reset(id);
        // Shown at the bottom of the list after its content has been reset to the new id.
        businessCardPop.showAtLocation(recyclerChat, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Creates the business card popup on first use and returns the same instance afterwards.
     */
    public BusinessCardPopupWindow getBusinessCard() {
        if (businessCardPop == null) {
            businessCardPop = new BusinessCardPopupWindow(this);
        }
        return businessCardPop;
    }

    private void showItemPop(View view, final int position) {
        // The row is highlighted while the popup is open; the dismiss listener below puts the
        // normal background back.
        view.setBackgroundResource(R.drawable.bg_chat_item_other_selected);
        // The row is captured at press time so the report action uses it even if the list changes
        // before the tap.
        final ChatItem longClickItem = position >= 0 && position < adapterChat.getData().size() ? adapterChat.getData().get(position) : null;
        final ChatItemPopupWindow popupWindow = new ChatItemPopupWindow(getContext());
        popupWindow.setListener(new OnChatItemPopListener() {
            @Override
            public void onCopyClick(PopupWindow pop) {
                // Copy reads the row at the same position at tap time and takes its text body for
                // the clipboard.
                if (position >= 0 && position < adapterChat.getData().size()) {
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    final ChatItem chatItem = adapterChat.getData().get(position);
                    String msg = ((EMTextMessageBody) chatItem.getMessage().getBody()).getMessage();
                    clipboard.setText(msg);
                    toast("已复制");
                }
                pop.dismiss();
            }

            @Override
            public void onReportClick(PopupWindow pop) {
                final CommonPopupWindow reportPop = new CommonPopupWindow(ChatActivity.this);
                List<PopModel> list = new ArrayList<>();
                PopModel title = new PopModel("确认举报此人?", R.color.common_pop_title, 13, null);
                list.add(title);
                list.add(new PopModel("举报", R.color.common_title, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reportPop.dismiss();
                        // Uses the row captured at long-press time; the result
                        // arrives in ChatHandler.reportChat.
                        ChatItem chatItem = longClickItem;
                        if (chatItem == null || chatItem.getUserInfo() == null) {
                            toast("举报失败, 请稍候重试");
                            return;
                        }
                        showLoadingDialog();
                        // The loading dialog is dismissed in ChatHandler.reportChat.
                        ReportController.getInstance().reportChat(chatItem.getUserInfo().getId().intValue(), mChatRoomId);
                    }
                }));
                reportPop.init(list);
                // The confirmation popup is shown at the bottom, anchored on the pressed row's
                // view.
                reportPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                pop.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                view.setBackgroundResource(R.drawable.bg_chat_item_other);
            }
        });
        int startX = 3;
        // The negative offset of the row height plus the popup height moves the popup up from its
        // default place below the row.
        int startY = -view.getMeasuredHeight() - popupWindow.getPopHeight();
        int viewWidth = view.getMeasuredWidth();
        int popWidth = popupWindow.getPopWidth();
        // For example, a row 600 px wide with a 200 px popup gives startX = 3 + 200 = 203; a popup
        // wider than the row keeps startX at 3.
        if (popWidth < viewWidth) {
            startX += (viewWidth - popWidth) / 2;//居中popWindow
        }
        popupWindow.showAsDropDown(view, startX, startY, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * 获取本人用户信息
     */
    private UserInfoModel getMyInfo() {
        // Builds the current user's record from stored preferences and saves it only when it is
        // missing or its avatar, name or phone has changed.
        String phone = ConfigUtils.getString(getContext(), "phone");
        UserInfoModel model = userHelper.getUserInfoFromMainDb(phone);
        String name = ConfigUtils.getString(getContext(), "nickName");
        String header = ConfigUtils.getString(getContext(), "imgPath");
        // The stored user id is kept as a string and parsed here.
        int id = StringUtil.toInt(ConfigUtils.getString(getContext(), "user_id"));
        if (model == null) {
            //数据库中没有该用户
            model = new UserInfoModel(new Long(id), phone, header, name, System.currentTimeMillis());
            userHelper.saveUserInfoToDb(phone, model);
        } else {
            // For example, a nickname changed in preferences updates the record, refreshes its add
            // time and saves it again.
            if (!header.equals(model.getImgPath()) || !name.equals(model.getNickName()) || !phone.equals(model.getPhone())) {
                //数据需要更新
                model.setImgPath(header);
                model.setNickName(name);
                model.setPhone(phone);
                model.setAddTime(System.currentTimeMillis());
                userHelper.saveUserInfoToDb(phone, model);
            }
        }
        return model;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener removed in onStop is added back, but only after the room was entered;
        // before that, firstLoadData adds it.
        if (isSuccessEnter) {
            EMClient.getInstance().chatManager().addMessageListener(mMessageListener);
        }
        // If the member popup was open at pause, it is shown again, and it restores a card that
        // was open over it. Otherwise a card that was open alone is shown again.
        if (memberPop != null && restoreMemberPop) {
            restoreMemberPop = false;
            memberPop.showAtLocation(txtUserCount, Gravity.CENTER, 0, 0);
            if (restoreBusinessCardPop) {
                restoreBusinessCardPop = false;
                memberPop.restoreCardPop();
            }
        } else if (businessCardPop != null && restoreBusinessCardPop) {
            restoreBusinessCardPop = false;
            businessCardPop.showAtLocation(recyclerChat, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Open popups are dismissed at pause and flagged, so onResume can show them again.
        if (businessCardPop != null && businessCardPop.isShowing()) {
            businessCardPop.dismiss();
            restoreBusinessCardPop = true;
        }
        if (memberPop != null && memberPop.isShowing()) {
            memberPop.dismiss();
            restoreMemberPop = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops live messages while the page is not visible; onResume adds the listener back.
        if (isSuccessEnter) {
            EMClient.getInstance().chatManager().removeMessageListener(mMessageListener);
        }
    }

    @Override
    protected void onDestroy() {
        // The handler is unregistered first, so late controller results no longer reach this page.
        if (chatHandler != null) {
            chatHandler.unregister();
            chatHandler = null;
        }
        // Removing a listener that was never added does nothing, so both are removed in any case.
        EMClient.getInstance().groupManager().removeGroupChangeListener(mGroupChangeListener);
        EMClient.getInstance().chatManager().removeMessageListener(mMessageListener);
        super.onDestroy();
    }

    private void closeAllPop() {
        // Dismisses every popup that exists and is showing; popups never created are skipped.
        if (businessCardPop != null && businessCardPop.isShowing()) {
            businessCardPop.dismiss();
        }
        if (memberPop != null && memberPop.isShowing()) {
            memberPop.dismiss();
        }
        if (newEnterPop != null && newEnterPop.isShowing()) {
            newEnterPop.dismiss();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isHandled;
        // Back released while the panel is not GONE only closes the panel and keyboard and is
        // consumed; any other key goes to the default handling.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK && mPanelRoot.getVisibility() != View.GONE) {
            // 隐藏键盘
            KPSwitchPopConflictUtil.hidePanelAndKeyboard(mPanelRoot);
            // 屏蔽回退事件
            isHandled = true;
        } else {
            // 调用系统默认的回退功能
            isHandled = super.dispatchKeyEvent(event);
        }
        return isHandled;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Timber.e("on New Intent");
        // Reads the new room from the intent, starts a page for it with startAction and finishes
        // this one, rather than rebinding this page to another room.
        int id = intent.getIntExtra(ACTION_ID, 0);
        String chatRoomId = intent.getStringExtra(ACTION_CHAT_ROOM_ID);
        String title = intent.getStringExtra(ACTION_TITLE);
        startAction(getContext(), id, chatRoomId, title);
        finish();
    }

    /**
     * Receives the join, default member, member list and report results for this page once
     * registered.
     */
    private class ChatHandler extends EventHandler implements ChatController.EventCharRoomJoin, ChatController.EventChatRoomDefault, ChatController.EventChatMemberList, ReportController.EventReportChat {

        public ChatHandler(Context context) {
            super(context);
        }

        @Override
        public void joinCharRoom(ErrorCode errorCode, String result) {
            // Closes the dialog opened by initEMClient before acting on the result.
            dismissLoadingDialog();
            // SERVER_ERROR shows a network toast; any other code means the body is parsed as JSON.
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
            } else {
                BaseModel model = new Gson().fromJson(result, BaseModel.class);
                if (model != null) {
                    // Only the exact result "success" counts; otherwise the server's message, or a
                    // default text, is shown.
                    if ("success".equals(model.getResult())) {
                        // The group refresh is started before initChat opens the conversation;
                        // both run only after a successful join.
                        getGroupInfo();
                        //打开聊天室会话
                        initChat();
                    } else {
                        toast(StringUtil.isNull(model.getMsg()) ? "加入群聊失败" : model.getMsg());
                    }
                } else {
                    toast("加入群聊失败");
                }
            }
        }

        @Override
        public void getChatDefaultMember(ErrorCode errorCode, String result) {
            // Errors and failures only produce a toast; the avatar strip is left as it was.
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
            } else {
                ChatDefaultUserModel model = new Gson().fromJson(result, ChatDefaultUserModel.class);
                if (model != null) {
                    if ("success".equals(model.getResult())) {
                        initTopUsers(model.getData());
                    } else {
                        toast(StringUtil.isNull(model.getMsg()) ? "成员数据加载失败, 请稍候重试" : model.getMsg());
                    }
                } else {
                    toast("成员数据加载失败, 请稍候重试");
                }
            }
        }

        @Override
        public void getChatMemberList(ErrorCode errorCode, String result, int page) {
            // Results are passed on only while the member popup is showing; otherwise they are
            // dropped.
            if (memberPop != null && memberPop.isShowing()) {
                memberPop.onDataSuccessCallback(errorCode, result, page);
            }
        }

        @Override
        public void reportChat(ErrorCode errorCode, String result) {
            // Closes the dialog opened when the report was sent.
            dismissLoadingDialog();
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
            } else {
                BaseModel model = new Gson().fromJson(result, BaseModel.class);
                if (model != null) {
                    if ("success".equals(model.getResult())) {
                        toast("举报成功");
                    } else {
                        toast(StringUtil.isNull(model.getMsg()) ? "举报失败, 请稍候重试" : model.getMsg());
                    }
                } else {
                    toast("举报失败, 请稍候重试");
                }
            }
        }
    }

    /**
     * 显示前七名用户头像
     *
     * @param data
     */
    private void initTopUsers(ChatDefaultUserModel.DataBean data) {
        // Rebuilds the strip with up to 7 avatars. When the server's total exceeds 7, placeholders
        // fill the unused avatar slots and the count view follows. An empty or missing list leaves
        // the strip unchanged.
        if (data != null && data.getUsersByGroup() != null && data.getUsersByGroup().size() > 0) {
            layoutPersonContainer.removeAllViews();
            final int radius = PhoneUtil.dip2px(this, 2);//图片圆角半径为2dp
            final int marginLeft = PhoneUtil.dip2px(this, 10);//头像之间的间隔为10dp
            final int itemWidth = (mScreenWidth - marginLeft * 9) / 8;//屏宽减去9个间隔后平分为8个头像宽度
            // The count comes from the server's total, not from the number of users returned.
            userCount = data.getUserNum();
            int total = data.getUsersByGroup().size();
            // For example, a total of 12 with 4 users returned gives 4 avatars, 3 placeholders and
            // the count 12; a total of 5 with 5 users gives 5 avatars and no count.
            if (total > 7) {
                total = 7;
            }
            for (int i = 0; i < total; i++) {
                ChatDefaultUserModel.UserBean item = data.getUsersByGroup().get(i);
                if (item != null) {
                    View imageView = getTopUsersImageView(itemWidth, marginLeft, radius, item.getId(), item.getImgPath());
                    layoutPersonContainer.addView(imageView);
                }
            }

            //占位
            if (total < 7 && userCount > 7) {
                int num = 7 - total;
                for (int i = 0; i < num; i++) {
                    View v = new View(getContext());
                    // Placeholders have the avatar width, zero height and no tag, so the count
                    // view stays in the eighth slot.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, 0);
                    params.leftMargin = marginLeft;
                    v.setLayoutParams(params);
                    layoutPersonContainer.addView(v);
                }
            }

            if (userCount > 7) {
                // The count view is added only if it does not exist yet; resetTopUsersCountView
                // then writes the number.
                initTopUsersCountView(itemWidth, marginLeft);
                resetTopUsersCountView();
            }
        }
    }

    private View getTopUsersImageView(int itemWidth, int marginLeft, int radius, final int id, String image) {
        //每个头像已知大小， 无根布局，使用LinearLayout.LayoutParams参数
        RoundCustomImageView imageView = new RoundCustomImageView(this);
        // Square avatar of the computed width, with the same left margin as the other items in the
        // strip.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemWidth);
        params.leftMargin = marginLeft;
        imageView.setLayoutParams(params);//linearLayout
        imageView.setRadius(radius, radius, radius, radius);
        String pic = "https://media-images.example/" + image;
        // Glide loads the avatar into the view and shows the default header image if loading
        // fails.
        Glide.with(getContext()).load(pic).error(R.drawable.icon_default_header).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KPSwitchPopConflictUtil.hidePanelAndKeyboard(mPanelRoot);
                showBusinessCardInfoPop(id);
            }
        });
        // The Integer tag is what onMemberExited parses to find this avatar again.
        imageView.setTag(id);
        return imageView;
    }

    /**
     * 初始化成员统计控件
     *
     * @param itemWidth
     * @param marginLeft
     */
    private void initTopUsersCountView(int itemWidth, int marginLeft) {
        // Created at most once; later calls do nothing, so their width and margin arguments are
        // ignored.
        if (txtUserCount == null) {
            txtUserCount = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_chat_person_num, layoutPersonContainer, false);
            // Same width as an avatar but wrap_content height, centred vertically within the
            // strip.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);//高度wrap_content,上下居中
            params.gravity = Gravity.CENTER_VERTICAL;//布局中控件垂直居中
            params.leftMargin = marginLeft;
            txtUserCount.setMaxLines(1);//只显示一行
            txtUserCount.setLayoutParams(params);
            // A tap closes the panel and keyboard, then shows the member list popup centred on the
            // count view.
            txtUserCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KPSwitchPopConflictUtil.hidePanelAndKeyboard(mPanelRoot);
                    //显示成员列表弹窗
                    if (memberPop == null) {
                        memberPop = new ChatRoomMemberPopupWindow(ChatActivity.this, recyclerChat);
                        // Member list pages are requested through chatController and come back
                        // through ChatHandler.getChatMemberList.
                        memberPop.setController(mId, chatController);
                    }
                    memberPop.showAtLocation(txtUserCount, Gravity.CENTER, 0, 0);
                }
            });
            layoutPersonContainer.addView(txtUserCount);
        }
    }

    /**
     * 设置成员统计控件
     */
    private void resetTopUsersCountView() {
        // Does nothing until the count view exists; after that it writes the current count as a
        // plain number.
        if (txtUserCount != null) {
            txtUserCount.setText(String.valueOf(userCount));
            if (userCount <= 7) {
            }
        }
    }

    /*
        打开聊天页面
     */
    public static void startAction(Context context, int id, String chatRoomId, String title) {
        // The three extras are written under the same keys that onCreate and onNewIntent read.
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(ACTION_ID, id);
        intent.putExtra(ACTION_CHAT_ROOM_ID, chatRoomId);
        intent.putExtra(ACTION_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * Set in onPause when a popup was open, and cleared in onResume when that popup is shown
     * again.
     */
    private boolean restoreMemberPop = false;
    private boolean restoreBusinessCardPop = false;

}
