/*
 * Lists the posts of mUserId page by page and lets the user open or delete one. Pull-to-refresh
 * and load-more ask AccountController for a page, and the answer comes back to the inner
 * BlogHandler. BlogHandler parses the JSON, fills or extends the adapter, and records the page
 * number in mPage. A long press opens a confirm dialog; its delete request also answers through
 * BlogHandler, which removes the row and broadcasts EventBlogDeleteRefresh. The handler is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.qualavik.mvc.activity.mine;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dd.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.qualavik.adapter.MyBlogAdapter;
import com.qualavik.base.BaseActivity;
import com.qualavik.event.blog.EventBlogDeleteRefresh;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.social.BlogDetailActivity;
import com.qualavik.mvc.controller.user.AccountController;
import com.qualavik.mvc.model.base.BaseModel;
import com.qualavik.mvc.model.social.BlogListModel;
import com.qualavik.until.StringUtil;
import com.qualavik.until.helper.Event.EventCenter;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.widget.dialog.DeleteDialog;
import com.qualavik.widget.dialog.listener.OnConfirmClickListener;

/**
 * 我的动态：自己发布的动态，分页加载；点开看详情，长按删除
 */
public class MyBlogActivity extends BaseActivity implements BaseQuickAdapter.RequestRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemLongClickListener {
    /**
     * A page shorter than this means the server has nothing more, so load-more is ended rather
     * than merely completed.
     */
    private static final int PAGE_SIZE = 20;
    private MyBlogAdapter adapterBlog;
    private BlogHandler blogHandler;
    /**
     * Zero-based number of the last page loaded. It is set only in getMyBlogList after a good
     * parse, so a failed page leaves it unchanged and the next load-more asks for the same page
     * again. Example: pages 0 and 1 loaded gives mPage 1, and the next load-more requests page 2.
     */
    private int mPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        ((TextView) findViewById(R.id.txt_title_bar)).setText(R.string.mine_blog);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The handler is registered before adapterBlog.refresh() at the end of onCreate, so the
        // reply to the first request has a listener.
        blogHandler = new BlogHandler(getContext());
        blogHandler.register();

        RecyclerView recyclerBlog = (RecyclerView) findViewById(R.id.recycler_message);
        recyclerBlog.setLayoutManager(new LinearLayoutManager(getContext()));
        adapterBlog = new MyBlogAdapter(getContext());
        adapterBlog.setOnRefreshListener(this, recyclerBlog);
        adapterBlog.setOnLoadMoreListener(this, recyclerBlog);
        adapterBlog.setOnItemClickListener(this);
        adapterBlog.setOnItemLongClickListener(this);
        recyclerBlog.setAdapter(adapterBlog);
        adapterBlog.refresh();
    }

    @Override
    public void onRefreshRequested() {
        // Page 0 always replaces the adapter data in getMyBlogList, so a refresh discards any
        // pages loaded before it.
        AccountController.getInstance().getMyBlog(mUserId, 0);
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the page after the last one that loaded successfully.
        AccountController.getInstance().getMyBlog(mUserId, mPage + 1);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores positions outside the loaded data; otherwise opens the detail screen with the
        // post id.
        if (position >= 0 && position < adapterBlog.getData().size()) {
            BlogDetailActivity.startAction(getContext(), adapterBlog.getData().get(position).getId());
        }
    }

    /**
     * position is final because the dialog's confirm listener reads it later. The post id is
     * looked up at confirm time, and position is sent along with the request so the reply knows
     * which row to drop. Returning true consumes the long press; an out-of-range position returns
     * false and shows no dialog.
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
        if (position < 0 || position >= adapterBlog.getData().size()) {
            return false;
        }
        new DeleteDialog(getContext(), new OnConfirmClickListener() {
            @Override
            public void onConfirmClick(Dialog dialog) {
                dialog.dismiss();
                showLoadingDialog();
                AccountController.getInstance().deleteMyBlog(adapterBlog.getData().get(position).getId(), position);
            }
        }).setTitle(getStringRes(R.string.mine_blog_delete)).show();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (blogHandler != null) {
            blogHandler.unregister();
        }
    }

    /**
     * Receives the controller's replies to the list and delete requests. As an inner class, it
     * updates the activity's adapter and shows toasts directly.
     */
    private class BlogHandler extends EventHandler implements AccountController.EventMyBlogList,
            AccountController.EventDeleteMyBlog {

        public BlogHandler(Context context) {
            super(context);
        }

        /**
         * refreshComplete runs first on every path, so the refresh state is cleared even on
         * failure. A server error, or a reply that is unparseable, not "success" or lacking data,
         * marks load-more as failed and leaves mPage and the list untouched.
         */
        @Override
        public void getMyBlogList(ErrorCode errorCode, String result, int pageNow) {
            adapterBlog.refreshComplete();
            if (errorCode == ErrorCode.SERVER_ERROR) {
                adapterBlog.loadMoreFail();
                toastNet(errorCode.getErrorInfo());
                return;
            }
            BlogListModel model = new Gson().fromJson(result, BlogListModel.class);
            if (model == null || !"success".equals(model.getResult()) || model.getData() == null
                    || model.getData().getDatas() == null) {
                adapterBlog.loadMoreFail();
                return;
            }
            mPage = pageNow;
            adapterBlog.setSmallUrl(model.getData().getSmallUrl());
            // Page 0 replaces the data. The empty view is set only when the first page is empty
            // and no empty view exists yet, so repeated empty refreshes don't add another.
            if (pageNow == 0) {
                adapterBlog.setNewData(model.getData().getDatas());
                if (model.getData().getDatas().isEmpty() && adapterBlog.getEmptyViewCount() <= 0) {
                    adapterBlog.setEmptyView(R.layout.empty_carpool);
                }
            } else {
                adapterBlog.addData(model.getData().getDatas());
            }
            // Example: 20 items means more may exist, so loadMoreComplete is called; 7 items means
            // loadMoreEnd, which stops further requests. A full last page costs one more request
            // before the end is seen.
            if (model.getData().getDatas().size() < PAGE_SIZE) {
                adapterBlog.loadMoreEnd();
            } else {
                adapterBlog.loadMoreComplete();
            }
        }

        /**
         * The loading dialog opened on confirm is dismissed before any branch returns. On success,
         * the row is removed only if position still lies inside the data, but the toast and the
         * EventBlogDeleteRefresh broadcast happen either way, so other registered handlers can
         * reload. On failure, the server's msg is shown, or the generic fail string when the reply
         * can't be parsed or msg is empty.
         */
        @Override
        public void deleteMyBlog(ErrorCode errorCode, String result, int position) {
            dismissLoadingDialog();
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
                return;
            }
            BaseModel model = new Gson().fromJson(result, BaseModel.class);
            if (model != null && "success".equals(model.getResult())) {
                if (position >= 0 && position < adapterBlog.getData().size()) {
                    adapterBlog.getData().remove(position);
                    adapterBlog.notifyDataSetChanged();
                }
                toast(getStringRes(R.string.mine_blog_deleted));
                EventCenter.getInstance().notifyAll(EventBlogDeleteRefresh.class);
            } else {
                toast(model == null || StringUtil.isNull(model.getMsg()) ? getStringRes(R.string.mine_blog_delete_fail) : model.getMsg());
            }
        }
    }
}
