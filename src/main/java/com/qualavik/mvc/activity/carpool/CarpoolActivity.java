/*
 * Shows a paged list of carpools that can be filtered. Three drop-down tabs for time, address and
 * sort set mTime, mFrom and mFlag, and a change triggers refresh. The adapter's refresh calls
 * onRefreshRequested, which asks CarpoolController for page 0 with those filters, and load-more
 * asks for mPage + 1. Results arrive through the inner CarpoolHandler, registered in onCreate and
 * unregistered in onDestroy, which parses the JSON and updates the list, the paging state and the
 * unread badge. Other events reset the filters and defer a reload to the next onResume, or shift
 * the badge count by a delta.
 */
package com.qualavik.mvc.activity.carpool;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dd.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.qualavik.adapter.CarpoolAdapter;
import com.qualavik.base.BaseActivity;
import com.qualavik.event.carpool.EventCarpoolRefresh;
import com.qualavik.event.carpool.EventUpdateCarpoolNum;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.login.LoginActivity;
import com.qualavik.mvc.controller.carpool.CarpoolController;
import com.qualavik.mvc.model.carpool.CarpoolListModel;
import com.qualavik.mvc.model.carpool.CarpoolModel;
import com.qualavik.until.StringUtil;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.widget.dropdownmenu.DropDownAddressView;
import com.qualavik.widget.dropdownmenu.DropDownMenu;
import com.qualavik.widget.dropdownmenu.DropDownSortView;
import com.qualavik.widget.dropdownmenu.DropDownTimeView;
import com.qualavik.widget.itemdecoration.CarpoolDecoration;
import com.qualavik.widget.pop.BusinessCardPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class CarpoolActivity extends BaseActivity implements
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        DropDownAddressView.OnTagClickListener,
        DropDownSortView.OnSortClickListener,
        DropDownTimeView.OnTimeSelectListener,
        BaseQuickAdapter.OnItemChildClickListener {

    @Bind(R.id.drop_down_carpool)
    DropDownMenu dropDownCarpool;
    @Bind(R.id.txt_carpool_num)
    TextView txtCarpoolNum;

    private RecyclerView recyclerCarpool;
    private CarpoolAdapter adapterCarpool;
    private CarpoolHandler carpoolHandler;
    private DropDownTimeView timeView;
    private DropDownAddressView addressView;
    private DropDownSortView sortView;

    /**
     * Holds the last page number that loaded successfully, so load-more asks for mPage + 1.
     */
    private int mPage = 0;
    /**
     * Becomes false once a page returns fewer than 20 items; while it is false,
     * onLoadMoreRequested ends loading without sending a request.
     */
    private boolean hasNext = true;
    /**
     * These are the address and date filters passed with every list request. They are null until
     * first set, and resetFilter or a "clear" selection makes them empty.
     */
    private String mFrom, mTime;
    /**
     * Sort flag from the sort view, passed with each request; resetFilter puts it back to 1.
     */
    private int mFlag = 1;
    /**
     * Default tab titles, kept so that a tab can be restored when its filter is cleared or reset.
     */
    private String strTime, strAddress, strSort;
    /**
     * Set by the carpoolRefresh event and consumed once by onResume, so the reload happens when
     * the screen is visible again.
     */
    private boolean needRefresh = false;
    /** Unread join requests on my carpools: the number behind the badge, which shows at most "99+". */
    private int mConfirmNum = 0;
    /**
     * Created on the first avatar tap and reused for later taps.
     */
    private BusinessCardPopupWindow businessCardPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_carpool);
        ButterKnife.bind(this);

        // Registered before the first request is posted, so the first response already has a
        // receiver.
        carpoolHandler = new CarpoolHandler(getContext());
        carpoolHandler.register();

        strTime = getStringRes(R.string.carpool_filter_time);
        strAddress = getStringRes(R.string.carpool_filter_address);
        strSort = getStringRes(R.string.carpool_filter_sort);

        // Inflated without a parent because dropDownCarpool takes it as the content shown under
        // the tabs.
        recyclerCarpool = (RecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.view_carpool_recycler, null);

        // Tab order is fixed at time, address, sort; setTabText and resetTabText address the tabs
        // by the indexes 0, 1 and 2.
        List<String> tabs = new ArrayList<>();
        tabs.add(strTime);
        tabs.add(strAddress);
        tabs.add(strSort);

        // Popup views are added in the same order as the tabs, so each tab opens its own filter
        // view.
        List<View> popupViews = new ArrayList<>();
        timeView = new DropDownTimeView(getContext());
        timeView.setListener(this);
        popupViews.add(timeView.getView());
        addressView = new DropDownAddressView(getContext());
        addressView.setListener(this);
        popupViews.add(addressView.getView());
        sortView = new DropDownSortView(getContext());
        sortView.setListener(this);
        popupViews.add(sortView.getView());

        dropDownCarpool.setDropDownMenu(tabs, popupViews, recyclerCarpool);
        recyclerCarpool.setLayoutManager(new LinearLayoutManager(getContext()));

        adapterCarpool = new CarpoolAdapter();
        adapterCarpool.setOnLoadMoreListener(this, recyclerCarpool);
        adapterCarpool.setOnRefreshListener(this, recyclerCarpool);
        adapterCarpool.setOnItemClickListener(this);
        adapterCarpool.setOnItemChildClickListener(this);

        recyclerCarpool.addItemDecoration(new CarpoolDecoration(getContext()));
        recyclerCarpool.setAdapter(adapterCarpool);
        // The first load is posted to run 100 ms after creation instead of running inline.
        recyclerCarpool.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapterCarpool.refresh();
            }
        }, 100);
    }

    @Override
    public void onRefreshRequested() {
        // Always requests page 0; mPage changes only when the response succeeds.
        CarpoolController.getInstance().getCarpoolList(0, mFlag, mTime, mFrom, mUserId);
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, after page 2 has loaded this requests page 3; without more pages it marks
        // loading finished and ended.
        if (hasNext) {
            CarpoolController.getInstance().getCarpoolList(mPage + 1, mFlag, mTime, mFrom, mUserId);
        } else {
            adapterCarpool.loadMoreComplete();
            adapterCarpool.loadMoreEnd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared before the reload is posted, so one event causes exactly one reload,
        // 50 ms after resume.
        if (needRefresh) {
            needRefresh = false;
            recyclerCarpool.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            }, 50);
        }
    }

    /**
     * When the list has items and is scrolled away from the top, it jumps to position 0 and posts
     * the refresh so it runs after the scroll. Otherwise it refreshes directly.
     */
    private void refresh() {
        boolean canScrollUp = recyclerCarpool.canScrollVertically(-1);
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
     * Restores the default filters and tab titles but starts no reload; the caller decides when to
     * load.
     */
    private void resetFilter() {
        mFlag = 1;
        mTime = "";
        mFrom = "";

        dropDownCarpool.resetTabText(0, strTime);
        dropDownCarpool.resetTabText(1, strAddress);
        dropDownCarpool.resetTabText(2, strSort);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (carpoolHandler != null) {
            carpoolHandler.unregister();
        }
    }

    /**
     * Receives the controller's list responses and the carpool events. As an inner class it writes
     * the activity's fields and views directly.
     */
    private class CarpoolHandler extends EventHandler implements
            CarpoolController.EventCarpoolList,
            EventCarpoolRefresh,
            EventUpdateCarpoolNum {

        public CarpoolHandler(Context context) {
            super(context);
        }

        @Override
        public void getCarpoolList(ErrorCode errorCode, String result, int page) {

            // Page 0 means a refresh that replaces the list; any other page is appended. Server
            // errors, JSON that Gson cannot parse or turns into null, a result other than
            // "success" and missing data all count as errors.
            boolean isRefresh = page == 0;
            boolean hasError = false;
            CarpoolListModel model = null;

            if (errorCode == ErrorCode.SERVER_ERROR) {
                hasError = true;
            } else {
                try {
                    model = new Gson().fromJson(result, CarpoolListModel.class);
                } catch (Exception e) {
                    // unparsable response is reported as an error below
                }
                if (model != null) {
                    if ("success".equals(model.getResult()) && model.getData() != null) {
                        // The badge is capped at "99+"; updateCarpoolNum counts from mConfirmNum,
                        // not from that text.
                        int num = StringUtil.toInt(model.getData().getNewConfirmNum());
                        mConfirmNum = num;
                        if (num > 0) {
                            txtCarpoolNum.setVisibility(View.VISIBLE);
                            // For example, 150 shows "99+", 7 shows "7", and 0 hides the badge
                            // with GONE.
                            if (num > 99) {
                                txtCarpoolNum.setText("99+");
                            } else {
                                txtCarpoolNum.setText(String.valueOf(num));
                            }
                        } else {
                            txtCarpoolNum.setVisibility(View.GONE);
                        }

                        // Only a successful response moves mPage, so a failed load-more asks for
                        // the same page again.
                        mPage = page;
                        List<CarpoolModel> list = model.getData().getAllCarpools();
                        if (isRefresh) {
                            // A page of 20 items counts as full; a refresh with fewer than 20
                            // items turns off further paging.
                            if (list != null && list.size() < 20) {
                                hasNext = false;
                            } else {
                                hasNext = true;
                            }
                            adapterCarpool.setNewData(list);
                            adapterCarpool.disableLoadMoreIfNotFullPage(recyclerCarpool);
                            // The empty view is installed only once, the first time a refresh
                            // returns no items.
                            if ((list == null || list.size() <= 0) && adapterCarpool.getEmptyViewCount() <= 0) {
                                adapterCarpool.setEmptyView(R.layout.empty_carpool);
                            }
                        } else {
                            // A short or missing page ends paging here; only a later refresh can
                            // set hasNext back to true.
                            if (list == null || list.size() < 20) {
                                hasNext = false;
                            }
                            if (list != null) {
                                adapterCarpool.addData(model.getData().getAllCarpools());
                            }
                        }

                    } else {
                        hasError = true;
                    }

                } else {
                    hasError = true;
                }
            }

            // A refresh always stops its indicator and shows a toast on error. A load-more either
            // reports failure, or completes and is marked ended when no pages remain.
            if (isRefresh) {
                adapterCarpool.refreshComplete();
                if (hasError) {
                    toastNet("数据加载失败, 请稍候重试");
                }
            } else {
                if (hasError) {
                    adapterCarpool.loadMoreFail();
                } else {
                    adapterCarpool.loadMoreComplete();
                    if (!hasNext) {
                        adapterCarpool.loadMoreEnd();
                    }
                }
            }
        }

        @Override
        public void carpoolRefresh(boolean isMy) {
            resetFilter();
            needRefresh = true;
        }

        @Override
        public void updateCarpoolNum(int num) {
            int old = mConfirmNum;
            int i = old + num;
            if (i < 0) {
                i = 0;
            }
            mConfirmNum = i;
            if (i <= 0) {
                txtCarpoolNum.setText("0");
                txtCarpoolNum.setVisibility(View.INVISIBLE);
            } else {
                txtCarpoolNum.setText(i > 99 ? "99+" : String.valueOf(i));
                txtCarpoolNum.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The bounds check skips positions that fall outside the current data, such as header or
        // footer rows.
        if (position >= 0 && position < adapterCarpool.getData().size()) {
            CarpoolDetailActivity.startAction(getContext(), adapterCarpool.getData().get(position).getId());
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Each child click needs a login; without one, LoginActivity opens instead.
        if (position >= 0 && position < adapterCarpool.getData().size()) {
            if (checkLogin()) {
                CarpoolModel model = adapterCarpool.getData().get(position);
                switch (view.getId()) {
                    // Tapping an avatar shows that user's business card at the bottom of the
                    // screen. A popup that is already open is dismissed first, and a user's own
                    // card shows no buttons.
                    case R.id.image_carpool_item_user_header:
                        if (model != null) {
                            if (businessCardPop == null) {
                                businessCardPop = new BusinessCardPopupWindow(this);
                            }
                            if (businessCardPop.isShowing()) {
                                businessCardPop.dismiss();
                            }
                            if (model.getUser_id() == mUserId) {
                                businessCardPop.setNoButton();
                            } else {
                                businessCardPop.resetButton();
                            }
                            businessCardPop.reset(model.getUser_id());
                            businessCardPop.showAtLocation(recyclerCarpool, Gravity.BOTTOM, 0, 0);
                        }
                        return;
                }
            } else {
                startAction(LoginActivity.class);
            }
        }
    }

    @Override
    public void onTimeSelected(int year, int month, int day) {
        boolean refresh;
        // (-1, -1, -1) clears the date filter. Otherwise the date is zero-padded, so month 5 and
        // day 3 become "05" and "03", while 12 stays "12". A reload happens only when the value
        // changes.
        if (year == -1 && month == -1 && day == -1) {
            refresh = !StringUtil.isNull(mTime);
            mTime = "";
            dropDownCarpool.setTabText(0, strTime);
        } else {
            String val = year + "-" + (month > 9 ? month : "0" + month) + "-" +
                    (day > 9 ? day : "0" + day);
            refresh = !val.equals(mTime);
            mTime = val;
            dropDownCarpool.setTabText(0, mTime);
        }
        dropDownCarpool.closeMenu();
        if (refresh) {
            refresh();
        }
    }

    @Override
    public void onAddressSelected(String val) {
        boolean refresh;
        // The literal "不限" option clears the address filter and puts back the default tab title;
        // any other value becomes the filter, and a reload happens only when that value changes.
        if (!"不限".equals(val)) {
            refresh = !val.equals(mFrom);
            mFrom = val;
        } else {
            val = getStringRes(R.string.carpool_filter_address);
            refresh = !StringUtil.isNull(mFrom);
            mFrom = "";
        }

        dropDownCarpool.setTabText(1, val);
        dropDownCarpool.closeMenu();
        if (refresh) {
            refresh();
        }
    }

    @Override
    public void onSortSelected(String msg, int flag) {
        mFlag = flag;
        dropDownCarpool.setTabText(2, msg);
        dropDownCarpool.closeMenu();
        refresh();
    }

    @OnClick(R.id.btn_carpool_my)
    public void toMyCarpool() {
        dropDownCarpool.closeMenu();
        if (checkLogin()) {
            startAction(CarpoolMyActivity.class);
        } else {
            startAction(LoginActivity.class);
        }
    }

    @OnClick(R.id.btn_carpool_add)
    public void toAddCarpool() {
        dropDownCarpool.closeMenu();
        if (checkLogin()) {
            startAction(CarpoolPublishActivity.class);
        } else {
            startAction(LoginActivity.class);
        }
    }

    @OnClick(R.id.btn_back)
    public void goBack() {
        // An open filter menu is closed first; only with every menu closed does back leave.
        if (dropDownCarpool.isShowing()) {
            dropDownCarpool.closeMenu();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (dropDownCarpool.isShowing()) {
            dropDownCarpool.closeMenu();
        } else {
            super.onBackPressed();
        }
    }
}
