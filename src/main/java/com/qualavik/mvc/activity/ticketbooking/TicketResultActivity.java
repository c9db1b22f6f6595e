/*
 * Shows the trains between two stations for one date. The user can step to the previous or next
 * day, pick a date in CalendarActivity, switch between three sort keys and open a row's details.
 * onCreate binds the views, then init creates the handler, controller and adapter, and initData
 * reads the Intent extras and sends the first getStationScreenFrom request. Every later request
 * sends the same fields: the date from getDate(), purpose_codes, both stations, sort and
 * trainType. Replies arrive in MyHandler.getTicket, which stores the server's prev/next dates and
 * refills MyAdapter, whose getView builds each row's times and seat summary. The handler is
 * registered in init and unregistered in onDestroy.
 */
package com.qualavik.mvc.activity.ticketbooking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.qualavik.mvc.activity.base.CalendarActivity;
import com.qualavik.mvc.activity.grabticket.GrabTicketActivity;
import com.qualavik.mvc.activity.login.LoginActivity;
import com.qualavik.mvc.controller.ticket.TicketSeachController;
import com.qualavik.mvc.model.bookticket.TicketModel;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.DateUtils;
import com.qualavik.until.Timber;
import com.qualavik.until.ToastUtil;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.NetHelper;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.until.utils.StringUtil;
import com.qualavik.widget.calendar.CustomDate;
import com.qualavik.widget.pulllist.PullListView;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketResultActivity extends BaseActivity {
    /**
     * Keys for the Intent extras. createIntent writes them and initData reads them back, so the
     * two must use the same strings.
     */
    private static final String TITLE="TITLE";
    private static final String STS_YEAR = "STS_YEAR";
    private static final String STS_MONTH = "STS_MONTH";
    private static final String STS_DAY = "STS_DAY";
    private static final String DATE = "DATE";
    private static final String TYPE = "TYPE";
    private static final String OBJECTS = "OBJECTS";
    private static final String PURPOSE_CODES = "PURPOSE_CODES";
    private static final String FROM_STATION = "FROM_STATION";
    private static final String TO_STATION = "TO_STATION";
    private static final String SORT = "SORT";
    private static final String TRAIN_TYPE = "TRAIN_TYPE";
    /**
     * These sort values are sent with each request. getView also compares them to pick the
     * highlighted time column, and treats any value other than START and ARRIVE like LISHI.
     */
    private static final String START = "start";
    private static final String LISHI = "lishi";
    private static final String ARRIVE = "arrive";
    @Bind(R.id.myTitle)
    TextView myTitle;
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.btn_right)
    ImageView btnRight;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.refresh)
    TextView refresh;
    @Bind(R.id.before_day)
    TextView beforeDay;
    @Bind(R.id.after_day)
    TextView afterDay;
    @Bind(R.id.date)
    TextView tvDate;
    @Bind(R.id.lv_show)
    PullListView lvShow;
    @Bind(R.id.tv_screen)
    TextView tvScreen;
    @Bind(R.id.start_time)
    TextView startTime;
    @Bind(R.id.total_time)
    TextView totalTime;
    @Bind(R.id.arrive_time)
    TextView arriveTime;
    @Bind(R.id.tab)
    LinearLayout tab;

    /**
     * MyHandler receives both the ticket replies and the calendar picks. The adapter reads sort
     * and the date fields straight from this activity.
     */
    MyHandler myHandler;
    MyAdapter myAdapter;
    TicketSeachController ticketSeachController;
    TicketModel ticketModel;
    /**
     * The date being queried. getDate formats it for every request; reLoadData, selectedTime and
     * initData overwrite it, and missing extras leave it at 0.
     */
    int year, month, day;
    /**
     * These flags are only compared inside reLoadData, so they just need to differ from each
     * other.
     */
    private static final int YESTERDAY = 98;
    private static final int TOMORROW = 99;
    /**
     * Adjacent dates supplied by the server, in three parts separated by "-". They are null until
     * a getTicket reply parses, so the day buttons do nothing before the first reply.
     */
    private String prev;
    private String next;
    private String purpose_codes;
    private String fromStation;
    private String toStation;
    private String sort;
    private String trainType;
    /**
     * change_tickets is read from the extras only when type is not -1. Both are passed through
     * unchanged to TicketDetailsActivity.
     */
    private String change_tickets;
    private int type;
    private String date;

    /**
     * Order matters here. Views are bound before init touches lvShow, and the handler is
     * registered in init before initData sends the first request, so that reply has a receiver.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_result);
        ButterKnife.bind(this);
        init();
        initData();
        initView();
    }

    /**
     * Turns the refresh view into a button that opens GrabTicketActivity. When no user_id is
     * stored it opens LoginActivity instead.
     */
    private void initView() {
        refresh.setVisibility(View.VISIBLE);
        refresh.setText("抢票");
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = ConfigUtils.getString(TicketResultActivity.this, "user_id");
                if (StringUtil.isNull(uid)) {
                    startActivity(LoginActivity.createIntent(TicketResultActivity.this));
                }else {
                    // The title must contain "到". Splitting on it gives the two station names, so
                    // "A到B" becomes "A" and "B".
                    startActivity(GrabTicketActivity.createIntent(TicketResultActivity.this,myTitle.getText().toString().split("到")[0],
                            myTitle.getText().toString().split("到")[1], fromStation, toStation,
                            year, month, day,1));
                }

             }
        });
        // This matches sort = START set in init, so the tab shown as selected agrees with the
        // first request.
        startTime.setSelected(true);
        totalTime.setSelected(false);
        arriveTime.setSelected(false);
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen date comes back through MyHandler.selectedTime, because MyHandler
                // implements CalendarActivity.EventSelectTime.
                startActivity(CalendarActivity.createIntent(TicketResultActivity.this,false));
            }
        });
        initDate();

    }

    /**
     * Builds the request date with a zero-padded month and day. For example, month 3 and day 7
     * give "-03-07" after the year.
     */
    private String getDate() {
        return  year + "-" + getMMdd(month) + "-" + getMMdd(day);
    }

    /**
     * Any value below 10 gets one leading zero, so 7 becomes "07" while 12 stays "12".
     */
    private String getMMdd(int mmDD) {
        return mmDD < 10 ? "0" + mmDD : "" + mmDD;
    }

    /**
     * Unregistering stops later replies or calendar picks from reaching this activity after it is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        myHandler.unregister();
    }

    /**
     * sort must be set before the first request and before getView runs. The list stays hidden
     * until getTicket makes it visible, and load-more is turned off.
     */
    private void init() {
        sort = START;
        lvShow.setCanLoadMore(false);
        lvShow.setVisibility(View.GONE);
        myHandler = new MyHandler(this);
        myHandler.register();
        ticketSeachController = TicketSeachController.getInstance();
        myAdapter = new MyAdapter(this);
        lvShow.setAdapter(myAdapter);
    }

    /**
     * The loading dialog shown here is dismissed in getTicket. The title is read with the literal
     * "TITLE", which equals the TITLE key.
     */
    private void initData() {
        showLoadingDialog();
        Intent intent = getIntent();
        myTitle.setText(intent.getStringExtra("TITLE"));
       year = intent.getIntExtra(STS_YEAR, 0);
       month = intent.getIntExtra(STS_MONTH, 0);
       day = intent.getIntExtra(STS_DAY, 0);
       date = intent.getStringExtra(DATE);
       type = intent.getIntExtra(TYPE,-1);
        Timber.i("-----TicketResultActivity---------type-------"+type);
        if (type!=-1){
            change_tickets = intent.getStringExtra(OBJECTS);
            Timber.i("-----TicketResultActivity---------change_tickets-------"+change_tickets);
        }
        purpose_codes = intent.getStringExtra(PURPOSE_CODES);
        fromStation = intent.getStringExtra(FROM_STATION);
        toStation = intent.getStringExtra(TO_STATION);
        trainType = intent.getStringExtra(TRAIN_TYPE);
        // This is the first request. Its reply goes to MyHandler.getTicket.
        ticketSeachController.getStationScreenFrom(getDate(), purpose_codes, fromStation, toStation, sort, trainType);
    }

    /**
     * Puts every extra initData reads under the matching key. SORT is stored here as well.
     */
    public static Intent createIntent(Context from, String title, String date, String purpose_codes,
                                      String fromStation, String toStation, String sort,
                                      String trainType, int year, int month, int day,int type,
                                      String change_tickets) {
        Intent intent = new Intent(from, TicketResultActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(DATE, date);
        intent.putExtra(PURPOSE_CODES, purpose_codes);
        intent.putExtra(FROM_STATION, fromStation);
        intent.putExtra(TO_STATION, toStation);
        intent.putExtra(SORT, sort);
        intent.putExtra(TRAIN_TYPE, trainType);
        intent.putExtra(STS_YEAR, year);
        intent.putExtra(STS_MONTH, month);
        intent.putExtra(STS_DAY, day);
        intent.putExtra(TYPE, type);
        intent.putExtra(OBJECTS, change_tickets);
        return intent;
    }

    /**
     * Copies prev or next into year, month and day by splitting on "-" and parsing each part, so
     * "03" becomes 3. Any other dayType keeps the date and simply re-queries.
     */
    private void reLoadData(int dayType) {
        showLoadingDialog();
        if (dayType == YESTERDAY) {
            year = Integer.parseInt(prev.split("-")[0]);
            month = Integer.parseInt(prev.split("-")[1]);
            day = Integer.parseInt(prev.split("-")[2]);
        }
        if (dayType == TOMORROW) {
            year = Integer.parseInt(next.split("-")[0]);
            month = Integer.parseInt(next.split("-")[1]);
            day = Integer.parseInt(next.split("-")[2]);
        }
        // The label is updated before the request, so it shows the new date while loading.
        initDate();
        ticketSeachController.getStationScreenFrom(getDate(), purpose_codes, fromStation, toStation, sort, trainType);
    }

    /**
     * The label uses the unpadded month and day, so month 3 and day 7 give "3月7日 ".
     * DateUtils.getWeek output for the unpadded "year-month-day" string follows.
     */
    private void initDate() {
        tvDate.setText(month + "月" + day + "日 " + DateUtils.getWeek(year + "-" + month + "-" + day));
    }

    /**
     * Applies the same zero-padding as getDate(), but to the given values instead of the fields.
     */
    private String getDate(int year, int month, int day) {
        String month1;
        String day1;
        if (month < 10) {
            month1 = "0" + month;
        } else {
            month1 = "" + month;
        }
        if (day < 10) {
            day1 = "0" + day;
        } else {
            day1 = "" + day;
        }
        return year + "-" + month1 + "-" + day1;
    }

    /**
     * One handler serves the seven ids wired up in the activity's ViewBinder, chosen by the
     * clicked view's id.
     */
    @OnClick({R.id.btn_back, R.id.before_day, R.id.after_day, R.id.tv_screen, R.id.start_time, R.id.total_time,
            R.id.arrive_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // Each sort tab sets sort, marks itself selected and white, and turns the other two
            // tabs to the title-bar color. It then re-queries with the same date.
            case R.id.start_time:
                sort = START;
                startTime.setSelected(true);
                totalTime.setSelected(false);
                arriveTime.setSelected(false);
                startTime.setTextColor(getResources().getColor(com.luck.picture.lib.R.color.white));
                totalTime.setTextColor(getResources().getColor(R.color.app_title_bar_bg));
                arriveTime.setTextColor(getResources().getColor(R.color.app_title_bar_bg));
                refreshData();
                break;
            case R.id.before_day:
                // Works through the check below with an example in the same year. At month 3, day
                // 7, a prev of month 3, day 6 fails the day clause, so it loads that day. A prev
                // of month 3, day 7 takes the toast branch instead.
                if (prev != null) {
                    // the previous day offered by the server is not earlier than the current one
                    if (Integer.parseInt(prev.split("-")[0]) >= year && (Integer.parseInt(prev.split("-")[0]) != year
                            || Integer.parseInt(prev.split("-")[1]) >= month) && (Integer.parseInt(prev.split("-")[1])
                            != month || Integer.parseInt(prev.split("-")[2]) >= day)) {
                        ToastUtil.show(this, "已是最前一天");
                    }else {
                        reLoadData(YESTERDAY);
                    }
                }
                break;
            case R.id.after_day:
                // Unlike before_day, this only requires that a reply has set next.
                if (next != null) {
                    reLoadData(TOMORROW);
                }
                break;
            case R.id.total_time:
                sort = LISHI;
                startTime.setSelected(false);
                totalTime.setSelected(true);
                arriveTime.setSelected(false);
                startTime.setTextColor(getResources().getColor(R.color.app_title_bar_bg));
                totalTime.setTextColor(getResources().getColor(com.luck.picture.lib.R.color.white));
                arriveTime.setTextColor(getResources().getColor(R.color.app_title_bar_bg));
                refreshData();
                break;
            case R.id.arrive_time:
                sort = ARRIVE;
                startTime.setSelected(false);
                totalTime.setSelected(false);
                arriveTime.setSelected(true);
                startTime.setTextColor(getResources().getColor(R.color.app_title_bar_bg));
                totalTime.setTextColor(getResources().getColor(R.color.app_title_bar_bg));
                arriveTime.setTextColor(getResources().getColor(com.luck.picture.lib.R.color.white));
                refreshData();
                break;
        }
    }

    /**
     * Sends a new request for the current date and filters. Only the sort field differs from the
     * previous request.
     */
    private void refreshData() {
        showLoadingDialog();
        ticketSeachController.getStationScreenFrom(getDate(), purpose_codes, fromStation, toStation, sort, trainType);
    }

    /**
     * An inner class, so it reads and writes the activity's date, prev/next, sort and adapter
     * directly.
     */
    public class MyHandler extends EventHandler implements TicketSeachController.EventGetTicket, CalendarActivity.EventSelectTime {

        public MyHandler(Context context) {
            super(context);
        }

        /**
         * The dialog is dismissed, the list shown and the adapter cleared before anything else. So
         * a SERVER_ERROR leaves an empty list plus a toast. Any other code goes on to parsing.
         */
        @Override
        public void getTicket(ErrorCode errorCode, String result) {
            TicketResultActivity.this.dismissLoadingDialog();
            lvShow.setVisibility(View.VISIBLE);
            myAdapter.clear();
            Gson gson;
            if (errorCode == ErrorCode.SERVER_ERROR) {
                TicketResultActivity.this.toastNet(errorCode.getErrorInfo());
            } else {
                try {
                    // A missing "data", "prev" or "next" is caught and printed. If reading prev
                    // fails, next is not reached and both keep their old values. If only next is
                    // missing, next keeps its old value.
                    JSONObject object = new JSONObject(result).getJSONObject("data");
                    prev = object.getString("prev");
                    next = object.getString("next");
                    Timber.e("----------prev------->" + prev);
                    Timber.e("----------next------->" + next);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Gson parses the whole result again into TicketModel. The org.json read above
                // only pulls out prev and next.
                gson = new Gson();
                ticketModel = gson.fromJson(result, TicketModel.class);
                // Rows are added only when the list has items. An empty list leaves the
                // just-cleared adapter empty, so getEmptyView decides what is shown.
                if (ticketModel.getData().getDatas().size() > 0) {
                    myAdapter.addAll(ticketModel.getData().getDatas());
                }
            }
        }

        /**
         * Takes the calendar pick without checking errorCode. It refreshes the label and then
         * re-queries with the current sort and filters.
         */
        @Override
        public void selectedTime(ErrorCode errorCode, CustomDate date) {
            year = date.getYear();
            month = date.getMonth();
            day = date.getDay();
            TicketResultActivity.this.initDate();
            TicketResultActivity.this.showLoadingDialog();
            ticketSeachController.getStationScreenFrom(TicketResultActivity.this.getDate(), purpose_codes, fromStation, toStation, sort, trainType);
        }
    }

    /**
     * Shows one row per DatasBean. The highlighted column depends on the activity's current sort,
     * and load re-runs the activity's query.
     */
    public class MyAdapter extends BaseListAdapter<TicketModel.DataBean.DatasBean> {

        public MyAdapter(Context context) {
            super(context);
        }

        /**
         * isBackwardLoadEnable returns this value. It is false unless setHasMore is called.
         */
        private boolean hasMore;

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        /**
         * Rows are recycled, so every color, visibility and click listener that one branch changes
         * is first reset. Otherwise a reused row would keep the previous train's state.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final TicketModel.DataBean.DatasBean datasBean = getItem(position);
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.ticket_list_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // All three time colors go back to the normal text color, then the column matching
            // sort is highlighted. LISHI and any unknown sort highlight totalTime.
            viewHolder.startTime.setTextColor(TicketResultActivity.this.getResources().getColor(R.color.main_content_text_color));
            viewHolder.endTime.setTextColor(TicketResultActivity.this.getResources().getColor(R.color.main_content_text_color));
            viewHolder.totalTime.setTextColor(TicketResultActivity.this.getResources().getColor(R.color.main_content_text_color));
            if (sort.equals(START)) {
                viewHolder.startTime.setTextColor(TicketResultActivity.this.getResources().getColor(R.color.app_title_bar_bg));
            } else if (sort.equals(ARRIVE)) {
                viewHolder.endTime.setTextColor(TicketResultActivity.this.getResources().getColor(R.color.app_title_bar_bg));
            } else {
                viewHolder.totalTime.setTextColor(TicketResultActivity.this.getResources().getColor(R.color.app_title_bar_bg));
            }
            viewHolder.startStation.setText(datasBean.getFromStationName());
            viewHolder.startTime.setText(datasBean.getStartTime());
            viewHolder.endStation.setText(datasBean.getToStationName());
            viewHolder.endTime.setText(datasBean.getArriveTime());
            viewHolder.trainNo.setText(datasBean.getStationTrainCode());
            // Formats the duration. "00:45" contains "00:", so it becomes "45分钟". "02:30" becomes
            // "02小时30分钟".
            if (datasBean.getLishi().contains("00:")){
                viewHolder.totalTime.setText(datasBean.getLishi().split(":")[1] + "分钟");
            }else {
                viewHolder.totalTime.setText(datasBean.getLishi().replace(":", "小时") + "分钟");
            }
            // There are six seat slots shown in order. i counts how many are filled.
            TextView[] textViews={viewHolder.seatType01, viewHolder.seatType02, viewHolder.seatType03,
                    viewHolder.seatType04, viewHolder.seatType05, viewHolder.seatType06};
            int i = 0;
            // 出发、到达时间均为 24:00 且历时为 99:99 时，不显示时间
            if (datasBean.getStartTime().contains("24:00")&&datasBean.getLishi().contains("99:99")&&
                    datasBean.getArriveTime().contains("24:00")) {
                viewHolder.startTime.setVisibility(View.GONE);
                viewHolder.endTime.setVisibility(View.GONE);
                viewHolder.totalTime.setVisibility(View.GONE);
            }else {
                viewHolder.startTime.setVisibility(View.VISIBLE);
                viewHolder.endTime.setVisibility(View.VISIBLE);
                viewHolder.totalTime.setVisibility(View.VISIBLE);
            }
            // When there is a message, only the first slot is used. Messages containing "起售" get
            // the title-bar color and all others dark grey; the other five slots and the second
            // line are hidden.
            if (!StringUtil.isNull(datasBean.getMessage())){
                textViews[0].setText(datasBean.getMessage());
                viewHolder.seatLinearlayout02.setVisibility(View.GONE);
                if (datasBean.getMessage().contains("起售")){
                    textViews[0].setTextColor(TicketResultActivity.this.getResources().getColor(R.color.app_title_bar_bg));
                }else {
                    textViews[0].setTextColor(TicketResultActivity.this.getResources().getColor(R.color.darkgrey));
                }
                for (int ii=1;ii<6;ii++){
                    textViews[ii].setVisibility(View.GONE);
                }
            }else {

                // Visibility is restored first, because a recycled row may have come from the
                // message branch.
                viewHolder.seatLinearlayout02.setVisibility(View.VISIBLE);
                for (int g=0;g<6;g++){
                    textViews[g].setVisibility(View.VISIBLE);
                }
                // Seat classes are checked in a fixed order, and a value containing "--" is
                // skipped. "无" and "有" are shown as they are; any other value is treated as a
                // count, so "12" becomes "二等座:12张".
                if (!datasBean.getTzNum().contains("--")) {
                    if (datasBean.getTzNum().contains("无")){
                        textViews[i].setText("特等座:无");
                    }else if (datasBean.getTzNum().contains("有")) {
                        textViews[i].setText("特等座:有");
                    }else {
                        textViews[i].setText("特等座:" + datasBean.getTzNum() + "张");
                    }
                    i++;
                }
                if (!datasBean.getSwzNum().contains("--")) {
                    if (datasBean.getSwzNum().contains("无")){
                        textViews[i].setText("商务座:无");
                    }else if (datasBean.getSwzNum().contains("有")) {
                        textViews[i].setText("商务座:有");
                    }else {
                        textViews[i].setText("商务座:" + datasBean.getSwzNum() + "张");
                    }
                    i++;
                }
                if (!datasBean.getZyNum().contains("--")) {
                    if (datasBean.getZyNum().contains("无")){
                        textViews[i].setText("一等座:无");
                    }else if (datasBean.getZyNum().contains("有")) {
                        textViews[i].setText("一等座:有");
                    }else {
                        textViews[i].setText("一等座:" + datasBean.getZyNum() + "张");
                    }
                    i++;
                }
                if (!datasBean.getZeNum().contains("--")) {
                    if (datasBean.getZeNum().contains("无")){
                        textViews[i].setText("二等座:无");
                    }else if (datasBean.getZeNum().contains("有")) {
                        textViews[i].setText("二等座:有");
                    }else {
                        textViews[i].setText("二等座:" + datasBean.getZeNum() + "张");
                    }
                    i++;
                }
                if (!datasBean.getGrNum().contains("--")) {
                    if (datasBean.getGrNum().contains("无")){
                        textViews[i].setText("高级软卧:无");
                    }else if (datasBean.getGrNum().contains("有")) {
                        textViews[i].setText("高级软卧:有");
                    }else {
                        textViews[i].setText("高级软卧:" + datasBean.getGrNum() + "张");
                    }
                    i++;
                }
                if (!datasBean.getRwNum().contains("--")) {
                    if (datasBean.getRwNum().contains("无")){
                        textViews[i].setText("软卧:无");
                    }else if (datasBean.getRwNum().contains("有")) {
                        textViews[i].setText("软卧:有");
                    }else {
                        textViews[i].setText("软卧:" + datasBean.getRwNum() + "张");
                    }
                    i++;
                }
                // The six classes above can fill at most all six slots, so from here on each class
                // also needs i < 6. If all six above are present, i is 6 and these later classes
                // are dropped.
                if (!datasBean.getYwNum().contains("--") && i < 6) {
                    if (datasBean.getYwNum().contains("无")){
                        textViews[i].setText("硬卧:无");
                    }else if (datasBean.getYwNum().contains("有")) {
                        textViews[i].setText("硬卧:有");
                    }else {
                        textViews[i].setText("硬卧:" + datasBean.getYwNum() + "张");
                    }
                    i++;
                }
                if (!datasBean.getRzNum().contains("--") && i < 6) {
                    if (datasBean.getRzNum().contains("无")){
                        textViews[i].setText("软座:无");
                    }else if (datasBean.getRzNum().contains("有")) {
                        textViews[i].setText("软座:有");
                    }else {
                        textViews[i].setText("软座:" + datasBean.getRzNum() + "张");
                    }
                    i++;
                }
                if (!datasBean.getYzNum().contains("--") && i < 6) {
                    if (datasBean.getYzNum().contains("无")){
                        textViews[i].setText("硬座:无");
                    }else if (datasBean.getYzNum().contains("有")) {
                        textViews[i].setText("硬座:有");
                    }else {
                        textViews[i].setText("硬座:" + datasBean.getYzNum() + "张");
                    }
                    i++;
                }
                if (!datasBean.getWzNum().contains("--") && i < 6) {
                    if (datasBean.getWzNum().contains("无")){
                        textViews[i].setText("无座:无");
                    }else if (datasBean.getWzNum().contains("有")) {
                        textViews[i].setText("无座:有");
                    }else {
                        textViews[i].setText("无座:" + datasBean.getWzNum() + "张");
                    }
                    i++;
                }
                if (!datasBean.getQtNum().contains("--") && i < 6) {
                    if (datasBean.getQtNum().contains("无")){
                        textViews[i].setText("其他座:无");
                    }else if (datasBean.getQtNum().contains("有")) {
                        textViews[i].setText("其他座:有");
                    }else {
                        textViews[i].setText("其他座:" + datasBean.getQtNum() + "张");
                    }
                    i++;
                }
                // Unused slots become INVISIBLE, not GONE, so the filled slots keep their
                // positions.
                for (int j = i; j < 6; j++) {
                    textViews[j].setVisibility(View.INVISIBLE);
                }
                // With three or fewer classes, the second line would be empty and is hidden. For
                // example, two classes leave slots 2 to 5 invisible and hide the second line.
                if (i <= 3) {
                    viewHolder.seatLinearlayout02.setVisibility(View.GONE);
                }

            }
            // Rows with their times hidden (the 24:00 / 99:99 case) open nothing.
            convertView.setOnClickListener(null);
            // Visibility was set earlier in this call, so only rows with times shown get a
            // listener. The listener is replaced on every bind, so the captured holder and
            // datasBean always belong to the row on screen.
            if (viewHolder.startTime.getVisibility()==View.VISIBLE){
             final ViewHolder finalViewHolder = viewHolder;
             convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The date fields are read when the row is tapped. Station and time texts
                        // are the formatted values from the holder, not the raw bean fields.
                        startActivity(TicketDetailsActivity.createIntent(TicketResultActivity.this,
                                myTitle.getText().toString(), TicketResultActivity.this.getDate(),
                                datasBean.getTrainNo(), datasBean.getFromStationNo(),
                                datasBean.getToStationNo(), datasBean.getSeatTypes(),
                                datasBean.getFromStationTelecode(), datasBean.getToStationTelecode(),
                                year, month, day, finalViewHolder.startStation.getText().toString(),
                                finalViewHolder.startTime.getText().toString(), finalViewHolder.endStation.getText().toString(),
                                finalViewHolder.endTime.getText().toString(), datasBean.getStationTrainCode(),
                                finalViewHolder.totalTime.getText().toString(), datasBean.getSecretStr(),
                                purpose_codes,type,change_tickets));
                    }
                });
            }
            return convertView;
        }

        /**
         * A ViewHolder is created once per inflated row and stored as the row's tag.
         * ButterKnife.bind fills its fields from that row's view.
         */
        class ViewHolder {
            @Bind(R.id.startStation)
            TextView startStation;
            @Bind(R.id.startTime)
            TextView startTime;
            @Bind(R.id.endStation)
            TextView endStation;
            @Bind(R.id.endTime)
            TextView endTime;
            @Bind(R.id.trainNo)
            TextView trainNo;
            @Bind(R.id.totalTime)
            TextView totalTime;
            @Bind(R.id.seat_type01)
            TextView seatType01;
            @Bind(R.id.seat_type02)
            TextView seatType02;
            @Bind(R.id.seat_type03)
            TextView seatType03;
            @Bind(R.id.seat_linearlayout_01)
            LinearLayout seatLinearlayout01;
            @Bind(R.id.seat_type04)
            TextView seatType04;
            @Bind(R.id.seat_type05)
            TextView seatType05;
            @Bind(R.id.seat_type06)
            TextView seatType06;
            @Bind(R.id.seat_linearlayout_02)
            LinearLayout seatLinearlayout02;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }

        /**
         * Returns the base adapter's count unchanged.
         */
        @Override
        public int getCount() {
            return super.getCount();
        }

        /**
         * isLoadMore and isForward are ignored, and the current query is simply sent again.
         * Without a connection it toasts and returns, so no request is sent and no getTicket reply
         * follows.
         */
        @Override
        public void load(boolean isLoadMore, boolean isForward) {
            if (!NetHelper.isNetworkConnected()) {
                TicketResultActivity.this.toast(R.string.common_network_unconnected);
                return;
            } else {
                ticketSeachController.getStationScreenFrom(TicketResultActivity.this.getDate(), purpose_codes, fromStation, toStation,
                        sort, trainType);
            }
        }

        /**
         * Chooses a layout per DataState. Any other state returns convertView unchanged.
         */
        @SuppressWarnings("deprecation")
        @Override
        public View getEmptyView(ViewGroup parent, View convertView, int currentState) {
            switch (currentState) {
                case DataState.LOADING:
                    convertView = View.inflate(mContext, R.layout.layout_loading, parent);
                    break;
                case DataState.ERROR:
                    convertView = View.inflate(mContext, R.layout.vw_error_layout, parent);
                    convertView.findViewById(R.id.rl_check_net)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // 去设置界面
                                    Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
                                    startActivity(intent);
                                }
                            });
                    convertView.findViewById(R.id.tv_reload)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The request is sent first and the dialog shown after.
                                    // getTicket dismisses the dialog when the reply arrives.
                                    ticketSeachController.getStationScreenFrom(TicketResultActivity.this.getDate(), purpose_codes, fromStation, toStation,
                                            sort, trainType);
                                    TicketResultActivity.this.showLoadingDialog();
                                }
                            });
                    break;
                case DataState.EMPTY:
                    convertView = View.inflate(mContext, R.layout.layout_no_account, parent);
                    break;
                default:
                    break;
            }
            return convertView;
        }

        /**
         * Reports hasMore, so backward loading is enabled only after setHasMore(true).
         */
        @Override
        public boolean isBackwardLoadEnable() {
            return hasMore;
        }
    }
}
