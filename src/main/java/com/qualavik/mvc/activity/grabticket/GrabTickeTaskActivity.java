/*
 * Shows the user's grab-ticket tasks in a swipe-menu list. From it the user can open a task's
 * details, swipe to delete a task, pull to refresh, or open the screen that adds a task. onCreate
 * binds the views, registers MyHandler for controller events, builds the list and its adapter, and
 * asks the shared controller for the task list keyed by the stored user_id. Results arrive in
 * MyHandler, which parses the JSON into grabTickeTaskModel and gives it to the adapter. A delete
 * goes through the controller and, on a "success" reply, triggers a new list request.
 */
package com.qualavik.mvc.activity.grabticket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qualavik.adapter.MenuAdapter;
import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.listener.OnItemClickListener;
import com.qualavik.mvc.controller.grabticket.GrabTickeTaskController;
import com.qualavik.mvc.model.grabticket.GrabTickeTaskModel;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.Timber;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.widget.ListViewDecoration;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  抢票任务
 */

public class GrabTickeTaskActivity extends BaseActivity {
    //获取控件
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.myTitle)
    TextView myTitle;
    @Bind(R.id.btn_right)
    ImageView btnRight;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.refresh)
    TextView refresh;
    @Bind(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @Bind(R.id.rl_add)
    RelativeLayout rlAdd;
    /**
     * Set in initView; the adapter and the swipe menu items use it as their context.
     */
    private Activity mContext;///context
    private MenuAdapter mMenuAdapter;// 适配器

    private int size = 50;
 /**
  * Same view as swipeLayout, found again in initView; the refresh listener is set and stopped
  * through this reference.
  */
 private SwipeRefreshLayout mSwipeRefreshLayout;///下拉刷新
    private SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    private List<String> mStrings;// 字符串
    GrabTickeTaskController grabTickeTaskController;
    /**
     * Stays null until the first getTaskListResult, which replaces it on every list reply; row
     * clicks read ids from it.
     */
    GrabTickeTaskModel grabTickeTaskModel;
    MyHandler myHandler;
    private static final int CANCLE = 0;
    private static final int GRABING = 1;
    private static final int FAIL = 2;
    private static final int SUCCESS = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grab_ticke_task);
        ButterKnife.bind(this);
        // init must come first because it sets up the controller and registers the handler before
        // initData sends the first request. initView must precede initData because the adapter
        // takes mContext.
        init();
        initView();
        initData();
        initEvents();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops controller events from reaching a handler whose activity is gone.
        myHandler.unregister();
    }

    private void init() {

        grabTickeTaskController = GrabTickeTaskController.getInstance();
        myHandler = new MyHandler(this);
        myHandler.register();

    }

    /**
     * A plain explicit intent with no extras.
     */
    public static Intent creatIntent(Context context) {
        Intent intent = new Intent(context, GrabTickeTaskActivity.class);
        return intent;
    }

    private void initView() {
        myTitle.setText("抢票任务");
        /**
         * 滑动设置
         */
        mContext = this;
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);// 刷新
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
    }

    private void initData() {

        // getTaskListResult dismisses this dialog whatever the outcome.
        showLoadingDialog();
        mSwipeMenuRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mSwipeMenuRecyclerView.setLayoutManager(linearLayoutManager);
        mSwipeMenuRecyclerView.setHasFixedSize(true);
        mSwipeMenuRecyclerView.setItemAnimator(new DefaultItemAnimator());// 设置动画

        mSwipeMenuRecyclerView.addItemDecoration(new ListViewDecoration());
        mSwipeMenuRecyclerView.addOnScrollListener(mOnScrollListener);// 滑动监听
        mSwipeMenuRecyclerView.setSwipeMenuCreator(swipeMenuCreator);// 菜单创建器
        mSwipeMenuRecyclerView.setSwipeMenuItemClickListener(
                menuItemClickListener);// 菜单点击监听
        // On first creation grabTickeTaskModel is still null here; the rows come later through
        // setGrabTickeTaskModel.
        mMenuAdapter = new MenuAdapter(mContext, grabTickeTaskModel);// 适配器
        mMenuAdapter.setOnItemClickListener(onItemClickListener);
        mSwipeMenuRecyclerView.setAdapter(mMenuAdapter);// 设置适配器
        // The user id is read from ConfigUtils under the key "user_id"; the reply comes back
        // asynchronously to MyHandler.getTaskListResult.
        grabTickeTaskController.getTaskList(ConfigUtils.getString(this,"user_id"));
    }

    private void initEvents() {
             rlAdd.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     startActivity(GrabTicketActivity.createIntent(GrabTickeTaskActivity.this));
                 }
             });
    }


    /**
     * 刷新监听。
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new
            SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    // The spinner is turned off after a fixed 2000 ms, however long the reply
                    // takes; the rows change only when getTaskListResult runs.
                    grabTickeTaskController.getTaskList(ConfigUtils.getString(GrabTickeTaskActivity.this,"user_id"));

                    mSwipeMenuRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }, 2000);
                }
            };
    /**
     * 滑动的监听
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView
            .OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    };
    /**
     * 菜单创建器，在Item要创建菜单的时候调用。
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu

                swipeRightMenu, int viewType) {
            // The item_height dimension, in pixels, is reused as the delete button's width.
            int width = getResources().getDimensionPixelSize(R.dimen.item_height);

            SwipeMenuItem
                    deleteItem = new SwipeMenuItem(mContext)
                    .setBackgroundDrawable(R.drawable.selector_red)
                    .setImage(R.mipmap.ic_action_delete)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // This is the only item added, so its menuPosition in menuItemClickListener is 0.
            swipeRightMenu.addMenuItem(deleteItem);// 在Item右侧添加一个菜单。
        }
    };
    /**
     * item的点击事件，不仅仅是菜单
     */
    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // position indexes the data list of the activity's model, and the numeric id becomes a
            // string by concatenation with "".
            startActivity(GrabTicketTaskDetailsActivity.createIntent(GrabTickeTaskActivity.this, grabTickeTaskModel.getData().getDatas().get(position).getId() + ""));

        }
    };

    /**
     * 菜单点击事件*
     */
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int
                menuPosition, int direction) {
            // The swiped menu is closed before acting on the click.
            closeable.smoothCloseMenu();

            // Index 0 is the delete item, the single entry that swipeMenuCreator creates.
            if (menuPosition == 0) {//删除
                Timber.i("--------删除-------->" + adapterPosition);
                showLoadingDialog();
                // The id comes from the adapter's model, which draws the row at adapterPosition,
                // so the deleted task is the row the user swiped.
                grabTickeTaskController.delTask(mMenuAdapter.getGrabTickeTaskModel().getData
                        ().getDatas().get(adapterPosition).getId());
            }
        }
    };


    /**
     * ButterKnife wires this to the back button through the debouncing listener in the ViewBinder.
     */
    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }

    /**
     * As an inner class, the handler's callbacks write the activity's fields and call its dialog
     * and toast helpers. It receives both the list and the delete replies from the controller.
     */
    public class MyHandler extends EventHandler implements GrabTickeTaskController.EventGetTaskList,
            GrabTickeTaskController.EventDelGrabTask {

        public MyHandler(Context context) {
            super(context);
        }


        @Override
        public void getTaskListResult(ErrorCode code, String result) {
            // Dismissed first, so the dialog closes on success and on error alike.
            dismissLoadingDialog();
            // Only SERVER_ERROR counts as a failure; every other code has its result parsed as
            // task data.
            if (code == ErrorCode.SERVER_ERROR) {
                toastNet(code.getErrorInfo());
            } else {
                Gson gson = new Gson();
                // Each reply builds a fresh model that replaces the old one; notifyDataSetChanged
                // then redraws all rows from it.
                grabTickeTaskModel = gson.fromJson(result, GrabTickeTaskModel.class);
                mMenuAdapter.setGrabTickeTaskModel(grabTickeTaskModel);
                mMenuAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void delGrabTaskResult(ErrorCode code, String result) {
            dismissLoadingDialog();
            if (code == ErrorCode.SERVER_ERROR) {
                toastNet(code.getErrorInfo());
            } else {
                JSONObject object = null;
                try {
                    object = new JSONObject(result);
                    // The server's "messages" text is shown whether or not the delete succeeded.
                    toast(object.getString("messages"));
                    // Only the exact string "success" triggers the reload; any other value just
                    // leaves the toast.
                    if (object.getString("result").equals("success")) {
                        // After a successful delete the list is requested anew; the result is
                        // handed to the existing adapter in getTaskListResult.
                        showLoadingDialog();
                        grabTickeTaskController.getTaskList(ConfigUtils.getString(GrabTickeTaskActivity.this, "user_id"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
