/*
 * Lets the user pick a departure station, a date, start and arrival time windows and a set of
 * train types, then opens the result screen with those choices and keeps a history of queried
 * stations. The starting station comes from the launching intent. Later station and date changes
 * arrive through MyHandler callbacks from the address and calendar screens, while the time windows
 * come from a dialog whose MyListener rows write into the activity's fields. initTrainType updates
 * train_type_sel, sel_type_num and sel_type_str together. The history is stored as JSON through
 * ConfigUtils under SEL_STATION_RECORD, read in init and rewritten after each query of a new
 * station.
 */
package com.qualavik.mvc.activity.station;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qualavik.base.BaseActivity;
import com.qualavik.db.StationBean;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.base.AddressActivity;
import com.qualavik.mvc.activity.base.CalendarActivity;
import com.qualavik.mvc.model.StringsModel;
import com.qualavik.mvc.model.service.StringsListModel;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.Timber;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.until.utils.TextUtil;
import com.qualavik.widget.calendar.CustomDate;
import com.qualavik.widget.niftymodalogeffects.EffectsType;
import com.qualavik.widget.niftymodalogeffects.NiftyDialogBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StationTrainQueryActivity extends BaseActivity {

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
    @Bind(R.id.tv_station_name)
    TextView tvStationName;
    @Bind(R.id.layout_station)
    LinearLayout layoutStation;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.layout_date)
    LinearLayout layoutDate;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.layout_start_time)
    LinearLayout layoutStartTime;
    @Bind(R.id.tv_arrive_time)
    TextView tvArriveTime;
    @Bind(R.id.layout_arrive_time)
    LinearLayout layoutArriveTime;
    @Bind(R.id.train_type_all)
    TextView trainTypeAll;
    @Bind(R.id.train_type_gdc)
    TextView trainTypeGdc;
    @Bind(R.id.train_type_z)
    TextView trainTypeZ;
    @Bind(R.id.train_type_t)
    TextView trainTypeT;
    @Bind(R.id.train_type_k)
    TextView trainTypeK;
    @Bind(R.id.train_type_other)
    TextView trainTypeOther;
    @Bind(R.id.btn_cx)
    TextView btnCx;
    @Bind(R.id.station_record_01)
    TextView stationRecord01;
    @Bind(R.id.station_record_02)
    TextView stationRecord02;
    @Bind(R.id.station_record_03)
    TextView stationRecord03;

    /**
     * Holds the three history rows in display order, so entry i of the history list shows in
     * textViews[i]. It is filled in init before initList first runs.
     */
    TextView[] textViews;

    private static final String CODE = "CODE";
    private static final String NAME = "NAME";
    /**
     * SEL_STATION keys the last queried station, written as JSON on each query; SEL_STATION_RECORD
     * keys the stored history JSON.
     */
    private static final String SEL_STATION = "SEL_STATION";
    private static final String SEL_STATION_RECORD = "SEL_STATION_RECORD";
    /**
     * Registered at the end of init and unregistered in onDestroy; keep those two calls paired.
     */
    private MyHandler mHandler;
    NiftyDialogBuilder dialogBuilder;

    /**
     * 站
     */
    StationBean stationBean = new StationBean();

    /**
     * 开始时刻段
     */
    int start_time_slot = 0;

    /**
     * 到达时刻段
     */
    int arrive_time_slot = 0;

    /**
     * 车次类型
     */
    private boolean[] train_type_sel = {true, false, false, false, false, false};

    /**
     * 车次类型按钮
     */
    private List<TextView> train_type_list = new ArrayList<>();

    /**
     * 出发日期
     */
    private CustomDate date;

    /**
     * 选中车次类型个数
     */
    int sel_type_num = 1;

    /**
     * 选中车次
     */
    String sel_type_str = "QB,";


    /**
     * 车站查询记录
     */
    StringsListModel list = new StringsListModel();

    /**
     * 时刻段
     */
    private static final int TYPE_START = 1;
    private static final int TYPE_ARRIVE = 2;
    /**
     * Indexed by dialog row position 0 to 4. Index 0 is the whole day, and both slot fields
     * default to 0 to match it.
     */
    private static final String[] time_slot = {"00:00-24:00", "00:00-06:00", "06:00-12:00", "12:00-18:00", "18:00-24:00"};

    /**
     * 车次类型描述
     */
    private static final String[] train_flag = {"QB", "GDC", "Z", "T", "K", "0123456789Y"};

    /**
     * 初始化布局
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_train_query);
        // Binding must follow setContentView and come before init, which reads and writes the
        // bound views.
        ButterKnife.bind(this);

        init();
        initView();
    }

    private void init() {
        // The station starts from the NAME and CODE extras that createIntent writes.
        Intent intent = getIntent();
        stationBean.setStart_station_telecode(intent.getStringExtra(CODE));
        stationBean.setCountry(intent.getStringExtra(NAME));
        tvStationName.setText(stationBean.getCountry() + "站");
        Calendar calendar = Calendar.getInstance();
        date = new CustomDate();
        date.setYear(calendar.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so 1 is added and CustomDate holds months 1 to 12. Month
        // and day are not zero-padded, so single digits appear as one character in the label.
        date.setMonth(calendar.get(Calendar.MONTH) + 1);
        date.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        tvDate.setText(date.getYear() + "-" + date.getMonth() + "-" + date.getDay());

        // Must be filled before initList below, which writes history entries into these three
        // views.
        textViews = new TextView[3];
        textViews[0] = stationRecord01;
        textViews[1] = stationRecord02;
        textViews[2] = stationRecord03;

        Gson gson = new Gson();

        // The history is kept as a JSON string. When nothing is stored, list keeps the instance
        // created at its declaration and the rows keep their layout text.
        String str = ConfigUtils.getString(this, SEL_STATION_RECORD);
        if (!TextUtil.isEmpty(str)) {
            list = gson.fromJson(str, StringsListModel.class);
            initList();
        }

        // Added in the order of train_flag and train_type_sel, so index i in all three refers to
        // the same button.
        train_type_list.add(trainTypeAll);
        train_type_list.add(trainTypeGdc);
        train_type_list.add(trainTypeZ);
        train_type_list.add(trainTypeT);
        train_type_list.add(trainTypeK);
        train_type_list.add(trainTypeOther);

        mHandler = new MyHandler(this);
        mHandler.register();

        // Matches the initial selection of "all" in train_type_sel and in sel_type_str.
        trainTypeAll.setSelected(true);
    }

    private void initView() {
        myTitle.setText("车站车次");
    }

    /**
     * Builds the launch intent; init reads name and code back under NAME and CODE.
     */
    public static Intent createIntent(Context from, String name, String code) {
        Intent intent = new Intent(from, StationTrainQueryActivity.class);
        intent.putExtra(NAME, name);
        intent.putExtra(CODE, code);
        return intent;
    }

    @OnClick({R.id.btn_back, R.id.layout_station, R.id.layout_date, R.id.layout_start_time, R.id.layout_arrive_time, R.id.train_type_all, R.id.train_type_gdc, R.id.train_type_z, R.id.train_type_t, R.id.train_type_k, R.id.train_type_other, R.id.btn_cx, R.id.station_record_01, R.id.station_record_02, R.id.station_record_03})
    public void onClick(View view) {
        // Every bound clickable view lands here. Each train type id passes its index in train_flag
        // to initTrainType.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.layout_station:
                // The chosen station comes back through MyHandler.getCity, not through an activity
                // result; the calendar below reports through selectedTime in the same way.
                startActivity(AddressActivity.createIntent(this,0,0));
                break;
            case R.id.layout_date:
                startActivity(CalendarActivity.createIntent(this, false));
                break;
            case R.id.layout_start_time:
                dialogShow(TYPE_START);
                break;
            case R.id.layout_arrive_time:
                dialogShow(TYPE_ARRIVE);
                break;
            case R.id.train_type_all:
                initTrainType(0);
                break;
            case R.id.train_type_gdc:
                initTrainType(1);
                break;
            case R.id.train_type_z:
                initTrainType(2);
                break;
            case R.id.train_type_t:
                initTrainType(3);
                break;
            case R.id.train_type_k:
                initTrainType(4);
                break;
            case R.id.train_type_other:
                initTrainType(5);
                break;
            case R.id.btn_cx:
                Timber.i("选中：" + sel_type_num + sel_type_str);
                if (stationBean == null)
                    Toast.makeText(this, "请选择车站", Toast.LENGTH_LONG).show();
                Gson gson = new Gson();
                // The current station is written as JSON under SEL_STATION before the result
                // screen opens.
                ConfigUtils.put(this, SEL_STATION, gson.toJson(stationBean));

                // 去掉末尾的逗号；未选中任何车次类型时为空串
                String trainStr = sel_type_str.isEmpty() ? "" : sel_type_str.substring(0, sel_type_str.length() - 1);
                // Passes the displayed station and time window label texts, the telecode, the
                // trimmed type list such as "GDC,Z" and the date parts held in date.
                startActivity(StationTrainQueryResultActivity.createIntent(this, tvStationName.getText().toString(), tvStartTime.getText().toString(), stationBean.getStart_station_telecode(), tvArriveTime.getText().toString(), trainStr, date.getYear(), date.getMonth(), date.getDay()));

                // A history entry stores the label form (the name plus the station suffix) in
                // string and the telecode in string01. The duplicate check below compares only the
                // label form.
                if (list != null) {
                    StringsModel baseModel = new StringsModel();
                    baseModel.setString(stationBean.getCountry() + "站");
                    baseModel.setString01(stationBean.getStart_station_telecode());
                    for (StringsModel bm : list.getList()) {
                        // If the station is already in the history, onClick returns early and
                        // nothing is saved again.
                        if (baseModel.getString().equals(bm.getString()))
                            return;
                    }
                    // The history holds at most three entries with the newest first. For example,
                    // with [A, B, C] and a new D, index 2 is removed and D is inserted at 0,
                    // giving [D, A, B].
                    if (list.getList().size() >= 3) {
                        list.getList().remove(2);
                    }
                    list.getList().add(0, baseModel);
                    gson = new Gson();
                    // The updated list is saved before initList refreshes the rows, so the next
                    // launch shows the same order.
                    ConfigUtils.put(this, SEL_STATION_RECORD, gson.toJson(list));
                    initList();
                }

                break;
            case R.id.station_record_01:
                // Each row reads its own index only when the history is long enough, so tapping a
                // row with no entry does nothing.
                if (list.getList().size() >= 1) {
                    StringsModel baseModel = list.getList().get(0);
                    initScore(baseModel);
                }
                break;
            case R.id.station_record_02:
                if (list.getList().size() >= 2) {
                    StringsModel baseModel = list.getList().get(1);
                    initScore(baseModel);
                }
                break;
            case R.id.station_record_03:
                if (list.getList().size() >= 3) {
                    StringsModel baseModel = list.getList().get(2);
                    initScore(baseModel);
                }
                break;
        }
    }

    /**
     * Makes a history entry the current station. getString() holds the name with the "站" suffix
     * already attached, so it is set on the view as is and dropped from the station's name.
     */
    private void initScore(StringsModel baseModel) {
        tvStationName.setText(baseModel.getString());
        if (stationBean == null)
            stationBean = new StationBean();
        // Drops the last character, the suffix added when the entry was saved; for a label "X站"
        // the name becomes "X".
        stationBean.setCountry(baseModel.getString().substring(0, baseModel.getString().length() - 1));
        stationBean.setStart_station_telecode(baseModel.getString01());
    }

    private void initList() {
        // Stops at three rows even if the stored list is longer, because textViews has three
        // slots. Rows past the end of the list keep their previous text.
        for (int i = 0; i < list.getList().size() && i < 3; i++) {
            textViews[i].setText(list.getList().get(i).getString());
        }
    }

    /**
     * 车次类型初始化
     *
     * @param position
     */
    private void initTrainType(int position) {
        // "All" (position 0) clears every other type. Any other position toggles itself and, when
        // turned on, clears "all". For example, starting from only "all", tapping Z (2) and then T
        // (3) selects Z and T; tapping Z again leaves only T.
        if (position == 0) {
            train_type_sel[0] = true;
            train_type_sel[1] = false;
            train_type_sel[2] = false;
            train_type_sel[3] = false;
            train_type_sel[4] = false;
            train_type_sel[5] = false;
        } else {
            if (train_type_sel[position])
                train_type_sel[position] = false;
            else {
                train_type_sel[position] = true;
                train_type_sel[0] = false;
            }
        }

        // The count, the string and the button styles are rebuilt from the array on every call, so
        // they always match train_type_sel.
        sel_type_num = 0;
        sel_type_str = "";

        for (int i = 0; i < train_type_sel.length; i++) {
            if (train_type_sel[i]) {
                sel_type_num++;
                // Each selected flag is followed by a comma: GDC and K give "GDC,K," with
                // sel_type_num 2, and the query trims the last comma. Turning off every type
                // leaves "" and 0, which the query passes on as an empty string.
                sel_type_str += train_flag[i] + ",";
                train_type_list.get(i).setSelected(true);
                train_type_list.get(i).setTextColor(getResources().getColor(R.color.white));
            } else {
                train_type_list.get(i).setSelected(false);
                train_type_list.get(i).setTextColor(getResources().getColor(R.color.live_grey));
            }
        }
    }

    private void dialogShow(int type) {
        // The view is inflated anew on each call, so the dialog content and its listeners are
        // fresh every time it opens.
        View customView = View.inflate(this, R.layout.dialog_time_solt, null);
        TextView tv_time_slot01 = (TextView) customView.findViewById(R.id.tv_time_slot01);
        TextView tv_time_slot02 = (TextView) customView.findViewById(R.id.tv_time_slot02);
        TextView tv_time_slot03 = (TextView) customView.findViewById(R.id.tv_time_slot03);
        TextView tv_time_slot04 = (TextView) customView.findViewById(R.id.tv_time_slot04);
        TextView tv_time_slot05 = (TextView) customView.findViewById(R.id.tv_time_slot05);
        //设置
        tv_time_slot01.setOnClickListener(new MyListener(0, type));
        tv_time_slot02.setOnClickListener(new MyListener(1, type));
        tv_time_slot03.setOnClickListener(new MyListener(2, type));
        tv_time_slot04.setOnClickListener(new MyListener(3, type));
        tv_time_slot05.setOnClickListener(new MyListener(4, type));

        // Kept in a field so MyListener can dismiss the dialog after a row is chosen.
        dialogBuilder = NiftyDialogBuilder.getInstance(this);
        EffectsType effect = EffectsType.RotateLeft;
        dialogBuilder
                .withTitle(null)
                .withMessage(null)
                .withDialogColor("#ffe6e6e6")
                .isCancelableOnTouchOutside(true)
                .withDuration(400)
                .withEffect(effect)
                .setCustomView(customView, this)
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init.
        mHandler.unregister();
    }

    /**
     * One listener per dialog row. position selects the time_slot entry and is stored in the
     * matching slot field, and any type other than TYPE_START updates the arrival window.
     */
    public class MyListener implements View.OnClickListener {
        private int position;
        private int type;

        public MyListener(int position, int type) {
            this.position = position;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            if (type == TYPE_START) {
                start_time_slot = position;
                tvStartTime.setText(time_slot[start_time_slot]);
            } else {
                arrive_time_slot = position;
                tvArriveTime.setText(time_slot[arrive_time_slot]);
            }
            dialogBuilder.dismiss();
        }
    }

    /**
     * Receives the station chosen on the address screen and the date chosen on the calendar
     * screen, replacing the stationBean and date that the query reads. errorCode is not examined
     * in either callback.
     */
    public class MyHandler extends EventHandler implements AddressActivity.EventUpdateStartTimeCity,
            CalendarActivity.EventSelectTime {

        public MyHandler(Context context) {
            super(context);
        }

        @Override
        public void getCity(ErrorCode errorCode, StationBean result) {
            // The bean from the address screen replaces the current one, including the telecode
            // the query sends.
            stationBean = result;
            tvStationName.setText(stationBean.getCountry() + "站");
        }

        @Override
        public void selectedTime(ErrorCode errorCode, CustomDate customDate) {
            // The calendar date replaces date, and the label uses the same unpadded format as
            // init.
            date = customDate;
            tvDate.setText(date.getYear() + "-" + date.getMonth() + "-" + date.getDay());
        }

    }
}
