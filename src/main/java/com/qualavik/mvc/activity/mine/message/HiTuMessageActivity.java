/*
 * Shows a paged list of HiTu messages and opens a message's link on tap. Refresh asks
 * AccountController for page 0 and load-more asks for page mPage + 1. The registered
 * MessageHandler receives each reply with its page number, parses it, and either replaces the list
 * for page 0 or appends to it. mPage records the last page that loaded successfully and hasNext
 * whether another page may follow; only the handler writes them, and onLoadMoreRequested reads
 * them. The handler is registered in onCreate and unregistered in onDestroy.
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
import com.qualavik.adapter.HiTuMessageAdapter;
import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.controller.user.AccountController;
import com.qualavik.mvc.model.mine.GetHiTuMessageModel;
import com.qualavik.until.StringUtil;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.until.web.CustomURLSpan;

public class HiTuMessageActivity extends BaseActivity implements
        BaseQuickAdapter.RequestRefreshListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.txt_title_bar)
    TextView txtTitle;
    @Bind(R.id.recycler_message)
    RecyclerView recyclerMessage;

    private HiTuMessageAdapter adapterMessage;

    private MessageHandler messageHandler;

    /**
     * Starts at 0, the page a refresh asks for. It changes only after a reply passes every check,
     * so a failed load-more asks for the same page again.
     */
    private int mPage = 0;
    /**
     * Turns false when a reply holds fewer than 20 items, which stops further load-more requests.
     */
    private boolean hasNext = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        ButterKnife.bind(this);

        //设置标题
        txtTitle.setText("官方消息");

        messageHandler = new MessageHandler(getContext());
        messageHandler.register();

        recyclerMessage.setLayoutManager(new LinearLayoutManager(getContext()));
        adapterMessage = new HiTuMessageAdapter();
        adapterMessage.setOnRefreshListener(this, recyclerMessage);
        adapterMessage.setOnLoadMoreListener(this, recyclerMessage);
        adapterMessage.setOnItemClickListener(this);

        recyclerMessage.setAdapter(adapterMessage);

        recyclerMessage.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapterMessage.refresh();
            }
        }, 100);
    }

    @Override
    public void onRefreshRequested() {
        //获取官方消息
        AccountController.getInstance().getHiTuMessage(0);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: page 0 returns 20 items, so this call asks for page 1. If page 1 returns 7
        // items, hasNext becomes false and the next call ends load-more without a request.
        if (hasNext) {
            //获取下一页官方消息
            AccountController.getInstance().getHiTuMessage(mPage + 1);
        } else {
            // With no further page, the load-more state is completed and ended at once without
            // contacting AccountController.
            adapterMessage.loadMoreComplete();
            adapterMessage.loadMoreEnd();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //点击打开消息链接
        if (position >= 0 && position < adapterMessage.getData().size()) {
            String url = adapterMessage.getData().get(position).getUrl();
            // Rows whose url StringUtil.isNull rejects are not opened.
            if (!StringUtil.isNull(url)) {
                CustomURLSpan.linkTo(this, url, R.string.title_hitu);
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
            implements AccountController.EventGetHiTuMessage {

        public MessageHandler(Context context) {
            super(context);
        }

        /**
         * page echoes the requested page number. Only onRefreshRequested requests 0 and load-more
         * always requests mPage + 1, which is at least 1, so page 0 marks a refresh reply and any
         * other page marks a load-more reply.
         */
        @Override
        public void getMyHiTuMessage(ErrorCode errorCode, String errorInfo, int page) {
            //是否为刷新
            boolean isRefresh = page == 0;

            //是否获取失败
            boolean isGetFail = false;

            //Model
            GetHiTuMessageModel model = null;

            //非服务器错误时解析信息
            if (errorCode == ErrorCode.SERVER_ERROR) {
                isGetFail = true;
            } else {
                // A parse exception is swallowed and leaves model null, and the next check then
                // counts the reply as a failure.
                try {
                    model = new Gson().fromJson(errorInfo, GetHiTuMessageModel.class);
                } catch (Exception e) {

                }

                if (model == null) {
                    isGetFail = true;
                } else if (!"success".equals(model.getResult()) || model.getData() == null || model.getData() == null) {
                    isGetFail = true;
                } else {
                    mPage = page;

                    if (isRefresh) {
                        //设置数据
                        if (model.getData().getOfficiaNotice() != null && model.getData().getOfficiaNotice().size() < 20) {
                            // On a refresh, fewer than 20 rows means the first page is also the
                            // last; 20 or more keeps load-more enabled.
                            hasNext = false;
                        } else {
                            hasNext = true;
                        }

                        if (model.getData().getOfficiaNotice() != null) {
                            adapterMessage.setNewData(model.getData().getOfficiaNotice());

                            //数据不满一屏时不显示加载更多
                            adapterMessage.disableLoadMoreIfNotFullPage(recyclerMessage);

                            //空布局
                            if (model.getData().getOfficiaNotice().size() <= 0 && adapterMessage.getEmptyViewCount() <= 0) {
                                adapterMessage.setEmptyView(R.layout.empty_carpool);
                            }
                        }
                    } else {
                        //添加数据
                        if (model.getData().getOfficiaNotice() != null) {
                            // Appended pages extend the current list. hasNext is then judged on
                            // this page alone, and a null list also ends paging.
                            adapterMessage.addData(model.getData().getOfficiaNotice());
                        }

                        //设置加载更多
                        if (model.getData().getOfficiaNotice() == null || model.getData().getOfficiaNotice().size() < 20) {
                            hasNext = false;
                        }
                    }
                }
            }

            // Each reply closes either the refresh or the load-more state, whether it failed or
            // not.
            if (isRefresh) {
                adapterMessage.refreshComplete();
                if (isGetFail) {
                    // A failed refresh keeps the rows already shown and only shows a toast.
                    toastNet("数据加载失败, 请稍候重试");
                }
            } else {
                if (isGetFail) {
                    // Failure is reported without advancing mPage, so the next load-more repeats
                    // the same page.
                    adapterMessage.loadMoreFail();
                } else {
                    adapterMessage.loadMoreComplete();
                    if (!hasNext) {
                        adapterMessage.loadMoreEnd();
                    }
                }
            }
        }
    }
}
