/*
 * Shows the trains that pass one station on a chosen day. createIntent packs the station, the time
 * window, the train type and the date into extras, and init reads them back. onCreate then sets
 * the title, the list and the date label, and asks the shared StationTrainQueryController for
 * results. The reply arrives in MyHandler, which swaps the adapter's rows for the parsed list. The
 * previous-day and next-day buttons move the year, month and day fields and run the same query, so
 * those three fields are the state every query and label reads.
 */
package com.qualavik.mvc.activity.station;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qualavik.base.BaseActivity;
import com.qualavik.base.BaseListAdapter;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.trip.AllTimeTableActivity;
import com.qualavik.mvc.controller.station.StationTrainQueryController;
import com.qualavik.mvc.model.station.StationTrainQueryResultModel;
import com.qualavik.until.DateUtils;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.NetHelper;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.widget.pulllist.PullListView;

import java.util.Calendar;

public class StationTrainQueryResultActivity extends BaseActivity {
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.myTitle)
    TextView myTitle;
    @Bind(R.id.btn_right)
    ImageView btnRight;
    @Bind(R.id.before_day)
    TextView beforeDay;
    @Bind(R.id.after_day)
    TextView afterDay;
    @Bind(R.id.date)
    TextView date;
    @Bind(R.id.lv_show)
    PullListView lvShow;
    /**
     * Day offsets that onClick passes to reLoadData; reLoadData checks only these two values.
     */
    private static final int TOMORROW = 1;
    private static final int YESTERDAY = -1;
    MyAdapter myAdapter;
    MyHandler myHandler;
    /**
     * The query date, with month counted from 1. reLoadData adds 1 to Calendar.MONTH to keep that
     * convention.
     */
    int year;
    int month;
    int day;
    String startTime;
    String arriveTime;
    String stationCode;
    String stationName;
    String trainType;
    StationTrainQueryController stationTrainQueryController;
    /**
     * Extra keys shared by createIntent and init. A key that differs between them makes
     * getIntExtra fall back to 0 and getStringExtra return null.
     */
    private static final String STATION_NAME="STATION_NAME";
    private static final String STATION_CODE="STATION_CODE";
    private static final String START="start";
    private static final String ARRIVE="arrive";
    private static final String TRAIN_TYPE="TRAIN_TYPE";
    private static final String STS_YEAR="STS_YEAR";
    private static final String LISHI="lishi";
    private static final String STS_MONTH="STS_MONTH";
    private static final String STS_DAY="STS_DAY";
    private static final String STS_FS="STS_FS";
    private static final String STS_TS="STS_TS";
    private static final String STS_NAME="STS_NAME";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_train_query_result);
        // Binding must come first, because init, initView and initDate all use the bound views.
        ButterKnife.bind(this);
        // init must run before initView and initData: it fills the date fields they read, creates
        // the controller and registers the handler that receives the reply.
        init();
        initView();
        initData();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in init, so replies arriving after the activity is gone are
        // not delivered to it.
        myHandler.unregister();
    }

    private void initData() {
        // The loading dialog stays up until MyHandler.getStationTrainQuery dismisses it on the
        // reply, whether the query succeeded or failed.
        showLoadingDialog();
        stationTrainQueryController.getStationTrainQuery(getDate(year, month, day), stationCode, startTime, arriveTime, trainType);

    }

    private void initView() {
        myTitle.setText("车站车次查询");

        // One query returns the whole list, so scrolling to the end starts no further request.
        lvShow.setCanLoadMore(false);
        initDate();

    }

    private void init() {
        Intent intent = getIntent();
        // A missing date extra leaves 0 here, which getDate pads to "00".
        year = intent.getIntExtra(STS_YEAR, 0);
        month = intent.getIntExtra(STS_MONTH, 0);
        day = intent.getIntExtra(STS_DAY, 0);
        startTime = intent.getStringExtra(STS_FS);
        stationName = intent.getStringExtra(STATION_NAME);
        arriveTime = intent.getStringExtra(STS_TS);
        stationCode = intent.getStringExtra(STATION_CODE);
        trainType = intent.getStringExtra(TRAIN_TYPE);

        stationTrainQueryController = StationTrainQueryController.getInstance();
        myHandler = new MyHandler(this);
        myHandler.register();
        myAdapter = new MyAdapter(this);
        lvShow.setAdapter(myAdapter);
    }

    /**
     * Pads month and day to two digits: month 3 and day 7 give "03" and "07", while 12 stays "12".
     * The year is used as it is.
     */
    private String getDate(int year, int month, int day) {
        String strMonth;
        String strDay;
        if (month < 10) {
            strMonth = "0" + month;
        } else {
            strMonth = month + "";
        }
        if (day < 10) {
            strDay = "0" + day;
        } else {
            strDay = day + "";
        }
        return year + "-" + strMonth + "-" + strDay;
    }

    public static Intent createIntent(Context from, String stationName, String startTime, String stationCode, String arriveTime, String trainType, int year, int month, int day) {
        Intent intent = new Intent(from, StationTrainQueryResultActivity.class);
        intent.putExtra(STATION_NAME, stationName);
        intent.putExtra(STATION_CODE, stationCode);
        intent.putExtra(STS_FS, startTime);
        intent.putExtra(STS_TS, arriveTime);
        intent.putExtra(TRAIN_TYPE, trainType);
        intent.putExtra(STS_YEAR, year);
        intent.putExtra(STS_MONTH, month);
        intent.putExtra(STS_DAY, day);
        return intent;
    }

    @OnClick({R.id.btn_back, R.id.before_day, R.id.after_day})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.before_day:
                reLoadData(YESTERDAY);
                break;
            case R.id.after_day:
                reLoadData(TOMORROW);
                break;
        }
    }

    private void refreshData() {
        showLoadingDialog();
        stationTrainQueryController.getStationTrainQuery(getDate(year, month, day), stationCode, startTime, arriveTime, trainType);
    }

    /**
     * The parameter is an offset, not a day of month. It shadows the day field, so the field is
     * reached through this.day.
     */
    private void reLoadData(int day) {

        // If the offset is neither constant, c stays at the current date and the query jumps to
        // today.
        Calendar c = Calendar.getInstance();
        if (day == YESTERDAY) {
            c = DateUtils.getBeforeDay(getDate(year, this.month, this.day));
        }
        if (day == TOMORROW) {
            c = DateUtils.getAfterDay(getDate(year, this.month, this.day));
        }

        year = c.get(Calendar.YEAR);
        // Calendar.MONTH starts at 0, so January comes back as 0 and is stored as 1.
        month = c.get(Calendar.MONTH) + 1;
        this.day = c.get(Calendar.DAY_OF_MONTH);
        initDate();
        // The label is updated first, then a new query runs for the moved date. Its reply replaces
        // the list.
        initData();
    }

    private void initDate() {
        // Month and day are unpadded here. Month 3, day 7 shows "3月7日 " followed by the text
        // DateUtils.getWeek returns for the unpadded date string.
        date.setText(month + "月" + day + "日 " + DateUtils.getWeek(year + "-" + month + "-" + day));
    }

    /**
     * Row adapter for the query results. Rows are filled by MyHandler through clear and addAll;
     * load and the error view's reload button send the same query again.
     */
    public class MyAdapter extends BaseListAdapter<StationTrainQueryResultModel.DataBean.DatasBean> {
        private boolean hasMore;

        public MyAdapter(Context context) {
            super(context);
        }

        /**
         * hasMore is read by isBackwardLoadEnable and is false until this setter changes it.
         */
        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        class ViewHolder {
            @Bind(R.id.startName)
            TextView startName;
            @Bind(R.id.startTime)
            TextView startTime;
            @Bind(R.id.line)
            ImageView line;
            @Bind(R.id.trainNo)
            TextView trainNo;
            @Bind(R.id.mid_station)
            TextView midStation;
            @Bind(R.id.toStationName)
            TextView toStationName;
            @Bind(R.id.arriveTime)
            TextView arriveTime;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled row already carries its holder in its tag, so the layout is inflated and
            // bound only for new rows.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.station_train_query_result_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final StationTrainQueryResultModel.DataBean.DatasBean datasBean = getItem(position);
            viewHolder.startName.setText(datasBean.getStartStation());
            viewHolder.startTime.setText(datasBean.getStartTime());
            viewHolder.toStationName.setText(datasBean.getEndStation());
            viewHolder.arriveTime.setText(datasBean.getArriveTime());
            viewHolder.trainNo.setText(datasBean.getStationTrainCode());

            // The station names from the model lack the "站" suffix the passed-in stationName
            // carries, so it is added before comparing. The match decides whether the queried
            // station is the train's start, its end or a stop in between.
            if ((datasBean.getStartStation() + "站").equals(stationName)) {
                viewHolder.startName.setTextColor(getResources().getColor(R.color.indicator_color));
                viewHolder.toStationName.setTextColor(getResources().getColor(R.color.live_grey));
                // Rows are recycled, so the middle text and both name colours are set in every
                // branch. Otherwise a reused row would keep the previous train's highlight.
                viewHolder.midStation.setText("");
            } else if ((datasBean.getEndStation() + "站").equals(stationName)) {
                viewHolder.toStationName.setTextColor(getResources().getColor(R.color.indicator_color));
                viewHolder.startName.setTextColor(getResources().getColor(R.color.live_grey));
                viewHolder.midStation.setText("");
            } else {
                viewHolder.midStation.setTextColor(getResources().getColor(R.color.indicator_color));
                viewHolder.midStation.setText(stationName);
                viewHolder.startName.setTextColor(getResources().getColor(R.color.live_grey));
                viewHolder.toStationName.setTextColor(getResources().getColor(R.color.live_grey));
            }


            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the train's full timetable for the same padded date the query used.
                    // The date is read when the row is tapped, so after a day change it gives the
                    // new date.
                    startActivity(AllTimeTableActivity.createIntent(StationTrainQueryResultActivity.this, datasBean.getStationTrainCode(), getDate(year,month,day), 1));
                }
            });
            return convertView;
        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        @Override
        public void load(boolean isLoadMore, boolean isForward) {
            // When offline, only a toast is shown and no request is sent.
            if (!NetHelper.isNetworkConnected()) {
                toast(R.string.common_network_unconnected);
            } else {
                stationTrainQueryController.getStationTrainQuery(getDate(year, month, day), stationCode, startTime, arriveTime, trainType);

            }
        }

        @Override
        public View getEmptyView(ViewGroup parent, View convertView, int currentState) {
            // Picks the placeholder for the list's state. A state outside these three returns the
            // convertView that was passed in.
            switch (currentState) {
                case DataState.LOADING:
                    convertView = View.inflate(mContext, R.layout.layout_loading, parent);
                    break;
                case DataState.ERROR:
                    convertView = View.inflate(mContext, R.layout.vw_error_layout, parent);
                    convertView.findViewById(R.id.rl_check_net).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                            startActivity(intent);
                        }
                    });

                    convertView.findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The reload sends the same query as initData. MyHandler dismisses the
                            // dialog when the reply arrives.
                            stationTrainQueryController.getStationTrainQuery(getDate(year, month, day), stationCode, startTime, arriveTime, trainType);

                            showLoadingDialog();

                        }
                    });
                    break;
                case DataState.EMPTY:
                    convertView = View.inflate(mContext, R.layout.layout_no_account, parent);
                    break;
            }
            return convertView;
        }

        @Override
        public boolean isBackwardLoadEnable() {
            // Returns false unless setHasMore(true) was called.
            return hasMore;
        }
    }

    public class MyHandler extends EventHandler implements StationTrainQueryController.EventGetStationTrainQuery {

        public MyHandler(Context context) {
            super(context);
        }

        @Override
        public void getStationTrainQuery(ErrorCode errorCode, String result) {
            // The list is cleared before the error code is checked, so a failed query leaves an
            // empty list instead of the previous day's trains.
            dismissLoadingDialog();
            myAdapter.clear();
            if (errorCode == ErrorCode.SUCCESS) {
                Gson gson = new Gson();
                // On success the JSON result is parsed into the model, and its data list becomes
                // the adapter's rows.
                StationTrainQueryResultModel stationTrainQueryResultModel = gson.fromJson(result, StationTrainQueryResultModel.class);
                myAdapter.addAll(stationTrainQueryResultModel.getData().getDatas());

            }
        }
    }
}
