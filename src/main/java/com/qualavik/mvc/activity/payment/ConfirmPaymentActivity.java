/*
 * Shows one unpaid train-ticket order and lets the user pay for it or cancel it before a countdown
 * runs out. onCreate reads an optional change type from the intent, registers MyHandler and asks
 * UntreatedOrderController for the order details. The reply lands in
 * MyHandler.untreatedOrderDetails. That method fills fixed passenger slots for an outbound leg and
 * an optional return leg, starts the Timer countdown and sets up the cancel and pay buttons. For
 * change orders it then runs changeTicketContinuePayOrder, changeTicketContinuePayInit and
 * resignPay one after another through TicketChangesController. The Timer, the MyHandler callbacks
 * and the button listeners all share type, djs, ticketOrderModel, cookieKey and the view fields.
 */
package com.qualavik.mvc.activity.payment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qualavik.SubmitOrderCodeEnum;
import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.controller.TicketChangesController;
import com.qualavik.mvc.controller.ticketOrder.UntreatedOrderController;
import com.qualavik.mvc.model.TicketBeanList;
import com.qualavik.mvc.model.ticket.TicketOrderModel;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.Timber;
import com.qualavik.until.ToastUtil;
import com.qualavik.until.helper.Event.EventCenter;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.until.utils.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ButterKnife binds two matching blocks of views, one for the outbound journey and one for the
 * return journey. Each block has five fixed passenger slots. Each slot is a container, a divider
 * and six text fields.
 */
