/*
 * Shows the trains running between two stations on one day. The user can step one day forward or
 * back, pick a date from a calendar, sort by departure, duration or arrival, open a train's
 * timetable, or send an add request for a train. onCreate reads the query from the intent,
 * registers MyHandler and asks the controller for the list. Results come back through
 * MyHandler.getStationToStation, which parses them into stSModel, keeps prev and refills
 * MyAdapter. Every request reads the shared fields year, month, day, fromStation, toStation and
 * sort, and formats the date through getDate. MyHandler is registered in init before the first
 * request and unregistered in onDestroy.
 */
package com.qualavik.mvc.activity.trip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qualavik.base.BaseActivity;
import com.qualavik.base.BaseListAdapter;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.base.CalendarActivity;
import com.qualavik.mvc.activity.login.LoginActivity;
import com.qualavik.mvc.controller.mytrip.StationToStationController;
import com.qualavik.mvc.model.tirp.StSModel;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.DateUtils;
import com.qualavik.until.ToastUtil;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.NetHelper;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.until.utils.TextUtil;
import com.qualavik.widget.calendar.CustomDate;
import com.qualavik.widget.niftymodalogeffects.EffectsType;
import com.qualavik.widget.niftymodalogeffects.NiftyDialogBuilder;
import com.qualavik.widget.pulllist.PullListView;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class StSActivity extends BaseActivity {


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
    @Bind(R.id.start_time)
    TextView startTime;
    @Bind(R.id.total_time)
    TextView totalTime;
    @Bind(R.id.arrive_time)
    TextView arriveTime;
    /**
     * Step values passed to reLoadData to move the query date back or forward by one day.
     */
    private static final int TOMORROW=1;
    private static final int YESTERDAY=-1;
    /**
     * Intent extra keys written by createIntent and read back in init.
     */
    private static final String STS_YEAR="STS_YEAR";
    private static final String STS_MONTH="STS_MONTH";
    private static final String STS_DAY="STS_DAY";
    private static final String STS_TITLE="STS_TITLE";
    private static final String STS_FS="STS_FS";
    private static final String STS_TS="STS_TS";
    private static final String STS_S="STS_S";
    /**
     * Sort keys sent with each list request; getView also compares sort with them to choose which
     * column of a row turns red.
     */
    private static final String START="start";
    private static final String LISHI="lishi";
    private static final String ARRIVE="arrive";
    /**
     * The query date. month runs from 1 to 12: reLoadData adds 1 to Calendar.MONTH, and getDate
     * pads the number as is.
     */
    int year,month,day;
    String title,fromStation,toStation,sort;
    private EffectsType effect;
    /**
     * Date string from the last list response. The before_day handler splits it on '-' into year,
     * month and day to decide whether going back is allowed; it is null until the first successful
     * response.
     */
    private String prev;
    private int type=TOMORROW;
    StationToStationController stationToStationController;
    MyHandler myHandler;
    MyAdapter myAdapter;
    /**
     * Receives the list and add results from StationToStationController, and the date picked in
     * CalendarActivity, once registered in init.
     */
    public class MyHandler extends EventHandler implements StationToStationController.EventStationToStation,
			CalendarActivity.EventSelectTime,
			StationToStationController.EventStationToStationAdd{

		public MyHandler(Context context) {
			super(context);
		}

		/**
		 * The adapter is cleared first, so after a SERVER_ERROR the list is left empty. Every
		 * other error code is treated as success and its value is parsed as JSON.
		 */
		@Override
		public void getStationToStation(ErrorCode errorCode, String value) {
			dismissLoadingDialog();
			myAdapter.clear();
			if (errorCode == ErrorCode.SERVER_ERROR) {
				toastNet(errorCode.getErrorInfo());
			} else {
                Gson gson=new Gson();
				// stSModel is replaced along with the adapter contents, so the item click handler
				// reads the same list that is on screen.
				stSModel=gson.fromJson(value, StSModel.class);
                prev=stSModel.getData().getPrev();
				myAdapter.addAll(stSModel.getData().getDatas());
			}
		}

        @Override
        public void getAddResult(ErrorCode errorCode, String value) {
            dismissLoadingDialog();
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
            } else {
                try {
                    JSONObject jsonObject=new JSONObject(value);
                    // Only a result of "success" closes the activity; any other result shows the
                    // server's messages text and keeps the screen open.
                    if (jsonObject.getString("result").equals("success")){
                        dialogShow(jsonObject.getString("messages"),true);
                        finish();
                    }else {
                        dialogShow(jsonObject.getString("messages"),false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        /**
         * The parameter hides the date TextView field only inside this method; initDate still
         * writes its label to that field.
         */
        @Override
		public void selectedTime(ErrorCode error, CustomDate date) {
			year=date.getYear();
			month=date.getMonth();
			day=date.getDay();
			showLoadingDialog();
			initDate();
			initData();
		}
	}
	/**
	 * Last parsed list response, set in MyHandler.getStationToStation.
	 */
	StSModel stSModel;
    /**
     * Order matters: bind must come before init, which sets the adapter on lvShow. init must come
     * before initData, because it creates the controller and registers the handler that receives
     * the reply.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_st_s);
        ButterKnife.bind(this);
        init();
        initView();
        initData();
        initEvents();
    }

    /**
     * Unregistering stops controller and calendar events from reaching this activity after it is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        myHandler.unregister();
    }

    /**
     * Row clicks open the timetable of the tapped train, using the train code and date from
     * stSModel.
     */
    private void initEvents() {
        lvShow.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The check leaves out the footer row that getCount appends. With 5 trains,
                // positions 0 to 4 open a timetable and position 5 does nothing.
                if (position<stSModel.getData().getDatas().size()){
//                    点击条目
                    StSModel.DataBean.DatasBean bean=stSModel.getData().getDatas().get(position);
                    startActivity(AllTimeTableActivity.createIntent(StSActivity.this,bean.getStationTrainCode(),stSModel.getData().getDate(),1));
                }
            }
        });
    }

    /**
     * Missing int extras default to 0. The controller and handler are set up here, before any
     * request can return.
     */
    private void init() {
        sort=START;
        Intent intent=getIntent();
        year=intent.getIntExtra(STS_YEAR,0);
        month=intent.getIntExtra(STS_MONTH,0);
        day=intent.getIntExtra(STS_DAY,0);
        title=intent.getStringExtra(STS_TITLE);
        fromStation=intent.getStringExtra(STS_FS);
        toStation=intent.getStringExtra(STS_TS);
        sort=intent.getStringExtra(STS_S);
        stationToStationController=StationToStationController.getInstance();
        myHandler=new MyHandler(this);
        myHandler.register();
        myAdapter=new MyAdapter(this);
        lvShow.setAdapter(myAdapter);

    }

    /**
     * Tapping the date opens CalendarActivity; the chosen day comes back through
     * MyHandler.selectedTime, not through an activity result.
     */
    private void initView() {
        myTitle.setText(title);
        lvShow.setCanLoadMore(false);
        startTime.setSelected(true);
        totalTime.setSelected(false);
        arriveTime.setSelected(false);
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CalendarActivity.createIntent(StSActivity.this,false));
            }
        });
        initDate();
    }

    /**
     * Sends the list request with no loading dialog of its own. selectedTime and reLoadData show
     * one before they call it, and onCreate does not.
     */
    private void initData() {
        stationToStationController.getStationToStation(getDate(year, month, day), fromStation, toStation, sort);
    }

    /**
     * Builds a yyyy-MM-dd string by padding month and day below 10 with a zero. For example, month
     * 3 and day 12 become "03" and "12", giving year-03-12.
     */
    private String getDate(int year, int month, int day) {
        String strMonth;
        if (month<10){
            strMonth="0"+month;
        }else{
            strMonth=month+"";
        }
        String strDay;
        if (day<10){
            strDay="0"+day;
        }else{
            strDay=day+"";
        }
        return year+"-"+strMonth+"-"+strDay;
    }

    /**
     * Counterpart of init: the keys must match, and month should be 1-based so getDate and the
     * date label read it correctly.
     */
    public static Intent createIntent(Context context,String title, String fromStation, String toStation, String sort,int year,int month,int day) {
        Intent intent=new Intent(context,StSActivity.class);
        intent.putExtra(STS_TITLE,title);
        intent.putExtra(STS_FS,fromStation);
        intent.putExtra(STS_TS,toStation);
        intent.putExtra(STS_S,sort);
        intent.putExtra(STS_YEAR,year);
        intent.putExtra(STS_MONTH,month);
        intent.putExtra(STS_DAY,day);
        return intent;
    }

    /**
     * Handles day stepping, going back and the three sort tabs; the same clicks are routed here by
     * the activity's view binder.
     */
    @OnClick({R.id.btn_back, R.id.after_day, R.id.before_day,R.id.start_time, R.id.total_time, R.id.arrive_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.before_day:
//                反向加载
                if (prev!=null){
                    // Going back is allowed only when prev is earlier than the current date. If
                    // prev has the same year and month as the query and day 10 while the query day
                    // is 12, the third clause holds and the list goes back one day; a prev equal
                    // to the query date toasts that this is already the earliest day.
                    if (Integer.parseInt(prev.split("-")[0])<year||
                            (Integer.parseInt(prev.split("-")[0])==year&&Integer.parseInt(prev.split("-")[1])<month)||
                            ((Integer.parseInt(prev.split("-")[1])==month)&&(Integer.parseInt(prev.split("-")[2])<day))){
                        reLoadData(YESTERDAY);
                    }else{
                        ToastUtil.show(this,"已是最前一天");
                    }
                }
                break;
            // Stepping forward has no bound check.
            case R.id.after_day:
//                正向加载
                reLoadData(TOMORROW);
                break;
            // Each sort tab marks itself selected and white, turns the other two to the title bar
            // color, and requests the same date again with the new sort key.
            case R.id.start_time:
//                出发时间
                sort=START;
                startTime.setSelected(true);
                totalTime.setSelected(false);
                arriveTime.setSelected(false);
                startTime.setTextColor(getResources().getColor(com.luck.picture.lib.R.color.white));
                totalTime.setTextColor(getResources().getColor(R.color.app_title_bar_bg));
                arriveTime.setTextColor(getResources().getColor(R.color.app_title_bar_bg));
                refreshData();
                break;
            case R.id.total_time:
//                历时时间
                sort=LISHI;
                startTime.setSelected(false);
                totalTime.setSelected(true);
                arriveTime.setSelected(false);
                startTime.setTextColor(getResources().getColor(R.color.app_title_bar_bg));
                totalTime.setTextColor(getResources().getColor(com.luck.picture.lib.R.color.white));
                arriveTime.setTextColor(getResources().getColor(R.color.app_title_bar_bg));
                refreshData();
                break;
            case R.id.arrive_time:
//                到达时间
                sort=ARRIVE;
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
     * Same request as initData, but it shows the loading dialog first.
     */
    private void refreshData() {
        showLoadingDialog();
        stationToStationController.getStationToStation(getDate(year,month,day),fromStation,toStation,sort);
    }

    /**
     * Calendar.getInstance is only a default; both callers pass YESTERDAY or TOMORROW, so
     * DateUtils supplies the new day from the current date.
     */
    private void reLoadData(int params) {
        showLoadingDialog();
        Calendar c= Calendar.getInstance();
//        昨 前一天
        if (params==YESTERDAY){
            c=DateUtils.getBeforeDay(getDate(year,month,day));
        }
        if (params==TOMORROW){
            c=DateUtils.getAfterDay(getDate(year,month,day));
        }
        // The new date is copied back into the shared fields, adding 1 to Calendar.MONTH to keep
        // month 1-based, before the label and the request read them.
        year=c.get(Calendar.YEAR);
        month=c.get(Calendar.MONTH)+1;
        day=c.get(Calendar.DAY_OF_MONTH);
        initDate();
        initData();
    }

    /**
     * The label reads month月day日 followed by the weekday. DateUtils.getWeek receives the date
     * without zero padding, unlike the string from getDate.
     */
    private void initDate() {
        date.setText(month+"月"+day+"日"+" "+ DateUtils.getWeek(year+"-"+month+"-"+day));
    }

    /**
     * With params false, the message is shown in a dialog animated with Shake over 300 ms that can
     * be closed by touching outside it.
     */
    private void dialogShow(String message,boolean params) {
        NiftyDialogBuilder dialogBuilder=NiftyDialogBuilder.getInstance(this);
        if (params){
            effect = EffectsType.Slideright;
        }else {
            effect=EffectsType.Shake;
            dialogBuilder
                    .withTitle(null)
                    .withTitleColor("#FFFFFF")
                    .withDividerColor("#11000000")
                    .withMessage(message)
                    .withMessageColor(R.color.live_grey)
                    .withDialogColor("#FFFFFF")
                    .isCancelableOnTouchOutside(true)
                    .withDuration(300)
                    .withEffect(effect)
                    .show();
        }
    }

    /**
     * Adapter of train rows that adds one footer row after the trains whenever the list is not
     * empty.
     */
    public class MyAdapter extends BaseListAdapter<StSModel.DataBean.DatasBean>{

        /**
         * Starts false and is what isBackwardLoadEnable returns.
         */
        private boolean hasMore;

        public MyAdapter(Context context) {
            super(context);
        }

        public void setHasMore(boolean b) {
            hasMore=b;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view=null;
            // The last position is always the footer row, because getCount reports one more than
            // the number of trains.
            if (position==getCount()-1){
//           显示底部条目
                view=LayoutInflater.from(mContext).inflate(R.layout.sts_list_item_bottom, null);
            }else{
//            显示车次列表
                ViewHolder viewHolder=null;
                if (view==null){
                    view= LayoutInflater.from(mContext).inflate(R.layout.sts_list_item, null);
                    viewHolder=new ViewHolder(view);
                    view.setTag(viewHolder);
                }else {
                    viewHolder= (ViewHolder) view.getTag();
                }
                final StSModel.DataBean.DatasBean datasBean=getItem(position);
                viewHolder.trainNo.setText(datasBean.getStationTrainCode());
                // A duration of "99:99" marks a train whose timetable is being changed: its times
                // read "暂无", and the add label is hidden with the add button disabled.
                if (datasBean.getLishi().equals("99:99")){
                    viewHolder.lishi.setText("运行图调整");
                    viewHolder.tvAdd.setVisibility(View.INVISIBLE);
                    viewHolder.btnAdd.setEnabled(false);
                    viewHolder.startTime.setText("暂无");
                    viewHolder.arriveTime.setText("暂无");
                }else{
                    // The hh:mm duration becomes hour and minute text, so "02:30" shows as 02时30分.
                    viewHolder.lishi.setText(datasBean.getLishi().replace(":","时")+"分");
                    viewHolder.tvAdd.setVisibility(View.VISIBLE);
                    viewHolder.btnAdd.setEnabled(true);
                    viewHolder.startTime.setText(datasBean.getStartTime());
                    viewHolder.arriveTime.setText(datasBean.getArriveTime());
                }
                viewHolder.fromStationName.setText(datasBean.getFromStationName());
                viewHolder.toStationName.setText(datasBean.getToStationName());
                // The column that matches the current sort key is drawn in red.
                if (sort.equals(START)){
                    viewHolder.startTime.setTextColor(getResources().getColor(R.color.red_color));
                }
                if (sort.equals(LISHI)){
                    viewHolder.lishi.setTextColor(getResources().getColor(R.color.red_color));
                }
                if (sort.equals(ARRIVE)){
                    viewHolder.arriveTime.setTextColor(getResources().getColor(R.color.red_color));
                }
                // An empty stored user_id sends the user to login. Otherwise the add request
                // carries the current query date and this row's train fields, and its result
                // arrives in MyHandler.getAddResult.
                viewHolder.btnAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtil.isEmpty(ConfigUtils.getString(StSActivity.this,"user_id"))){
                            startActivity(LoginActivity.createIntent(StSActivity.this));
                        }else{
                            showLoadingDialog();
                            stationToStationController.addStationToStation(getDate(year,month,day),datasBean.getTrainNo(),datasBean.getStationTrainCode(),
                                    datasBean.getFromStationTelecode(),datasBean.getFromStationName(),datasBean.getToStationTelecode(),datasBean.getToStationName(),
                                    datasBean.getStartTime(),datasBean.getArriveTime(),datasBean.getFromStationNo(),datasBean.getToStationNo(),datasBean.getLishi(),datasBean.getDayDifference());
                        }
                    }
                });
            }
            return view;
        }

        /**
         * With 5 trains this returns 6, the extra one being the footer; with no trains it returns
         * 0, so no footer is shown.
         */
        @Override
        public int getCount() {
//            末尾多一个底部条目
            return super.getCount()>0?super.getCount()+1:super.getCount();
        }

        /**
         * Reloads the same query when the network is connected and only toasts otherwise. The
         * reply refills the adapter through MyHandler.
         */
        @Override
        public void load(boolean isLoadMore, boolean isForward) {
            if (!NetHelper.isNetworkConnected()) {
                toast(R.string.common_network_unconnected);
            } else {
                stationToStationController.getStationToStation(getDate(year,month,day),fromStation,toStation,sort);
            }
        }
        /**
         * Chooses the placeholder layout for the list's loading, error or empty state; any other
         * state returns convertView unchanged.
         */
        @Override
        public View getEmptyView(ViewGroup root, View convertView, int currentState) {
            switch (currentState) {
                // 加载中
                case DataState.LOADING:
                    convertView = View.inflate(mContext, R.layout.layout_loading, root);
                    break;
                // 加载出错
                case DataState.ERROR:
                    convertView = View.inflate(mContext, R.layout.vw_error_layout, root);
                    // The error layout offers the system wireless settings and a retry that
                    // repeats the current query.
                    convertView.findViewById(R.id.rl_check_net).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                            startActivity(intent);
                        }
                    });
                    convertView.findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            stationToStationController.getStationToStation(getDate(year,month,day),fromStation,toStation,sort);
                            showLoadingDialog();
                        }
                    });
                    break;
                // 无结果
                case DataState.EMPTY:
                    convertView = View.inflate(mContext, R.layout.layout_no_account, root);
                    break;
            }
            return convertView;
        }

        /**
         * Backward loading follows hasMore.
         */
        @Override
        public boolean isBackwardLoadEnable() {
            return hasMore;
        }

        /**
         * Holds one train row's views, filled by the matching ViewHolder binder when a row is
         * inflated.
         */
        class ViewHolder{
            @Bind(R.id.trainNo)
            TextView trainNo;
            @Bind(R.id.lishi)
            TextView lishi;
            @Bind(R.id.fromStationName)
            TextView fromStationName;
            @Bind(R.id.startTime)
            TextView startTime;
            @Bind(R.id.toStationName)
            TextView toStationName;
            @Bind(R.id.arriveTime)
            TextView arriveTime;
            @Bind(R.id.btn_add)
            RelativeLayout btnAdd;
            @Bind(R.id.tv_add)
            TextView tvAdd;

            ViewHolder(View view){
                ButterKnife.bind(this,view);
            }
        }
    }
}
