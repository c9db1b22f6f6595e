/*
 * Runs a train-ticket search form: departure and arrival stations, travel date, two option
 * switches, an ad slider, and up to three recent searches kept in preferences as JSON.
 * onCreateView binds the views, then init sets defaults and registers MyHandler, initRecords loads
 * the history, initEvents wires the listeners, and initType applies any order passed in the intent
 * extras. Station picks, date picks, ad data, station lists and task lists arrive later through
 * MyHandler callbacks. These callbacks write the same station, code and date fields that onClick
 * reads when it builds a search or swaps the stations.
 */
package com.qualavik.mvc.activity.ticketbooking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.qualavik.HiTuApplication;
import com.qualavik.base.BaseDFragment;
import com.qualavik.db.StationBean;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.base.AddressActivity;
import com.qualavik.mvc.activity.base.CalendarActivity;
import com.qualavik.mvc.activity.grabticket.GrabTickeTaskActivity;
import com.qualavik.mvc.activity.grabticket.GrabTicketActivity;
import com.qualavik.mvc.activity.login.LoginActivity;
import com.qualavik.mvc.controller.AppController;
import com.qualavik.mvc.controller.grabticket.GrabTickeTaskController;
import com.qualavik.mvc.controller.mytrip.AdController;
import com.qualavik.mvc.model.StringsModel;
import com.qualavik.mvc.model.TicketBeanList;
import com.qualavik.mvc.model.grabticket.GrabTickeTaskModel;
import com.qualavik.mvc.model.service.StringsListModel;
import com.qualavik.mvc.model.ticket.TicketOrderModel;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.DateUtils;
import com.qualavik.until.Timber;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.until.utils.DensityUtil;
import com.qualavik.until.utils.StringUtil;
import com.qualavik.until.utils.TextUtil;
import com.qualavik.until.web.CustomURLSpan;
import com.qualavik.widget.FoxSliderView;
import com.qualavik.widget.calendar.CustomDate;
import com.qualavik.widget.niftymodalogeffects.NiftyDialogBuilder;
import com.qualavik.widget.skyfishjy.RippleBackground;
import com.kyleduo.switchbutton.SwitchButton;

import org.json.JSONArray;
import org.json.JSONObject;

