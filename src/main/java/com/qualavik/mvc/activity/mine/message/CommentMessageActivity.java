/*
 * Shows the comments received by the user identified by mUserId and opens the related blog on tap.
 * onCreate binds the views, registers a MessageHandler, sets this activity as the adapter's
 * refresh and item-click listener, and starts the first refresh. onRefreshRequested asks
 * AccountController for the messages. The handler, registered for that controller's
 * comment-message event, puts the parsed list into adapterMessage, which it shares with the
 * activity. The handler lives from onCreate to onDestroy.
 */
package com.qualavik.mvc.activity.mine.message;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dd.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.qualavik.adapter.CommentMessageAdapter;
import com.qualavik.base.BaseActivity;
import com.qualavik.event.user.EventUpdateNoticeNum;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.social.BlogDetailActivity;
import com.qualavik.mvc.controller.user.AccountController;
import com.qualavik.mvc.model.mine.GetCommentMessageModel;
import com.qualavik.until.helper.Event.EventCenter;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;

/**
 * 说明:收到的评论消息
 */
public class CommentMessageActivity extends BaseActivity implements
        BaseQuickAdapter.RequestRefreshListener, BaseQuickAdapter.OnItemClickListener {

    @Bind(R.id.txt_title_bar)
    TextView txtTitle;
    @Bind(R.id.recycler_message)
    RecyclerView recyclerMessage;

    private CommentMessageAdapter adapterMessage;

    private MessageHandler messageHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        ButterKnife.bind(this);

        //设置标题
        txtTitle.setText("评论");

        // The handler is registered before the delayed refresh below, so it is already listening
        // when the first reply comes back.
        messageHandler = new MessageHandler(getContext());
        messageHandler.register();

        recyclerMessage.setLayoutManager(new LinearLayoutManager(getContext()));

        adapterMessage = new CommentMessageAdapter();
        adapterMessage.setOnRefreshListener(this, recyclerMessage);
        adapterMessage.setOnItemClickListener(this);

        recyclerMessage.setAdapter(adapterMessage);

        // The first load is posted to the list's message queue and starts 100 ms later instead of
        // inside onCreate.
        recyclerMessage.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapterMessage.refresh();
            }
        }, 100);
    }

    @Override
    public void onRefreshRequested() {
        //获取我收到的评论
        AccountController.getInstance().getMyCommentMessage(mUserId);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //点击查看博客
        if (position >= 0 && position < adapterMessage.getData().size()) {
            // A dy_id of zero or less counts as no linked blog, so the tap does nothing.
            int dy_id = adapterMessage.getData().get(position).getDy_id();
            if (dy_id > 0) {
                BlogDetailActivity.startAction(getContext(), dy_id);
                // is_read 1 is the unread state. Once it is changed to 2, a second tap on the same
                // row skips this branch, so the unread count drops only once per message.
                if (adapterMessage.getData().get(position).getIs_read() == 1) {
                    //设置消息已读
                    adapterMessage.getData().get(position).setIs_read(2);
                    adapterMessage.notifyDataSetChanged();
                    //通知主界面消息业务消息数量减一
                    EventCenter.getInstance().notifyAll(EventUpdateNoticeNum.class, -1);
                }
            }
        }
    }

    @OnClick(R.id.btn_back)
    public void goBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (messageHandler != null) {
            // Undoes the register call made in onCreate.
            messageHandler.unregister();
        }
    }

    //---------------------------------------
    // 事件内部类
    //---------------------------------------

    private class MessageHandler extends EventHandler
            implements AccountController.EventGetMyCommentMessage {

        public MessageHandler(Context context) {
            super(context);
        }

        @Override
        public void getMyCommentMessage(ErrorCode errorCode, String errorInfo) {
            // The refresh indicator is stopped first so it ends on failure as well as success; a
            // non-SUCCESS code changes nothing else.
            adapterMessage.refreshComplete();
            if (errorCode == ErrorCode.SUCCESS) {
                // On success errorInfo carries the response body as JSON, which Gson maps onto
                // GetCommentMessageModel.
                GetCommentMessageModel commentMessageModel = new Gson().fromJson(errorInfo, GetCommentMessageModel.class);
                if (commentMessageModel != null && commentMessageModel.getData() != null) {
                    adapterMessage.setNewData(commentMessageModel.getData().getDyMesList());
                    //空布局
                    if ((commentMessageModel.getData().getDyMesList() == null || commentMessageModel.getData().getDyMesList().size() <= 0)
                            && adapterMessage.getEmptyViewCount() <= 0) {
                        // The empty view is set only when the list is empty and no empty view
                        // exists yet, so repeated empty refreshes do not add it again.
                        adapterMessage.setEmptyView(R.layout.empty_carpool);
                    }
                }
            }
        }
    }
}
