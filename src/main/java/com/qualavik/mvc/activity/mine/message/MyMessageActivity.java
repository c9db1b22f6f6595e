/*
 * Message hub with three fixed entries (official notices, secretary notices, comments) that show
 * the latest text, time or unread count, above a list of groups that opens a chat on tap. Each
 * onResume asks AccountController for the summary. The reply arrives in the inner MessageHandler,
 * which writes the three entries and replaces the group list. One click listener serves the back
 * button and the three entries by switching on the view id.
 */
package com.qualavik.mvc.activity.mine.message;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dd.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.qualavik.adapter.MyMessageAdapter;
import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.social.ChatActivity;
import com.qualavik.mvc.controller.user.AccountController;
import com.qualavik.mvc.model.mine.GetMessageModel;
import com.qualavik.mvc.model.mine.GroupMessageModel;
import com.qualavik.until.DateUtils;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;

/**
 * 消息中心：官方消息、小秘书、评论三个入口（最新一条 / 未读数），下面是我加入的车友群
 */
public class MyMessageActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Views of the three header entries, looked up once in onCreate and rewritten by
     * MessageHandler on every reply.
     */
    private TextView txtHiTu, txtHiTuTime, txtSecretary, txtSecretaryTime, txtCommentNum;
    private MyMessageAdapter adapterGroup;
    private MessageHandler messageHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_hub);
        ((TextView) findViewById(R.id.txt_title_bar)).setText(R.string.mine_message_center);
        txtHiTu = (TextView) findViewById(R.id.txt_message_hitu);
        txtHiTuTime = (TextView) findViewById(R.id.txt_message_hitu_time);
        txtSecretary = (TextView) findViewById(R.id.txt_message_secretary);
        txtSecretaryTime = (TextView) findViewById(R.id.txt_message_secretary_time);
        txtCommentNum = (TextView) findViewById(R.id.txt_message_comment_num);

        // Shared by the four ids in the loop below; a clicked view whose id is not in the switch
        // does nothing.
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_back:
                        finish();
                        break;
                    case R.id.layout_message_hitu:
                        startAction(HiTuMessageActivity.class);
                        break;
                    case R.id.layout_message_secretary:
                        startAction(SecretaryMessageActivity.class);
                        break;
                    case R.id.layout_message_comment:
                        startAction(CommentMessageActivity.class);
                        break;
                }
            }
        };
        // Each of these ids must exist in activity_message_hub, or findViewById returns null and
        // setOnClickListener throws.
        for (int id : new int[]{R.id.btn_back, R.id.layout_message_hitu, R.id.layout_message_secretary, R.id.layout_message_comment}) {
            findViewById(id).setOnClickListener(open);
        }

        RecyclerView recyclerGroup = (RecyclerView) findViewById(R.id.recycler_message);
        recyclerGroup.setLayoutManager(new LinearLayoutManager(getContext()));
        adapterGroup = new MyMessageAdapter();
        adapterGroup.setOnItemClickListener(this);
        recyclerGroup.setAdapter(adapterGroup);

        // Registered in onCreate, which Android runs before the first onResume sends the request,
        // so the first reply has a listener.
        messageHandler = new MessageHandler(getContext());
        messageHandler.register();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从各列表返回时刷新未读数
        AccountController.getInstance().getMyMessage(mUserId);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Passes the group's id, chat id and name to the chat screen; taps outside the data are
        // ignored.
        if (position >= 0 && position < adapterGroup.getData().size()) {
            GroupMessageModel group = adapterGroup.getData().get(position);
            ChatActivity.startAction(getContext(), group.getId(), group.getChat_id(), group.getName());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (messageHandler != null) {
            messageHandler.unregister();
        }
    }

    private class MessageHandler extends EventHandler implements AccountController.EventGetMyMessage {

        public MessageHandler(Context context) {
            super(context);
        }

        /**
         * A server error toasts and leaves every view as it was; a bad or non-"success" reply
         * shows the fail toast. The notice text is written only when present, so an older value
         * stays if a later reply lacks it. The secretary entry, by contrast, is reset to its
         * "none" text and an empty time when absent.
         */
        @Override
        public void getMyMessage(ErrorCode errorCode, String result) {
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
                return;
            }
            GetMessageModel model = new Gson().fromJson(result, GetMessageModel.class);
            if (model == null || !"success".equals(model.getResult()) || model.getData() == null) {
                toast(getStringRes(R.string.mine_message_fail));
                return;
            }
            GetMessageModel.DataBean data = model.getData();
            if (data.getNotify() != null) {
                txtHiTu.setText(data.getNotify().getMessage());
                txtHiTuTime.setText(DateUtils.getMessageTimestampString(
                        DateUtils.getDateFromString(data.getNotify().getSend_time(), "yyyy-MM-dd HH:mm:ss")));
            }
            if (data.getSmallNotice() != null) {
                txtSecretary.setText(R.string.mine_secretary_new);
                txtSecretaryTime.setText(DateUtils.getMessageTimestampString(
                        DateUtils.getDateFromString(data.getSmallNotice().getCreate_time(), "yyyy-MM-dd HH:mm:ss")));
            } else {
                txtSecretary.setText(R.string.mine_secretary_none);
                txtSecretaryTime.setText("");
            }
            // The badge is hidden for 0 or less, and counts above 99 are capped: 7 shows "7", 120
            // shows "99+".
            int unread = data.getUnReadMes_count();
            txtCommentNum.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            txtCommentNum.setText(unread > 99 ? "99+" : String.valueOf(unread));
            // A null group list keeps the previous rows; an empty list clears them.
            if (data.getGroupsbyUser() != null) {
                adapterGroup.setNewData(data.getGroupsbyUser());
            }
        }
    }
}
