/*
 * Shows a paged list of chat rooms and opens a room when its image is tapped. The adapter's
 * refresh and load-more callbacks ask ChatController for page 0 or the next page. The inner
 * ChatHandler is registered in initViews and unregistered in onDestroy; it receives each list
 * result, parses it with Gson and updates mPage, hasNext and the adapter. Entering a room first
 * needs an app login and respects a three-minute block after removal. If the chat client has no
 * session, it logs in with the stored phone number and fetches joined groups on an IO thread
 * before opening ChatActivity.
 */
package com.qualavik.mvc.activity.social;

import activity.MainActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import cn.nekocode.rxlifecycle.RxLifecycle;

import com.dd.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.qualavik.adapter.HomeChatAdapter;
import com.qualavik.base.BaseFragment;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.login.LoginActivity;
import com.qualavik.mvc.controller.social.ChatController;
import com.qualavik.mvc.model.social.ChatListModel;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.Timber;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.until.utils.TextUtil;
import com.qualavik.widget.itemdecoration.HomeChatItemDecoration;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ChatListFragment extends BaseFragment
        implements BaseQuickAdapter.RequestRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Filled by ChatListFragment$$ViewBinder when ButterKnife binds this fragment.
     */
    @Bind(R.id.recycler_chat)
    RecyclerView recyclerChat;

    private ChatController chatController;
    private ChatHandler chatHandler;

    private HomeChatAdapter adapterChat;
    private Dialog mLoginDialog;

    /**
     * Index of the last page loaded successfully. Load-more asks for mPage + 1, and only
     * ChatHandler advances it, after a successful parse, so a failed page is requested again on
     * the next load-more.
     */
    private int mPage = 0;
    /**
     * Cleared when a page comes back with fewer than 20 items. While it is false,
     * onLoadMoreRequested ends loading without calling the controller.
     */
    private boolean hasNext = true;

    @Override
    protected int setLayout() {
        return R.layout.fragment_chat;
    }

    @Override
    protected void initViews() {
        // The fragment is the adapter's load-more, refresh and child-click listener, so those
        // adapter events arrive in onLoadMoreRequested, onRefreshRequested and onItemChildClick.
        adapterChat = new HomeChatAdapter(getContext());
        adapterChat.setOnLoadMoreListener(this, recyclerChat);
        adapterChat.setOnRefreshListener(this, recyclerChat);
        adapterChat.setOnItemChildClickListener(this);

        // Registered here and unregistered in onDestroy; it is the EventChatList implementation
        // that handles chat list results for this fragment.
        chatHandler = new ChatHandler(getContext());
        chatHandler.register();

        chatController = ChatController.getInstance();

        recyclerChat.addItemDecoration(new HomeChatItemDecoration(getContext()));
        recyclerChat.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerChat.setAdapter(adapterChat);

        Activity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).showYaoYiYao();
        }

        // The first load is posted to the RecyclerView with a 100 ms delay and goes through
        // adapterChat.refresh(), with this fragment registered above as its refresh listener.
        recyclerChat.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapterChat.refresh();
            }
        }, 100);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Rejects positions outside the current data, such as RecyclerView's -1 for an item that
        // is no longer bound, before indexing into getData().
        if (position < 0 || position >= adapterChat.getData().size()) {
            return;
        }

        ChatListModel.ChatListItem item = adapterChat.getData().get(position);
        // Only the room image reacts; clicks on other child views fall through the switch.
        switch (view.getId()) {
            case R.id.image_home_chat_room:
                checkBeforeEnterChatRoom(item.getId(), item.getChat_id(), item.getName());
                break;
        }
    }

    private void checkBeforeEnterChatRoom(final int id, final String chatRoomId, final String chatRoomName) {
        // App login comes first; without it the user is sent to LoginActivity and no chat login is
        // attempted.
        if (!checkLogin()) {
            startAction(LoginActivity.class);
            return;
        }

        // 被移出聊天室后3分钟内不能再次进入
        long forbidTime = ConfigUtils.getLong(getContext(), "removed" + chatRoomId);
        // The stored value is a removal time in milliseconds, kept under "removed" plus the room
        // id. Example: a removal 120000 ms ago gives 120000 < 180000, so entry is refused. A
        // removal 300000 ms ago passes, and because the stored time is positive the key is
        // deleted.
        if (System.currentTimeMillis() - forbidTime < 3 * 60 * 1000) {
            toast("您已被该聊天室移除, 请3分钟后再加入");
            return;
        } else if (forbidTime > 0) {
            ConfigUtils.remove(getContext(), "removed" + chatRoomId);
        }

        // With an existing chat-client session the room opens directly, without the login dialog,
        // the group fetch or the calls made in enterChatRoom.
        if (EMClient.getInstance().isLoggedInBefore()) {
            ChatActivity.startAction(getContext(), id, chatRoomId, chatRoomName);
        } else {
            // Without a session the stored phone number is the only credential; an empty value
            // sends the user back to LoginActivity.
            String phone = ConfigUtils.getString(getContext(), "phone");
            if (TextUtil.isEmpty(phone)) {
                toast("登录已失效, 请重新登录");
                startAction(LoginActivity.class);
                return;
            }

            // 执行登录初始化
            Timber.e("自动登录聊天服务器");
            // The dialog stays up across the login and the group fetch, and is closed either in
            // onError or in enterChatRoom.
            showLoginDialog();
            // The phone number is passed as both user name and password.
            EMClient.getInstance().login(phone, phone, new EMCallBack() {
                @Override
                public void onSuccess() {
                    // After registerIM on the application, control moves to initEMData rather than
                    // opening the room here.
                    getApp().registerIM();
                    Timber.i("登录聊天服务器成功!");
                    initEMData(id, chatRoomId, chatRoomName);
                }

                @Override
                public void onError(int code, String error) {
                    // A failed chat login only closes the dialog and shows a toast; the user must
                    // tap the room again to retry.
                    closeLoginDialog();
                    toast("登录聊天服务器失败, 请重试");
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });
        }
    }

    private void initEMData(final int id, final String chatRoomId, final String chatRoomName) {
        // Fetches the joined groups from the server on an IO thread, then switches to the main
        // thread to open the room. The Observable emits one value. Both the value consumer and the
        // error consumer call enterChatRoom, so the room opens whether the fetch succeeds or
        // throws. The subscription is tied to the hosting activity through RxLifecycle.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Object> e) throws Exception {
                // 获取圈群数据
                EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                e.onNext("ok");
            }
        })
                .compose(RxLifecycle.bind(getActivity()).<Object>withObservable())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Object>() {
                            @Override
                            public void accept(Object stringResponse) throws Exception {
                                enterChatRoom(id, chatRoomId, chatRoomName);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                enterChatRoom(id, chatRoomId, chatRoomName);
                            }
                        }
                );
    }

    private void enterChatRoom(int id, String chatRoomId, String chatRoomName) {
        // Runs on the main thread after initEMData. It dismisses the dialog, loads groups and
        // conversations into the chat client, and stops MainActivity's chat message listener
        // before starting ChatActivity.
        closeLoginDialog();
        EMClient.getInstance().groupManager().loadAllGroups();
        EMClient.getInstance().chatManager().loadAllConversations();

        if (getActivity() instanceof MainActivity) {
            ((MainActivity)getActivity()).stopChatMessageListener();
        }

        ChatActivity.startAction(getContext(), id, chatRoomId, chatRoomName);
    }

    @Override
    public void onRefreshRequested() {
        // A refresh always asks for page 0, which ChatHandler treats as a refresh that replaces
        // the list.
        chatController.getChatList(0);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: after a refresh with 20 items, mPage is 0 and this requests page 1. Once a page
        // returns fewer than 20 items, later calls end loading locally.
        if (hasNext) {
            chatController.getChatList(mPage + 1);
        } else {
            loadMoreEnd();
        }
    }

    private void loadMoreEnd() {
        // Closes the pending load-more before marking the list as ended.
        adapterChat.loadMoreComplete();
        adapterChat.loadMoreEnd();
    }

    @Override
    public void onDestroy() {
        // The login dialog is dismissed and the handler unregistered before super.onDestroy.
        // Setting chatHandler to null keeps a repeated call from unregistering twice.
        closeLoginDialog();
        if (chatHandler != null) {
            chatHandler.unregister();
            chatHandler = null;
        }
        super.onDestroy();
    }

    private void showLoginDialog() {
        // Created once on first use and then reused. Touches outside do not cancel it, and the
        // isShowing check keeps a second call from showing it again.
        if (mLoginDialog == null) {
            mLoginDialog = new Dialog(getActivity(), R.style.DialogStyle);
            mLoginDialog.setContentView(R.layout.dialog_logining);
            mLoginDialog.setCanceledOnTouchOutside(false);
        }

        if (!mLoginDialog.isShowing()) {
            mLoginDialog.show();
        }
    }

    private void closeLoginDialog() {
        // Does nothing when the dialog was never created or is already hidden, so onDestroy,
        // onError and enterChatRoom can each call it.
        if (mLoginDialog != null && mLoginDialog.isShowing()) {
            mLoginDialog.dismiss();
        }
    }

    // 处理聊天室列表结果
    private class ChatHandler extends EventHandler implements ChatController.EventChatList {
        public ChatHandler(Context context) {
            super(context);
        }

        /**
         * Receives a list result with its page number, where page 0 means refresh. A SERVER_ERROR,
         * a parse failure, a null model, a result other than "success", or null data all count as
         * an error. On success mPage becomes page. A refresh replaces the data and recomputes
         * hasNext, while a load-more appends items and can only clear hasNext.
         */
        @Override
        public void getChatList(ErrorCode errorCode, String result, int page) {
            boolean isRefresh = page == 0;
            boolean hasError = false;

            ChatListModel chatModel = null;
            if (errorCode == ErrorCode.SERVER_ERROR) {
                hasError = true;
            } else {
                try {
                    chatModel = new Gson().fromJson(result, ChatListModel.class);
                } catch (Exception e) {
                }

                if (chatModel != null) {
                    if ("success".equals(chatModel.getResult()) && chatModel.getData() != null) {
                        mPage = page;
                        if (isRefresh) {
                            // Fewer than 20 items means the last page: 12 items gives hasNext
                            // false, and 20 gives true. Null datas also leaves hasNext true, but
                            // the adapter is not touched.
                            if (chatModel.getData().getDatas() != null && chatModel.getData().getDatas().size() < 20) {
                                hasNext = false;
                            } else {
                                hasNext = true;
                            }

                            if (chatModel.getData().getDatas() != null) {
                                adapterChat.setNewData(chatModel.getData().getDatas());
                                // Called after setNewData, so load-more is turned off when the new
                                // data does not fill the RecyclerView.
                                adapterChat.disableLoadMoreIfNotFullPage(recyclerChat);
                            }
                        } else {
                            // On load-more hasNext is never set back to true; only a refresh can
                            // restore it.
                            if (chatModel.getData().getDatas() != null && chatModel.getData().getDatas().size() < 20) {
                                hasNext = false;
                            }

                            if (chatModel.getData().getDatas() != null) {
                                adapterChat.addData(chatModel.getData().getDatas());
                            }
                        }
                    } else {
                        hasError = true;
                    }
                } else {
                    hasError = true;
                }
            }

            // 结束操作
            if (isRefresh) {
                // A refresh always ends with refreshComplete, and on error it shows a toast
                // through toastNet; data already shown stays in place.
                adapterChat.refreshComplete();

                if (hasError) { // 提示加载失败
                    toastNet("数据加载失败, 请稍候重试");
                }
            } else {
                // On error, load-more reports failure. Otherwise it completes and also marks the
                // end when this page set hasNext to false.
                if (hasError) {
                    adapterChat.loadMoreFail();
                } else {
                    adapterChat.loadMoreComplete();

                    if (!hasNext) {
                        adapterChat.loadMoreEnd();
                    }
                }
            }
        }
    }
}