public class TicketBookingFragment extends BaseDFragment {
    private View view;
    /**
     * Read from the TYPE extra; -1 when absent. The values 122 and 123 lock parts of the form in
     * initType, keep the history view from refreshing in onClick, and are passed on to the result
     * screen.
     */
    int type;
    /**
     * The OBJ extra parsed as a list; initType uses only its first ticket.
     */
    TicketBeanList tbl;
    @Bind(R.id.sliderLayout)
    SliderLayout sliderLayout;
    @Bind(R.id.btn_close)
    ImageView btnClose;
    @Bind(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @Bind(R.id.margin_top)
    TextView marginTop;

    @Bind(R.id.tv_end_station_title) //出发地、目的地的说明
            TextView tvEndStationTitle;
    @Bind(R.id.tv_end_station) //出发地、目的地
            TextView tvEndStation;
    @Bind(R.id.layout_end_station) //出发地、目的地的图层
            LinearLayout layoutEndStation;
    @Bind(R.id.tv_start_station_title) //出发地、目的地的说明
            TextView tvStartStationTitle;
    @Bind(R.id.tv_start_station) //出发地、目的地
            TextView tvStartStation;
    @Bind(R.id.layout_start_station) //出发地、目的地的图层
            LinearLayout layoutStartStation;
    @Bind(R.id.btn_two_way) //切换按钮
            ImageView btnTwoWay;

    @Bind(R.id.date)
    TextView date;
    @Bind(R.id.today)
    TextView today;
    @Bind(R.id.dayofweek)
    TextView dayofweek;
    @Bind(R.id.layout_date) //日期
            RelativeLayout layoutDate;
    @Bind(R.id.btn_cx) //查询按钮
            TextView btnCx;
    @Bind(R.id.arrow)
    ImageView arrow;

    @Bind(R.id.tv_high_speed_rail)
    TextView tvHighSpeedRail;
    @Bind(R.id.sb_high_speed_rail) //高铁/动车组列车
            SwitchButton sbHighSpeedRail;
    @Bind(R.id.sb_student_ticket)
    SwitchButton sbStudentTicket;
    @Bind(R.id.tv_student_ticket)
    TextView tvStudentTicket;

    @Bind(R.id.btn_del) //删除查询结果
            ImageView btnDel;
    @Bind(R.id.record01)
    TextView record01;
    @Bind(R.id.record02)
    TextView record02;
    @Bind(R.id.record03)
    TextView record03;
    @Bind(R.id.record_relativeLayout)
    RelativeLayout recordRelativeLayout;

    @Bind(R.id.centerImage) //点击进入抢票
            ImageView centerImage;
    RippleBackground rippleBackground;

    /**
     * Tells getCity which panel a picked station belongs to; onClick sets it when a station panel
     * is tapped.
     */
    private boolean isStartStation = true;

    AdController adController;


    /**
     * screenW, margin and the two panel widths give the swap animation's travel distances. margin
     * starts at 28 and init converts it in place, so it holds pixels only after init.
     */
    float screenW;
    float margin = 28;
    float width_star;
    float width_end;

    //日期
    int year;
    /**
     * The search date. init sets it to the current date and selectedTime replaces it. month and
     * day are shown and sent unpadded except in getDate.
     */
    int month;
    int day;

    //动画
    Animation animationRotate;
    private AppController mController;
    /**
     * Preference keys that init reads for the last stations and their codes; this class never
     * writes them.
     */
    private static final String START_S = "START_S";
    private static final String START_S_C = "START_S_C";
    private static final String END_S = "END_S";
    private static final String END_S_C = "END_S_C";
    /**
     * Station codes sent with the search. Every path that changes startStation or endStation
     * (getCity, initScore, the swap, initType, getStationData) also sets the matching code.
     */
    String fromStationCode;
    String endStationCode;
    public int mScreenWidth;
    String startStation;
    String endStation;
    /**
     * Search history, newest first. onClick trims it so there are never more than three entries
     * after an add.
     */
    StringsListModel list = new StringsListModel();
    private static final String BOOK_TICKET_RECORDS = "BOOK_TICKET_RECORDS";  //查询记录
    /**
     * The three record views in display order; textViews[i] shows list entry i.
     */
    TextView[] textViews;
    String str_middle;
    GrabTickeTaskController grabTickeTaskController;
    MyHandler myHandler;
    /**
     * The raw OBJ JSON, forwarded unchanged to the result screen.
     */
    String change_tickets;
    Gson gson;  //谷歌内置的解析工具


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife must bind before init, because init writes to the bound views. initType runs
        // after init so that stations from the intent replace the defaults init loaded.
        view = inflater.inflate(R.layout.activity_ticket_booking, container, false);
        ButterKnife.bind(this, view);
        rippleBackground = (RippleBackground) view.findViewById(R.id.content);
        gson = new Gson(); //谷歌内置的解析工具
        init();
        initRecords();
        initEvents();
        initType();
        return view;
    }


