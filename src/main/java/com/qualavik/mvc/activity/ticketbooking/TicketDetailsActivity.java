/*
 * Shows one train's seat classes and stop list for a chosen day, lets the user step to the
 * previous or next day, and starts the booking or grab-ticket flow from a seat row. onCreate binds
 * the views; creates the controller, handler and adapter; reads the extras written by
 * createIntent; then requests the details and sets the title and date label. Results arrive in
 * MyHandler, which stores the parsed model, the prev and next days and the seat secret, then
 * refreshes MyAdapter, whose row layout is worked out from the model's seat and stop lists.
 * Tapping a bookable seat asks the controller for the login state; the answer opens the order
 * screen, the ticket login screen, a pending-order dialog or a toast.
 */
package com.qualavik.mvc.activity.ticketbooking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qualavik.SubmitOrderCodeEnum;
import com.qualavik.base.BaseActivity;
import com.qualavik.base.BaseListAdapter;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.grabticket.GrabTicketActivity;
import com.qualavik.mvc.activity.login.LoginActivity;
import com.qualavik.mvc.activity.ticketOrder.TicketOrderListActivity;
import com.qualavik.mvc.controller.TicketChangesController;
import com.qualavik.mvc.controller.ticket.TicketDetailsController;
import com.qualavik.mvc.controller.ticket.TicketLoginController;
import com.qualavik.mvc.model.bookticket.TicketDetailsModel;
import com.qualavik.mvc.model.ticket.Seat;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.DateUtils;
import com.qualavik.until.Timber;
import com.qualavik.until.ToastUtil;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.NetHelper;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.until.utils.StringUtil;
import com.qualavik.widget.niftymodalogeffects.EffectsType;
import com.qualavik.widget.niftymodalogeffects.NiftyDialogBuilder;
import com.qualavik.widget.pulllist.PullListView;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketDetailsActivity extends BaseActivity {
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
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.refresh)
    TextView refresh;
    @Bind(R.id.date)
    TextView tvDate;
    @Bind(R.id.lv_show)
    PullListView lvShow;
    String myResult;
    private String title;
    private String trainNo;
    private String fromStationNo;
    private String toStationNo;
    private String date;
    private String seatTypes;
    private String fromStation;
    private String toStation;
    /**
     * The shown day, read from the extras (0 when an extra is missing) and replaced by reLoadData
     * from prev or next. These fields drive the date label, getDate and the grab-ticket intent.
     */
    int year;
    int month;
    int day;
    String startStation;
    String startTime;
    String endStation;
    String endTime;
    String train;
    String totalTime;
    /**
     * -1 when the extra is missing. The values 122 and 123 pick the title suffix, any value other
     * than -1 sets tour_flag to gc, and type is passed on to the order screen.
     */
    private int type;
    private String change_tickets;
    String tour_flag;
    List<Seat> seats = new ArrayList<>();
    TicketDetailsController ticketDetailsController;
    /**
     * The last parsed details response, shared by MyHandler and MyAdapter. It is null until the
     * first result arrives, which makes getCount return 0.
     */
    TicketDetailsModel ticketDetailsModel;

    MyHandler myHandler;
    MyAdapter myAdapter;
    /**
     * Starts from the SECRET_STR extra and is replaced by the secret of datas entry 0 whenever a
     * response has more than one datas entry. A booking tap needs it to be non-empty.
     */
    private String secretStr;
    /**
     * The seat label of the last tapped bookable row, passed to the order screen when the login
     * state succeeds.
     */
    private String sel_seat_name = "";
    /**
     * Set after a successful login result, so the next details response that has seats also sends
     * the login-state check. It is cleared when that check is sent.
     */
    private boolean flag = false;
     /**
      * The four row view types must stay within 0 to 3, because getViewTypeCount returns 4 and
      * ListView requires type ids below that count.
      */
     private final int TICKET_DETAILS_ITEM01 = 0;
        private final int TICKET_DETAILS_ITEM02 = 1;
        private final int TICKET_DETAILS_ITEM03 = 2;
        private final int TICKET_DETAILS_ITEM04 = 3;
        /**
         * The neighbouring days from the last response, as year-month-day text split on "-". They
         * are null until a response arrives, so the day buttons do nothing before then.
         */
        private String next;
        private String prev;
        /**
         * Compared with each seat's canWebBuy; a match greys the row and disables its order
         * button.
         */
        private final String CanNotWebBuy = "0";
        /**
         * Only selectors for reLoadData; all that matters is that the two values differ.
         */
        private static final int YESTERDAY = 98;
        private static final int TOMORROW = 99;
    private String purpose_codes;
    private static final SecureRandom COOKIE_RANDOM = new SecureRandom();

    /**
     * Builds 17 decimal digits. The first digit is drawn from 1 to 9, so the key never starts with
     * 0 and always keeps its full length; for example a first draw of 4 followed by sixteen draws
     * of 0 to 9.
     */
    private static String newCookieKey() {
        StringBuilder sb = new StringBuilder();
        sb.append(1 + COOKIE_RANDOM.nextInt(9));
        for (int i = 1; i < 17; i++) {
            sb.append(COOKIE_RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    /**
     * The order of calls matters. ButterKnife.bind fills lvShow before init uses it, init creates
     * the controller before initData calls it, and getIntentData fills the request fields before
     * initData sends them and initView shows the title and date.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_details);
        ButterKnife.bind(this);
        init();
        getIntentData();
        initData();
        initView();
    }

    /**
     * Type 122 appends the change-destination suffix, 123 appends the rebooking suffix, and any
     * other type shows the plain title. The date label is built from year, month and day, not from
     * the date string.
     */
    private void initView() {
        if (type==122){
            myTitle.setText(title+"(变更到站)");
        }else if (type==123){
            myTitle.setText(title+"(改签)");
        }else {
            myTitle.setText(title);
        }
        initDate();
    }

    /**
     * Unregistering stops MyHandler from receiving controller results once the activity is gone;
     * init registered it in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        myHandler.unregister();
    }

    /**
     * A missing TYPE extra reads as -1, the one-way case. Year, month and day default to 0 when
     * absent.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        type = intent.getIntExtra(TYPE, -1);
        if (type != -1) {//变更到站或改签
            change_tickets = intent.getStringExtra(CHANGE_TICKETS);
            Timber.i("----------------TicketDetailsActivity.change_tickets-------->" + change_tickets);
            tour_flag = "gc";
        } else {//单程
            tour_flag = "dc";
        }
        title = intent.getStringExtra(TITLE);
        trainNo = intent.getStringExtra(TRAIN_NO);
        fromStationNo = intent.getStringExtra(FROM_STATION_NO);
        toStationNo = intent.getStringExtra(TO_STATION_NO);
        seatTypes = intent.getStringExtra(SEAT_TYPES);
        fromStation = intent.getStringExtra(FROM_STATION);
        toStation = intent.getStringExtra(TO_STATION);
        date = intent.getStringExtra(DATE);
        year = intent.getIntExtra(YEAR, 0);
        month = intent.getIntExtra(MONTH, 0);
        day = intent.getIntExtra(DAY, 0);
        startStation = intent.getStringExtra(START_STATION);
        startTime = intent.getStringExtra(START_TIME);
        endStation = intent.getStringExtra(END_STATION);
        endTime = intent.getStringExtra(END_TIME);
        train = intent.getStringExtra(TRAIN);
        totalTime = intent.getStringExtra(TOTAL_TIME);
        secretStr = intent.getStringExtra(SECRET_STR);
        purpose_codes = intent.getStringExtra(PURPOSE_CODES);
        Timber.i("secretStr------------->" + secretStr);

    }

    /**
     * Shows the loading dialog, which MyHandler.getTicketsDetails dismisses, and requests the
     * details for the current date string. It is also called again after a login, and when a seat
     * tap finds no secret.
     */
    private void initData() {
        showLoadingDialog();
       ticketDetailsController.getTicketsDetails(trainNo, fromStationNo, toStationNo, seatTypes, fromStation, toStation, date);
    }
  /**
   * The handler is registered here, before initData sends the first request, and the adapter is
   * attached before any data exists, so getCount starts at 0.
   */
  private void init() {
        lvShow.setCanLoadMore(false);
        ticketDetailsController=TicketDetailsController.getInstance();
        myHandler = new MyHandler(TicketDetailsActivity.this);
        myHandler.register();
        myAdapter = new MyAdapter(this);
        lvShow.setAdapter(myAdapter);
    }

    /**
     * Puts every argument under the key that getIntentData reads it back with. A new field needs
     * an entry in both places and a key constant at the end of the class.
     */
    public static Intent createIntent(Context from, String title, String date, String trainNo, String fromStationNo, String toStationNo, String seatTypes, String fromStation, String toStation, int year, int month, int day, String startStation, String startTime, String endStation, String endTime, String train, String totalTime, String secretStr, String purpose_codes,int type,String change_tickets) {
        Intent intent = new Intent(from, TicketDetailsActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(DATE, date);
        intent.putExtra(TRAIN_NO, trainNo);
        intent.putExtra(FROM_STATION, fromStation);
        intent.putExtra(TO_STATION, toStation);
        intent.putExtra(FROM_STATION_NO, fromStationNo);
        intent.putExtra(TO_STATION_NO, toStationNo);
        intent.putExtra(SEAT_TYPES, seatTypes);
        intent.putExtra(YEAR, year);
        intent.putExtra(MONTH, month);
        intent.putExtra(DAY, day);
        intent.putExtra(START_STATION, startStation);
        intent.putExtra(START_TIME, startTime);
        intent.putExtra(END_STATION, endStation);
        intent.putExtra(END_TIME, endTime);
        intent.putExtra(TRAIN, train);
        intent.putExtra(TOTAL_TIME, totalTime);
        intent.putExtra(SECRET_STR, secretStr);
        intent.putExtra(PURPOSE_CODES, purpose_codes);
        intent.putExtra(TYPE, type);
        intent.putExtra(CHANGE_TICKETS, change_tickets);
        return intent;
    }

    /**
     * Also reached through the view binder's debouncing listeners. The day buttons act only after
     * a response has supplied prev or next.
     */
    @OnClick({R.id.btn_back, R.id.before_day, R.id.after_day})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.before_day://前一天
                if (prev != null) {
                    // Compares prev with the shown day field by field and stops with the
                    // earliest-day toast when prev is not earlier. Example: shown month 3, day 10,
                    // and prev in the same year with month 3, day 9. The year test passes and
                    // month 3 >= 3 passes, but day 9 >= 10 fails, so the previous day loads. A
                    // prev equal to the shown day passes all three tests and shows the toast.
                    if (Integer.parseInt(prev.split("-")[0]) >= year && (Integer.parseInt(prev.split("-")[0]) != year || Integer.parseInt(prev.split("-")[1]) >= month) && (Integer.parseInt(prev.split("-")[1]) != month || Integer.parseInt(prev.split("-")[2]) >= day)) {
                        ToastUtil.show(this, "已是最前一天");
                        return;
                    } else {
                        reLoadData(YESTERDAY);
                    }
                }
                break;
            case R.id.after_day:
                // next gets no range check; any non-null next is loaded.
                if (next != null) {
                    reLoadData(TOMORROW);
                }
                break;
        }
    }

    /**
     * Parses prev or next as year-month-day into the day fields, refreshes the label, rewrites
     * date through getDate and requests that day. A dayType other than the two selectors leaves
     * the day unchanged. MyHandler.getTicketsDetails closes the loading dialog.
     */
    private void reLoadData(int dayType) {
        showLoadingDialog();
        Calendar c = Calendar.getInstance();
        if (dayType == YESTERDAY) {
            // 前一天
            year = Integer.parseInt(prev.split("-")[0]);
            month = Integer.parseInt(prev.split("-")[1]);
            day = Integer.parseInt(prev.split("-")[2]);
        }
        if (dayType == TOMORROW) {
            year = Integer.parseInt(next.split("-")[0]);
            month = Integer.parseInt(next.split("-")[1]);
            day = Integer.parseInt(next.split("-")[2]);
        }
        initDate();
        // The shown day becomes the date that initData (after a login) and load (pull to refresh)
        // request too.
        date = getDate();
        ticketDetailsController.getTicketsDetails(trainNo, fromStationNo, toStationNo, seatTypes, fromStation, toStation, date);
    }

    /**
     * Uses the unpadded month and day; for example, month 3 and day 7 give 3月7日, followed by the
     * weekday that DateUtils works out from the unpadded year-month-day text.
     */
    private void initDate() {
        tvDate.setText(month + "月" + day + "日" + " " + DateUtils.getWeek(year + "-" + month + "-" + day));
    }

    /**
     * Zero-pads month and day to two digits, so month 3 and day 7 become year-03-07. This padded
     * form is what goes to the controller and to the order screen.
     */
    private String getDate() {
        return year + "-" + getMMdd(month) + "-" + getMMdd(day);
    }

    /**
     * Values below 10 get a leading zero; for example, 7 gives 07 and 12 stays 12.
     */
    private String getMMdd(int mmDD) {
        return mmDD >= 10 ? "" + mmDD : "0" + mmDD;
    }

    /**
     * Shows msg in a custom dialog whose pay button closes it and opens the order list with
     * argument 1. Tapping outside the dialog also closes it.
     */
    private void dialogShow(String msg) {
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(TicketDetailsActivity.this);
        EffectsType effect = EffectsType.RotateLeft;
        View customView = View.inflate(this, R.layout.dialog_ticket_to_pay, null);
        TextView tv_msg = (TextView) customView.findViewById(R.id.tv_msg);
        tv_msg.setText(msg);
        TextView btn_to_pay = (TextView) customView.findViewById(R.id.btn_to_pay);
        btn_to_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
                startActivity(TicketOrderListActivity.createIntent(TicketDetailsActivity.this, 1));
            }
        });
        dialogBuilder
                .withTitle(null)
                .withMessage(null)
                .withDialogColor("#ffffff")
                .isCancelableOnTouchOutside(true)
                .withDuration(600)
                .withEffect(effect)
                .setCustomView(customView, TicketDetailsActivity.this)
                .show();
    }

   /**
    * Receives the controllers' results for this activity once init has registered it, and works on
    * the same fields the adapter reads. getTicketsDetails and getLoginState dismiss the loading
    * dialog before anything else.
    */
   public class MyHandler extends EventHandler implements
        TicketChangesController.EventChangeTicketContinuePayOrderInit,TicketDetailsController.EventRefreshTicketDetails,TicketDetailsController.EventGetTicketsDetails,TicketDetailsController.EventGetLoginState ,TicketLoginController.EventLogin12306{
    public MyHandler(Context context) {
        super(context);
    }

    @Override
    public void getChangeTicketContinuePayOrderInitResult(ErrorCode errorCode,String result) {
        try {
            JSONObject object  =  new JSONObject(result);
            String returnCode  =  object.getString("returnCode");
            if(returnCode.equals("00000")){
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getTicketsDetails(ErrorCode errorCode, String result) {
        dismissLoadingDialog();
        if (errorCode == ErrorCode.SERVER_ERROR){
            toastNet(errorCode.getErrorInfo());
        } else {
            Gson gson = new Gson();
            // result is parsed even when errorCode is not SERVER_ERROR, so a missing model or data
            // block ends here before the prev and next reads below.
            ticketDetailsModel = gson.fromJson(result, TicketDetailsModel.class);
            if (ticketDetailsModel == null || ticketDetailsModel.getData() == null) {
                myAdapter.notifyDataSetChanged();
                return;
            }
            // Entry 0 supplies the secret and is never shown as a seat row. A response with only
            // one entry leaves secretStr unchanged.
            if (ticketDetailsModel.getData()!=null&&ticketDetailsModel.getData().getDatas()!=null&&ticketDetailsModel.getData().getDatas().size()>1){
                secretStr = ticketDetailsModel.getData().getDatas().get(0).getSecret();
                Timber.i("-------secretStr-----" + secretStr);
                if(flag){
                    flag = false;
                    //                点击事件刷新时再调用验证登录接口
                    showLoadingDialog();
                    // Both date arguments get the same padded day. The cookie key is read from
                    // ConfigUtils, where a seat tap stores it.
                    ticketDetailsController.getLoginState(ConfigUtils.getString(TicketDetailsActivity.this, COOKIE_KEY), secretStr, getDate(), getDate(), tour_flag,purpose_codes,startStation,endStation);
                    Timber.i("--------刷新后的结果------->" + gson.toJson(ticketDetailsModel.getData()));
                }
            }
            // Replaced on every response that has data, so the day buttons follow the newly shown
            // day.
            prev = ticketDetailsModel.getData().getPrev();
            next = ticketDetailsModel.getData().getNext();
            // Logs datas size + 2 + stop count, which is one more than getCount returns, because
            // getCount leaves out datas entry 0.
            Timber.i("----------------count--->"+(ticketDetailsModel.getData().getDatas().size() + 2 + ticketDetailsModel.getData().getCzxx().size()));
            myAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getLoginState(ErrorCode errorCode, String result) {
        dismissLoadingDialog();
        myResult = result;
        if (errorCode == ErrorCode.SERVER_ERROR){
            toastNet(errorCode.getErrorInfo());
        } else {
            try {
                JSONObject object = new JSONObject(result);
                // Both fields are read before the code is checked, so a response without
                // returnDesc throws JSONException even on success, and nothing is opened.
                String returnDesc = object.getString("returnDesc");
                String returnCode = object.getString("returnCode");
                if (returnCode.equals(SubmitOrderCodeEnum.SUCCESS_ENUM.getErrorCode())){
                    Gson gson = new Gson();
                    startActivity(TicketOrderActivity.createIntent(TicketDetailsActivity.this, gson.toJson(ticketDetailsModel.getData()), result, sel_seat_name, startStation, startTime, endStation, endTime, train, totalTime, getDate(),type,change_tickets));
                }else  if (returnCode.equals(SubmitOrderCodeEnum.PARAM_COOKIE_NULL_ENUM.getErrorCode())){
                    startActivity(TicketLoginActivity.createIntent(TicketDetailsActivity.this,true));
                } else {
                    if (returnDesc.contains("未完成订单")) {
                        dialogShow(returnDesc);
                    } else {
                        ToastUtil.show(TicketDetailsActivity.this, returnDesc);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void login12306(ErrorCode errorCode, String result) {
        try {

            JSONObject object  =  new JSONObject(result);
            String returnCode  =  object.getString("returnCode");
            if(returnCode.equals(SubmitOrderCodeEnum.SUCCESS_ENUM.getErrorCode())){//大网登录成功
                initData();
                flag = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refresh(ErrorCode errorCode) {
        if (errorCode == ErrorCode.REFRESH) {//点击事件刷新成功后
        }
    }
}

   /**
    * Lays out a single list from ticketDetailsModel. Position 0 is the train header, positions 1
    * to size-1 are seat rows for datas entries 1 to size-1, position size is a divider row, and
    * every later position is a stop.
    */
   public class MyAdapter extends BaseListAdapter<TicketDetailsModel.DataBean> {
        /**
         * Read only by isBackwardLoadEnable, and false unless setHasMore is called.
         */
        private boolean hasMore;
        public MyAdapter(Context context) {
            super(context);
        }
        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each view type has its own holder class, stored as the row's tag, so a recycled
            // convertView of that type is cast back to the same holder. Afterwards only the holder
            // for this type is non-null.
            int type = getItemViewType(position);
           TicketDetailsViewHolder01 ticketDetailsViewHolder01  = null;
           TicketDetailsViewHolder02 ticketDetailsViewHolder02 = null;
            TicketDetailsViewHolder03 ticketDetailsViewHolder03 = null;
           TicketDetailsViewHolder04 ticketDetailsViewHolder04 = null;
            if (convertView == null) {
                switch (type) {
                    case TICKET_DETAILS_ITEM01:
                        // Inflated with a null parent, so the layout params on the row's root
                        // element are not applied.
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.ticket_details_item01,null);
                        ticketDetailsViewHolder01 = new TicketDetailsViewHolder01(convertView);
                        convertView.setTag(ticketDetailsViewHolder01);
                        break;
                    case TICKET_DETAILS_ITEM02:
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.ticket_details_item02,null);
                        ticketDetailsViewHolder02 = new TicketDetailsViewHolder02(convertView);
                        convertView.setTag(ticketDetailsViewHolder02);
                        break;

                    case TICKET_DETAILS_ITEM03:
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.ticket_details_item03,null);
                        ticketDetailsViewHolder03 = new TicketDetailsViewHolder03(convertView);
                        convertView.setTag(ticketDetailsViewHolder03);

                        break;
                    case TICKET_DETAILS_ITEM04:
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.ticket_details_item04 ,null  );
                        ticketDetailsViewHolder04 = new TicketDetailsViewHolder04(convertView);
                        convertView.setTag(ticketDetailsViewHolder04);
                        break;
                }
            }else {
                switch (type) {
                    case TICKET_DETAILS_ITEM01:
                        ticketDetailsViewHolder01  = (TicketDetailsViewHolder01) convertView.getTag();
                        break;
                    case TICKET_DETAILS_ITEM02:
                        ticketDetailsViewHolder02 = (TicketDetailsViewHolder02) convertView.getTag();
                        break;

                    case TICKET_DETAILS_ITEM03:
                        ticketDetailsViewHolder03 = (TicketDetailsViewHolder03) convertView.getTag();
                        break;
                    case TICKET_DETAILS_ITEM04:
                        ticketDetailsViewHolder04 = (TicketDetailsViewHolder04) convertView.getTag();
                        break;
                }
            }
            switch (type) {
                case TICKET_DETAILS_ITEM01:
                    // The header shows the trip fields from the intent, not from the response.
                    ticketDetailsViewHolder01.startStation.setText(startStation);
                    ticketDetailsViewHolder01.startTime.setText(startTime);
                    ticketDetailsViewHolder01.endStation.setText(endStation);
                    ticketDetailsViewHolder01.endTime.setText(endTime);
                    ticketDetailsViewHolder01.trainNo.setText(train);
                    ticketDetailsViewHolder01.totalTime.setText(totalTime);
                    break;
                case TICKET_DETAILS_ITEM02:
                    // Seat rows index datas by their list position directly, which is why datas
                    // entry 0 is never shown.
                    TicketDetailsModel.DataBean.DatasBean datasBean = ticketDetailsModel.getData().getDatas().get(position);
                    ticketDetailsViewHolder02.seatName.setText(datasBean.getSeatName());
                    ticketDetailsViewHolder02.seatPrice.setText(datasBean.getSeatPrice());
                    ticketDetailsViewHolder02.seatNum.setText(datasBean.getTickNum());
                    ticketDetailsViewHolder02.btnOrder.setText("预订");
                    // A row whose canWebBuy is 0 is greyed and its button disabled. When its count
                    // text contains 无 or -, the button is relabelled 抢票 and tapping the row opens
                    // grab-ticket.
                    if (datasBean.getCanWebBuy().equals(CanNotWebBuy)){
                        ticketDetailsViewHolder02.btnOrder.setEnabled(false);
                        if (datasBean.getTickNum().contains("无") || datasBean.getTickNum().contains("-")) {//抢票
                            ticketDetailsViewHolder02.btnOrder.setText("抢票");
                            ticketDetailsViewHolder02.btnOrder.setBackgroundResource(R.drawable.btn_qiang_red);
                            convertView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //跳转到自动抢票
                                    String uid = ConfigUtils.getString(TicketDetailsActivity.this, "user_id");
                                    // With no stored user_id the login screen opens. Otherwise the
                                    // title is split on 到 into the from and to names for
                                    // GrabTicketActivity, which also gets fromStation, toStation
                                    // and the shown day.
                                    if(StringUtil.isNull(uid))startActivity(LoginActivity.createIntent(TicketDetailsActivity.this));
                                    else startActivity(GrabTicketActivity.createIntent(TicketDetailsActivity.this,myTitle.getText().toString().split("到")[0],myTitle.getText().toString().split("到")[1],fromStation,toStation,year,month,day,1));
                                }
                             });
                        }

                        ticketDetailsViewHolder02.seatName.setTextColor(getResources().getColor(R.color.live_grey));
                        ticketDetailsViewHolder02.seatPrice.setTextColor(getResources().getColor(R.color.live_grey));
                        ticketDetailsViewHolder02.seatNum.setTextColor(getResources().getColor(R.color.live_grey));
                    }else {
                        ticketDetailsViewHolder02.btnOrder.setEnabled(true);
                        ticketDetailsViewHolder02.seatName.setTextColor(getResources().getColor(R.color.main_content_text_color));
                        ticketDetailsViewHolder02.seatPrice.setTextColor(getResources().getColor(R.color.main_content_text_color));
                        ticketDetailsViewHolder02.seatNum.setTextColor(getResources().getColor(R.color.main_content_text_color));

                        //点击购票
                        final TicketDetailsViewHolder02 finalTicketDetailsViewHolder02 = ticketDetailsViewHolder02;
                              // The listener goes on the whole row, not on btnOrder, and reads the
                              // seat name from the holder as it is when the row is tapped.
                              convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showLoadingDialog();
                                // Saved so that getLoginState can pass it to the order screen.
                                sel_seat_name = finalTicketDetailsViewHolder02.seatName.getText().toString();
                                // The local shadows the constant, which is why the key name is
                                // written as TicketDetailsActivity.COOKIE_KEY.
                                String COOKIE_KEY = ConfigUtils.getString(TicketDetailsActivity.this, TicketDetailsActivity.COOKIE_KEY);
                                // A cookie key is created once and kept in ConfigUtils under
                                // COOKIE_KEY; later taps and the post-login check reuse the stored
                                // value.
                                if (StringUtil.isNull(COOKIE_KEY)) {
                                    COOKIE_KEY = newCookieKey();
                                    ConfigUtils.put(TicketDetailsActivity.this, TicketDetailsActivity.COOKIE_KEY, COOKIE_KEY);
                                }
                                Timber.i("---------时间戳-------" + COOKIE_KEY);
                                if (!StringUtil.isNull(secretStr)) {
                                    //验证登录接口(刷新后会在ticketDetailsController.getTicketsDetails这个接口的回调中调用验证登录接口)(点击购票时也会调用)
                                    ticketDetailsController.getLoginState(COOKIE_KEY, secretStr, getDate(), getDate(), tour_flag,purpose_codes,startStation,endStation);
                                } else {
                                    // With no secret, the dialog is closed and the details are
                                    // requested again, so a later tap can use the new secret.
                                    ToastUtil.show(TicketDetailsActivity.this, "余票信息有变化，请刷新之后尝试！");
                                    dismissLoadingDialog();
                                    initData();
                                }
                            }
                        });
                    }
                    break;
                case TICKET_DETAILS_ITEM03:
                    // The divider row has nothing to fill.
                    break;
                case TICKET_DETAILS_ITEM04:

                    // The stop index is position - 2 - size + 1, that is position - size - 1, so
                    // the first stop row, at position size + 1, reads czxx entry 0.
                    TicketDetailsModel.DataBean.CzxxBean czxxBean =    ticketDetailsModel.getData()
                                .getCzxx().get(position - 2- (ticketDetailsModel.getData()
                                .getDatas().size()) + 1);
                    ticketDetailsViewHolder04.tv01.setText(czxxBean.getStationNo());
                    ticketDetailsViewHolder04.tv02.setText(czxxBean.getStationName());
                    ticketDetailsViewHolder04.tv03.setText(czxxBean.getArriveTime());
                    ticketDetailsViewHolder04.tv04.setText(czxxBean.getStartTime());
                    ticketDetailsViewHolder04.tv05.setText(czxxBean.getStopoverTime());
                    break;
            }
            return convertView;
        }

        @Override
        public int getCount() {
            // Returns 0 when the model, its data or its datas list is missing, so the empty view
            // shows. Otherwise the count is datas minus entry 0, plus the header and divider, plus
            // one row per stop. Example: 4 datas entries and 3 stops give 4 - 1 + 2 + 3 = 8 rows:
            // header 0, seats 1 to 3, divider 4, stops 5 to 7.
            return (ticketDetailsModel != null && ticketDetailsModel.getData() != null &&ticketDetailsModel.getData().getDatas() != null)?(ticketDetailsModel.getData().getDatas().size() - 1+ 2 + ticketDetailsModel.getData().getCzxx().size()):0;
        }

        @Override
        public int getItemViewType(int position) {
            // With 4 datas entries, position 0 is the header, 1 to 3 are seats, 4 is the divider
            // and 5 is the first stop. The model is read without null checks, so this relies on
            // getCount having returned more than 0.
            return position==0?TICKET_DETAILS_ITEM01:(position>0 &&  position<=ticketDetailsModel.getData().getDatas().size()-1)?TICKET_DETAILS_ITEM02:(position ==ticketDetailsModel.getData().getDatas().size()?TICKET_DETAILS_ITEM03:TICKET_DETAILS_ITEM04);
        }

        @Override
        public int getViewTypeCount() {
            // Must cover the four type ids, 0 to 3, that getItemViewType returns.
            return 4;
        }
        @Override
        public void load(boolean isLoadMore, boolean isForward) {
            if (!NetHelper.isNetworkConnected()) {
                toast(R.string.common_network_unconnected);
            } else {
                // Called by the pull list; it sends the day shown.
                ticketDetailsController.getTicketsDetails(trainNo,fromStationNo,toStationNo,seatTypes,fromStation,toStation,date);
            }
        }
        @Override
        public View getEmptyView(ViewGroup parent, View convertView, int currentState) {
            switch (currentState) {
                case DataState.LOADING:
                    convertView = View.inflate(mContext, R.layout.layout_loading, parent);
                    break;

                case DataState.ERROR:
                    convertView = View.inflate(mContext, R.layout.vw_error_layout, parent);
                    convertView.findViewById(R.id.rl_check_net).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                            startActivity(intent);
                        }
                    });
                    convertView.findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Requests the current date string again and shows the loading dialog,
                            // which MyHandler.getTicketsDetails dismisses.
                            ticketDetailsController.getTicketsDetails(trainNo,fromStationNo,toStationNo,seatTypes,fromStation,toStation,date);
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
            return hasMore;
        }
        /**
         * Holds one seat row; ButterKnife.bind fills its four fields through the matching view
         * binder.
         */
        class TicketDetailsViewHolder02 {
            @Bind(R.id.seat_name)
            TextView seatName;
            @Bind(R.id.seat_price)
            TextView seatPrice;
            @Bind(R.id.seat_num)
            TextView seatNum;
            @Bind(R.id.btn_order)
            TextView btnOrder;

            TicketDetailsViewHolder02(View view) {
                ButterKnife.bind(this, view);
            }
        }
        class TicketDetailsViewHolder04 {
            @Bind(R.id.tv01)
            TextView tv01;
            @Bind(R.id.tv02)
            TextView tv02;
            @Bind(R.id.tv03)
            TextView tv03;
            @Bind(R.id.tv04)
            TextView tv04;
            @Bind(R.id.tv05)
            TextView tv05;

            TicketDetailsViewHolder04(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * The divider-row holder has no fields; it gives recycled divider rows a tag of their own
         * type.
         */
        class   TicketDetailsViewHolder03{
            TicketDetailsViewHolder03(View view) {
                ButterKnife.bind(this, view);
            }
        }
        class TicketDetailsViewHolder01 {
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

            TicketDetailsViewHolder01(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
    /**
     * Extra keys shared by createIntent and getIntentData. Each value equals its name.
     */
    private static final String DAY="DAY";
    private static final String MONTH="MONTH";
    private static final String YEAR="YEAR";
    private static final String DATE="DATE";
    private static final String TO_STATION="TO_STATION";
    private static final String FROM_STATION="FROM_STATION";
    private static final String SEAT_TYPES="SEAT_TYPES";
    private static final String TO_STATION_NO="TO_STATION_NO";
    private static final String FROM_STATION_NO="FROM_STATION_NO";
    private static final String TRAIN_NO="TRAIN_NO";
    private static final String TITLE="TITLE";
    private static final String START_STATION="START_STATION";
    private static final String START_TIME="START_TIME";
    private static final String END_STATION="END_STATION";
    private static final String END_TIME="END_TIME";
    private static final String TRAIN="TRAIN";
    private static final String TOTAL_TIME="TOTAL_TIME";
    private static final String SECRET_STR = "SECRET_STR";
    private static final String PURPOSE_CODES = "PURPOSE_CODES";
    /**
     * Public, and also the ConfigUtils key for the stored cookie key, so renaming it loses access
     * to the saved value.
     */
    public static final String COOKIE_KEY = "COOKIE_KEY";
    private static final String TYPE = "TYPE";
    private static final String CHANGE_TICKETS = "CHANGE_TICKETS";

}