public class ConfirmPaymentActivity extends BaseActivity {

    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.myTitle)
    TextView myTitle;
    @Bind(R.id.btn_right)
    ImageView btnRight;
    @Bind(R.id.refresh)
    TextView refresh;
    @Bind(R.id.tv_ticket_order_no)
    TextView tvTicketOrderNo;
    @Bind(R.id.tv_train_time)
    TextView tvTrainTime;
    @Bind(R.id.tv_train_start_station)
    TextView tvTrainStartStation;
    @Bind(R.id.tv_train_start_time)
    TextView tvTrainStartTime;
    @Bind(R.id.tv_train_arrival_station)
    TextView tvTrainArrivalStation;
    @Bind(R.id.tv_train_arrival_time)
    TextView tvTrainArrivalTime;
    @Bind(R.id.tv_train_no)
    TextView tvTrainNo;
    @Bind(R.id.passenger_divider_01)
    TextView passengerDivider01;
    @Bind(R.id.passenger01_tv_left_01)
    TextView passenger01TvLeft01;
    @Bind(R.id.passenger01_tv_left_02)
    TextView passenger01TvLeft02;
    @Bind(R.id.passenger01_tv_left_03)
    TextView passenger01TvLeft03;
    @Bind(R.id.passenger01_tv_right_01)
    TextView passenger01TvRight01;
    @Bind(R.id.passenger01_tv_right_02)
    TextView passenger01TvRight02;
    @Bind(R.id.passenger01_tv_right_03)
    TextView passenger01TvRight03;
    /**
     * Container for passenger slot 1. The fill loops hide it, together with its divider, when the
     * order has no ticket for this slot.
     */
    @Bind(R.id.passenger_rl_01)
    RelativeLayout passengerRl01;
    @Bind(R.id.passenger_divider_02)
    TextView passengerDivider02;
    @Bind(R.id.passenger02_tv_left_01)
    TextView passenger02TvLeft01;
    @Bind(R.id.passenger02_tv_left_02)
    TextView passenger02TvLeft02;
    @Bind(R.id.passenger02_tv_left_03)
    TextView passenger02TvLeft03;
    @Bind(R.id.passenger02_tv_right_01)
    TextView passenger02TvRight01;
    @Bind(R.id.passenger02_tv_right_02)
    TextView passenger02TvRight02;
    @Bind(R.id.passenger02_tv_right_03)
    TextView passenger02TvRight03;
    @Bind(R.id.passenger_rl_02)
    RelativeLayout passengerRl02;
    @Bind(R.id.passenger_divider_03)
    TextView passengerDivider03;
    @Bind(R.id.passenger03_tv_left_01)
    TextView passenger03TvLeft01;
    @Bind(R.id.passenger03_tv_left_02)
    TextView passenger03TvLeft02;
    @Bind(R.id.passenger03_tv_left_03)
    TextView passenger03TvLeft03;
    @Bind(R.id.passenger03_tv_right_01)
    TextView passenger03TvRight01;
    @Bind(R.id.passenger03_tv_right_02)
    TextView passenger03TvRight02;
    @Bind(R.id.passenger03_tv_right_03)
    TextView passenger03TvRight03;
    @Bind(R.id.passenger_rl_03)
    RelativeLayout passengerRl03;
    @Bind(R.id.passenger_divider_04)
    TextView passengerDivider04;
    @Bind(R.id.passenger04_tv_left_01)
    TextView passenger04TvLeft01;
    @Bind(R.id.passenger04_tv_left_02)
    TextView passenger04TvLeft02;
    @Bind(R.id.passenger04_tv_left_03)
    TextView passenger04TvLeft03;
    @Bind(R.id.passenger04_tv_right_01)
    TextView passenger04TvRight01;
    @Bind(R.id.passenger04_tv_right_02)
    TextView passenger04TvRight02;
    @Bind(R.id.passenger04_tv_right_03)
    TextView passenger04TvRight03;
    @Bind(R.id.passenger_rl_04)
    RelativeLayout passengerRl04;
    @Bind(R.id.passenger_divider_05)
    TextView passengerDivider05;
    @Bind(R.id.passenger05_tv_left_01)
    TextView passenger05TvLeft01;
    @Bind(R.id.passenger05_tv_left_02)
    TextView passenger05TvLeft02;
    @Bind(R.id.passenger05_tv_left_03)
    TextView passenger05TvLeft03;
    @Bind(R.id.passenger05_tv_right_01)
    TextView passenger05TvRight01;
    @Bind(R.id.passenger05_tv_right_02)
    TextView passenger05TvRight02;
    @Bind(R.id.passenger05_tv_right_03)
    TextView passenger05TvRight03;
    @Bind(R.id.passenger_rl_05)
    RelativeLayout passengerRl05;
    @Bind(R.id.tv_total_price)
    TextView tvTotalPrice;
    @Bind(R.id.btn_cancle_order)
    TextView btnCancleOrder;
    @Bind(R.id.btn_to_pay)
    TextView btnToPay;
    /**
     * Header and body of the return-journey block. untreatedOrderDetails sets both VISIBLE only
     * when it finds a ticket whose start date differs from the first ticket's.
     */
    @Bind(R.id.return_journey_title_ll)
    LinearLayout returnJourneyTitleLl;
    @Bind(R.id.return_journey_tv_ticket_order_no)
    TextView returnJourneyTvTicketOrderNo;
    @Bind(R.id.return_journey_tv_train_time)
    TextView returnJourneyTvTrainTime;
    @Bind(R.id.return_journey_tv_train_start_station)
    TextView returnJourneyTvTrainStartStation;
    @Bind(R.id.return_journey_tv_train_start_time)
    TextView returnJourneyTvTrainStartTime;
    @Bind(R.id.return_journey_tv_train_arrival_station)
    TextView returnJourneyTvTrainArrivalStation;
    @Bind(R.id.return_journey_tv_train_arrival_time)
    TextView returnJourneyTvTrainArrivalTime;
    @Bind(R.id.return_journey_tv_train_no)
    TextView returnJourneyTvTrainNo;
    @Bind(R.id.return_journey_passenger_divider_01)
    TextView returnJourneyPassengerDivider01;
    @Bind(R.id.return_journey_passenger01_tv_left_01)
    TextView returnJourneyPassenger01TvLeft01;
    @Bind(R.id.return_journey_passenger01_tv_left_02)
    TextView returnJourneyPassenger01TvLeft02;
    @Bind(R.id.return_journey_passenger01_tv_left_03)
    TextView returnJourneyPassenger01TvLeft03;
    @Bind(R.id.return_journey_passenger01_tv_right_01)
    TextView returnJourneyPassenger01TvRight01;
    @Bind(R.id.return_journey_passenger01_tv_right_02)
    TextView returnJourneyPassenger01TvRight02;
    @Bind(R.id.return_journey_passenger01_tv_right_03)
    TextView returnJourneyPassenger01TvRight03;
    @Bind(R.id.return_journey_passenger_rl_01)
    RelativeLayout returnJourneyPassengerRl01;
    @Bind(R.id.return_journey_passenger_divider_02)
    TextView returnJourneyPassengerDivider02;
    @Bind(R.id.return_journey_passenger02_tv_left_01)
    TextView returnJourneyPassenger02TvLeft01;
    @Bind(R.id.return_journey_passenger02_tv_left_02)
    TextView returnJourneyPassenger02TvLeft02;
    @Bind(R.id.return_journey_passenger02_tv_left_03)
    TextView returnJourneyPassenger02TvLeft03;
    @Bind(R.id.return_journey_passenger02_tv_right_01)
    TextView returnJourneyPassenger02TvRight01;
    @Bind(R.id.return_journey_passenger02_tv_right_02)
    TextView returnJourneyPassenger02TvRight02;
    @Bind(R.id.return_journey_passenger02_tv_right_03)
    TextView returnJourneyPassenger02TvRight03;
    @Bind(R.id.return_journey_passenger_rl_02)
    RelativeLayout returnJourneyPassengerRl02;
    @Bind(R.id.return_journey_passenger_divider_03)
    TextView returnJourneyPassengerDivider03;
    @Bind(R.id.return_journey_passenger03_tv_left_01)
    TextView returnJourneyPassenger03TvLeft01;
    @Bind(R.id.return_journey_passenger03_tv_left_02)
    TextView returnJourneyPassenger03TvLeft02;
    @Bind(R.id.return_journey_passenger03_tv_left_03)
    TextView returnJourneyPassenger03TvLeft03;
    @Bind(R.id.return_journey_passenger03_tv_right_01)
    TextView returnJourneyPassenger03TvRight01;
    @Bind(R.id.return_journey_passenger03_tv_right_02)
    TextView returnJourneyPassenger03TvRight02;
    @Bind(R.id.return_journey_passenger03_tv_right_03)
    TextView returnJourneyPassenger03TvRight03;
    @Bind(R.id.return_journey_passenger_rl_03)
    RelativeLayout returnJourneyPassengerRl03;
    @Bind(R.id.return_journey_passenger_divider_04)
    TextView returnJourneyPassengerDivider04;
    @Bind(R.id.return_journey_passenger04_tv_left_01)
    TextView returnJourneyPassenger04TvLeft01;
    @Bind(R.id.return_journey_passenger04_tv_left_02)
    TextView returnJourneyPassenger04TvLeft02;
    @Bind(R.id.return_journey_passenger04_tv_left_03)
    TextView returnJourneyPassenger04TvLeft03;
    @Bind(R.id.return_journey_passenger04_tv_right_01)
    TextView returnJourneyPassenger04TvRight01;
    @Bind(R.id.return_journey_passenger04_tv_right_02)
    TextView returnJourneyPassenger04TvRight02;
    @Bind(R.id.return_journey_passenger04_tv_right_03)
    TextView returnJourneyPassenger04TvRight03;
    @Bind(R.id.return_journey_passenger_rl_04)
    RelativeLayout returnJourneyPassengerRl04;
    @Bind(R.id.return_journey_passenger_divider_05)
    TextView returnJourneyPassengerDivider05;
    @Bind(R.id.return_journey_passenger05_tv_left_01)
    TextView returnJourneyPassenger05TvLeft01;
    @Bind(R.id.return_journey_passenger05_tv_left_02)
    TextView returnJourneyPassenger05TvLeft02;
    @Bind(R.id.return_journey_passenger05_tv_left_03)
    TextView returnJourneyPassenger05TvLeft03;
    @Bind(R.id.return_journey_passenger05_tv_right_01)
    TextView returnJourneyPassenger05TvRight01;
    @Bind(R.id.return_journey_passenger05_tv_right_02)
    TextView returnJourneyPassenger05TvRight02;
    @Bind(R.id.return_journey_passenger05_tv_right_03)
    TextView returnJourneyPassenger05TvRight03;
    @Bind(R.id.return_journey_passenger_rl_05)
    RelativeLayout returnJourneyPassengerRl05;
    @Bind(R.id.return_journey_relativeLayout)
    RelativeLayout returnJourneyRelativeLayout;
    /**
     * Countdown label. onDestroy sets this field to null, and Timer's progress callback checks for
     * null to tell that the screen is gone.
     */
    @Bind(R.id.tv_count_down)
    TextView tvCountDown;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Stays null until a details reply with t equal to "0" arrives. A reload overwrites it with
     * the newer reply.
     */
    private String ticket_order;
    /**
     * Outbound slot lists, filled in passenger order by initViewTicketToward. Index i in every
     * list points at the same passenger row, so the fill loops can address one slot across all
     * seven lists.
     */
    List<RelativeLayout> rl_list = new ArrayList<>();
    List<TextView> passenger_name = new ArrayList<>();
    List<TextView> passenger_no = new ArrayList<>();
    List<TextView> passenger_seat = new ArrayList<>();
    List<TextView> passenger_seat_no = new ArrayList<>();
    List<TextView> tv_ticket_type = new ArrayList<>();
    List<TextView> tv_order_price = new ArrayList<>();
    List<TextView> tv_divider = new ArrayList<>();
    /**
     * Return-journey counterparts of the lists above, filled by initViewTicketReturn in the same
     * slot order.
     */
    List<RelativeLayout> return_journey_rl_list = new ArrayList<>();
    List<TextView> return_journey_passenger_name = new ArrayList<>();
    List<TextView> return_journey_passenger_no = new ArrayList<>();
    List<TextView> return_journey_passenger_seat = new ArrayList<>();
    List<TextView> return_journey_passenger_seat_no = new ArrayList<>();
    List<TextView> return_journey_tv_ticket_type = new ArrayList<>();
    List<TextView> return_journey_tv_order_price = new ArrayList<>();
    List<TextView> return_journey_tv_divider = new ArrayList<>();
    TicketOrderModel ticketOrderModel;
    /**
     * Registered in init before the first request is sent, and unregistered in onDestroy.
     */
    MyHandler myHandler;

    UntreatedOrderController untreatedOrderController;
    /**
     * Created in onCreate, stopped in onDestroy, and possibly replaced by a new instance inside
     * untreatedOrderDetails.
     */
    Timer timer;
    /**
     * Seconds left before the order lapses, taken from the first ticket's lose time. It stays 0
     * until a details reply parses, and doInBackground reads it as its start count.
     */
    private int djs = 0;

    //订单类型 -1：正常；123：改签；122：变更到站
    private static final String TYPE = "TYPE";
    /**
     * Intent extra keys. CHANGE_TICKETS carries a JSON TicketBeanList, which init parses only when
     * the TYPE extra is not -1.
     */
    private static final String CHANGE_TICKETS = "CHANGE_TICKETS";
    private static final String SEQUENCE_NO = "SEQUENCE_NO";
    /**
     * -1 means a normal order, 123 and 122 mean the two change modes. init sets it from the
     * intent. untreatedOrderDetails then overwrites it from the first ticket's status code. The
     * cancel and pay listeners read it when clicked, so they see the latest value.
     */
    private int type;
    private String change_tickets;
    @Bind(com.amap.im.demo.R.id.scrollView)
    ScrollView scrollView;
    /**
     * Parsed from CHANGE_TICKETS by init. It stays null when the intent type is -1.
     */
    TicketBeanList ticketBeanList;
    TicketChangesController ticketChangesController;
    /**
     * Set only on the change path of untreatedOrderDetails, just before
     * changeTicketContinuePayOrder. The direct-change click sends it again to resignPay.
     */
    private String sequenceNo;

    /**
     * Session key read by initData. The change-ticket chain reuses this field, while the button
     * listeners read a fresh copy from ConfigUtils each time.
     */
    String cookieKey;
    /**
     * These two strings start empty and are filled from the init reply's obj when it has those
     * keys. The change-order cancel sends them as they are, so a cancel pressed before that reply
     * sends empty strings.
     */
    String orderRequestDTOJson = "";
    String parOrderDTOJson = "";

    /**
     * The order of these calls matters. The Timer must exist before any details reply, because the
     * reply handler checks its status. init registers MyHandler before initData sends the request,
     * so the reply has a receiver. initView fills the slot lists that the reply handler indexes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_payment);
        ButterKnife.bind(this);
        timer = new Timer();
        init();
        initData();
        initView();
    }

    /**
     * Unregisters the handler so later controller events no longer reach this screen. It then
     * stops the countdown loop and clears tvCountDown, which the Timer checks before touching any
     * views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        myHandler.unregister();
        // Calls the overridden onCancelled directly. Its body only clears running, so the loop in
        // doInBackground ends after its current one-second sleep.
        timer.onCancelled();
        tvCountDown = null;
    }

    /**
     * With no TYPE extra, type is -1 and the change-ticket JSON is not read.
     */
    private void init() {
        Intent intent = getIntent();
        type = intent.getIntExtra(TYPE, -1);
        if (type != -1) {
            change_tickets = intent.getStringExtra(CHANGE_TICKETS);
            Gson gson = new Gson();
            // Gson returns null for a null string, so a missing CHANGE_TICKETS extra leaves
            // ticketBeanList null.
            ticketBeanList = gson.fromJson(change_tickets, TicketBeanList.class);
        }
        myHandler = new MyHandler(this);
        myHandler.register();
        // Both controllers come from getInstance. MyHandler receives their result events.
        untreatedOrderController = UntreatedOrderController.getInstance();
        ticketChangesController = TicketChangesController.getInstance();
    }

    private void initView() {
        myTitle.setText("确认支付");
        refresh.setVisibility(View.VISIBLE);
        refresh.setText("支付说明");
        // The right-hand title text opens PaymentInstructionActivity. It does not depend on any
        // order data, so it works before the details arrive.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(PaymentInstructionActivity.creatIntent(ConfirmPaymentActivity.this));
            }
        });
        initViewTicketToward();
        initViewTicketReturn();
    }

    /**
     * Each view goes into the list for its column, in passenger order 01 to 05. right_01 holds the
     * coach and seat, right_02 the seat type, and right_03 the price; the fill loops depend on
     * this mapping.
     */
    private void initViewTicketToward() {
        tv_divider.add(passengerDivider01);
        tv_divider.add(passengerDivider02);
        tv_divider.add(passengerDivider03);
        tv_divider.add(passengerDivider04);
        tv_divider.add(passengerDivider05);

        rl_list.add(passengerRl01);
        rl_list.add(passengerRl02);
        rl_list.add(passengerRl03);
        rl_list.add(passengerRl04);
        rl_list.add(passengerRl05);

        passenger_name.add(passenger01TvLeft01);
        passenger_name.add(passenger02TvLeft01);
        passenger_name.add(passenger03TvLeft01);
        passenger_name.add(passenger04TvLeft01);
        passenger_name.add(passenger05TvLeft01);

        passenger_no.add(passenger01TvLeft02);
        passenger_no.add(passenger02TvLeft02);
        passenger_no.add(passenger03TvLeft02);
        passenger_no.add(passenger04TvLeft02);
        passenger_no.add(passenger05TvLeft02);

        tv_ticket_type.add(passenger01TvLeft03);
        tv_ticket_type.add(passenger02TvLeft03);
        tv_ticket_type.add(passenger03TvLeft03);
        tv_ticket_type.add(passenger04TvLeft03);
        tv_ticket_type.add(passenger05TvLeft03);

        passenger_seat.add(passenger01TvRight02);
        passenger_seat.add(passenger02TvRight02);
        passenger_seat.add(passenger03TvRight02);
        passenger_seat.add(passenger04TvRight02);
        passenger_seat.add(passenger05TvRight02);

        passenger_seat_no.add(passenger01TvRight01);
        passenger_seat_no.add(passenger02TvRight01);
        passenger_seat_no.add(passenger03TvRight01);
        passenger_seat_no.add(passenger04TvRight01);
        passenger_seat_no.add(passenger05TvRight01);

        tv_order_price.add(passenger01TvRight03);
        tv_order_price.add(passenger02TvRight03);
        tv_order_price.add(passenger03TvRight03);
        tv_order_price.add(passenger04TvRight03);
        tv_order_price.add(passenger05TvRight03);
    }

    /**
     * Same column mapping as initViewTicketToward, applied to the return-journey block.
     */
    private void initViewTicketReturn() {
        return_journey_tv_divider.add(returnJourneyPassengerDivider01);
        return_journey_tv_divider.add(returnJourneyPassengerDivider02);
        return_journey_tv_divider.add(returnJourneyPassengerDivider03);
        return_journey_tv_divider.add(returnJourneyPassengerDivider04);
        return_journey_tv_divider.add(returnJourneyPassengerDivider05);

        return_journey_rl_list.add(returnJourneyPassengerRl01);
        return_journey_rl_list.add(returnJourneyPassengerRl02);
        return_journey_rl_list.add(returnJourneyPassengerRl03);
        return_journey_rl_list.add(returnJourneyPassengerRl04);
        return_journey_rl_list.add(returnJourneyPassengerRl05);

        return_journey_passenger_name.add(returnJourneyPassenger01TvLeft01);
        return_journey_passenger_name.add(returnJourneyPassenger02TvLeft01);
        return_journey_passenger_name.add(returnJourneyPassenger03TvLeft01);
        return_journey_passenger_name.add(returnJourneyPassenger04TvLeft01);
        return_journey_passenger_name.add(returnJourneyPassenger05TvLeft01);

        return_journey_passenger_no.add(returnJourneyPassenger01TvLeft02);
        return_journey_passenger_no.add(returnJourneyPassenger02TvLeft02);
        return_journey_passenger_no.add(returnJourneyPassenger03TvLeft02);
        return_journey_passenger_no.add(returnJourneyPassenger04TvLeft02);
        return_journey_passenger_no.add(returnJourneyPassenger05TvLeft02);

        return_journey_tv_ticket_type.add(returnJourneyPassenger01TvLeft03);
        return_journey_tv_ticket_type.add(returnJourneyPassenger02TvLeft03);
        return_journey_tv_ticket_type.add(returnJourneyPassenger03TvLeft03);
        return_journey_tv_ticket_type.add(returnJourneyPassenger04TvLeft03);
        return_journey_tv_ticket_type.add(returnJourneyPassenger05TvLeft03);

        return_journey_passenger_seat.add(returnJourneyPassenger01TvRight02);
        return_journey_passenger_seat.add(returnJourneyPassenger02TvRight02);
        return_journey_passenger_seat.add(returnJourneyPassenger03TvRight02);
        return_journey_passenger_seat.add(returnJourneyPassenger04TvRight02);
        return_journey_passenger_seat.add(returnJourneyPassenger05TvRight02);

        return_journey_passenger_seat_no.add(returnJourneyPassenger01TvRight01);
        return_journey_passenger_seat_no.add(returnJourneyPassenger02TvRight01);
        return_journey_passenger_seat_no.add(returnJourneyPassenger03TvRight01);
        return_journey_passenger_seat_no.add(returnJourneyPassenger04TvRight01);
        return_journey_passenger_seat_no.add(returnJourneyPassenger05TvRight01);

        return_journey_tv_order_price.add(returnJourneyPassenger01TvRight03);
        return_journey_tv_order_price.add(returnJourneyPassenger02TvRight03);
        return_journey_tv_order_price.add(returnJourneyPassenger03TvRight03);
        return_journey_tv_order_price.add(returnJourneyPassenger04TvRight03);
        return_journey_tv_order_price.add(returnJourneyPassenger05TvRight03);
    }

    /**
     * Runs from onCreate and again from testOrderResult when the payment is still pending, so it
     * can run more than once per screen. Each run re-reads the cookie and re-requests the details.
     * The details handler then rebuilds the slots and restarts the countdown.
     */
    private void initData() {
        showLoadingDialog();
        cookieKey = ConfigUtils.getString(this, "COOKIE_KEY");
        // Without a stored session key the screen closes and no request is sent.
        if (StringUtil.isNull(cookieKey)) {
            ToastUtil.show(this, "请首先登录");
            ConfirmPaymentActivity.this.finish();
        } else {
            untreatedOrderController.getUntreatedOrderDetails(cookieKey);
        }

    }

    /**
     * Pass -1 for a normal order. change_tickets is parsed only when type is not -1, and it may be
     * null in that case.
     */
    public static Intent createIntent(Context from, int type, String change_tickets) {
        Intent intent = new Intent(from, ConfirmPaymentActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(CHANGE_TICKETS, change_tickets);
        return intent;
    }

    /**
     * Only btn_back has an action here. The cancel and pay buttons later get their own listeners
     * in MyHandler, and setOnClickListener replaces this ButterKnife listener on those views.
     */
    @OnClick({R.id.btn_back, R.id.btn_cancle_order, R.id.btn_to_pay, R.id.btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                ConfirmPaymentActivity.this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * A countdown that sleeps one second per step on a worker thread and publishes the remaining
     * seconds to the UI thread. The running flag, not AsyncTask.cancel, is what stops it, both
     * from onDestroy and from a reload.
     */
    class Timer extends AsyncTask<Integer, Integer, Integer> {
        /**
         * Volatile because the UI thread writes it and the background loop reads it.
         */
        private volatile boolean running = true;

        public boolean isRunning() {
            return running;
        }

        public void setRunning(boolean running) {
            this.running = running;
        }

        /**
         * Called directly by the activity rather than through cancel(), so here it works as a
         * plain stop switch.
         */
        @Override
        protected void onCancelled() {
            running = false;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * values[0] is the number of seconds left. 125 shows "2分5秒". 60 shows "60秒", because only
         * values above 60 are split into minutes. 0 shows the expired text, disables both buttons
         * and closes the screen.
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            //要做非空判断，防止程序退出时，tvCountDown被置空而报错。
            if (tvCountDown != null) {
                if (values[0] != 0) {
                    tvCountDown.setVisibility(View.VISIBLE);
                    if (values[0] > 60) {
                        tvCountDown.setText(values[0] / 60 + "分" + values[0] % 60 + "秒");
                    } else {
                        tvCountDown.setText(values[0].toString() + "秒");
                    }
                } else {
                    tvCountDown.setText("订单已失效");
                    btnToPay.setEnabled(false);
                    btnCancleOrder.setEnabled(false);
                    ConfirmPaymentActivity.this.finish();
                }
            } else {
                // Stops the background loop once the label is gone. No further updates touch the
                // views.
                running = false;
            }
        }

        /**
         * Counts from djs down to 0 inclusive and sleeps before each publish, so djs = 3 publishes
         * 3, 2, 1, 0 at about 1, 2, 3 and 4 seconds. A negative djs skips the loop entirely and
         * publishes nothing. An interrupted sleep is printed, and that step still publishes.
         */
        @Override
        protected Integer doInBackground(Integer... params) {
            if (running) {
                for (int i = djs; i >= 0 && running; i--) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    publishProgress(i);
                }
            }
            return null;
        }
    }


    /**
     * Result receiver for this screen. It implements the controllers' event interfaces, and its
     * callbacks update the views and trigger the next request in the pay, cancel and change-ticket
     * flows.
     */
    public class MyHandler extends EventHandler implements
            UntreatedOrderController.EventTestOrderResult,
            UntreatedOrderController.EventTestOrder,
            UntreatedOrderController.EventGetUntreatedOrderDetails,
            UntreatedOrderController.EventPayOrder,
            UntreatedOrderController.EventCancleOrder,
            UntreatedOrderController.EventPaySuccessed,
            TicketChangesController.EventChangeTicketContinuePayOrder,
            TicketChangesController.EventChangeTicketContinuePayOrderInit,
            TicketChangesController.EventChangeTicketContinuePayOrderResignPay
    {
        public MyHandler(Context context) {
            super(context);
        }

        /**
         * Handles the unpaid-order reply. It decides the order type, splits the tickets into legs,
         * fills the slots, starts the countdown and wires the buttons. It also runs again after
         * each reload from initData.
         */
        @Override
        public void untreatedOrderDetails(ErrorCode errorCode, String result,String t) {
            // Re-enables both buttons here because testOrderResult disables them before it
            // reloads.
            dismissLoadingDialog();
            btnToPay.setEnabled(true);
            btnCancleOrder.setEnabled(true);
            // On a server error it only shows a toast, and the views keep whatever they showed
            // before.
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
                return;
            }
            // The details are parsed only when t is "0". For any other value, only the buttons are
            // re-enabled.
            if("0".equals(t)){
                // The raw unpaid-order reply is kept, because testOrderResult passes it on to the
                // success screen.
                ticket_order = result;
                // The parse assumes obj has at least one entry and that entry has at least one
                // ticket. Every later get(0) relies on that.
                Gson gson = new Gson();
                ticketOrderModel = gson.fromJson(result, TicketOrderModel.class);
                // The first ticket's status code sets the mode for the whole order: "i" gives -1,
                // "j" gives 123 and any other code gives 122. This overrides the type from the
                // intent.
                if (ticketOrderModel.getReturnCode().equals("00000")) {
                if(ticketOrderModel.getObj().get(0).getTickets().get(0).getTicket_status_code().equals("i")){
                    type = -1;
                }else if (ticketOrderModel.getObj().get(0).getTickets().get(0).getTicket_status_code().equals("j")){
//                改签支付
                    type = 123;
                    myTitle.setText("确认支付(改签)");
                }else {
//                变更到站支付
                    type = 122;
                    myTitle.setText("确认支付(变更到站)");
                }
                }
                Timber.i("----------未完成订单-------->" + gson.toJson(ticketOrderModel));
                if (ticketOrderModel.getReturnCode().equals("00000")) {
                    // Finds the first ticket whose start date differs from ticket 0's. That index
                    // splits the list into outbound tickets [0, index) and return tickets [index,
                    // size). With five tickets dated A, A, B, B, B, index becomes 2 and judge
                    // becomes true. If all dates match, judge stays false and index stays 0.
                    boolean judge = false;
                    int index = 0;
                    List<TicketOrderModel.ObjBean.TicketsBean> list = ticketOrderModel.getObj().get(0)
                            .getTickets();
                    for (int i = 0; i < ticketOrderModel.getObj().get(0).getTickets().size(); i++) {
                        if (list.get(0).getStart_train_date_page().equals(list.get(i)
                                .getStart_train_date_page())) {

                        } else {
                            judge = true;
                            index = i;
                            returnJourneyTitleLl.setVisibility(View.VISIBLE);
                            returnJourneyRelativeLayout.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                    Timber.i("index--------------->" + index);
                    // The header shows ticket 0's fields, while the start and arrival times come
                    // from order-level fields on obj 0.
                    tvTicketOrderNo.setText(ticketOrderModel.getObj().get(0)
                            .getSequence_no());
                    TicketOrderModel.ObjBean.TicketsBean ticketsBean = ticketOrderModel.getObj().get(0)
                            .getTickets().get(0);
                    // Keeps the first ten characters, which is the date when the field begins with
                    // yyyy-MM-dd. A shorter value throws in substring.
                    tvTrainTime.setText(ticketsBean.getStart_train_date_page().substring(0, 10));
                    tvTrainStartStation.setText(ticketsBean.getFrom_station_name());
                    tvTrainStartTime.setText(ticketOrderModel.getObj().get(0).getStart_time_page());
                    tvTrainArrivalStation.setText(ticketsBean.getTo_station_name());
                    tvTrainArrivalTime.setText(ticketOrderModel.getObj().get(0).getArrive_time_page());
                    tvTrainNo.setText(ticketsBean.getStation_train_code());
                    if (judge) {
                        returnJourneyTvTicketOrderNo.setText(ticketOrderModel.getObj().get(0)
                                .getSequence_no());
                        // The return header is taken from the last ticket, but its times reuse the
                        // same order-level fields that the outbound header shows.
                        TicketOrderModel.ObjBean.TicketsBean tb = ticketOrderModel.getObj().get(0)
                                .getTickets()
                                .get(ticketOrderModel.getObj().get(0).getTickets().size() - 1);
                        returnJourneyTvTrainTime.setText(tb.getStart_train_date_page().substring(0, 10));
                        returnJourneyTvTrainStartStation.setText(tb.getFrom_station_name());
                        returnJourneyTvTrainStartTime.setText(ticketOrderModel.getObj().get(0).getStart_time_page());
                        returnJourneyTvTrainArrivalStation.setText(tb.getTo_station_name());
                        returnJourneyTvTrainArrivalTime.setText(ticketOrderModel.getObj().get(0).getArrive_time_page());
                        returnJourneyTvTrainNo.setText(tb.getStation_train_code());

                        // Slot i shows outbound ticket i while i < index, and return ticket i +
                        // index while that index is inside the list. With index 2 and five
                        // tickets, outbound slots 0-1 and return slots 0-2 are filled and the rest
                        // are hidden. Tickets beyond the fifth in either leg get no slot.
                        for (int i = 0; i < 5; i++) {
                            if (i < index) {
                                passenger_name.get(i).setText(list.get(i).getPassenger_name());
                                String pas_no = list.get(i).getPassenger_id_no();
                                // Masks the ID number by keeping its first five and last four
                                // characters around ten asterisks. An 18-character number shows 5
                                // + 10 + 4 characters. A number shorter than five characters
                                // throws in substring.
                                passenger_no.get(i).setText(pas_no.substring(0, 5)
                                        + "**********"
                                        + pas_no.substring(pas_no.length() - 4, pas_no.length()));
                                tv_ticket_type.get(i).setText(list.get(i).getTicket_type_name());
                                passenger_seat.get(i).setText(list.get(i).getSeat_type_name());
                                passenger_seat_no.get(i).setText(list.get(i).getCoach_name() + "车"
                                        + list.get(i).getSeat_name());
                                tv_order_price.get(i).setText("¥" + list.get(i).getStr_ticket_price_page());

                            } else {
                                rl_list.get(i).setVisibility(View.GONE);
                                tv_divider.get(i).setVisibility(View.GONE);
                            }
                            if (i + index < list.size()) {
                                return_journey_passenger_name.get(i).setText(list.get(i + index)
                                        .getPassenger_name());
                                String pas_no = list.get(i + index).getPassenger_id_no();
                                return_journey_passenger_no.get(i).setText(pas_no.substring(0, 5)
                                        + "**********"
                                        + pas_no.substring(pas_no.length() - 4, pas_no.length()));
                                return_journey_tv_ticket_type.get(i).setText(list.get(i + index)
                                        .getTicket_type_name());
                                return_journey_passenger_seat.get(i).setText(list.get(i + index)
                                        .getSeat_type_name());
                                return_journey_passenger_seat_no.get(i)
                                        .setText(list.get(i + index).getCoach_name() + "车"
                                                + list.get(i + index).getSeat_name());
                                return_journey_tv_order_price.get(i)
                                        .setText("¥" + list.get(i + index).getStr_ticket_price_page());
                            } else {
                                return_journey_rl_list.get(i).setVisibility(View.GONE);
                                return_journey_tv_divider.get(i).setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // Single-leg order: slot i shows ticket i, and slots at or beyond the
                        // ticket count are hidden with their dividers.
                        for (int i = 0; i < 5; i++) {
                            if (i < list.size()) {
                                passenger_name.get(i).setText(list.get(i).getPassenger_name());
                                String pas_no = list.get(i).getPassenger_id_no();
                                passenger_no.get(i).setText(pas_no.substring(0, 5)
                                        + "**********"
                                        + pas_no.substring(pas_no.length() - 4, pas_no.length()));
                                tv_ticket_type.get(i).setText(list.get(i).getTicket_type_name());
                                passenger_seat.get(i).setText(list.get(i).getSeat_type_name());
                                passenger_seat_no.get(i).setText(list.get(i).getCoach_name() + "车"
                                        + list.get(i + index).getSeat_name());
                                tv_order_price.get(i).setText("¥" + list.get(i).getStr_ticket_price_page());
                            } else {
                                rl_list.get(i).setVisibility(View.GONE);
                                tv_divider.get(i).setVisibility(View.GONE);
                            }
                        }
                    }

                    // Shows the order's own total price string wrapped in ¥ and 元. For change
                    // orders the init reply later replaces this text.
                    tvTotalPrice.setText("¥" + ticketOrderModel.getObj().get(0)
                            .getTicket_total_price_page() + "元");

                    // lose_time must match yyyy-MM-dd HH:mm:ss, read in the device's default time
                    // zone. If it is 15 minutes ahead, diff is 900000 ms, djs is 900 and the first
                    // tick shows "15分0秒". A ParseException is only printed, so djs and the Timer
                    // stay as they were.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date curDate = new Date(System.currentTimeMillis());
                    try {
                        Date d1 = df.parse(ticketOrderModel.getObj().get(0)
                                .getTickets().get(0).getLose_time());
                        long diff = d1.getTime() - curDate.getTime();
                        Timber.i("时间间隔：" + diff);
                        djs = (int) diff / 1000;
                        // An AsyncTask instance can be executed only once: a reload (after an
                        // unpaid payFinish) stops the running Timer and starts a new one. djs must
                        // be set before this call because doInBackground reads it as its start value.
                        if (timer.getStatus() != AsyncTask.Status.PENDING) {
                            timer.onCancelled();
                            timer = new Timer();
                        }
                        timer.execute();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // The order content becomes visible only after a reply with return code 00000,
                    // even if the date parse above failed.
                    scrollView.setVisibility(View.VISIBLE);

                    // Reads type when clicked. Change orders (type not -1) cancel with the
                    // sequence number and the two DTO strings from the init reply; normal orders
                    // cancel with the sequence number and "cancel_order".
                    btnCancleOrder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoadingDialog();
                            String cookieKey = ConfigUtils.getString(ConfirmPaymentActivity.this, "COOKIE_KEY");
                            if (StringUtil.isNull(cookieKey)) {
                                ToastUtil.show(ConfirmPaymentActivity.this, "请首先登录");
                                ConfirmPaymentActivity.this.finish();
                            } else {
                                if (type != -1) {
                                    //改签或变更到站
                                    untreatedOrderController.cancleChangeTicketOrder(cookieKey, ticketOrderModel.getObj().get(0)
                                            .getSequence_no(),orderRequestDTOJson,parOrderDTOJson);
                                } else {
                                    // The cancel result arrives through cancleOrderResult, which
                                    // closes the screen on success.
                                    untreatedOrderController.cancleOrder(cookieKey, ticketOrderModel.getObj().get(0)
                                            .getSequence_no(), "cancel_order");
                                }
                            }
                        }
                    });
                    // A change order starts the continue-pay chain here. The pay button gets no
                    // listener from this method in that case, so it keeps the ButterKnife handler,
                    // which does nothing for it, until the init reply sets one.
                    if (type != -1) {
                        showLoadingDialog();
                        sequenceNo = ticketOrderModel.getObj().get(0)
                                .getSequence_no();
                        ticketChangesController.changeTicketContinuePayOrder( ConfirmPaymentActivity.this,cookieKey, sequenceNo, "resign");
                    } else {
                        // Normal order: pay checks the session again and opens
                        // SelectPaymentMethodActivity with the sequence number and the current
                        // type.
                        btnToPay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String cookieKey = ConfigUtils.getString(ConfirmPaymentActivity.this, "COOKIE_KEY");
                                if (StringUtil.isNull(cookieKey)) {
                                    ToastUtil.show(ConfirmPaymentActivity.this, "请首先登录");
                                    ConfirmPaymentActivity.this.finish();
                                } else {
                                    startActivity(SelectPaymentMethodActivity.createIntent(ConfirmPaymentActivity.this,
                                            ticketOrderModel.getObj().get(0)
                                                    .getSequence_no(),type));
                                }
                            }
                        });
                    }
                } else {
                    // For any other return code the server's description is shown, and the loading
                    // dialog was already dismissed at the top.
                    ToastUtil.show(ConfirmPaymentActivity.this, ticketOrderModel.getReturnDesc());
                }
            }
        }

        /**
         * Part of the EventPayOrder contract. This screen takes no action on it.
         */
        @Override
        public void payOrderResult(ErrorCode errorCode, String result) {
        }

        /**
         * Always dismisses the dialog first. A return code equal to
         * SubmitOrderCodeEnum.SUCCESS_ENUM closes the screen; any other code shows returnDesc. A
         * reply that is not JSON is only printed.
         */
        @Override
        public void cancleOrderResult(ErrorCode errorCode, String result) {
            dismissLoadingDialog();
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
            } else {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("returnCode").equals(SubmitOrderCodeEnum.SUCCESS_ENUM.getErrorCode())) {
                        ToastUtil.show(ConfirmPaymentActivity.this, "取消订单成功");
                        ConfirmPaymentActivity.this.finish();
                    } else {
                        String msg = object.getString("returnDesc");
                        ToastUtil.show(ConfirmPaymentActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Closes this screen only on SUCCESS. testOrderResult posts this same event class through
         * EventCenter after a confirmed payment.
         */
        @Override
        public void paySuccessed(ErrorCode errorCode) {
            if (errorCode == ErrorCode.SUCCESS) {
                ConfirmPaymentActivity.this.finish();
            }
        }

        /**
         * On SUCCESS it locks both buttons and asks the controller to check the order's payment
         * state, then testOrderResult handles the answer.
         */
        @Override
        public void testOrder(ErrorCode errorCode) {
            if (errorCode == ErrorCode.SUCCESS) {
                btnToPay.setEnabled(false);
                btnCancleOrder.setEnabled(false);
                String cookieKey = ConfigUtils.getString(ConfirmPaymentActivity.this, "COOKIE_KEY");
                if (StringUtil.isNull(cookieKey)) {
                    ToastUtil.show(ConfirmPaymentActivity.this, "请首先登录");
                    ConfirmPaymentActivity.this.finish();
                } else {
                    showLoadingDialog();
                    // A missing user id is sent as "0" instead of being left empty.
                    String uid =  ConfigUtils.getString(ConfirmPaymentActivity.this, "user_id");
                    if (StringUtil.isNull(uid))
                        uid = "0";
                    untreatedOrderController.testOrder(cookieKey,uid);
                }
            }
        }

        /**
         * Shows returnDesc for every parsed reply. "12012" posts EventPayFailed, reloads the
         * details and locks the buttons; untreatedOrderDetails unlocks them when the new reply
         * arrives. "00000" posts EventPaySuccessed and opens the success screen with the saved raw
         * order reply. Other codes only get the toast.
         */
        @Override
        public void testOrderResult(ErrorCode errorCode, String result) {
            dismissLoadingDialog();
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
            } else {
                dismissLoadingDialog();
                Timber.i("result:" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    ToastUtil.show(ConfirmPaymentActivity.this, object.getString("returnDesc"));
                    if (object.getString("returnCode").equals("12012")) {
                        EventCenter.getInstance().notifyAll(UntreatedOrderController.EventPayFailed.class, ErrorCode.SERVER_ERROR);
                        initData();
                        btnToPay.setEnabled(false);
                        btnCancleOrder.setEnabled(false);
                    } else if (object.getString("returnCode").equals("00000")) {
                        // ticket_order is the raw details reply saved in untreatedOrderDetails. It
                        // is still null here if no reply with t "0" has arrived.
                        EventCenter.getInstance().notifyAll(UntreatedOrderController.EventPaySuccessed.class, ErrorCode.SUCCESS);
                        startActivity(BookTicketSuccessedActivity.createIntent(ConfirmPaymentActivity.this, ticket_order));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * First step of the change chain. On 00000 it moves on to changeTicketContinuePayInit with
         * the cookieKey field; otherwise it shows returnDesc. errorCode is not inspected, so a
         * non-JSON result ends in the printed exception with the dialog already dismissed.
         */
        @Override
        public void getChangeTicketContinuePayOrderResult(ErrorCode errorCode, String result) {
            Timber.i("----------getChangeTicketContinuePayOrderResult----->" + result);
            dismissLoadingDialog();
            try {
                JSONObject object = new JSONObject(result);
                if (object.getString("returnCode").equals("00000")) {
                    showLoadingDialog();
                    ticketChangesController.changeTicketContinuePayInit(ConfirmPaymentActivity.this, cookieKey, "resign");
                } else {
                    toast(object.getString("returnDesc"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        /**
         * Second step of the change chain. It stores the two DTO strings used by the change-order
         * cancel, shows the price text and sets the pay button's action from payFlag. A payFlag
         * other than "0" or "1" leaves the button with no new listener.
         */
        @Override
        public void getChangeTicketContinuePayOrderInitResult(ErrorCode errorCode, String result) {
            Timber.i("----------getChangeTicketContinuePayOrderInitResult----->" + result);
            dismissLoadingDialog();
            try {
                // Declared final because the direct-change listener below captures it, so the
                // click uses this reply's data.
                final JSONObject object = new JSONObject(result);
                if (object.getString("returnCode").equals("00000")) {
                    // Keys missing from obj leave the earlier values in place, which are empty
                    // strings unless an earlier reply set them.
                    if(object.getJSONObject("obj").has("orderRequestDTOJson"))
                        orderRequestDTOJson = object.getJSONObject("obj").getString("orderRequestDTOJson");
                    if(object.getJSONObject("obj").has("parOrderDTOJson"))
                        parOrderDTOJson = object.getJSONObject("obj").getString("parOrderDTOJson");
                    // prizes replaces the total-price text exactly as sent, without the ¥ and 元
                    // wrapping used elsewhere; without prizes it shows zero.
                    if (object.getJSONObject("obj").has("prizes")) {
                        Timber.i("-----------改签提醒-------------" + object.getJSONObject("obj").getString("prizes"));
                        tvTotalPrice.setText(object.getJSONObject("obj").getString("prizes"));
                    } else {
                        tvTotalPrice.setText("¥" + "0.0" + "元");
                    }
                    Timber.i("-----------改签提醒------payFlag-------"+object.getJSONObject("obj").getString("payFlag"));
                    // payFlag "0": the button label changes and a click calls resignPay directly.
                    // payFlag "1": the click opens the payment-method screen like a normal order
                    // does.
                    if (object.getJSONObject("obj").getString("payFlag").equals("0")) {
                        btnToPay.setText("立即改签");
                        btnToPay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showLoadingDialog();
                                try {
                                    // resignStatus falls back to an empty string when obj does not
                                    // have it.
                                    String resignStatus="";
                                    if(object.getJSONObject("obj").has("resignStatus"))
                                         resignStatus = object.getJSONObject("obj").getString("resignStatus");
                                    // batch_nos, oldTicketDTOJson and parOrderDTOJson are read
                                    // with getString, which throws JSONException when a key is
                                    // missing. The catch below only prints it.
                                    ticketChangesController.resignPay(ConfirmPaymentActivity.this, cookieKey, sequenceNo, object.getJSONObject("obj").getString("batch_nos")
                                            , object.getJSONObject("obj").getString("oldTicketDTOJson"), object.getJSONObject("obj").getString("parOrderDTOJson")
                                            , resignStatus);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    } else if (object.getJSONObject("obj").getString("payFlag").equals("1")) {
                        //跳转到选择支付方式
                        btnToPay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String cookieKey = ConfigUtils.getString(ConfirmPaymentActivity.this, "COOKIE_KEY");
                                if (StringUtil.isNull(cookieKey)) {
                                    ToastUtil.show(ConfirmPaymentActivity.this, "请首先登录");
                                    ConfirmPaymentActivity.this.finish();
                                } else {
                                    startActivity(SelectPaymentMethodActivity.createIntent(ConfirmPaymentActivity.this,
                                            ticketOrderModel.getObj().get(0)
                                                    .getSequence_no(),type));
                                }
                            }
                        });
                    }

                } else {
                    toast(object.getString("returnDesc"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Last step of the direct-change path. It always shows returnDesc and closes the screen
         * only on 00000, so on failure the user stays here and can try again.
         */
        @Override
        public void getChangeTicketContinuePayOrderResignPayResult(ErrorCode errorCode, String result) {
            Timber.i("----------getChangeTicketContinuePayOrderResignPayResult----->" + result);
            dismissLoadingDialog();
            try {
                JSONObject object = new JSONObject(result);
                toast(object.getString("returnDesc"));
                // Success ends the flow here, and the countdown stops through onDestroy.
                if (object.getString("returnCode").equals("00000")) {
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
