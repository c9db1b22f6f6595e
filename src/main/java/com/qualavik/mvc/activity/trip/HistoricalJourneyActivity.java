/*
 * Shows a user's past trips: header totals taken from intent extras, and a pull-to-refresh list
 * filled from a controller request. onCreate binds views, then fills the header, configures the
 * list, starts the request and wires item clicks. The controller answers through MyHandler, which
 * parses the JSON into historyTripModel and refills MyAdapter. The adapter draws each row and
 * inserts a section header where the diff value crosses 7. Tapping a row opens the timetable
 * screen for that trip.
 */
package com.qualavik.mvc.activity.trip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qualavik.base.BaseActivity;
import com.qualavik.base.BaseListAdapter;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.controller.mytrip.HistoricalJourneyController;
import com.qualavik.mvc.model.tirp.HistoryTripModel;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.NetHelper;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.widget.pulllist.PullListView;

/**
 * 文件名：HistoricalJourneyActivity
 * 描述：历史行程
 */
public class HistoricalJourneyActivity extends BaseActivity {
    /**
     * Extra keys shared by createIntent and init. Both sides must use these same constants.
     */
    private static final String LISHI = "LISHI";
    private static final String COUNT = "COUNT";
    private static final String MILEAGE = "MILEAGE";
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.myTitle)
    TextView myTitle;
    @Bind(R.id.btn_right)
    ImageView btnRight;
    @Bind(R.id.lv_show)
    PullListView lvShow;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.refresh)
    TextView refresh;
    @Bind(R.id.bottom_01)
    LinearLayout bottom01;
    @Bind(R.id.mileage)
    TextView tvMileage;
    @Bind(R.id.bottom_02)
    LinearLayout bottom02;
    @Bind(R.id.lishi)
    TextView lishi;
    @Bind(R.id.lishi_minute)
    TextView lishiMinute;
    @Bind(R.id.bottom_03)
    LinearLayout bottom03;
    @Bind(R.id.count)
    TextView tvCount;
    private String Lishi;
    private String count;
    private String mileage;
    private boolean flag = false;
    HistoricalJourneyController historicalJourneyController;
    /**
     * Latest parsed response, replaced on every successful callback. Item clicks index into its
     * data list, so it must describe the rows the adapter is showing.
     */
    HistoryTripModel historyTripModel;
    MyHandler myHandler;
    MyAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historical_journey);
        ButterKnife.bind(this);
        // init writes into the bound text views, so it must run after ButterKnife.bind.
        init();
        initView();
        initData();
        initEvents();
    }

    /**
     * Requires the LISHI extra. If it is absent, Lishi is null and the contains call below throws.
     */
    private void init() {
        historicalJourneyController = HistoricalJourneyController.getInstance();
        Intent intent = getIntent();
        Lishi = intent.getStringExtra(LISHI);
        count = intent.getStringExtra(COUNT);
        mileage = intent.getStringExtra(MILEAGE);
        String time = Lishi;

        // Splits the duration into hours and minutes: "3:25" shows 3 and 25, while "4" shows 4 and
        // 00. With more than one colon, only the first two parts are shown.
        if (time.contains(":")) {
            String[] times = Lishi.split(":");
            lishi.setText(times[0]);
            lishiMinute.setText(times[1]);
        } else {
            lishi.setText(time);
            lishiMinute.setText("00");
        }
        tvCount.setText(count);
        tvMileage.setText(mileage);
    }

    private void initView() {
        myTitle.setText("历史行程");
        // Rows only ever come from a full refresh. Load-more paging is turned off.
        lvShow.setCanLoadMore(false);//禁止加载更多
        lvShow.setCanPullDown(true);//下拉刷新
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the handler stops receiving controller events after the activity is gone.
        myHandler.unregister();
    }

    private void initData() {
        // The result arrives later through getMyHistoryTrip on the handler registered below. Until
        // then, the adapter stays empty.
        historicalJourneyController.getMyHistoryTrip();
        //注册事件
        myHandler = new MyHandler(this);
        myHandler.register();
        myAdapter = new MyAdapter(this);
        lvShow.setAdapter(myAdapter);
    }

    private void initEvents() {
        lvShow.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes straight into the model's list, which holds the same
                // items and order passed to the adapter.
                HistoryTripModel.DataBean.DatasBean dataBean = historyTripModel.getData().getDatas().get(position);
                // Both dates must be at least 10 characters long, or substring throws. The title
                // is characters 5–9 of the start date followed by the ticket number, and the ride
                // date is cut to its first 10 characters.
                startActivity(TimetableActivity.createIntent(HistoricalJourneyActivity.this, dataBean.getStartDate().substring(5, 10) + " " + dataBean.getTicketNo(), dataBean.getTicketNo(), dataBean.getRodeDate().substring(0, 10), dataBean.getFromNo(), dataBean.getToNo(), true));
            }
        });
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }

    /**
     * Lishi is either whole hours or "hours:minutes", as init splits it. count and mileage are
     * shown as given.
     */
    public static Intent createIntent(Context from, String Lishi, String count, String mileage) {
        Intent intent = new Intent(from, HistoricalJourneyActivity.class);
        intent.putExtra(LISHI, Lishi);
        intent.putExtra(COUNT, count);
        intent.putExtra(MILEAGE, mileage);
        return intent;
    }

    public class MyHandler extends EventHandler implements HistoricalJourneyController.EventGetMyHistoryTrip {
        public MyHandler(Context context) {
            super(context);
        }

        @Override
        public void getMyHistoryTrip(ErrorCode errorCode, String message) {
            // The adapter is cleared before either branch, so an error leaves the list empty
            // rather than showing stale rows.
            dismissLoadingDialog();
            myAdapter.clear();
            // Only SERVER_ERROR is treated as failure. Any other code goes on to parse message as
            // a HistoryTripModel JSON body.
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
            } else {
                Gson gson = new Gson();
                historyTripModel = gson.fromJson(message, HistoryTripModel.class);
                myAdapter.addAll(historyTripModel.getData().getDatas());
            }
        }
    }

    public class MyAdapter extends BaseListAdapter<HistoryTripModel.DataBean.DatasBean> {

        public MyAdapter(Context context) {
            super(context);
        }

        /**
         * Defaults to false, so backward loading stays off unless setHasMore(true) is called.
         */
        private boolean hasMore;

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row's holder from its tag, inflating and binding a new row only
            // when none is given.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.historical_journey_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            // Hidden first because a recycled row may still show a header from its earlier
            // position.
            holder.layoutItemTitle.setVisibility(View.GONE);
            HistoryTripModel.DataBean.DatasBean dataBean = getItem(position);
            // diff must be a numeric string, or parseInt throws. A header goes on row 0, and on
            // any row whose diff exceeds 7 while the previous row's is 7 or less. For diffs 2, 5,
            // 9, 12, row 0 gets "within a week" and row 2 gets "within a month".
            int diffNum = Integer.parseInt(dataBean.getDiff());
            if (position == 0) {
                if (diffNum <= 7) {
                    holder.itemTitle.setText("一周之内");
                    holder.layoutItemTitle.setVisibility(View.VISIBLE);
                }
            }
            if (diffNum > 7) {
                if (position == 0) {
                    holder.itemTitle.setText("一月之内");
                    holder.layoutItemTitle.setVisibility(View.VISIBLE);
                } else {
                    HistoryTripModel.DataBean.DatasBean itemBean = getItem(position - 1);
                    int lastnum = Integer.parseInt(itemBean.getDiff());
                    if (lastnum <= 7) {
                        holder.itemTitle.setText("一月之内");
                        holder.layoutItemTitle.setVisibility(View.VISIBLE);
                    }
                }
            }
            holder.ticketNo.setText(dataBean.getTicketNo());
            holder.startDate.setText(dataBean.getStartDate());//出发日期
            holder.fromStation.setText(dataBean.getFromStation());//起始站点
            holder.rodeDate.setText(dataBean.getStartTime());//出发时间
            holder.toStation.setText(dataBean.getToStation());//终点站点
            holder.endDate.setText(dataBean.getArriveTime());//到达时间
            holder.mileage.setText(dataBean.getMileage() + "公里");//里程
            // A value like "3:25" is shown as 3 hours 25 minutes, and "4" as 4 hours.
            String lishiStr = dataBean.getLishi();
            if (lishiStr.contains(":")){
                String[] strings = lishiStr.split(":");
                holder.lishi.setText(dataBean.getLishi().replace(":","小时")+"分");
            }else{
                holder.lishi.setText(dataBean.getLishi()+"小时");
            }
            return convertView;
        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        @Override
        public void load(boolean isLoadMore, final boolean isForward) {
            if (!NetHelper.isNetworkConnected()) {
                toast(R.string.common_network_unconnected);
                return;
            }
            historicalJourneyController.getMyHistoryTrip();
        }

        @Override
        public View getEmptyView(ViewGroup parent, View view, int emptyState) {
            // View.inflate with a parent attaches the layout to parent and returns parent, so the
            // listeners below are found by searching parent. Any other state returns the incoming
            // view unchanged.
            switch (emptyState) {
                case DataState.LOADING:
                    view = View.inflate(mContext, R.layout.layout_loading, parent);

                    break;
                case DataState.EMPTY:
                    view = View.inflate(mContext, R.layout.layout_no_account, parent);
                    break;
                case DataState.ERROR:
                    view = View.inflate(mContext, R.layout.vw_error_layout, parent);
                    view.findViewById(R.id.rl_check_net).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the system wireless settings screen by its action string.
                            Intent wifiSettingsIntent = new Intent("android.settings.WIRELESS_SETTINGS");
                            startActivity(wifiSettingsIntent);
                        }
                    });
                    view.findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The loading dialog shown here is dismissed when the controller's
                            // callback reaches getMyHistoryTrip.
                            historicalJourneyController.getMyHistoryTrip();
                            showLoadingDialog();
                        }
                    });
                    break;
            }
            return view;
        }

        @Override
        public boolean isBackwardLoadEnable() {
            return hasMore;
        }


        /**
         * Holds one row's views, bound by id within that row's layout when the row is first
         * inflated.
         */
        class ViewHolder {

            @Bind(R.id.item_title)
            TextView itemTitle;
            @Bind(R.id.layout_item_title)
            LinearLayout layoutItemTitle;
            @Bind(R.id.ticketNo)
            TextView ticketNo;
            @Bind(R.id.startDate)
            TextView startDate;
            @Bind(R.id.fromStation)
            TextView fromStation;
            @Bind(R.id.rodeDate)
            TextView rodeDate;
            @Bind(R.id.lishi)
            TextView lishi;
            @Bind(R.id.toStation)
            TextView toStation;
            @Bind(R.id.endDate)
            TextView endDate;
            @Bind(R.id.mileage)
            TextView mileage;
            ViewHolder(View view){
                ButterKnife.bind(this,view);
            }

        }
    }
}
