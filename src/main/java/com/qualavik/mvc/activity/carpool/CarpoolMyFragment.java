/*
 * Shows one of two lists of the user's carpools, picked by an int argument: the ones the user
 * published or the ones the user joined. initViews builds the list and registers the inner
 * CarpoolHandler. lazyLoad starts the adapter's first refresh, which reaches onRefreshRequested
 * and asks CarpoolController for the list that matches this tab. Replies come back as events to
 * CarpoolHandler, which ignores replies tagged for the other tab and passes the rest to dealResult
 * to build header and content rows. On the publish tab a long press offers a delete; the reply to
 * it refreshes the list, and onDestroy unregisters the handler.
 */
package com.qualavik.mvc.activity.carpool;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;

import com.dd.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.qualavik.adapter.CarpoolMyAdapter;
import com.qualavik.adapter.multi.CarpoolMyItem;
import com.qualavik.base.BaseFragment;
import com.qualavik.event.carpool.EventCarpoolRefresh;
import com.qualavik.event.carpool.EventUpdateCarpoolNum;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.controller.carpool.CarpoolController;
import com.qualavik.mvc.model.base.BaseModel;
import com.qualavik.mvc.model.carpool.MyCarpoolModel;
import com.qualavik.until.StringUtil;
import com.qualavik.until.helper.Event.EventCenter;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.widget.dialog.DeleteDialog;
import com.qualavik.widget.dialog.listener.OnConfirmClickListener;
import com.qualavik.widget.itemdecoration.CarpoolMyDecoration;
import com.qualavik.widget.pop.CommonPopupWindow;
import com.qualavik.widget.pop.PopModel;

import java.util.ArrayList;
import java.util.List;

/**
 * description---我的拼车
 */
public class CarpoolMyFragment extends BaseFragment implements BaseQuickAdapter.RequestRefreshListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {
    /**
     * Bundle key for the tab type; getInstance writes it and initViews reads it back into mType.
     */
    private static final String ACTION_LABEL = "label";
    public static final int TYPE_CARPOOL_MY_PUBLISH = 0;//我的发布
    public static final int TYPE_CARPOOL_MY_JOIN = 1;//我的参与
    /**
     * Filled by the generated ViewBinder, so it is null until bind has run and again after unbind.
     */
    @Bind(R.id.recycler_pull)
    RecyclerView recyclerCarpool;
    private CarpoolHandler carpoolHandler;
    private CarpoolMyAdapter adapterCarpool;
    /**
     * Overwritten from the arguments in initViews, so the fragment expects to be created through
     * getInstance.
     */
    private int mType = TYPE_CARPOOL_MY_PUBLISH;
    /**
     * Sent with each request and set only from the page that a successful reply echoes back,
     * starting at 0.
     */
    private int mPage = 0;

    public CarpoolMyFragment() {
    }