    //改签传入的值的初始化
    private void initType() {
        // Requires the host activity's intent. Without a TYPE extra the rest of the method is
        // skipped and the defaults from init stay.
        Intent intent = getActivity().getIntent();
        type = intent.getIntExtra("TYPE", -1);
        if (type != -1) {
            change_tickets = intent.getStringExtra("OBJ"); //传递过来的是 JSON 字符串
            tbl = gson.fromJson(change_tickets, TicketBeanList.class); //谷歌内置的解析工具 ,转换成对象
            // Only the first ticket of the order supplies the two stations.
            TicketOrderModel.ObjBean.TicketsBean tb = tbl.getList().get(0); //转换成对象后 根据下标 拿到 TicketOrderModel.ObjBean.TicketsBean对象
            tvStartStation.setText(tb.getFrom_station_name()); //拿到TicketOrderModel.ObjBean.TicketsBean对象后 ，在这设置 车票搜索页面 车票图层标签上的 文字
            startStation = tb.getFrom_station_name();
            endStation = tb.getTo_station_name();
            tvEndStation.setText(tb.getTo_station_name());

            Timber.i("-----AddressActivity.addressData.getData()----" + AddressActivity.addressData.getData().size());
            // 车站数据为空时，重新获取一下车站数据
            if (AddressActivity.addressData.getData().size() == 0) {
                // With no station list loaded yet, the codes cannot be looked up here.
                // getStationData later matches the names shown in tvStartStation and tvEndStation,
                // and the query button stays disabled until then.
                showLoadingDialog();  //等待数据
                btnCx.setEnabled(false); //车票搜索 的 查询按钮
                mController = AppController.getInstance();
                mController.getStationData();
            } else {
                //否则 取出 车站的名字，和车站在12306网络中的码
                for (StationBean sb : AddressActivity.addressData.getData()) {
                    //sb.getCountry() 车站的名字
                    //sb.getStart_station_telecode() 车站在12306中的码
                    //tb.getFrom_station_name() ,tb.getTo_station_name() TicketOrderModel.ObjBean.TicketsBean对象里面存的，之前买票的时候车站的名字
                    if (sb.getCountry().equals(tb.getFrom_station_name()))
                        fromStationCode = sb.getStart_station_telecode();
                    // Every entry is checked, so if several entries share a name the last one
                    // wins. If no entry matches, the code keeps the value init loaded.
                    if (sb.getCountry().equals(tb.getTo_station_name()))
                        endStationCode = sb.getStart_station_telecode();
                }
            }
            // 122 locks the departure panel and the swap button. 123 does the same and also locks
            // the arrival panel. Both hide the history area and the switch for sbStudentTicket.
            if (type == 122) {
                layoutStartStation.setEnabled(false); //不可以点出发地
                btnTwoWay.setEnabled(false); //不可以点车票切换
                tvStartStation.setTextColor(getResources().getColor(R.color.color_9b9ba3));//变成灰色
                recordRelativeLayout.setVisibility(View.GONE); //查询记录消失
                tvStudentTicket.setVisibility(View.INVISIBLE); //设置隐藏
                sbStudentTicket.setVisibility(View.INVISIBLE); //学生票开关隐藏

            }
            if (type == 123) {
                layoutStartStation.setEnabled(false);
                layoutEndStation.setEnabled(false); //不可以点目的地
                btnTwoWay.setEnabled(false);
                tvStartStation.setTextColor(getResources().getColor(R.color.color_9b9ba3));
                tvEndStation.setTextColor(getResources().getColor(R.color.color_9b9ba3));
                recordRelativeLayout.setVisibility(View.GONE);
                tvStudentTicket.setVisibility(View.INVISIBLE);
                sbStudentTicket.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onPause() {
        super.onPause();
        // The ripple view is found by plain lookup in onCreateView and may be absent, hence the
        // null check.
        if (rippleBackground != null)
            rippleBackground.stopRippleAnimation();

    }

    private void initRecords() {
        // The array is built only once, so calling this again just re-reads the stored history and
        // redraws it.
        if (textViews == null) {
            textViews = new TextView[3];
            textViews[0] = record01;
            textViews[1] = record02;
            textViews[2] = record03;
        }
        // An empty or missing value hides the history area. Otherwise the JSON replaces the whole
        // in-memory list.
        String records = ConfigUtils.getString(getActivity(), BOOK_TICKET_RECORDS);
        if (!TextUtil.isEmpty(records)) {
            recordRelativeLayout.setVisibility(View.VISIBLE);
            Gson gson = new Gson();
            list = gson.fromJson(records, StringsListModel.class);
            initList();
        } else {
            recordRelativeLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void initList() {
        btnDel.setVisibility(View.VISIBLE);
        // Always walks three slots. For example, a list of two shows record01 and record02 as
        // "start-end" and hides record03.
        for (int i = 0; i < 3; i++) {
            if (i < list.getList().size()) {
                textViews[i].setVisibility(View.VISIBLE);
                textViews[i].setText(list.getList().get(i).getString() + "-" +
                        list.getList().get(i).getString02());
            } else {
                textViews[i].setVisibility(View.GONE);
            }
            Timber.i("------------------->");
        }
    }

    private void initEvents() {
        // 点击事件 动画界面 点击进入抢票页面
        centerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty user id sends the user to login. Otherwise the task-list request is
                // sent, and its answer arrives in MyHandler.getTaskListResult, which picks the
                // next screen.
                String uid = ConfigUtils.getString(getActivity(), "user_id");
                if (StringUtil.isNull(uid)) {
                    startActivity(LoginActivity.createIntent(getActivity()));
                } else {
                    //发送请求 成功 回到TicketBookingFragment的handle 里面的 getTaskListResult方法 进入页面
                    grabTickeTaskController.getTaskList2(uid);
                }
            }
        });
        btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogShow();
            }
        });
        sbHighSpeedRail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // trainType is sent with the search. init sets the same value this switch gives
                // when unchecked, so the two agree before the first toggle.
                if (isChecked) {
                    trainType = "GDC";
                } else {
                    trainType = "QB";
                }
            }
        });
        sbStudentTicket.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // purpose_codes is the ticket kind sent with the search. The unchecked value
                // matches init's default.
                if (isChecked) {
                    purpose_codes = "0X00";
                } else {
                    purpose_codes = "ADULT";
                }
            }
        });
    }

    private void dialogShow() {
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(getActivity());
        View customView = View.inflate(getActivity(), R.layout.dialog_cancle_task, null);
        TextView btn_cancle = (TextView) customView.findViewById(R.id.btn_cancle);
        TextView btn_confirm = (TextView) customView.findViewById(R.id.btn_confirm);
        TextView tv_content = (TextView) customView.findViewById(R.id.tv_content);
        tv_content.setText("你确定清除最近的查询记录吗？");
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBuilder.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming removes the stored history and also empties the in-memory list, so
                // the next search starts a new history instead of saving the old entries back.
                ConfigUtils.remove(getActivity(), BOOK_TICKET_RECORDS);
                recordRelativeLayout.setVisibility(View.INVISIBLE);
                list.getList().clear();
                dialogBuilder.dismiss();
            }
        });
        dialogBuilder
                .withTitle(null)
                .withMessage(null)
                .withDialogColor("#ffe6e6e6")
                .isCancelableOnTouchOutside(true)
                .withDuration(200)
                .setCustomView(customView, getActivity())
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-cycling runs only between onResume and onStop, which stops it again.
        sliderLayout.startAutoCycle();
    }

    @Override
    public void onStop() {
        super.onStop();
        sliderLayout.stopAutoCycle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void clearViewAnimation() {
        // A finished swap leaves both panels translated (fill-after), showing swapped texts under
        // swapped titles. initView rewrites the texts and titles from the already swapped fields,
        // and clearAnimation then moves the panels back to their layout positions with the same
        // result on screen.
        initView();
        layoutStartStation.clearAnimation();
        layoutEndStation.clearAnimation();
    }

    //重置站名和标题，并测量两个站点图层的宽度
    private void initView() {
        tvStartStation.setText(startStation);
        tvEndStation.setText(endStation);
        tvStartStationTitle.setText("出发地");
        tvEndStationTitle.setText("目的地");
        // Both measure specs are unspecified (the 0 passed as width spec is the same as an
        // unspecified spec of size 0). The panel therefore reports its natural width for the
        // current text, which the swap uses.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        layoutEndStation.measure(0, w);
        width_end = layoutEndStation.getMeasuredWidth();

        layoutStartStation.measure(0, w);
        width_star = layoutStartStation.getMeasuredWidth();
    }

    private void initScore(StringsModel baseModel) {
        // A history entry stores start name, start code, end name and end code in string,
        // string01, string02 and string03, the same order onClick saves them in. Both panels are
        // re-measured because their text changed.
        tvStartStation.setText(baseModel.getString());
        fromStationCode = baseModel.getString01();
        startStation = baseModel.getString();
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        layoutStartStation.measure(0, w);
        width_star = layoutStartStation.getMeasuredWidth();

        tvEndStation.setText(baseModel.getString02());
        endStation = baseModel.getString02();
        endStationCode = baseModel.getString03();
        int wEnd = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        layoutEndStation.measure(0, wEnd);
        width_end = layoutEndStation.getMeasuredWidth();
    }

    /**
     * 获取日期
     */
    private String getDate() {
        // The only place the date is zero-padded. For example, month 3 and day 9 give "-03-09",
        // while date and selectedTime show them unpadded.
        return year + "-" + getMMdd(month) + "-" + getMMdd(day);
    }

    private String getMMdd(int mmDD) {
        return mmDD < 10 ? "0" + mmDD : "" + mmDD;
    }

    private String trainType;
    private String purpose_codes;

    @OnClick({R.id.layout_end_station, R.id.layout_start_station, R.id.btn_two_way, R.id.layout_date, R.id.btn_cx, R.id.record01, R.id.record02, R.id.record03})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_end_station:
                Timber.i("--------------layout_end_station--------------");
                // The picked station comes back through MyHandler.getCity, which reads
                // isStartStation to know which panel to update.
                startActivity(AddressActivity.createIntent(getActivity(), 0, 0)); //切换城市页面
                clearViewAnimation();
                isStartStation = false;
                break;
            case R.id.layout_start_station:
                Timber.i("--------------layout_start_station--------------");
                startActivity(AddressActivity.createIntent(getActivity(), 0, 0));
                clearViewAnimation();
                isStartStation = true;
                break;
            case R.id.btn_two_way:
                // initView re-measures both panels first, so the distances below use the widths of
                // the current texts.
                initView();
                Timber.i("--------旋转-----------");
                btnTwoWay.startAnimation(animationRotate);//按钮

                // Each panel moves to the other's side. For example, with screenW 1080, margin
                // 120, width_star 200 and width_end 260, the start panel moves right by
                // 1080-240-200 = 640 and the end panel moves left by 1080-240-260 = 580. Each
                // one's far edge then lands on the opposite margin.
                float x_to_left = 0 - (screenW - 2 * margin - width_end);
                float x_to_right = screenW - 2 * margin - width_star;
                TranslateAnimation translatetoRightAnimation = new TranslateAnimation(0, x_to_right, 0, 0);
                translatetoRightAnimation.setDuration(500);
                translatetoRightAnimation.setFillAfter(true);

                translatetoRightAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The names and codes are exchanged only once, in this listener, when the
                        // animation ends. The texts inside the panels stay as they are; only the
                        // titles change, so the screen reads as swapped.
                        str_middle = startStation;
                        startStation = endStation;
                        endStation = str_middle;

                        str_middle = fromStationCode;
                        fromStationCode = endStationCode;
                        endStationCode = str_middle;

                        tvStartStationTitle.setText("目的地");
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                layoutStartStation.startAnimation(translatetoRightAnimation);

                TranslateAnimation translatetoLeftAnimation = new TranslateAnimation(0, x_to_left, 0, 0);
                translatetoLeftAnimation.setDuration(500);
                translatetoLeftAnimation.setFillAfter(true);

                translatetoLeftAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        tvEndStationTitle.setText("出发地");
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                layoutEndStation.startAnimation(translatetoLeftAnimation);
                break;
            case R.id.layout_date:
                // The chosen date comes back through MyHandler.selectedTime.
                startActivity(CalendarActivity.createIntent(getActivity(), false));
                break;
            case R.id.btn_cx:
                // The search is started before the history is updated, so a skipped history save
                // below never stops the search.
                startActivity(TicketResultActivity.createIntent(getActivity(),
                        startStation + "到" + endStation,
                        getDate(), purpose_codes, fromStationCode,
                        endStationCode, "", trainType, year, month, day, type, change_tickets));
                //车票查询记录
                if (list != null && list.getList().size() >= 3) {
                    // Drops the oldest entry so that adding one keeps three. For example, [A-B,
                    // C-D, E-F] plus a search G-H becomes [G-H, A-B, C-D].
                    list.getList().remove(2);
                }
                if (list != null) {
                    StringsModel baseModel = new StringsModel();
                    baseModel.setString(startStation);
                    baseModel.setString01(fromStationCode);
                    baseModel.setString02(endStation);
                    baseModel.setString03(endStationCode);

                    // An entry is a duplicate when both station names match; codes are not
                    // compared. Finding one ends onClick here, so nothing is inserted or stored.
                    for (StringsModel bm : list.getList()) {
                        if (baseModel.getString().equals(bm.getString()) &&
                                baseModel.getString02().equals(bm.getString02()))
                            return;
                    }
                    list.getList().add(0, baseModel);
                    Gson gson = new Gson();
                    ConfigUtils.put(getActivity(), BOOK_TICKET_RECORDS, gson.toJson(list));
                    // With type 122 or 123 the history area is hidden, so the view is not
                    // refreshed.
                    if (type != 122 && type != 123)
                        initRecords();
                }


                break;
            case R.id.record01:
                clearViewAnimation();
                // Each record view loads the list entry at its own index, and only if that entry
                // exists.
                if (list.getList().size() >= 1) {
                    StringsModel baseModel = list.getList().get(0);
                    initScore(baseModel);
                }
                break;
            case R.id.record02:
                clearViewAnimation();
                if (list.getList().size() >= 2) {
                    StringsModel baseModel = list.getList().get(1);
                    initScore(baseModel);
                }
                break;
            case R.id.record03:
                clearViewAnimation();
                if (list.getList().size() >= 3) {
                    StringsModel baseModel = list.getList().get(2);
                    initScore(baseModel);
                }
                break;
        }
    }

    private void init() {

        trainType = "QB";
        purpose_codes = "ADULT";

        grabTickeTaskController = GrabTickeTaskController.getInstance();
        // The handler stays registered from here until onDestroyView unregisters it. Every
        // MyHandler callback depends on that window.
        myHandler = new MyHandler(getActivity());
        myHandler.register();

        //获取当前屏幕的宽度
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        mScreenWidth = metric.widthPixels;

        adController = AdController.getInstance();
        // The ad data arrives in MyHandler.getAdResult, which fills the slider sized just below.
        adController.getDPCXAD();//获取广告数据

        initSliderLayout();


        animationRotate = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_btn_two_way);//切换的按钮动画

        // A stored station name is used with its stored code. When a name is empty, a fixed name
        // and its code are used together, so names and codes stay in pairs.
        startStation = ConfigUtils.getString(getActivity(), START_S);
        endStation = ConfigUtils.getString(getActivity(), END_S);
        if (TextUtil.isEmpty(startStation)) {//当起始站为空时，给北京默认代码
            startStation = "北京";
            fromStationCode = "BJP";
        } else {                //从保存的地方取车站的code
            fromStationCode = ConfigUtils.getString(getActivity(), START_S_C);
        }

        if (TextUtil.isEmpty(endStation)) { //当结束站为空时
            endStation = "上海";
            endStationCode = "SHH";
        } else { //当结束站不为空时
            endStationCode = ConfigUtils.getString(getActivity(), END_S_C); //从保存的地方取车站的code
        }
        tvStartStation.setText(startStation); //把名字赋值给标签
        tvEndStation.setText(endStation);//把名字赋值给标签

        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);//获取屏幕参数
        screenW = metric.widthPixels; //屏幕的宽度
        // Converted with DensityUtil.dip2px, then 18 pixels are added. The swap animation
        // subtracts twice this value from the screen width.
        margin = DensityUtil.dip2px(getActivity(), margin) + 18;

        //日期
        year = DateUtils.getYear();
        month = DateUtils.getMonth();
        day = DateUtils.getCurrentMonthDay();

        date.setText(month + "月" + day + "日");
        dayofweek.setText(DateUtils.getDayOfWeek());
    }

    private void initSliderLayout() {
        //打开应用自动适配屏幕比例
        ViewGroup.LayoutParams lp = sliderLayout.getLayoutParams();
        // Keeps a 750:316 shape. For example, a width of 1080 gives 1080*316/750 = 455 pixels of
        // height, and marginTop gets 455-22 = 433. This must run after mScreenWidth is set in
        // init.
        lp.width = mScreenWidth;
        lp.height = mScreenWidth * 316 / 750;
        sliderLayout.setLayoutParams(lp);

        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
        sliderLayout.setDuration(3000);
        sliderLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
        sliderLayout.setCustomAnimation(new DescriptionAnimation());

        ViewGroup.LayoutParams lp2 = marginTop.getLayoutParams();
        lp2.width = mScreenWidth;
        lp2.height = mScreenWidth * 316 / 750 - 22;
        marginTop.setLayoutParams(lp2);
    }

    /**
     * Collects the answers from the controllers and from the picker activities, each through its
     * own interface method. Every method writes to the fragment's fields and bound views, so the
     * handler is only valid while registered.
     */
    public class MyHandler extends EventHandler implements AppController.EventStationData,
            GrabTickeTaskController.EventGetTaskList2,
            AdController.EventAdDPCXAD, AddressActivity.EventUpdateStartTimeCity, CalendarActivity.EventSelectTime {

        public MyHandler(Context context) {
            super(context);
        }

        @Override
        public void getAdResult(ErrorCode errorCode, String result) {
            // Any error code other than SERVER_ERROR is treated as a reply and parsed.
            if (errorCode != ErrorCode.SERVER_ERROR) {
                Gson gson = new Gson();
                AdController.Ad ad = gson.fromJson(result, AdController.Ad.class); //广告数据模型
                // Old slides are removed only when the new reply has at least one ad, so an empty
                // reply keeps the current slides.
                if (ad.getData().getDatas().size() > 0) {
                    sliderLayout.removeAllSliders();
                    for (int i = 0; i < ad.getData().getDatas().size(); i++) {
                        final AdController.Ad.DataBean.DatasBean datasBean = ad.getData().getDatas().get(i);
                        FoxSliderView textSliderView = new FoxSliderView(getActivity());
                        textSliderView
                                .image(HiTuApplication.rewrite("https://ad-images.example/ad/"
                                        + datasBean.getImgpath()))
                                .setScaleType(BaseSliderView.ScaleType.Fit)
                                .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() { //点击图片广告
                                    @Override
                                    public void onSliderClick(BaseSliderView slider) {
                                        // The ad name is stored before the link is opened. An
                                        // empty ad URL leaves only that stored title and opens
                                        // nothing.
                                        HiTuApplication.setAdTitle(datasBean.getAdname());
                                        if (datasBean != null && !StringUtil.isNull(datasBean.getAdurl())) {
                                            CustomURLSpan.linkTo(getActivity(), datasBean.getAdurl(), R.string.app_name, 33);
                                        }
                                    }
                                });

                        sliderLayout.addSlider(textSliderView);
                    }
                    // The block holding the slider becomes visible one second after the slides are
                    // added.
                    new Handler().postDelayed(new Runnable() { //延迟运行
                        @Override
                        public void run() {
                            relativeLayout.setVisibility(View.VISIBLE);
                        }
                    }, 1000);
                }
            }
        }

        @Override
        public void getCity(ErrorCode errorCode, StationBean result) {
            //AddressActivity  切换城市回来的回调
            Timber.i("-------------------->" + result.getStart_station_telecode());
            // A changed station also changes the panel's width, so it is re-measured for the next
            // swap.
            if (isStartStation) {
                tvStartStation.setText(result.getCountry());
                fromStationCode = result.getStart_station_telecode();
                startStation = result.getCountry();
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                layoutStartStation.measure(0, w);
                width_star = layoutStartStation.getMeasuredWidth();
            } else {
                tvEndStation.setText(result.getCountry());
                endStation = result.getCountry();
                endStationCode = result.getStart_station_telecode();
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                layoutEndStation.measure(0, w);
                width_end = layoutEndStation.getMeasuredWidth();
            }
        }

        //CalendarActivity  选择日期回来的回调
        @Override
        public void selectedTime(ErrorCode errorCode, CustomDate customDate) {
            year = customDate.getYear();
            month = customDate.getMonth();
            day = customDate.getDay();
            date.setText(month + "月" + day + "日");
            // The label reads "今天" for the current date and "明天" for the next day of the same
            // month. Any other date gets the weekday from DateUtils.getWeek, built from the
            // unpadded year-month-day, and the label keeps its current visibility.
            if (year == DateUtils.getYear() && month == DateUtils.getMonth() && day == DateUtils.getCurrentMonthDay()) {
                today.setVisibility(View.VISIBLE);
                today.setText("今天");
            } else if (year == DateUtils.getYear() && month == DateUtils.getMonth() && day == DateUtils.getCurrentMonthDay() + 1) {
                today.setVisibility(View.VISIBLE);
                today.setText("明天");
            } else {
                today.setText(DateUtils.getWeek(year + "-" + month + "-" + day));
            }
        }

        @Override
        public void getTaskListResult(ErrorCode errorCode, String result) {
            // A JSON parse failure leaves the model null, which sends the user to the add-task
            // screen just like an empty task list.
            dismissLoadingDialog();
            if (errorCode != ErrorCode.SERVER_ERROR) { //没有网络是错误代码
                Gson gson = new Gson();
                GrabTickeTaskModel grabTickeTaskModel = null;
                try {
                    grabTickeTaskModel = gson.fromJson(result, GrabTickeTaskModel.class);
                } catch (JsonParseException e) {
                }
                if (grabTickeTaskModel != null
                        && grabTickeTaskModel.getData() != null
                        && grabTickeTaskModel.getData().getDatas() != null
                        && grabTickeTaskModel.getData().getDatas().size() > 0) {//有任务性的时候
                    startActivity(GrabTickeTaskActivity.creatIntent(getActivity()));//进入列表页面
                } else {
                    startActivity(GrabTicketActivity.createIntent(getActivity())); //进入添加任务页面
                }
            }
        }


        @Override
        public void getStationData(ErrorCode errorCode, String result) {
            Timber.i("---------StationData--------" + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject data = jsonObject.getJSONObject("data");
                JSONArray array = data.getJSONArray("datas");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    // Matches by the names shown in the two station views, which initType filled
                    // from the order. Only the codes are updated.
                    if (obj.getString("station").equals(tvStartStation.getText().toString())) {
                        fromStationCode = obj.getString("stationCode");
                    }
                    if (obj.getString("station").equals(tvEndStation.getText().toString())) {
                        endStationCode = obj.getString("stationCode");
                    }
                }
                // The button is re-enabled after parsing, and also when the reply can't be read
                // (no reply or not JSON) so the dialog does not stay open.
                btnCx.setEnabled(true); //查询按钮变成可以使用状态
                dismissLoadingDialog(); //等待加载图标消失
            } catch (Exception e) {
                e.printStackTrace();
                btnCx.setEnabled(true);
                dismissLoadingDialog();
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields are null. Late handler callbacks must not reach them,
        // which is why the handler registered in init() is unregistered here first.
        if (myHandler != null)
            myHandler.unregister();
        ButterKnife.unbind(this);
    }
}
