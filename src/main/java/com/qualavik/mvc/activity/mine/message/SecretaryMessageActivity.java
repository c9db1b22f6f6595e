/*
 * Shows secretary messages for mUserId. Rows of type TYPE_CARPOOL open the carpool on tap, and
 * rows of type TYPE_CARD offer ignore and agree buttons. Refresh goes through
 * AccountController.getMySecretaryMessage, and the registered MessageHandler replaces the list
 * with the reply. A card action shows a loading dialog and sends the row's relation id, user id
 * and position. The handler's cardRequestDeal then closes the dialog and, on success, writes the
 * returned type into that row's relation state. The handler lives from onCreate to onDestroy.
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
import com.qualavik.adapter.SecretaryMessageAdapter;
import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.carpool.CarpoolDetailActivity;
import com.qualavik.mvc.controller.user.AccountController;
import com.qualavik.mvc.model.base.BaseModel;
import com.qualavik.mvc.model.mine.GetSecretaryMessageModel;
import com.qualavik.mvc.model.mine.SecretaryMessageModel;
import com.qualavik.until.StringUtil;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;

public class SecretaryMessageActivity extends BaseActivity implements
        BaseQuickAdapter.RequestRefreshListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {

    @Bind(R.id.txt_title_bar)
    TextView txtTitle;
    @Bind(R.id.recycler_message)
    RecyclerView recyclerMessage;

    private SecretaryMessageAdapter adapterMessage;

    private MessageHandler messageHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        ButterKnife.bind(this);

        //设置标题
        txtTitle.setText("小秘书");

        // The handler is registered before the list is wired and the first refresh is posted, so
        // both reply callbacks below can reach it.
        messageHandler = new MessageHandler(getContext());
        messageHandler.register();

        recyclerMessage.setLayoutManager(new LinearLayoutManager(getContext()));

        adapterMessage = new SecretaryMessageAdapter();
        adapterMessage.setOnRefreshListener(this, recyclerMessage);
        adapterMessage.setOnItemClickListener(this);
        adapterMessage.setOnItemChildClickListener(this);

        recyclerMessage.setAdapter(adapterMessage);

        // The refresh is posted to the list and starts 100 ms after onCreate rather than inside
        // it.
        recyclerMessage.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapterMessage.refresh();
            }
        }, 100);
    }

    @Override
    public void onRefreshRequested() {
        //获取小秘书消息
        AccountController.getInstance().getMySecretaryMessage(mUserId);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //点击查看拼车
        if (position >= 0 && position < adapterMessage.getData().size()) {
            SecretaryMessageModel model = adapterMessage.getData().get(position);
            // Both checks are needed: a row of another type, or a carpool row without
            // carpoolConfirm, ignores the tap.
            if (model.getNotice_state() == SecretaryMessageAdapter.TYPE_CARPOOL && model.getCarpoolConfirm() != null) {
                CarpoolDetailActivity.startAction(getContext(), model.getCarpoolConfirm().getCarpooling_id());
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        //点击忽略或同意名片请求
        if (position >= 0 && position < adapterMessage.getData().size()) {
            SecretaryMessageModel model = adapterMessage.getData().get(position);

            if (model.getNotice_state() == SecretaryMessageAdapter.TYPE_CARD) {
                // A card row without userRelation cannot supply the ids the request needs, so the
                // tap ends with a toast.
                if (model.getUserRelation() == null) {
                    toast("数据异常, 请稍候重试");
                    return;
                }
                // Only btn_ignore and btn_agree act; other child views of the row fall through the
                // switch.
                switch (view.getId()) {
                    case R.id.btn_ignore: {
                        // The dialog opened here is closed in cardRequestDeal when the reply
                        // arrives.
                        showLoadingDialog();
                        // position travels with the request so cardRequestDeal can find the row to
                        // update.
                        AccountController.getInstance().ignoreCardRequest(
                                model.getUserRelation().getId(),
                                model.getUserRelation().getUser_id(),
                                position);
                        break;
                    }
                    case R.id.btn_agree: {
                        showLoadingDialog();
                        AccountController.getInstance().agreeCardRequest(
                                model.getUserRelation().getId(),
                                model.getUserRelation().getUser_id(),
                                position);
                        break;
                    }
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
            messageHandler.unregister();
        }
    }

    //---------------------------------------
    // 事件内部类
    //---------------------------------------

    private class MessageHandler extends EventHandler
            implements AccountController.EventGetMySecretaryMessage, AccountController.EventCardRequestDeal {

        public MessageHandler(Context context) {
            super(context);
        }

        @Override
        public void getMySecretaryMessage(ErrorCode errorCode, String errorInfo) {
            // The refresh indicator stops for every reply; only a SUCCESS reply with parsed data
            // changes the list.
            adapterMessage.refreshComplete();
            if (errorCode == ErrorCode.SUCCESS) {
                GetSecretaryMessageModel messageModel = new Gson().fromJson(errorInfo, GetSecretaryMessageModel.class);
                if (messageModel != null && messageModel.getData() != null) {
                    adapterMessage.setNewData(messageModel.getData().getSmallNotice());
                    //空布局
                    if ((messageModel.getData().getSmallNotice() == null || messageModel.getData().getSmallNotice().size() <= 0)
                            && adapterMessage.getEmptyViewCount() <= 0) {
                        // The empty view is added once, and only when the list came back empty and
                        // no empty view is set yet.
                        adapterMessage.setEmptyView(R.layout.empty_carpool);
                    }
                }
            }
        }

        @Override
        public void cardRequestDeal(ErrorCode errorCode, String errorInfo, int position, int type) {
            // The loading dialog from onItemChildClick is closed for every reply code.
            dismissLoadingDialog();
            if (errorCode == ErrorCode.SERVER_ERROR) {
                // SERVER_ERROR shows the error code's own text. Codes other than SERVER_ERROR and
                // SUCCESS end once the dialog is closed.
                toastNet(errorCode.getErrorInfo());
            } else if (errorCode == ErrorCode.SUCCESS) {
                BaseModel baseModel = new Gson().fromJson(errorInfo, BaseModel.class);
                if (baseModel != null) {
                    if ("success".equals(baseModel.getResult())) {
                        // The type reported by the reply becomes the relation state of the row at
                        // position, and notifyDataSetChanged redraws the list so the row shows the
                        // handled request.
                        adapterMessage.getData().get(position).getUserRelation().setState(type);
                        adapterMessage.notifyDataSetChanged();
                    } else {
                        // A failed result shows the server's msg, or a default text when
                        // StringUtil.isNull rejects that msg.
                        toast(StringUtil.isNull(baseModel.getMsg()) ? "操作失败, 请稍候重试" : baseModel.getMsg());
                    }
                } else {
                    toast("操作失败, 请稍候重试");
                }
            }
        }
    }
}