    /**
     * The position is stored as the tab type, so 0 gives the publish list and 1 the join list,
     * matching the TYPE constants.
     */
    public static CarpoolMyFragment getInstance(int position) {
        CarpoolMyFragment carpoolMyFragment = new CarpoolMyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ACTION_LABEL, position);
        carpoolMyFragment.setArguments(bundle);
        return carpoolMyFragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_common_pull_list;
    }

    @Override
    protected void initViews() {
        mType = getArguments().getInt(ACTION_LABEL);
        carpoolHandler = new CarpoolHandler(getContext());
        // Registered here, before lazyLoad can fire the first request, so the reply has a listener
        // to reach.
        carpoolHandler.register();
        recyclerCarpool.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerCarpool.addItemDecoration(new CarpoolMyDecoration(getContext()));
        adapterCarpool = new CarpoolMyAdapter(new ArrayList<CarpoolMyItem>());
        // Registering this fragment as the refresh listener is how adapter refreshes end up in
        // onRefreshRequested.
        adapterCarpool.setOnRefreshListener(this, recyclerCarpool);
        adapterCarpool.setOnItemClickListener(this);
        // Only the publish tab gets long presses, and onItemLongClick checks the type again.
        if (mType == TYPE_CARPOOL_MY_PUBLISH) {
            adapterCarpool.setOnItemLongClickListener(this);
        }
        recyclerCarpool.setAdapter(adapterCarpool);
    }

    @Override
    protected void lazyLoad() {
        // Loads only once, and only after the views are ready and the fragment is visible;
        // isLoaded stops repeat loads.
        if (!isPrepared || !isVisible || isLoaded) return;
        isLoaded = true;
        // The first refresh is posted on the list's queue 100 ms later instead of running inline.
        recyclerCarpool.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapterCarpool.refresh();
            }
        }, 100);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Out-of-range positions are ignored so the data list is never indexed past its bounds.
        if (position < 0 || position >= adapterCarpool.getData().size()) return;
        CarpoolMyItem item = adapterCarpool.getData().get(position);
        // Section header rows (types 0 and 2) open nothing.
        if (item == null || item.getItemType() == CarpoolMyItem.TYPE_DOING_TITLE || item.getItemType() == CarpoolMyItem.TYPE_DONE_TITLE) return;
        // Every content row opens its detail by id, both in-progress and finished ones.
        CarpoolDetailActivity.startAction(getContext(), item.getId());
        // Only in-progress rows clear their unread count; the negative number is broadcast so
        // listeners can lower a total, for example newCount "3" sends -3.
        if (item.getItemType() == CarpoolMyItem.TYPE_DOING_CONTENT) {
            int num = StringUtil.toInt(item.getNewCount());
            if (num > 0) {
                item.setNewCount("0");
                adapterCarpool.notifyDataSetChanged();
                EventCenter.getInstance().notifyAll(EventUpdateCarpoolNum.class, -num);
            }
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Returns false, leaving the press unconsumed, for a bad position, the join tab or a
        // header row; it returns true once the popup is shown.
        if (position < 0 || position >= adapterCarpool.getData().size() || mType != TYPE_CARPOOL_MY_PUBLISH)
            return false;
        final CarpoolMyItem item = adapterCarpool.getData().get(position);
        if (item == null || item.getItemType() == CarpoolMyItem.TYPE_DOING_TITLE ||
                item.getItemType() == CarpoolMyItem.TYPE_DONE_TITLE)
            return false;
        //显示弹窗
        final CommonPopupWindow pop = new CommonPopupWindow(getActivity());
        List<PopModel> list = new ArrayList<>();
        // The popup holds one entry, which closes the popup and asks for confirmation before
        // deleting.
        list.add(new PopModel("删除", R.color.common_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                DeleteDialog deleteDialog = new DeleteDialog(getContext(), new OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(Dialog dialog) {
                        dialog.dismiss();
                        // The loading dialog stays up until carpoolDelete receives the reply and
                        // dismisses it.
                        showLoadingDialog();
                        CarpoolController.getInstance().carpoolDeleteList(item.getId());
                    }
                });
                deleteDialog.setTitleSub("删除后其他用户将看不到该拼车消息");
                deleteDialog.show();
            }
        }));
        pop.init(list);
        pop.showAtLocation(recyclerCarpool, Gravity.BOTTOM, 0, 0);
        return true;
    }

    @Override
    public void onRefreshRequested() {
        // Both requests carry mType, which the handler compares so that each tab takes only its
        // own reply.
        if (mType == TYPE_CARPOOL_MY_PUBLISH) {//我的发布
            CarpoolController.getInstance().getCarpoolMyPublish(mUserId, mPage, mType);
        } else {//我的参与
            CarpoolController.getInstance().getCarpoolMyJoin(mUserId, mPage, mType);
        }
    }

    /**
     * 刷新
     */
    private void refresh() {
        // When the list has rows and is scrolled down, it jumps to the top first and posts the
        // refresh so that it runs after the scroll; otherwise it refreshes at once.
        boolean canScrollUp = recyclerCarpool.canScrollVertically(-1);//能否向上滚动 false表示已经滚动到顶部 true表示没有滚动到顶部
        if (adapterCarpool.getData().size() > 0 && canScrollUp) {
            recyclerCarpool.scrollToPosition(0);
            recyclerCarpool.post(new Runnable() {
                @Override
                public void run() {
                    adapterCarpool.refresh();
                }
            });
        } else {
            adapterCarpool.refresh();
        }
    }

    /**
     * Rows come out as an in-progress header followed by its items, then a finished header
     * followed by its items. Null items are skipped, and an empty section gets no header. For
     * example, 2 in-progress and 0 finished items give 3 rows: the header and then the two items.
     */
    private void dealResult(ErrorCode errorCode, String result, int page) {
        if (errorCode == ErrorCode.SERVER_ERROR) {
            toastNet("数据加载失败, 请稍候重试");
            adapterCarpool.refreshComplete();
        } else {
            MyCarpoolModel model = new Gson().fromJson(result, MyCarpoolModel.class);
            if (model != null && "success".equals(model.getResult())) {
                if (model.getData() != null) {
                    // The page is saved only when a successful reply carries data.
                    mPage = page;
                    List<CarpoolMyItem> list = new ArrayList<>();
                    if (model.getData().getCarpingList() != null && model.getData().getCarpingList().size() > 0) {//拼车中的拼车
                        list.add(new CarpoolMyItem(CarpoolMyItem.TYPE_DOING_TITLE));
                        for (int i = 0; i < model.getData().getCarpingList().size(); i++) {
                            CarpoolMyItem item = model.getData().getCarpingList().get(i);
                            if (item != null) {
                                item.setItemType(CarpoolMyItem.TYPE_DOING_CONTENT);
                                list.add(item);
                            }
                        }
                    }
                    if (model.getData().getCarpEndList() != null && model.getData().getCarpEndList().size() > 0) {//拼车结束的拼车
                        list.add(new CarpoolMyItem(CarpoolMyItem.TYPE_DONE_TITLE));
                        for (int i = 0; i < model.getData().getCarpEndList().size(); i++) {
                            CarpoolMyItem item = model.getData().getCarpEndList().get(i);
                            if (item != null) {
                                // Finished items use the full row type on the publish tab and the
                                // smaller row type on the join tab.
                                if (mType == TYPE_CARPOOL_MY_PUBLISH) {
                                    item.setItemType(CarpoolMyItem.TYPE_DONE_CONTENT);
                                } else {
                                    item.setItemType(CarpoolMyItem.TYPE_DONE_LITTLE_CONTENT);
                                }
                                list.add(item);
                            }
                        }
                    }
                    // Each reply replaces the whole list rather than adding to it.
                    adapterCarpool.setNewData(list);
                    // The empty view is inflated only when none is set yet, so repeated empty
                    // replies do not build it again.
                    if (list.size() <= 0 && adapterCarpool.getEmptyViewCount() <= 0) {
                        if (mType == TYPE_CARPOOL_MY_PUBLISH) {//我的发布
                            View view = LayoutInflater.from(getContext()).inflate(R.layout.empty_carpool_my_publish, recyclerCarpool, false);
                            view.findViewById(R.id.btn_publish_carpool).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startAction(CarpoolPublishActivity.class);
                                }
                            });
                            adapterCarpool.setEmptyView(view);
                        } else {//我的参与
                            View view = LayoutInflater.from(getContext()).inflate(R.layout.empty_carpool_my_join, recyclerCarpool, false);
                            view.findViewById(R.id.btn_more).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // On the join tab the empty view's button closes the host
                                    // activity.
                                    getActivity().finish();
                                }
                            });
                            adapterCarpool.setEmptyView(view);
                        }
                    }
                }
            }
            // This is reached on any non-server-error reply, even one that fails to parse or has
            // no data, so the pull-to-refresh spinner always stops (a server error stops it above).
            adapterCarpool.refreshComplete();
        }
    }

    /**
     * Listens for list replies, refresh broadcasts and delete replies on this fragment's behalf,
     * and runs its handling against the fragment's adapter and mType.
     */
    private class CarpoolHandler extends EventHandler implements CarpoolController.EventCarpoolMyJoin,
            CarpoolController.EventCarpoolMyPublish, EventCarpoolRefresh,
            CarpoolController.EventCarpoolDeleteList {
        public CarpoolHandler(Context context) {
            super(context);
        }

        @Override
        public void getCarpoolMyPublish(ErrorCode errorCode, String result, int page, int type) {
            // Both tabs receive every reply, so the type check keeps one tab from showing the
            // other's list.
            if (type == mType) {
                dealResult(errorCode, result, page);
            }
        }

        @Override
        public void getCarpoolMyJoin(ErrorCode errorCode, String result, int page, int type) {
            if (type == mType) {
                dealResult(errorCode, result, page);
            }
        }

        @Override
        public void carpoolRefresh(boolean isMy) {//拼车刷新
            // The publish tab refreshes only when isMy is true. After a delete it refreshes itself
            // and broadcasts false, so its own broadcast does not cause a second refresh.
            if (mType == TYPE_CARPOOL_MY_PUBLISH && isMy) {
                refresh();
            }
        }

        @Override
        public void carpoolDelete(ErrorCode errorCode, String result) {
            // Only the publish tab deletes, so only it answers (the join tab gets the event too).
            if (mType != TYPE_CARPOOL_MY_PUBLISH) return;
            dismissLoadingDialog();
            if (errorCode == ErrorCode.SERVER_ERROR) {
                // The toast shows the error code's own message, not the server text.
                toastNet(errorCode.getErrorInfo());
            } else {
                BaseModel model = new Gson().fromJson(result, BaseModel.class);
                if (model != null) {
                    if ("success".equals(model.getResult())) {
                        toast("删除成功");
                        refresh();
                        // Broadcasting false lets other listeners refresh while the publish tab
                        // ignores it.
                        EventCenter.getInstance().notifyAll(EventCarpoolRefresh.class, false);
                    } else {
                        // The server's message is shown when present, otherwise a generic failure
                        // text.
                        toast(StringUtil.isNull(model.getMsg()) ? "删除失败, 请稍候重试" : model.getMsg());
                    }
                } else {
                    toast("删除失败, 请稍候重试");
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before initViews created the handler.
        if (carpoolHandler != null) {
            carpoolHandler.unregister();
        }
    }
}
