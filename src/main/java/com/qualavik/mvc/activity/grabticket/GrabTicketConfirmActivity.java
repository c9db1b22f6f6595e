/*
 * Confirm screen for a ticket-grabbing task: it shows the main train, its backup trains, the
 * chosen seat types and a phone number, lets the user build the passenger list including child
 * tickets, and submits the task. Input comes from intent extras parsed in init, from static state
 * in SelectSeatActivity and SelectPassengerActivity, and from events handled by the inner
 * MyHandler. onClick dispatches by view id, and seat lookup and submission go through
 * GrabTicketController, whose replies come back to MyHandler. Passenger rows are inflated into
 * passengerLinearlayout, and selPassengerCount and each passenger's child-ticket count change with
 * every row added or removed.
 */
package com.qualavik.mvc.activity.grabticket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.base.CalendarActivity;
import com.qualavik.mvc.activity.login.LoginActivity;
import com.qualavik.mvc.activity.ticketbooking.SelectPassengerActivity;
import com.qualavik.mvc.activity.ticketbooking.TicketLoginActivity;
import com.qualavik.mvc.controller.grabticket.GrabTicketController;
import com.qualavik.mvc.controller.ticket.SelectPassengerController;
import com.qualavik.mvc.model.bookticket.TicketDetailsModel;
import com.qualavik.mvc.model.grabticket.GrabSeat;
import com.qualavik.mvc.model.grabticket.GrabTicketModel;
import com.qualavik.mvc.model.ticket.PassengerModel;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.Timber;
import com.qualavik.until.ToastUtil;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.until.utils.RegularUtil;
import com.qualavik.until.utils.StringUtil;
import com.qualavik.widget.calendar.CustomDate;
import com.qualavik.widget.niftymodalogeffects.NiftyDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GrabTicketConfirmActivity extends BaseActivity {
    /**
     * Extra keys shared by creatIntent, which writes them, and init, which reads them back; both
     * must use the same constant for each value.
     */
    private static final String DATE = "DATE";
    private static final String SEL_MAIN_SEAT = "SEL_MAIN_SEAT";
    private static final String ALTERNATIVE_SEAT = "ALTERNATIVE_SEAT";
    private static final String YEAR = "YEAR";
    private static final String MONTH = "MONTH";
    private static final String DAY = "DAY";
    private static final String PARTIAL_SUBMISSION = "PARTIAL_SUBMISSION";
    private static final String FROM_STATION_CODE = "FROM_STATION_CODE";
    private static final String END_STATION_CODE = "END_STATION_CODE";
    private static final String SFS = "SFS";
    private static final String SES = "SES";
    private static final String CD = "CD";
    private static final String SD = "SD";

    /**
     * The bound fields below are filled by ButterKnife.bind in onCreate and are null before it
     * runs.
     */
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
    @Bind(R.id.btn_confirm)
    TextView btnConfirm;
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
    @Bind(R.id.divider)
    TextView divider;
    @Bind(R.id.mileage)
    TextView mileage;
    @Bind(R.id.toStation)
    TextView toStation;
    @Bind(R.id.endDate)
    TextView endDate;
    @Bind(R.id.tv_item01)
    TextView tvItem01;
    @Bind(R.id.rl_item01)
    RelativeLayout rlItem01;
    @Bind(R.id.tv_item02)
    TextView tvItem02;
    @Bind(R.id.rl_item02)
    RelativeLayout rlItem02;
    @Bind(R.id.tv_item03)
    EditText tvItem03;
    @Bind(R.id.rl_item03)
    RelativeLayout rlItem03;
    @Bind(R.id.passenger_linearlayout)
    LinearLayout passengerLinearlayout;
    @Bind(R.id.add_passenger)
    RelativeLayout addPassenger;
    @Bind(R.id.add_young_passenger)
    RelativeLayout addYoungPassenger;

    /**
     * Travel date parts taken from the intent and replaced by selectedTime. getDate formats them,
     * and a missing extra leaves them at 0.
     */
    int year;
    int month;
    int day;

    /**
     * Station names and codes copied from the intent and passed unchanged to submitGrabTask; the
     * codes also go to SelectTrainActivity.
     */
    String str_fromStation;
    String str_endStation;
    String fromStationCode;
    String partial_submission;
    String endStationCode;

    GrabTicketController grabTicketController;
    MyHandler myHandler;
    String strDate;
    String customDate;
    CustomDate selDate;
    /**
     * Backup trains, or null when the intent had no ALTERNATIVE_SEAT extra, since Gson returns
     * null for a null string; every read checks for null first.
     */
    GrabTicketModel.DataBean AlternativeSeat;
    /**
     * Main train. initView reads it without a null check, so the intent must carry SEL_MAIN_SEAT;
     * updateMainSeat can replace it later.
     */
    GrabTicketModel.DataBean.DatasBean SelMainSeat;
    private TicketDetailsModel.DataBean dataBean;
    /**
     * Passenger selection fetched from SelectPassengerActivity.getPassengerModel(); this class
     * changes selected flags and hasYoungTicket counts on the object that call returns.
     */
    private PassengerModel passengerModel;
    /**
     * Number of rows in passengerLinearlayout, adults and children alike; add_young_passenger
     * refuses another child once it reaches 5.
     */
    private int selPassengerCount = 0;
    private int sel_seat_position = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grab_ticket_confirm);
        // ButterKnife.bind must follow setContentView, because it looks the fields' views up in
        // the layout just set.
        ButterKnife.bind(this);

        // init must run first: it reads the extras and sets SelMainSeat, the date parts and
        // AlternativeSeat, which initView then displays.
        init();
        initView();
        initData();
        initEvents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery once the activity is destroyed, pairing with register in init.
        myHandler.unregister();
    }

    private void init() {
        // Clears any passenger selection left in SelectPassengerActivity's static slot. A new
        // screen therefore starts empty, and add_young_passenger sees null until passengers are
        // picked.
        SelectPassengerActivity.setPassengerModel(null);
        Gson gson = new Gson();
        Intent intent = getIntent();
        year = intent.getIntExtra(YEAR, 0);
        month = intent.getIntExtra(MONTH, 0);
        day = intent.getIntExtra(DAY, 0);
        str_fromStation = intent.getStringExtra(SFS);
        str_endStation = intent.getStringExtra(SES);
        fromStationCode = intent.getStringExtra(FROM_STATION_CODE);
        partial_submission = intent.getStringExtra(PARTIAL_SUBMISSION);
        endStationCode = intent.getStringExtra(END_STATION_CODE);
        strDate = intent.getStringExtra(SD);
        customDate = intent.getStringExtra(CD);
        // selDate, SelMainSeat and AlternativeSeat arrive as JSON strings and are rebuilt here
        // with Gson.
        selDate = gson.fromJson(customDate, CustomDate.class);
        SelMainSeat = gson.fromJson(intent.getStringExtra(SEL_MAIN_SEAT), GrabTicketModel.DataBean.DatasBean.class);
        AlternativeSeat = gson.fromJson(intent.getStringExtra(ALTERNATIVE_SEAT), GrabTicketModel.DataBean.class);
        // The handler is registered here and unregistered in onDestroy, so it lives exactly as
        // long as the activity.
        grabTicketController = GrabTicketController.getInstance();
        myHandler = new MyHandler(this);
        myHandler.register();
    }

    /**
     * Builds the intent that init reads. The seat arguments must be JSON for the GrabTicketModel
     * types, customDate must be JSON for CustomDate, and the date parts are ints.
     */
    public static Intent creatIntent(Context from, String date, String fromStationCode, String endStationCode, String selMainSeat, String alternativeSeat, int year, int month, int day, String partial_submission, String str_fromStation, String str_endStation, String customDate, String strDate) {
        Intent intent = new Intent(from, GrabTicketConfirmActivity.class);
        intent.putExtra(DATE, date);
        intent.putExtra(SEL_MAIN_SEAT, selMainSeat);
        intent.putExtra(ALTERNATIVE_SEAT, alternativeSeat);
        intent.putExtra(YEAR, year);
        intent.putExtra(MONTH, month);
        intent.putExtra(DAY, day);
        intent.putExtra(PARTIAL_SUBMISSION, partial_submission);
        intent.putExtra(FROM_STATION_CODE, fromStationCode);
        intent.putExtra(END_STATION_CODE, endStationCode);
        intent.putExtra(SFS, str_fromStation);
        intent.putExtra(SES, str_endStation);
        intent.putExtra(CD, customDate);
        intent.putExtra(SD, strDate);
        return intent;
    }

    private void initView() {
        myTitle.setText("添加乘客");
        ticketNo.setText(SelMainSeat.getStationTrainCode());
        startDate.setText(getDate());
        fromStation.setText(SelMainSeat.getFromStationName());
        toStation.setText(SelMainSeat.getToStationName());
        rodeDate.setText(SelMainSeat.getStartTime());
        endDate.setText(SelMainSeat.getArriveTime());
        // Turns a duration such as 02:15 into 02小时15分钟 (hours, minutes) by replacing the colon and
        // appending the minute unit.
        lishi.setText(SelMainSeat.getLishi().replace(":","小时")+"分钟");
        // Prefills the phone field from the saved "phone" setting; btn_confirm validates whatever
        // the field holds at submit time.
        tvItem03.setText(ConfigUtils.getString(this,"phone"));
        if (AlternativeSeat != null){
            initAlternativeSeat();
        }

        initSeat();
    }

    /**
     * Shows the selected seat types. It walks SelectSeatActivity.getGrabSeat()'s list, which must
     * already be loaded, and joins the names of entries marked selected with 、; for entries A, B,
     * C with A and C selected, the text is A、C.
     */
    private void initSeat() {
        StringBuffer stringBuffer = new StringBuffer();
        List<GrabSeat.DataBean.DatasBean> list = SelectSeatActivity.getGrabSeat().getData().getDatas();
        int n = 0;
        for (int i = 0; i < list.size(); i++) {
            GrabSeat.DataBean.DatasBean DatasBean = list.get(i);
            if (DatasBean.isSel()) {
                // n counts the names already written, so a separator goes only between names and
                // never before the first.
                if (n == 0) {
                    stringBuffer.append(DatasBean.getSeatName());
                } else {
                    stringBuffer.append("、");
                    stringBuffer.append(DatasBean.getSeatName());
                }
                n++;
            }
        }
        Timber.i("--------------------->" + stringBuffer.toString());
        tvItem02.setText(stringBuffer.toString());
    }

    /**
     * Joins every backup train code with 、 into tvItem01, so two trains X and Y give X、Y; an empty
     * list leaves the text empty.
     */
    private void initAlternativeSeat() {
        StringBuffer sb = new StringBuffer();
        int mm = 0;
        for (int j = 0; j < AlternativeSeat.getDatas().size(); j++) {
            GrabTicketModel.DataBean.DatasBean DatasBean = AlternativeSeat.getDatas().get(j);
            if (mm == 0) {
                sb.append(DatasBean.getStationTrainCode());
            } else {
                sb.append("、");
                sb.append(DatasBean.getStationTrainCode());
            }
            mm++;
        }
        tvItem01.setText(sb.toString());
    }

    private void initData() {

    }


    private void initEvents() {

    }

    /**
     * Formats the date parts as year-MM-dd with a two-digit month and day: month 3 and day 7 end
     * in -03-07, while 12 stays 12.
     */
    private String getDate() {
        return year + "-" + getMMdd(month) + "-" + getMMdd(day);
    }

    /**
     * Pads single digits with a zero, so 0 from a missing extra becomes 00.
     */
    private String getMMdd(int mmDD) {
        return mmDD < 10 ? ("0" + mmDD) : "" + mmDD;
    }

    @OnClick({R.id.btn_back, R.id.rl_item01, R.id.rl_item02, R.id.btn_confirm, R.id.rl_item03, R.id.add_passenger, R.id.add_young_passenger})
    public void onClick(View view) {
        // Dispatches on the id of the clicked view; the binder's listeners route all seven
        // clickable views here.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.rl_item01:

                // Opens SelectTrainActivity with the current formatted date, the date parts and
                // both station codes.
                startActivity(SelectTrainActivity.creatIntent(this, "", getDate(), "", fromStationCode, endStationCode, "", "", year, month, day, false));
                break;
            case R.id.rl_item02:
                // The loading dialog shown here is dismissed in selectGrabTaskSeatResult when the
                // seat query answers.
                showLoadingDialog();
                if (SelMainSeat == null) {
                    toast("请选择主车次");
                    break;
                } else {
                    String seatQuery = "";
                    // The seat query describes one train as
                    // trainNo,fromStationNo,toStationNo,seatTypes, and each backup train is
                    // appended after a semicolon. A main train plus one backup gives
                    // a,b,c,d;e,f,g,h.
                    seatQuery = SelMainSeat.getTrainNo() + "," + SelMainSeat.getFromStationNo() + "," + SelMainSeat.getToStationNo() + "," + SelMainSeat.getSeatTypes();
                    if (AlternativeSeat == null) {
                        // With no backups only the main train is queried; either way the reply
                        // arrives in selectGrabTaskSeatResult.
                        grabTicketController.selectGrabTaskSeat(getDate(), seatQuery);
                        break;
                    } else {
                        for (GrabTicketModel.DataBean.DatasBean datasBean : AlternativeSeat.getDatas()) {
                            seatQuery += ";";
                            seatQuery += datasBean.getTrainNo() + "," + datasBean.getFromStationNo() + "," + datasBean.getToStationNo() + "," + datasBean.getSeatTypes();
                        }
                        grabTicketController.selectGrabTaskSeat(getDate(), seatQuery);
                        break;
                    }
                }
            case R.id.btn_confirm: {
                // Submission needs a passenger selection and a phone number that
                // RegularUtil.isMobileNO accepts after trimming; each failure shows a toast and
                // stops.
                if (passengerModel == null) {
                    toast("请选择乘客");
                    break;
                }
                if (!RegularUtil.isMobileNO(tvItem03.getText().toString().trim())) {
                    toast("请输入正确的手机号！");
                    break;
                }
                //购票乘客信息，多个乘客用[_]分割
                boolean isAdult = false;
                // Two strings are built side by side. passengerTicketStr holds entries of the form
                // 0,0,ticketType,name,idType,idNo,mobile,N_ and oldPassengerStr holds entries of
                // the form name,idType,idNo,ticketType_, each ending in its own separator.
                StringBuffer oldPassengerStr = new StringBuffer();
                StringBuffer passengerTicketStr = new StringBuffer();
                if (passengerModel != null) {
                    for (int i = 0; i < passengerModel.getData().getDatas().size(); i++) {
                        if (passengerModel.getData().getDatas().get(i).isSelected()) {
                            // Only passengers whose passenger_type is 1 set isAdult, and the check
                            // after the loop refuses a list with no such passenger.
                            if (passengerModel.getData().getDatas().get(i).getPassenger_type().equals("1")) {
                                isAdult = true;
                            }
                            //0,0,票种,姓名,证件类型,证件号,手机号,N_
                            passengerTicketStr.append("0,0,");
                            // getPassengerType prefers the ticket type the user chose over the
                            // stored passenger type.
                            passengerTicketStr.append(getPassengerType(passengerModel.getData().getDatas().get(i)) + ",");
                            passengerTicketStr.append(passengerModel.getData().getDatas().get(i).getPassenger_name() + ",");
                            passengerTicketStr.append(passengerModel.getData().getDatas().get(i).getPassenger_id_type_code() + ",");
                            passengerTicketStr.append(passengerModel.getData().getDatas().get(i).getPassenger_id_no() + ",");
                            passengerTicketStr.append(passengerModel.getData().getDatas().get(i).getMobile_no() + ",");
                            passengerTicketStr.append("N_");
                            //姓名,证件类型,证件号,票种_
                            oldPassengerStr.append(passengerModel.getData().getDatas().get(i).getPassenger_name() + ",");
                            oldPassengerStr.append(passengerModel.getData().getDatas().get(i).getPassenger_id_type_code() + ",");
                            oldPassengerStr.append(passengerModel.getData().getDatas().get(i).getPassenger_id_no() + ",");
                            oldPassengerStr.append(getPassengerType(passengerModel.getData().getDatas().get(i)) + "_");
                        }
                        // Child tickets are added for every entry, selected or not, once per
                        // hasYoungTicket, and their type in passengerTicketStr is always 2. For
                        // example, one adult with one child and no chosen type yields
                        // 0,0,1,...,N_0,0,2,...,N_ in passengerTicketStr.
                        int n = passengerModel.getData().getDatas().get(i).getHasYoungTicket();
                        for (int j = 0; j < n; j++) {
                            passengerTicketStr.append("0,0,");
                            passengerTicketStr.append("2,");
                            passengerTicketStr.append(passengerModel.getData().getDatas().get(i).getPassenger_name() + ",");
                            passengerTicketStr.append(passengerModel.getData().getDatas().get(i).getPassenger_id_type_code() + ",");
                            passengerTicketStr.append(passengerModel.getData().getDatas().get(i).getPassenger_id_no() + ",");
                            passengerTicketStr.append(passengerModel.getData().getDatas().get(i).getMobile_no() + ",");
                            passengerTicketStr.append("N_");
                            oldPassengerStr.append(passengerModel.getData().getDatas().get(i).getPassenger_name() + ",");
                            oldPassengerStr.append(passengerModel.getData().getDatas().get(i).getPassenger_id_type_code() + ",");
                            oldPassengerStr.append(passengerModel.getData().getDatas().get(i).getPassenger_id_no() + ",");
                            oldPassengerStr.append(getPassengerType(passengerModel.getData().getDatas().get(i)) + "_");
                        }
                    }
                }
                if (!isAdult) {
                    ToastUtil.show(this, "请选择成人乘客");
                    break;
                }

                // Two logins are checked in order. Without a stored user_id, LoginActivity opens;
                // with a user_id but no COOKIE_KEY, TicketLoginActivity opens. Either case stops
                // the submit.
                String cookieKey = ConfigUtils.getString(this, "COOKIE_KEY");
                String userId = ConfigUtils.getString(this, "user_id");
                if (!StringUtil.isNull(userId)) {
                    if (StringUtil.isNull(cookieKey)) {
                        toast("请先登录12306");
                        startActivity(TicketLoginActivity.createIntent(this, false));
                        break;
                    }
                } else {
                    toast("请先登录高铁伴侣账号");
                    startActivity(LoginActivity.createIntent(this));
                    break;
                }
                // The loading dialog appears only after every check has passed and is dismissed in
                // submitGrabTaskResult.
                showLoadingDialog();

                StringBuffer stringBuffer = new StringBuffer();
                // Selected seat codes are joined with plain commas here, unlike the 、 used for the
                // displayed names, so with codes P and Q selected the value is P,Q.
                List<GrabSeat.DataBean.DatasBean> list = SelectSeatActivity.getGrabSeat().getData().getDatas();
                int n = 0;
                for (int i = 0; i < list.size(); i++) {
                    GrabSeat.DataBean.DatasBean DatasBean = list.get(i);
                    if (DatasBean.isSel()) {
                        if (n == 0) {
                            stringBuffer.append(DatasBean.getSeatCode());
                        } else {
                            stringBuffer.append(",");
                            stringBuffer.append(DatasBean.getSeatCode());
                        }
                        n++;
                    }
                }
                Timber.i("--------------------->" + stringBuffer.toString());

                // trains lists the main train code first, then each backup code after a comma.
                String trains = SelMainSeat.getStationTrainCode();
                if (AlternativeSeat != null) {
                    for (int i = 0; i < AlternativeSeat.getDatas().size(); i++) {
                        GrabTicketModel.DataBean.DatasBean datasBean = AlternativeSeat.getDatas().get(i);
                        trains += ",";
                        trains += datasBean.getStationTrainCode();
                    }
                }

                // The reply arrives in submitGrabTaskResult, which also dismisses the loading
                // dialog.
                grabTicketController.submitGrabTask(cookieKey, userId, ConfigUtils.getString(this, "USERNAME_12306"), str_fromStation, fromStationCode, str_endStation, endStationCode,
                        passengerTicketStr.toString(), oldPassengerStr.toString(),
                        trains, partial_submission,
                        stringBuffer.toString(), tvItem03.getText().toString(), getDate());
                break;
            }
            case R.id.add_passenger:
                // selectPassenger later rebuilds the rows from
                // SelectPassengerActivity.getPassengerModel().
                startActivity(SelectPassengerActivity.createIntent(this));
                break;
            case R.id.add_young_passenger:
                // Re-reads the shared selection first, since passengers may have changed on the
                // other screen. The cap counts all rows, so five adults already block any child.
                passengerModel = SelectPassengerActivity.getPassengerModel();
                if (selPassengerCount >= 5) {
                    dialogShow("最多添加5个乘客");
                    break;
                }
                if (passengerModel == null) {
                    dialogShow("请先选择成人");
                    break;
                } else if (passengerModel.getData() == null || passengerModel.getData().getDatas() == null || passengerModel.getData().getDatas().size() == 0) {
                    dialogShow("请先选择成人");
                    break;
                }
                if (passengerModel != null) {
                    PassengerModel.DataBean.DatasBean datasBean = null;
                    int n = 0;
                    int mm =0;
                    // Scans for selected passengers of type 1. n counts them, and mm keeps the
                    // index of the last one, which is the only one when n is 1; the loop uses the
                    // index field as its counter.
                    for (index = 0; index < passengerModel.getData().getDatas().size(); index++) {
                        if (passengerModel.getData().getDatas().get(index).isSelected()&&passengerModel.getData().getDatas().get(index).getPassenger_type().equals("1")) {
                            datasBean = passengerModel.getData().getDatas().get(index);
                            mm=index;
                            n++;
                        }
                    }
                    if (datasBean == null||n==0) {
                        dialogShow("请先选择成人");
                        break;
                    }else if (n == 1) {
                        int yongtCount = datasBean.getHasYoungTicket();
                        datasBean.setHasYoungTicket(++yongtCount);

                        selPassengerCount = selPassengerCount + 1;
                        View passenger = LayoutInflater.from(GrabTicketConfirmActivity.this).inflate(R.layout.passenger_layout, null);
                        TextView iv_delete = (TextView) passenger.findViewById(R.id.iv_delete);
                        TextView passenger_name = (TextView) passenger.findViewById(R.id.passenger_name);
                        TextView tv_passenger_type = (TextView) passenger.findViewById(R.id.passenger_type);
                        TextView seat_type = (TextView) passenger.findViewById(R.id.seat_type);
                        passenger_name.setText(datasBean.getPassenger_name());
                        tv_passenger_type.setText("儿童");
                        seat_type.setText(datasBean.getHasChoiceTicketName());
                        iv_delete.setOnClickListener(new PassengerListener(passenger,mm));
                        passengerLinearlayout.addView(passenger);
                    }else {
                        // With several adults, dialogShowList lets the user choose which one the
                        // child ticket belongs to.
                        dialogShowList();
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * Loop counter shared by the add_young_passenger scan and selectPassenger; its value between
     * calls carries no meaning.
     */
    int index = 0;

    /**
     * Shows a picker of the selected passengers built by ListAdapter. Tapping one adds a child
     * ticket to that passenger in the same way as the single-adult case, then closes the dialog.
     */
    private void dialogShowList() {

        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
        View customView = View.inflate(this, R.layout.dialog_list, null);
        ListView listView = (ListView) customView.findViewById(R.id.list);
        final ListAdapter listAdapter = new ListAdapter();
        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Entries in mList have the form index,name, so the text before the first comma is
                // the passenger's index in the model list; 3,Name gives 3.
                int index = Integer.parseInt(mList.get(position).split(",")[0]);
                PassengerModel.DataBean.DatasBean datasBean = passengerModel.getData().getDatas().get(index);
                int yongtCount = datasBean.getHasYoungTicket();
                datasBean.setHasYoungTicket(++yongtCount);

                selPassengerCount = selPassengerCount + 1;
                View passenger = LayoutInflater.from(GrabTicketConfirmActivity.this).inflate(R.layout.passenger_layout, null);
                TextView iv_delete = (TextView) passenger.findViewById(R.id.iv_delete);
                TextView passenger_name = (TextView) passenger.findViewById(R.id.passenger_name);
                TextView tv_passenger_type = (TextView) passenger.findViewById(R.id.passenger_type);
                TextView seat_type = (TextView) passenger.findViewById(R.id.seat_type);
                passenger_name.setText(datasBean.getPassenger_name());
                tv_passenger_type.setText("儿童");
                seat_type.setText(datasBean.getHasChoiceTicketName());
                iv_delete.setOnClickListener(new PassengerListener(passenger,index));
                passengerLinearlayout.addView(passenger);

                dialogBuilder.dismiss();
            }
        });

        dialogBuilder
                .withTitle(null)
                .withMessage(null)
                .withDialogColor("#ffe6e6e6")
                .isCancelableOnTouchOutside(true)
                .withDuration(100)
                .setCustomView(customView, this)
                .show();
    }

    /**
     * Shows msg in a one-button notice. The confirm button is hidden, and the cancel button,
     * relabelled 知道了 (got it), just closes the dialog.
     */
    private void dialogShow(String msg) {

        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
        View customView = View.inflate(this, R.layout.dialog_cancle_task, null);
        TextView btn_cancle = (TextView) customView.findViewById(R.id.btn_cancle);
        btn_cancle.setText("知道了");
        TextView btn_confirm = (TextView) customView.findViewById(R.id.btn_confirm);
        btn_confirm.setVisibility(View.GONE);
        TextView tv_content = (TextView) customView.findViewById(R.id.tv_content);
        tv_content.setText(msg);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });

        dialogBuilder
                .withTitle(null)
                .withMessage(null)
                .withDialogColor("#ffe6e6e6")
                .isCancelableOnTouchOutside(true)
                .withDuration(100)
                .setCustomView(customView, this)
                .show();
    }

    /**
     * Picks the ticket type code. When StringUtil.isNull reports no chosen ticket type, the stored
     * passenger_type is used as is; otherwise judgePassengerType maps the chosen label.
     */
    private String getPassengerType(PassengerModel.DataBean.DatasBean dataBean) {
        return StringUtil.isNull(dataBean.getHasChoiceTicketType()) ? (dataBean.getPassenger_type() + "") : judgePassengerType(dataBean.getHasChoiceTicketType());
    }

    /**
     * Maps the labels 成人, 儿童, 学生 and 军残 to the codes 1 to 4 in that order; any other label gives
     * an empty string.
     */
    private String judgePassengerType(String type) {
        return type.equals("成人") ? "1" : (
                type.equals("儿童") ? "2" : (type.equals("学生") ? "3" : (
                        type.equals("军残") ? "4" : ""
                ))
        );
    }

    /**
     * Receives the results of controller calls and the passenger, date and seat selections made on
     * other screens, and applies them to this activity's fields and views.
     */
    public class MyHandler extends EventHandler implements
            SelectPassengerController.EventSelectPassenger,
            GrabTicketController.EventUpdateGrabTaskSeat, CalendarActivity.EventSelectTime,
            GrabTicketController.EventSelectGrabTaskSeat, GrabTicketController.EventUpdateMainSeat,
            GrabTicketController.EventUpdateAlternativeSeat, GrabTicketController.EventSubmitGrabTask {
        @Override
        public void selectGrabTaskSeatResult(ErrorCode errorCode, String result) {
            // Dismisses the dialog shown by the rl_item02 branch; any code other than SERVER_ERROR
            // opens SelectSeatActivity with the raw reply.
            dismissLoadingDialog();
            if (errorCode != ErrorCode.SERVER_ERROR) {
                startActivity(SelectSeatActivity.creatIntent(GrabTicketConfirmActivity.this, result));
                Timber.i("--selectGrabTaskSeatResult--------->" + result);
            }
        }

        public MyHandler(Context context) {
            super(context);
        }

        /**
         * Replaces AlternativeSeat with the parsed reply and redisplays the backup codes in
         * tvItem01, joined with 、 as in initAlternativeSeat.
         */
        @Override
        public void updateAlternativeSeat(ErrorCode errorCode, String result) {
            Timber.i("选中：" + result);
            Gson gson = new Gson();
            GrabTicketModel.DataBean DatasBean = gson.fromJson(result, GrabTicketModel.DataBean.class);
            AlternativeSeat = DatasBean;
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < AlternativeSeat.getDatas().size(); i++) {
                GrabTicketModel.DataBean.DatasBean datasBean = AlternativeSeat.getDatas().get(i);
                if (i == 0) {
                    sb.append(datasBean.getStationTrainCode());
                } else {
                    sb.append("、");
                    sb.append(datasBean.getStationTrainCode());
                }
            }
            tvItem01.setText(sb.toString());
        }


        /**
         * Replaces SelMainSeat with the parsed reply and shows its train code in tvItem02.
         */
        @Override
        public void updateMainSeat(ErrorCode errorCode, String result) {
            Timber.i("选中：" + result);
            Gson gson = new Gson();
            GrabTicketModel.DataBean.DatasBean DatasBean = gson.fromJson(result, GrabTicketModel.DataBean.DatasBean.class);
            SelMainSeat = DatasBean;
            tvItem02.setText(SelMainSeat.getStationTrainCode());
        }

        /**
         * Stores the picked date parts, which changes what getDate returns for later queries and
         * submission. It shows month and day unpadded, for example 3月7日.
         */
        @Override
        public void selectedTime(ErrorCode errorCode, CustomDate date) {
            year = date.getYear();
            month = date.getMonth();
            day = date.getDay();
            tvItem01.setText(month + "月" + day + "日");
        }

        /**
         * Recomputes the displayed seat names from SelectSeatActivity's list in the same way
         * initSeat does.
         */
        @Override
        public void updateGrabTaskSeatResult(ErrorCode errorCode, String result) {
            StringBuffer stringBuffer = new StringBuffer();
            List<GrabSeat.DataBean.DatasBean> list = SelectSeatActivity.getGrabSeat().getData().getDatas();
            int n = 0;
            for (int i = 0; i < list.size(); i++) {
                GrabSeat.DataBean.DatasBean DatasBean = list.get(i);
                if (DatasBean.isSel()) {
                    if (n == 0) {
                        stringBuffer.append(DatasBean.getSeatName());
                    } else {
                        stringBuffer.append("、");
                        stringBuffer.append(DatasBean.getSeatName());
                    }
                    n++;
                }
            }
            Timber.i("--------------------->" + stringBuffer.toString());
            tvItem02.setText(stringBuffer.toString());
        }

        /**
         * Rebuilds the passenger rows from scratch. The count and the layout are reset first, so
         * on a non-SUCCESS code the list stays empty. On success there is one row per selected
         * passenger plus one 儿童 row per child ticket of every entry, and selPassengerCount ends
         * equal to the number of rows.
         */
        @Override
        public void selectPassenger(ErrorCode errorCode, String result) {
            selPassengerCount = 0;
            passengerLinearlayout.removeAllViews();

            if (errorCode == ErrorCode.SUCCESS) {
                passengerModel = SelectPassengerActivity.getPassengerModel();
                if (passengerModel != null) {
                    for (index = 0; index < passengerModel.getData().getDatas().size(); index++) {
                        if (passengerModel.getData().getDatas().get(index).isSelected()) {
                            selPassengerCount++;
                            View passenger = LayoutInflater.from(GrabTicketConfirmActivity.this).inflate(R.layout.passenger_layout, null);
                            TextView iv_delete = (TextView) passenger.findViewById(R.id.iv_delete);
                            TextView passenger_name = (TextView) passenger.findViewById(R.id.passenger_name);
                            TextView tv_passenger_type = (TextView) passenger.findViewById(R.id.passenger_type);
                            TextView seat_type = (TextView) passenger.findViewById(R.id.seat_type);
                            passenger_name.setText(passengerModel.getData().getDatas().get(index).getPassenger_name());

                            String passenger_type = passengerModel.getData().getDatas().get(index).getPassenger_type();
                            seat_type.setText(passengerModel.getData().getDatas().get(index).getHasChoiceTicketName());
                            // Codes 1 to 4 map to the adult, child, student and 军残 labels; any
                            // other code leaves the label unset.
                            if (passenger_type.equals("1")) {
                                tv_passenger_type.setText("成年人");
                            } else if (passenger_type.equals("2")) {
                                tv_passenger_type.setText("儿童");
                            } else if (passenger_type.equals("3")) {
                                tv_passenger_type.setText("学生");
                            } else if (passenger_type.equals("4")) {
                                tv_passenger_type.setText("军残");
                            }

                            // Each delete button keeps the model index of its passenger so that
                            // PassengerListener can update that entry.
                            iv_delete.setOnClickListener(new PassengerListener(passenger,index));
                            passengerLinearlayout.addView(passenger);
                        }
                        int count = passengerModel.getData().getDatas().get(index).getHasYoungTicket();
                        for (int n = 0; n < count; n++) {
                            selPassengerCount++;
                            View passenger = LayoutInflater.from(GrabTicketConfirmActivity.this).inflate(R.layout.passenger_layout, null);
                            TextView iv_delete = (TextView) passenger.findViewById(R.id.iv_delete);
                            TextView passenger_name = (TextView) passenger.findViewById(R.id.passenger_name);
                            TextView tv_passenger_type = (TextView) passenger.findViewById(R.id.passenger_type);
                            TextView seat_type = (TextView) passenger.findViewById(R.id.seat_type);
                            passenger_name.setText(passengerModel.getData().getDatas().get(index).getPassenger_name());
                            seat_type.setText(passengerModel.getData().getDatas().get(index).getHasChoiceTicketName());
                            tv_passenger_type.setText("儿童");
                            iv_delete.setOnClickListener(new PassengerListener(passenger, index));
                            passengerLinearlayout.addView(passenger);
                        }
                    }
                }
            }
        }

        /**
         * On SUCCESS the reply is parsed as JSON, and its messages field is always toasted. Only a
         * result equal to success opens the task details for the integer grabId and closes this
         * screen. A reply missing these keys throws JSONException, which is only printed.
         */
        @Override
        public void submitGrabTaskResult(ErrorCode errorCode, String result) {
            dismissLoadingDialog();
            if (errorCode == ErrorCode.SUCCESS) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    toast(jsonObject.getString("messages"));
                    if (jsonObject.getString("result").equals("success")) {
                        String grabId = "" + jsonObject.getInt("grabId");
                        startActivity(GrabTicketTaskDetailsActivity.createIntent(GrabTicketConfirmActivity.this, grabId));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                toast("操作失败，请稍后再试！");
            }

            Timber.i("抢票------------------------>" + result);
        }
    }

    /**
     * Rows for dialogShowList, each holding the model index and the passenger name joined by a
     * comma; ListAdapter fills it and the item click parses it.
     */
    private List<String> mList = new ArrayList<>();

    /**
     * Lists the currently selected passengers. Building it refreshes passengerModel from
     * SelectPassengerActivity and refills mList, so the rows match the selection at the moment the
     * dialog opens.
     */
    public class ListAdapter extends BaseAdapter {
        public ListAdapter() {
            mList.clear();
            passengerModel = SelectPassengerActivity.getPassengerModel();
            List<PassengerModel.DataBean.DatasBean> list = passengerModel.getData().getDatas();
            for (int n = 0; n < list.size(); n++) {
                PassengerModel.DataBean.DatasBean DatasBean = list.get(n);
                if (DatasBean.isSelected()) {
                    mList.add(n + "," + DatasBean.getPassenger_name());
                }
            }
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row and its tagged ViewHolder when one is passed in; otherwise it
            // inflates a new row and tags it.
            ViewHolder holder = null;

            if (convertView == null) {
                convertView = LayoutInflater.from(GrabTicketConfirmActivity.this).inflate(R.layout.dialog_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String string = mList.get(position);
            // Displays the name part of the index,name entry, so 3,Name shows Name.
            holder.textView.setText(string.split(",")[1]);

            return convertView;
        }

        /**
         * Holds the row's TextView, which ButterKnife binds when the holder is created.
         */
        class ViewHolder {
            @Bind(R.id.textView)
            TextView textView;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Delete handler for one passenger row. position is the index into passengerModel's list
     * captured when the row was built, and view is the row itself.
     */
    public class PassengerListener implements View.OnClickListener {
        private int position;
        View view;

        public PassengerListener(View v, int position) {
            this.position = position;
            this.view = v;
        }

        @Override
        public void onClick(View v) {
            TextView tv_passenger_type = (TextView) view.findViewById(R.id.passenger_type);
            int yongtCount = passengerModel.getData().getDatas().get(position).getHasYoungTicket();
            // A row labelled 儿童 (child) removes one child ticket from that passenger, and any
            // other row deselects the passenger. Both cases remove the row, lower
            // selPassengerCount and clear the chosen seat type.
            if (tv_passenger_type.getText().toString().equals("儿童")) {
                selPassengerCount--;
                passengerLinearlayout.removeView(view);
                passengerModel.getData().getDatas().get(position).setHasChoiceSeatType("");
                passengerModel.getData().getDatas().get(position).setHasYoungTicket(yongtCount - 1);
            } else {
                passengerLinearlayout.removeView(view);
                selPassengerCount--;
                passengerModel.getData().getDatas().get(position).setHasChoiceSeatType("");
                passengerModel.getData().getDatas().get(position).setSelected(false);
            }


        }
    }
}
