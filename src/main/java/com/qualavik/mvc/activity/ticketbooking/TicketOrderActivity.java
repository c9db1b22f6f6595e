/*
 * Runs the booking screen for one train. It decodes the seat classes and the pending-order data
 * passed in through the Intent, then shows the train header, a grid of up to six seat classes, an
 * optional eight-cell image check and a list of passenger rows. On booking it builds comma- and
 * underscore-separated passenger strings and sends them through TicketOrderController.bookTicket.
 * Replies arrive asynchronously at the registered MyHandler, which rebuilds passenger rows after a
 * selection event, reloads the check image and opens ConfirmPaymentActivity when booking succeeds.
 * Passenger choices are shared with SelectPassengerActivity through its static passenger model,
 * which init clears first. Any type other than -1 builds the rows from the tickets being changed,
 * and 122 or 123 book them as a change.
 */
package com.qualavik.mvc.activity.ticketbooking;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.qualavik.SubmitOrderCodeEnum;
import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.payment.ConfirmPaymentActivity;
import com.qualavik.mvc.activity.ticketOrder.TicketOrderListActivity;
import com.qualavik.mvc.controller.TicketChangesController;
import com.qualavik.mvc.controller.ticket.SelectPassengerController;
import com.qualavik.mvc.controller.ticket.TicketOrderController;
import com.qualavik.mvc.controller.ticketOrder.UntreatedOrderController;
import com.qualavik.mvc.model.TicketBeanList;
import com.qualavik.mvc.model.bookticket.TicketDetailsModel;
import com.qualavik.mvc.model.ticket.OrderResultModel;
import com.qualavik.mvc.model.ticket.PassengerModel;
import com.qualavik.mvc.model.ticket.TicketOrderModel;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.DateUtils;
import com.qualavik.until.Timber;
import com.qualavik.until.ToastUtil;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.until.utils.StringUtil;
import com.qualavik.widget.niftymodalogeffects.EffectsType;
import com.qualavik.widget.niftymodalogeffects.NiftyDialogBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in plain fields that several flows change in place: the normal booking path,
 * the add-child path and the change path all write to passengerModel or datas and to
 * selPassengerCount. The booking step then reads those same fields back, so any new flow must keep
 * them consistent with the rows shown in passengerLinearlayout.
 */
public class TicketOrderActivity extends BaseActivity {
    /**
     * Keys for the Intent extras that createIntent writes and that onCreate, init and initView
     * read back. SEATS, ORDER_RESULT and CHANGE_TICKETS carry JSON text that Gson decodes into
     * model objects.
     */
    private static final String SEATS = "SEATS";
    private static final String ORDER_RESULT = "ORDER_RESULT";
    private static final String SEL_SEAT_NAME = "SEL_SEAT_NAME";
    private static final String START_STATION = "START_STATION";
    private static final String START_TIME = "START_TIME";
    private static final String END_STATION = "END_STATION";
    private static final String END_TIME = "END_TIME";
    private static final String TRAIN = "TRAIN";
    private static final String TOTAL_TIME = "TOTAL_TIME";
    private static final String DATE = "DATE";
    private static final String TYPE = "TYPE";
    private static final String CHANGE_TICKETS = "CHANGE_TICKETS";

    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.myTitle)
    TextView myTitle;
    @Bind(R.id.ticketNo)
    TextView ticketNo;
    @Bind(R.id.fromStation)
    TextView fromStation;
    @Bind(R.id.toStation)
    TextView toStation;
    @Bind(R.id.rodeDate)
    TextView rodeDate;
    @Bind(R.id.endDate)
    TextView endDate;
    @Bind(R.id.startDate)
    TextView startDate;
    @Bind(R.id.lishi)
    TextView lishi;
    @Bind(R.id.mileage)
    TextView mileage;
    @Bind(R.id.divider)
    TextView divider;
    @Bind(R.id.frameLayout_yzm)
    FrameLayout frameLayoutYzm;
    @Bind(R.id.iv_yzm)
    ImageView ivYzm;
    @Bind(R.id.refresh_image)
    TextView refreshImage;
    @Bind(R.id.tv_line01_01)
    ImageView tvLine0101;
    @Bind(R.id.tv_line01_02)
    ImageView tvLine0102;
    @Bind(R.id.tv_line01_03)
    ImageView tvLine0103;
    @Bind(R.id.tv_line01_04)
    ImageView tvLine0104;
    @Bind(R.id.tv_line02_01)
    ImageView tvLine0201;
    @Bind(R.id.tv_line02_02)
    ImageView tvLine0202;
    @Bind(R.id.tv_line02_03)
    ImageView tvLine0203;
    @Bind(R.id.tv_line02_04)
    ImageView tvLine0204;
    @Bind(R.id.refresh)
    TextView refresh;
    @Bind(R.id.ticket_seat_relativeLayout01)
    RelativeLayout ticketSeatRelativeLayout01;
    @Bind(R.id.ticket_seat_relativeLayout02)
    RelativeLayout ticketSeatRelativeLayout02;
    @Bind(R.id.ticket_seat_relativeLayout03)
    RelativeLayout ticketSeatRelativeLayout03;
    @Bind(R.id.ticket_type_name_01)
    TextView ticketTypeName01;
    @Bind(R.id.ticket_type_name_02)
    TextView ticketTypeName02;
    @Bind(R.id.ticket_type_name_03)
    TextView ticketTypeName03;
    @Bind(R.id.ticket_type_sum_01)
    TextView ticketTypeSum01;
    @Bind(R.id.ticket_type_sum_02)
    TextView ticketTypeSum02;
    @Bind(R.id.ticket_type_sum_03)
    TextView ticketTypeSum03;
    @Bind(R.id.ticket_type_price_01)
    TextView ticketTypePrice01;
    @Bind(R.id.ticket_type_price_02)
    TextView ticketTypePrice02;
    @Bind(R.id.ticket_type_price_03)
    TextView ticketTypePrice03;
    @Bind(R.id.ticket_seat_relativeLayout04)
    RelativeLayout ticketSeatRelativeLayout04;
    @Bind(R.id.ticket_seat_relativeLayout05)
    RelativeLayout ticketSeatRelativeLayout05;
    @Bind(R.id.ticket_seat_relativeLayout06)
    RelativeLayout ticketSeatRelativeLayout06;
    @Bind(R.id.ticket_type_name_04)
    TextView ticketTypeName04;
    @Bind(R.id.ticket_type_name_05)
    TextView ticketTypeName05;
    @Bind(R.id.ticket_type_name_06)
    TextView ticketTypeName06;
    @Bind(R.id.ticket_type_sum_04)
    TextView ticketTypeSum04;
    @Bind(R.id.ticket_type_sum_05)
    TextView ticketTypeSum05;
    @Bind(R.id.ticket_type_sum_06)
    TextView ticketTypeSum06;
    @Bind(R.id.ticket_type_price_04)
    TextView ticketTypePrice04;
    @Bind(R.id.ticket_type_price_05)
    TextView ticketTypePrice05;
    @Bind(R.id.ticket_type_price_06)
    TextView ticketTypePrice06;
    @Bind(R.id.passenger_linearlayout)
    LinearLayout passengerLinearlayout;
    @Bind(R.id.add_passenger)
    RelativeLayout addPassenger;
    @Bind(R.id.add_young_passenger)
    RelativeLayout addYoungPassenger;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.btn_book)
    TextView btnBook;
    @Bind(R.id.ll_get_passengers)
    LinearLayout llGetPassengers;
    @Bind(R.id.btn_right)
    ImageView btnRight;
    @Bind(R.id.image_title)
    TextView imageTitle;

    /**
     * These four lists run in parallel and are indexed by seat-grid position 0 to 5. initView
     * fills them before initTicket reads them, and grid position i always stands for seat data
     * entry i + 1.
     */
    List<RelativeLayout> list_relativeLayout = new ArrayList<>();
    List<TextView> list_ticket_type_name = new ArrayList<>();
    List<TextView> list_ticket_type_sum = new ArrayList<>();
    List<TextView> list_ticket_type_price = new ArrayList<>();
    /**
     * Seat classes decoded from the SEATS extra. The grid, the seat dialog and every seat-code
     * lookup in this class start from entry 1 of its datas list.
     */
    private TicketDetailsModel.DataBean dataBean;
    String orderResult;
    Intent intent;
    String sel_seat_name;
    /**
     * Index into dataBean.getDatas() of the chosen seat class, which is one more than its grid
     * position; grid cell 2 selected gives 3. It stays -1 until initTicket finds a seat whose name
     * equals sel_seat_name, and afterwards MyListener and the seat dialog move it.
     */
    private int sel_seat_position = -1;
    private String start_date;
    OrderResultModel orderResultModel;
    TicketOrderController ticketOrderController;
    /**
     * Read with a default of -1, which means normal booking. The values 122 and 123 set the change
     * titles and book with "Y" passenger flags and tour flag "gc".
     */
    private int type;
    MyHandler myHandler;
    /**
     * Eight Position cells of the image check. initList fills them only when the order result asks
     * for validation; otherwise the list stays empty and the booking step takes the branch that
     * sends no answer.
     */
    List<Position> list = new ArrayList<>();
    private TicketBeanList tbl;
    private String change_tickets;
    private Gson gson;
    /**
     * Number of passenger rows now shown, adults and children alike. The add-child path refuses a
     * new row once this reaches 5.
     */
    private int selPassengerCount = 0;
    /**
     * Seat code of the class that matched sel_seat_name, set in initTicket.
     */
    private String seat_type = "";
    private String seat_name = "";
    /**
     * The canWebBuy value that marks a seat class as not bookable here. Such classes are greyed
     * and disabled in the grid and hidden in the seat dialog.
     */
    private  final String CanNotWebBuy = "0";
    /**
     * One entry per ticket being changed, built in initChangeTicketView. seat_type_list holds each
     * row's seat label in the same order, so index i of both lists refers to the same ticket.
     */
    List<PassengerModel.DataBean.DatasBean> datas = new ArrayList<>();
    List<TextView> seat_type_list = new ArrayList<>();
    /**
     * Replaced by SelectPassengerActivity.getPassengerModel() whenever a selection event arrives,
     * a child is added or a ListAdapter is built. PassengerListener and the type and seat dialogs
     * index into its data.
     */
    private PassengerModel passengerModel = new PassengerModel();

    /**
     * Rows of the adult picker, each written as "index,name", where index points into
     * passengerModel's data. It is rebuilt by every new ListAdapter.
     */
    private List<String> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_order);
        // setContentView must come before ButterKnife.bind, and bind must come before init,
        // because init already changes bound views such as frameLayoutYzm and imageTitle.
        ButterKnife.bind(this);
        gson = new Gson();
        init();
        initView();
        initData();
        // change_tickets is read only in this case. initChangeTicketView decodes it, and
        // MyHandler.bookTicket later forwards it to ConfirmPaymentActivity.
        if (type != -1){
            change_tickets = intent.getStringExtra(CHANGE_TICKETS);
            initChangeTicketView();
        }
    }

    /**
     * Builds the eight check cells as "column,row", with columns 0 to 3 and rows 0 and 1. The list
     * index is row * 4 + column, which matches the order of the tv_line cases in onClick; for
     * example, tv_line02_03 is index 6 with label "2,1".
     */
    private void initList(){
        list.add(new Position("0,0",false));
        list.add(new Position("1,0",false));
        list.add(new Position("2,0",false));
        list.add(new Position("3,0",false));
        list.add(new Position("0,1",false));
        list.add(new Position("1,1",false));
        list.add(new Position("2,1",false));
        list.add(new Position("3,1",false));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops MyHandler from receiving controller events once the screen is gone; init registers
        // it.
        myHandler.unregister();
    }

    /**
     * Packs every argument into an extra under the keys above. seats, orderResult and
     * change_tickets are expected to be JSON that Gson can decode into
     * TicketDetailsModel.DataBean, OrderResultModel and TicketBeanList.
     */
    public static Intent createIntent(Context from, String seats, String orderResult, String sel_seat_name,
                                      String startStation, String startTime, String endStation, String endTime, String train,
                                      String totalTime, String date, int type, String change_tickets){

        Intent intent = new Intent(from, TicketOrderActivity.class);
        intent.putExtra(SEATS, seats);
        intent.putExtra(ORDER_RESULT, orderResult);
        intent.putExtra(SEL_SEAT_NAME, sel_seat_name);
        intent.putExtra(START_STATION, startStation);
        intent.putExtra(START_TIME, startTime);
        intent.putExtra(END_STATION, endStation);
        intent.putExtra(END_TIME, endTime);
        intent.putExtra(TRAIN, train);
        intent.putExtra(TOTAL_TIME, totalTime);
        intent.putExtra(DATE, date);

        intent.putExtra(TYPE, type);
        intent.putExtra(CHANGE_TICKETS, change_tickets);
        return intent;
    }

    private void init() {
        // Clears the static selection kept by SelectPassengerActivity, so passengers chosen for an
        // earlier booking do not reappear. The add-child path and ListAdapter read that same
        // static value.
        SelectPassengerActivity.setPassengerModel(null);

        ticketOrderController = TicketOrderController.getInstance();
        // The handler is created and registered before any controller request can be made, so
        // every reply finds a receiver.
        myHandler = new MyHandler(this);
        myHandler.register();
        intent = getIntent();
        type = intent.getIntExtra(TYPE, -1);
        orderResult = intent.getStringExtra(ORDER_RESULT);
        sel_seat_name = intent.getStringExtra(SEL_SEAT_NAME);
        seat_name = sel_seat_name;
        Gson gson = new Gson();
        dataBean = gson.fromJson(intent.getStringExtra(SEATS), TicketDetailsModel.DataBean.class);
        orderResultModel = gson.fromJson(orderResult, OrderResultModel.class);
        Timber.i("orderResultModel--------结果是------>"+gson.toJson(orderResultModel));
        // Only the exact string "false" hides the check frame. Any other value, "true" for
        // example, fills the cell list and loads the check image, and booking then requires at
        // least one selected cell.
        if (orderResultModel.getObj().getIsvalidate().equals("false")){
            frameLayoutYzm.setVisibility(View.GONE);
        }else {
            initList();
            initYZM();
        }

        Timber.i("orderResult:" + orderResult);
        Timber.i("SEATS:" + intent.getStringExtra(SEATS));
    }

    //变更车票
    private void initChangeTicketView(){

        llGetPassengers.setVisibility(View.GONE);
        if (type == 122)
            myTitle.setText("车票预订(变更到站)");
        if (type == 123)
            myTitle.setText("车票预订(改签)");

        // Gson decodes the CHANGE_TICKETS JSON. The local list declared next hides the field of
        // check cells inside this method.
        tbl = gson.fromJson(change_tickets, TicketBeanList.class);
        List<TicketOrderModel.ObjBean.TicketsBean> list = tbl.getList();

        for (int i = 0; i < list.size(); i++){
            TicketOrderModel.ObjBean.TicketsBean tb = list.get(i);
            // Each ticket counts as one row toward the five-row limit of the add-child path.
            selPassengerCount ++;
            //乘客信息
            View passenger  = LayoutInflater.from(this).inflate(R.layout.passenger_layout, null);
            TextView iv_delete = (TextView) passenger.findViewById(R.id.iv_delete);
            TextView passenger_id = (TextView) passenger.findViewById(R.id.passenger_id);
            TextView passenger_name = (TextView) passenger.findViewById(R.id.passenger_name);
            TextView tv_passenger_type = (TextView) passenger.findViewById(R.id.passenger_type);
            TextView seat_type = (TextView) passenger.findViewById(R.id.seat_type);
            seat_type_list.add(seat_type);
            passenger_name.setText(tb.getPassenger_name());
            String passenger_type = tb.getTicket_type_name();
            tv_passenger_type.setText(passenger_type);
            // Each ticket becomes a selected DatasBean, so the booking loop treats it like a
            // chosen passenger. The ticket type code goes into both HasChoiceTicketType and
            // passenger_type, so getPassengerType passes it through unchanged unless the type
            // dialog replaces it with a name. No children and empty phone numbers are recorded.
            PassengerModel.DataBean.DatasBean db = new PassengerModel.DataBean.DatasBean();
            db.setSelected(true);
            db.setHasChoiceTicketName(tb.getTicket_type_name());
            db.setHasChoiceSeatType(tb.getSeat_type_code());
            db.setHasChoiceTicketType(tb.getTicket_type_code());
            String id = tb.getPassenger_id_no();
            // The ID is masked as the first 5 characters, ten asterisks, then everything from
            // index 14 on. An ID shorter than 14 characters shows at most its first 5
            // characters and the asterisks. For an 18-character ID, characters 5 to 13 are
            // hidden.
            passenger_id.setText(id.substring(0,Math.min(5,id.length()))+"**********"+id.substring(Math.min(14,id.length())));
            db.setPassenger_name(tb.getPassenger_name());
            db.setPassenger_id_no(tb.getPassenger_id_no());
            db.setPassenger_type(tb.getTicket_type_code());
            db.setPassenger_id_type_code(tb.getPassenger_id_type_code());
            db.setHasYoungTicket(0);
            db.setPhone_no("");
            db.setMobile_no("");
            datas.add(db);

            seat_type.setText(tb.getSeat_type_name());
            // Change rows get a picture background instead of a delete listener, so a ticket being
            // changed cannot be removed from this screen.
            iv_delete.setBackgroundResource(R.drawable.user_pic_default);

            // i indexes datas and seat_type_list, which PassengerTypeListener and
            // dialogShowSeatType use in change mode.
            tv_passenger_type.setOnClickListener(new PassengerTypeListener(tv_passenger_type, i));
            seat_type.setOnClickListener(new SeatTypeListener(seat_type, i));

            passengerLinearlayout.addView(passenger);
        }
        Timber.i("----变更车票联系人信息-----passengerModel------->" +gson.toJson(datas));

    }
    /**
     * Fills the train header from the extras. The four list builders must run before initTicket,
     * because initTicket indexes all four lists by grid position.
     */
    private void initView() {
        myTitle.setText("车票预订");
        initTicketSeatRelativeLayout();
        initTicketTypeName();
        initTicketTypeSum();
        initTicketTypePrice();
        initTicket();
        ticketNo.setText(intent.getStringExtra(TRAIN));
        fromStation.setText(intent.getStringExtra(START_STATION));
        rodeDate.setText(intent.getStringExtra(START_TIME));
        toStation.setText(intent.getStringExtra(END_STATION));
        endDate.setText(intent.getStringExtra(END_TIME));
        lishi.setText(intent.getStringExtra(TOTAL_TIME));
        // start_date must be in "yyyy-MM-dd" form, because booking parses it with that pattern.
        // The label adds DateUtils.getWeek's text for the same string.
        start_date = intent.getStringExtra(DATE);

        startDate.setText(start_date +" "+DateUtils.getWeek(start_date));
    }

    /**
     * Sizes the check frame to the full screen width while keeping the image's aspect ratio, and
     * sizes the question strip above it in the same proportion. With a 1080 screen and a 293 by
     * 190 image, the height is 1080 * 190 / 293 = 700 in integer arithmetic; a question height of
     * 30 gives 110. Multiplying before dividing keeps the precision. A non-numeric string throws
     * NumberFormatException, and a width of 0 throws ArithmeticException.
     */
    private void initYZM(){

        int w = Integer.parseInt(orderResultModel.getObj().getValidateImageWidth());
        int h = Integer.parseInt(orderResultModel.getObj().getValidateImageHeight());

        int t = Integer.parseInt(orderResultModel.getObj().getValidateImageQuestionHeight());

        ViewGroup.LayoutParams lp = frameLayoutYzm.getLayoutParams();
        lp.width = mScreenWidth;
        lp.height = mScreenWidth * h / w;
        frameLayoutYzm.setLayoutParams(lp);

        ViewGroup.LayoutParams lp2 = imageTitle.getLayoutParams();
        lp2.width = mScreenWidth;
        lp2.height = mScreenWidth * t / w;
        imageTitle.setLayoutParams(lp2);

        Glide.with(this)
                .load(orderResultModel.getObj().getImageUrl())
                .crossFade()
                .into(ivYzm);
    }

    private void initTicketSeatRelativeLayout() {
        list_relativeLayout.add(ticketSeatRelativeLayout01);
        list_relativeLayout.add(ticketSeatRelativeLayout02);
        list_relativeLayout.add(ticketSeatRelativeLayout03);
        list_relativeLayout.add(ticketSeatRelativeLayout04);
        list_relativeLayout.add(ticketSeatRelativeLayout05);
        list_relativeLayout.add(ticketSeatRelativeLayout06);

        ticketSeatRelativeLayout01.setOnClickListener(new MyListener(0));
        ticketSeatRelativeLayout02.setOnClickListener(new MyListener(1));
        ticketSeatRelativeLayout03.setOnClickListener(new MyListener(2));
        ticketSeatRelativeLayout04.setOnClickListener(new MyListener(3));
        ticketSeatRelativeLayout05.setOnClickListener(new MyListener(4));
        ticketSeatRelativeLayout06.setOnClickListener(new MyListener(5));
    }

    private void initTicketTypeName() {
        list_ticket_type_name.add(ticketTypeName01);
        list_ticket_type_name.add(ticketTypeName02);
        list_ticket_type_name.add(ticketTypeName03);
        list_ticket_type_name.add(ticketTypeName04);
        list_ticket_type_name.add(ticketTypeName05);
        list_ticket_type_name.add(ticketTypeName06);
    }

    private void initTicketTypeSum() {
        list_ticket_type_sum.add(ticketTypeSum01);
        list_ticket_type_sum.add(ticketTypeSum02);
        list_ticket_type_sum.add(ticketTypeSum03);
        list_ticket_type_sum.add(ticketTypeSum04);
        list_ticket_type_sum.add(ticketTypeSum05);
        list_ticket_type_sum.add(ticketTypeSum06);
    }

    private void initTicketTypePrice() {
        list_ticket_type_price.add(ticketTypePrice01);
        list_ticket_type_price.add(ticketTypePrice02);
        list_ticket_type_price.add(ticketTypePrice03);
        list_ticket_type_price.add(ticketTypePrice04);
        list_ticket_type_price.add(ticketTypePrice05);
        list_ticket_type_price.add(ticketTypePrice06);
    }

    /**
     * Grid cell i shows seat entry i + 1 when it exists and is hidden otherwise. With 4 seat
     * entries, cells 0 to 2 are shown and cells 3 to 5 are gone. Classes whose canWebBuy is "0"
     * are greyed and disabled, and the class whose name equals sel_seat_name is highlighted and
     * recorded as the current choice.
     */
    private void initTicket() {
        for (int i = 0; i < list_relativeLayout.size(); i++) {
            if (i < dataBean.getDatas().size() - 1) {
                TicketDetailsModel.DataBean.DatasBean db = dataBean.getDatas().get(i + 1);
                list_ticket_type_name.get(i).setText(db.getSeatName());
                list_ticket_type_sum.get(i).setText(db.getTickNum());
                list_ticket_type_price.get(i).setText(db.getSeatPrice());
                if (db.getCanWebBuy().equals(CanNotWebBuy)){
                    list_ticket_type_name.get(i).setTextColor(getResources().getColor(R.color.live_grey));
                    list_ticket_type_sum.get(i).setTextColor(getResources().getColor(R.color.live_grey));
                    list_ticket_type_price.get(i).setTextColor(getResources().getColor(R.color.live_grey));
                    list_relativeLayout.get(i).setEnabled(false);
                }
                // sel_seat_name comes from the SEL_SEAT_NAME extra. It must be non-null because
                // equals is called on it.
                if (sel_seat_name.equals(db.getSeatName())) {
                    seat_type = db.getSeatCode();
                    sel_seat_position = i + 1;
                    Timber.i("-------sel_seat_position-----"+sel_seat_position);
                    list_relativeLayout.get(i).setBackgroundResource(R.drawable.ticket_select);
                    list_ticket_type_name.get(i).setTextColor(getResources().getColor(com.luck.picture.lib.R.color.white));
                    list_ticket_type_sum.get(i).setTextColor(getResources().getColor(com.luck.picture.lib.R.color.white));
                    list_ticket_type_price.get(i).setTextColor(getResources().getColor(com.luck.picture.lib.R.color.white));
                }

            } else {
                list_relativeLayout.get(i).setVisibility(View.GONE);
            }
        }

    }

    private void initData() {}

    /**
     * One handler serves every bound clickable view. Seat grid cells, passenger rows and dialog
     * entries have their own listeners instead.
     */
    @OnClick({R.id.btn_back, R.id.btn_book, R.id.refresh_image, R.id.refresh, R.id.tv_line01_01,
            R.id.tv_line01_02, R.id.tv_line01_03, R.id.tv_line01_04, R.id.tv_line02_01,
            R.id.tv_line02_02, R.id.tv_line02_03, R.id.tv_line02_04,
            R.id.add_passenger,R.id.add_young_passenger})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.add_passenger://添加乘客
                // Opens the passenger chooser. The rows here are rebuilt when
                // MyHandler.selectPassenger receives the selection event.
                startActivity(SelectPassengerActivity.createIntent(this));
                break;
            case R.id.add_young_passenger: //添加儿童
                // Re-reads the static model so the adult count reflects the chooser's latest
                // state.
                passengerModel = SelectPassengerActivity.getPassengerModel();
                if (selPassengerCount >= 5){
                    dialogShow2("最多添加5个乘客");
                } else {//判断是否选择乘客
                    if (passengerModel != null && passengerModel.getData() != null &&
                            passengerModel.getData().getDatas() != null
                            && passengerModel.getData().getDatas().size() != 0){
                        if (passengerModel != null) {
                            PassengerModel.DataBean.DatasBean datasBean = null;
                            int pos = 0;
                            int num = 0;
                            // Counts selected passengers of type "1" and keeps the last one found
                            // together with its index. Exactly one adult gets the child directly;
                            // two or more open dialogShowList so the user picks the adult.
                            for (int i = 0; i < passengerModel.getData().getDatas().size(); i++){
                                if (passengerModel.getData().getDatas().get(i).isSelected() &&
                                        passengerModel.getData().getDatas().get(i).getPassenger_type().equals("1")) {
                                    num++;
                                    datasBean = passengerModel.getData().getDatas().get(i);
                                    pos = i;
                                }
                            }
                            if (datasBean == null || num == 0){
                                dialogShow2("请先选择成人");
                            }else {
                                if (num == 1){
                                    // A child is kept only as a counter on its adult. Booking
                                    // later writes one child entry per count, using the adult's
                                    // name and ID.
                                    datasBean.setHasYoungTicket(datasBean.getHasYoungTicket()+1);
                                    selPassengerCount ++;
                                    //乘客信息
                                    View passenger  = LayoutInflater.from(this).inflate(R.layout.passenger_layout, null);
                                    TextView iv_delete = (TextView) passenger.findViewById(R.id.iv_delete);
                                    TextView passenger_name = (TextView) passenger.findViewById(R.id.passenger_name);
                                    TextView tv_passenger_type = (TextView) passenger.findViewById(R.id.passenger_type);
                                    TextView seat_type = (TextView) passenger.findViewById(R.id.seat_type);
                                    passenger_name.setText(datasBean.getPassenger_name());
                                    tv_passenger_type.setText("儿童");
                                    seat_type.setText(datasBean.getHasChoiceTicketName());
                                    // The delete listener gets the adult's index, so removing this
                                    // child row lowers that adult's counter.
                                    iv_delete.setOnClickListener(new PassengerListener(passenger, pos));
                                    passengerLinearlayout.addView(passenger);
                                }else {
                                    dialogShowList();
                                }
                            }
                        }
                    }else {//如果没有联系人，或者没有选择乘客
                        dialogShow2("请先选择成人");
                    }
                }
                break;
            // Each of the eight cases toggles one check cell, at list indexes 0 to 7 in the order
            // tv_line01_01 to tv_line02_04. It flips the cell's selected flag and shows or clears
            // the tick image; at booking the selected cells become the answer string.
            case R.id.tv_line01_01:
                Timber.i("--------------378---------------");
                if (list.get(0).selected){
                    list.get(0).setSelected(false);
                    tvLine0101.setImageBitmap(null);
                }else {
                    list.get(0).setSelected(true);
                    tvLine0101.setImageResource(R.drawable.ticket_selected);
                }
                break;
            case R.id.tv_line01_02:
                if (list.get(1).selected){
                    list.get(1).setSelected(false);
                    tvLine0102.setImageBitmap(null);
                }else {
                    list.get(1).setSelected(true);
                    tvLine0102.setImageResource(R.drawable.ticket_selected);
                }
                break;
            case R.id.tv_line01_03:
                if (list.get(2).selected){
                    list.get(2).setSelected(false);
                    tvLine0103.setImageBitmap(null);
                }else {
                    list.get(2).setSelected(true);
                    tvLine0103.setImageResource(R.drawable.ticket_selected);
                }
                break;
            case R.id.tv_line01_04:
                if (list.get(3).selected){
                    list.get(3).setSelected(false);
                    tvLine0104.setImageBitmap(null);
                }else {
                    list.get(3).setSelected(true);
                    tvLine0104.setImageResource(R.drawable.ticket_selected);
                }
                break;
            case R.id.tv_line02_01:
                if (list.get(4).selected){
                    list.get(4).setSelected(false);
                    tvLine0201.setImageBitmap(null);
                }else {
                    list.get(4).setSelected(true);
                    tvLine0201.setImageResource(R.drawable.ticket_selected);
                }

                break;
            case R.id.tv_line02_02:
                if (list.get(5).selected){
                    list.get(5).setSelected(false);
                    tvLine0202.setImageBitmap(null);
                }else {
                    list.get(5).setSelected(true);
                    tvLine0202.setImageResource(R.drawable.ticket_selected);
                }
                break;
            case R.id.tv_line02_03:
                if (list.get(6).selected){
                    list.get(6).setSelected(false);
                    tvLine0203.setImageBitmap(null);
                }else {
                    list.get(6).setSelected(true);
                    tvLine0203.setImageResource(R.drawable.ticket_selected);
                }
                break;
            case R.id.tv_line02_04:
                if (list.get(7).selected){
                    list.get(7).setSelected(false);
                    tvLine0204.setImageBitmap(null);
                }else {
                    list.get(7).setSelected(true);
                    tvLine0204.setImageResource(R.drawable.ticket_selected);
                }
                break;
            case R.id.refresh_image:
                Timber.i("------------------------------>刷新");
                // Fetches a new check image; getYZM also clears every tick, because earlier
                // answers do not apply to a new image.
                getYZM();
                break;
            case R.id.btn_book:
                // A change (122/123) books the tickets being changed (datas), not a passenger pick.
                if (type != 122 && type != 123 && (passengerModel == null || passengerModel.getData() == null)){
                    ToastUtil.show(this,"请选择乘客");
                }else {
                    // flag turns true once any selected entry has passenger_type "1"; booking is
                    // refused without an adult.
                    boolean flag = false;
                    StringBuffer oldPassengerStr = new StringBuffer();//老乘客信息
                    StringBuffer passengerTicketStr = new StringBuffer();//乘客车票信息
                    List<PassengerModel.DataBean.DatasBean> pm_list = new ArrayList<>();
                    // YorN is the last field of each selected passenger's entry: "Y" in change
                    // mode and "N" otherwise. Child entries always end with "N".
                    String YorN = "N";
                    if (type == 122 || type == 123 ){
                        pm_list = datas;
                        YorN = "Y";
                        Timber.i("-------- pm_list = datas------------->"+pm_list.toString());
                    }else {
                        pm_list = passengerModel.getData().getDatas();
                        Timber.i("-------- pm_list != datas------------->"+pm_list.toString());
                    }
                    if (pm_list != null && pm_list.size() > 0){
                        for (int i = 0; i < pm_list.size(); i++){
                            // Each selected entry adds eight fields to passengerTicketStr,
                            // followed by "_", and four fields to oldPassengerStr. For one adult
                            // with one child, passengerTicketStr becomes
                            // "S,0,1,NAME,T,ID,M,N_S,0,2,NAME,T,ID,M,N_", where S is the seat
                            // code, T the ID type code and M the mobile number. oldPassengerStr
                            // becomes "NAME,T,ID,1_NAME,T,ID,1_".
                            if (pm_list.get(i).isSelected()){

                                if (pm_list.get(i).getPassenger_type().equals("1")){
                                    flag = true;
                                }
                                passengerTicketStr.append(pm_list.get(i).getHasChoiceSeatType()+",");
                                Timber.i("---for-----HasChoiceSeatType------->"+pm_list.get(i).getHasChoiceSeatType());
                                passengerTicketStr.append("0,");
                                passengerTicketStr.append(getPassengerType(pm_list.get(i)) + ",");
                                passengerTicketStr.append(pm_list.get(i).getPassenger_name() + ",");
                                passengerTicketStr.append(pm_list.get(i).getPassenger_id_type_code() + ",");
                                passengerTicketStr.append(pm_list.get(i).getPassenger_id_no() + ",");
                                passengerTicketStr.append(pm_list.get(i).getMobile_no() + ",");
                                passengerTicketStr.append(YorN + "_");

                                oldPassengerStr.append(pm_list.get(i).getPassenger_name() + ",");
                                oldPassengerStr.append(pm_list.get(i).getPassenger_id_type_code() + ",");
                                oldPassengerStr.append(pm_list.get(i).getPassenger_id_no() + ",");
                                oldPassengerStr.append(getPassengerType(pm_list.get(i)) + "_");
                            }
                            // Child entries are written for every entry, selected or not. Each
                            // reuses the entry's seat code, name, ID and mobile number with ticket
                            // type "2", and oldPassengerStr repeats the entry's own line and type.
                            int c = pm_list.get(i).getHasYoungTicket();
                            for (int z = 0; z  < c; z++){
                                passengerTicketStr.append(pm_list.get(i).getHasChoiceSeatType() + ",");
                                passengerTicketStr.append("0,");
                                passengerTicketStr.append("2,");
                                passengerTicketStr.append(pm_list.get(i).getPassenger_name() + ",");
                                passengerTicketStr.append(pm_list.get(i).getPassenger_id_type_code() + ",");
                                passengerTicketStr.append(pm_list.get(i).getPassenger_id_no() + ",");
                                passengerTicketStr.append(pm_list.get(i).getMobile_no() + ",");
                                passengerTicketStr.append("N_");

                                oldPassengerStr.append(pm_list.get(i).getPassenger_name() + ",");
                                oldPassengerStr.append(pm_list.get(i).getPassenger_id_type_code() + ",");
                                oldPassengerStr.append(pm_list.get(i).getPassenger_id_no() + ",");
                                oldPassengerStr.append(getPassengerType(pm_list.get(i)) + "_");
                            }
                        }
                        if (!flag){
                            ToastUtil.show(this,"请选择成人乘客");
                        }else {
                            String tour_flag = "dc";
                            // Normal booking uses the seat code of the class selected in the grid.
                            // Change mode uses the first ticket's seat code, which
                            // dialogShowSeatType keeps the same across all tickets.
                            String seatType = dataBean.getDatas().get(sel_seat_position).getSeatCode();
                            if (type == 122 || type == 123){
                                tour_flag = "gc";
                                seatType = datas.get(0).getHasChoiceSeatType();
                            }
                            // The two branches send the same request and differ only in the check
                            // answer: "" with last argument "false", or the selected cells with
                            // last argument "true".
                            if (orderResultModel.getObj().getIsvalidate().equals("false")){
                                // Without a stored cookie key the screen closes and nothing is
                                // sent.
                                String cookieKey = ConfigUtils.getString(this, "COOKIE_KEY");
                                if (StringUtil.isNull(cookieKey)) {
                                    finish();
                                } else {
                                    showLoadingDialog();
                                    // format.parse reads the date in the default time zone. The
                                    // Calendar round trip returns the same instant, and
                                    // sq.toString formats it in the default zone.
                                    TimeZone china = TimeZone.getTimeZone("GMT+0800");
                                    Calendar c = Calendar.getInstance(china);
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                    try {
                                        c.setTime(format.parse(start_date));
                                        Date sq = c.getTime();
                                        // passengerTicketStr is sent without its final "_", while
                                        // oldPassengerStr keeps it. The fixed literals are passed
                                        // as they stand. The reply arrives at
                                        // MyHandler.bookTicket, which dismisses the loading
                                        // dialog.
                                        ticketOrderController.bookTicket(cookieKey,"",orderResultModel.getObj().getToken(),orderResultModel.getObj().getKeyCheckIsChange(),
                                                orderResultModel.getObj().getLeftTicketStr(), orderResultModel.getObj().getPurposeCodes(),
                                                orderResultModel.getObj().getTrainLocation(), oldPassengerStr.toString(),passengerTicketStr.toString().substring(0,passengerTicketStr.toString().length() - 1),
                                                tour_flag, orderResultModel.getObj().getTrainNo(), orderResultModel.getObj().getStationTrainCode(),
                                                seatType, orderResultModel.getObj().getFromStationTelecode(),orderResultModel.getObj().getToStationTelecode(),
                                                "N", orderResultModel.getObj().getLeftTicket(),"2","000000000000000000000000000000",
                                                sq.toString(),"false");

                                    } catch (ParseException e) {
                                        // On a ParseException the stack trace is printed and no
                                        // request is sent.
                                        e.printStackTrace();
                                    }
                                }
                            }else {
                                // Joins the selected cells as "column,row;". Cells 0 and 6 give
                                // "0,0;2,1;", which is sent as "0,0;2,1" once the call drops the
                                // trailing ";". No selected cell gives an empty string and a
                                // toast.
                                StringBuffer sb = new StringBuffer();
                                for (int i = 0; i < list.size(); i++){
                                    Position p = list.get(i);
                                    if (p.selected){
                                        sb.append(p.getPosition() + ";");
                                    }
                                }
                                String position = sb.toString();
                                if (StringUtil.isNull(position)){
                                    ToastUtil.show(this,"请选择验证码");
                                }else {
                                    String cookieKey = ConfigUtils.getString(this, "COOKIE_KEY");
                                    if (StringUtil.isNull(cookieKey)) {
                                        finish();
                                    } else {
                                        showLoadingDialog();
                                        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+0800"));
                                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                        try {
                                            c.setTime(format.parse(start_date));
                                            Date sq = c.getTime();

                                            ticketOrderController.bookTicket(cookieKey,position.substring(0,position.length()-1),orderResultModel.getObj().getToken(),orderResultModel.getObj().getKeyCheckIsChange(),
                                                    orderResultModel.getObj().getLeftTicketStr(), orderResultModel.getObj().getPurposeCodes(),
                                                    orderResultModel.getObj().getTrainLocation(), oldPassengerStr.toString(),passengerTicketStr.toString().substring(0,passengerTicketStr.toString().length() - 1),
                                                    tour_flag, orderResultModel.getObj().getTrainNo(), orderResultModel.getObj().getStationTrainCode(),
                                                    seatType, orderResultModel.getObj().getFromStationTelecode(),orderResultModel.getObj().getToStationTelecode(),
                                                    "N", orderResultModel.getObj().getLeftTicket(),"2","000000000000000000000000000000",sq.toString(),"true");

                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }else {//在联系人列表界面没选择乘客
                        ToastUtil.show(this,"请选择乘客");
                    }
                }
                break;
        }
    }

    /**
     * Shows the loading dialog, clears every tick image and selected flag, and asks the controller
     * for a new image. refreshTicketOrderYZM dismisses the dialog when the reply arrives. Without
     * a cookie key the screen closes instead.
     */
    private void getYZM(){
        showLoadingDialog();
        String cookieKey = ConfigUtils.getString(this, "COOKIE_KEY");
        if (StringUtil.isNull(cookieKey)) {
            finish();
        } else {
            tvLine0101.setImageBitmap(null);
            tvLine0102.setImageBitmap(null);
            tvLine0103.setImageBitmap(null);
            tvLine0104.setImageBitmap(null);
            tvLine0201.setImageBitmap(null);
            tvLine0202.setImageBitmap(null);
            tvLine0203.setImageBitmap(null);
            tvLine0204.setImageBitmap(null);
            for (int i = 0; i < list.size(); i++){
                list.get(i).setSelected(false);
            }
            ticketOrderController.refreshTicketOrderYZM(cookieKey);
        }
    }

    /**
     * Lets the user choose which passenger a new child belongs to. ListAdapter lists every
     * selected passenger, not only adults. A tap adds one child row, raises the counters and
     * closes the dialog.
     */
    private void dialogShowList(){
        NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
        View customView = View.inflate(this, R.layout.dialog_list, null);
        ListView listView = (ListView) customView.findViewById(R.id.list);
        ListAdapter listAdapter = new ListAdapter();
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index is the part of the mList entry before the first comma; "3,NAME" gives
                // 3, which points into passengerModel's data.
                int pos = Integer.parseInt(mList.get(position).split(",")[0]);
                PassengerModel.DataBean.DatasBean datasBean = passengerModel.getData().getDatas().get(pos);
                datasBean.setHasYoungTicket(datasBean.getHasYoungTicket()+1);
                selPassengerCount ++;
                //乘客信息
                View passenger  = LayoutInflater.from(TicketOrderActivity.this).inflate(R.layout.passenger_layout, null);
                TextView iv_delete = (TextView) passenger.findViewById(R.id.iv_delete);
                TextView passenger_name = (TextView) passenger.findViewById(R.id.passenger_name);
                TextView tv_passenger_type = (TextView) passenger.findViewById(R.id.passenger_type);
                TextView seat_type = (TextView) passenger.findViewById(R.id.seat_type);
                passenger_name.setText(datasBean.getPassenger_name());
                tv_passenger_type.setText("儿童");
                seat_type.setText(datasBean.getHasChoiceTicketName());
                iv_delete.setOnClickListener(new PassengerListener(passenger, pos));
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
     * Returns the ticket type code for one entry. With no type chosen in the type dialog it uses
     * passenger_type; otherwise judgePassengerType maps the chosen text, so "学生" gives "3" and a
     * change-mode code "1" stays "1".
     */
    private String getPassengerType(PassengerModel.DataBean.DatasBean db){
        Timber.i("----------GSON ------DatasBean---------->"+gson.toJson(db));
        String s;
        if (StringUtil.isNull(db.getHasChoiceTicketType())){
            Timber.i("--------db.getPassenger_type()------->"+db.getPassenger_type());
            s = "" + db.getPassenger_type();
        }else {
            Timber.i("--------judgePassengerType------->"+judgePassengerType(db.getHasChoiceTicketType()));
            s = judgePassengerType(db.getHasChoiceTicketType());
        }
        return s;
    }

    // 把票种名称转换成接口要求的票种代码
    private String judgePassengerType(String string){
        // Strings that match none of the four names are returned unchanged, which includes codes
        // that are already numeric.
        if (string.equals("成人")){
            string = "1";
        }else if (string.equals("儿童")){
            string = "2";
        }else if (string.equals("学生")){
            string = "3";
        }else if (string.equals("军残")){
            string = "4";
        }
        return string;
    }

    /**
     * The constructor has side effects on the activity: it clears mList and reloads passengerModel
     * from the static holder before collecting every selected passenger as "index,name".
     */
    public class ListAdapter extends BaseAdapter{

        public ListAdapter(){
            mList.clear();
            passengerModel = SelectPassengerActivity.getPassengerModel();
            List<PassengerModel.DataBean.DatasBean> list = passengerModel.getData().getDatas();
            for (int i = 0; i < list.size(); i++){
                PassengerModel.DataBean.DatasBean db = list.get(i);
                if (db.isSelected()){
                    mList.add(i+","+db.getPassenger_name());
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

            ViewHolder viewHolder;

            if (convertView == null){
                convertView = LayoutInflater.from(TicketOrderActivity.this).inflate(R.layout.dialog_list_item,null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.textView.setText(mList.get(position).split(",")[1]);
            return convertView;
        }

        /**
         * ButterKnife binds textView from each inflated item view.
         */
        class ViewHolder{
            @Bind(R.id.textView)
            TextView textView;

            ViewHolder(View view){
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Remembers one row's seat label and the passenger index, which selects a datas entry in
     * change mode and a passengerModel entry otherwise.
     */
    public class SeatTypeListener implements View.OnClickListener{
        private int position;
        TextView view;

        public SeatTypeListener(TextView view, int position){
            this.position = position;
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            dialogShowSeatType(view, position);
        }
    }

    /**
     * Same pairing as SeatTypeListener, but it opens the ticket-type dialog.
     */
    public class PassengerTypeListener implements View.OnClickListener{
        private int position;
        TextView view;

        public PassengerTypeListener(TextView view, int position){
            this.position = position;
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            dialogShow(view, position);
        }
    }
    /**
     * Delete handler for a normal passenger row or a child row. position indexes passengerModel's
     * data, and view is the whole row to remove.
     */
    public class PassengerListener implements View.OnClickListener{
        private int position;
        View view;

        public PassengerListener(View view, int position){
            this.position = position;
            this.view = view;
        }

        @Override
        public void onClick(View v) {

            // The row's type label decides whether a child or an adult is being removed.
            TextView tv_passenger_type = (TextView) view.findViewById(R.id.passenger_type);
            int count = passengerModel.getData().getDatas().get(position).getHasYoungTicket();
            if (tv_passenger_type.getText().toString().equals("儿童")){//儿童
                selPassengerCount--;
                passengerLinearlayout.removeView(view);
                // Removing a child lowers the adult's child counter, and removing an adult
                // deselects it. Both clear the entry's seat code.
                passengerModel.getData().getDatas().get(position).setHasChoiceSeatType("");
                passengerModel.getData().getDatas().get(position).setHasYoungTicket(count -1);
            }else {
                passengerLinearlayout.removeView(view);
                selPassengerCount--;
                passengerModel.getData().getDatas().get(position).setHasChoiceSeatType("");
                passengerModel.getData().getDatas().get(position).setSelected(false);
            }
        }
    }

    /**
     * Handles a tap on a seat grid cell by moving the highlight from the current cell to the
     * tapped one. With sel_seat_position 2 (cell 1), tapping cell 3 highlights cell 3, restores
     * cell 1's colours and sets sel_seat_position to 4. Tapping the current cell does nothing.
     * Cells disabled in initTicket deliver no clicks.
     */
    public class MyListener implements View.OnClickListener{
        private int position;

        public MyListener(int position){
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (position != sel_seat_position - 1){
                list_relativeLayout.get(position).setBackgroundResource(R.drawable.ticket_select);
                list_ticket_type_name.get(position).setTextColor(getResources().getColor(com.luck.picture.lib.R.color.white));
                list_ticket_type_sum.get(position).setTextColor(getResources().getColor(com.luck.picture.lib.R.color.white));
                list_ticket_type_price.get(position).setTextColor(getResources().getColor(com.luck.picture.lib.R.color.white));
                list_relativeLayout.get(sel_seat_position - 1).setBackgroundColor(getResources().getColor(com.luck.picture.lib.R.color.white));
                list_ticket_type_name.get(sel_seat_position - 1).setTextColor(getResources().getColor(R.color.main_content_text_color));
                list_ticket_type_sum.get(sel_seat_position - 1).setTextColor(getResources().getColor(R.color.main_content_text_color));
                list_ticket_type_price.get(sel_seat_position - 1).setTextColor(getResources().getColor(R.color.main_content_text_color));
                sel_seat_position = position + 1;
            }
        }
    }

    /**
     * Lists the bookable seat classes, one row each, and writes the picked class to the tapped row
     * and its entry.
     */
    private void dialogShowSeatType(TextView view, int position){
        NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
        View customView = View.inflate(this, R.layout.dialog_select_seat_type, null);

        LinearLayout ll_seat_type01 = (LinearLayout) customView.findViewById(R.id.ll_seat_type01);
        LinearLayout ll_seat_type02 = (LinearLayout) customView.findViewById(R.id.ll_seat_type02);
        LinearLayout ll_seat_type03 = (LinearLayout) customView.findViewById(R.id.ll_seat_type03);
        LinearLayout ll_seat_type04 = (LinearLayout) customView.findViewById(R.id.ll_seat_type04);
        LinearLayout ll_seat_type05 = (LinearLayout) customView.findViewById(R.id.ll_seat_type05);
        LinearLayout ll_seat_type06 = (LinearLayout) customView.findViewById(R.id.ll_seat_type06);

        List<LinearLayout> list_ll = new ArrayList<>();
        list_ll.add(ll_seat_type01);
        list_ll.add(ll_seat_type02);
        list_ll.add(ll_seat_type03);
        list_ll.add(ll_seat_type04);
        list_ll.add(ll_seat_type05);
        list_ll.add(ll_seat_type06);

        TextView seat_type01 = (TextView) customView.findViewById(R.id.seat_type01);
        TextView seat_type02 = (TextView) customView.findViewById(R.id.seat_type02);
        TextView seat_type03 = (TextView) customView.findViewById(R.id.seat_type03);
        TextView seat_type04 = (TextView) customView.findViewById(R.id.seat_type04);
        TextView seat_type05 = (TextView) customView.findViewById(R.id.seat_type05);
        TextView seat_type06 = (TextView) customView.findViewById(R.id.seat_type06);

        List<TextView> list_tv = new ArrayList<>();
        list_tv.add(seat_type01);
        list_tv.add(seat_type02);
        list_tv.add(seat_type03);
        list_tv.add(seat_type04);
        list_tv.add(seat_type05);
        list_tv.add(seat_type06);

        // Dialog row i shows seat data entry i + 1, as the grid does: entry 0 only carries the
        // secret and has no seat. At most 6 rows exist; extra entries get no row.
        for (int i = 0; i < 6; i++){
            if (i < dataBean.getDatas().size() - 1){
                if (dataBean.getDatas().get(i + 1).getCanWebBuy().equals(CanNotWebBuy)){
                    list_ll.get(i).setVisibility(View.GONE);
                }else {
                    list_tv.get(i).setText(dataBean.getDatas().get(i + 1).getSeatName());
                    int finalI = i;
                    list_tv.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (type != -1) {//不是从联系人跳转过来
                                // In change mode all tickets share one seat class, so every row
                                // label and every datas entry is updated. Otherwise only the
                                // tapped passenger's entry changes.
                                for (int i = 0; i < seat_type_list.size(); i++) {
                                    seat_type_list.get(i).setText(dataBean.getDatas().get(finalI + 1).getSeatName());
                                }
                                for (int i = 0; i < datas.size(); i++) {
                                    datas.get(i).setHasChoiceSeatType(dataBean.getDatas().get(finalI + 1).getSeatCode());
                                }
                            }else {
                                passengerModel.getData().getDatas().get(position).setHasChoiceSeatType(dataBean.getDatas().get(finalI + 1).getSeatCode());
                            }
                            view.setText(dataBean.getDatas().get(finalI + 1).getSeatName());
                            // Only a pick of the first row (seat data entry 1) moves
                            // sel_seat_position; the grid highlight is left unchanged.
                            if (finalI == 0){
                                sel_seat_position = finalI + 1;
                            }
                            dialogBuilder.dismiss();
                        }
                    });
                }
            }else {
                list_ll.get(i).setVisibility(View.GONE);
            }
        }

        EffectsType effect = EffectsType.RotateLeft;
        dialogBuilder
                .withTitle(null)
                .withMessage(null)
                .withDialogColor("#ffe6e6e6")
                .isCancelableOnTouchOutside(true)
                .withDuration(600)
                .withEffect(effect)
                .setCustomView(customView, this)
                .show();
    }
    /**
     * Picks the ticket type for one row. The chosen text is stored in HasChoiceTicketType, which
     * getPassengerType converts to a code at booking time.
     */
    private void dialogShow(TextView view, int position){
        NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
        View customView = View.inflate(this, R.layout.dialog_select_passenger_type, null);
        TextView passenger_type01 = (TextView) customView.findViewById(R.id.passenger_type01);
        TextView passenger_type02 = (TextView) customView.findViewById(R.id.passenger_type02);
        TextView passenger_type03 = (TextView) customView.findViewById(R.id.passenger_type03);
        TextView passenger_type04 = (TextView) customView.findViewById(R.id.passenger_type04);
        // In change mode (type != -1) the passengers are the tickets' ones in datas.
        final PassengerModel.DataBean.DatasBean passenger =
                (type != -1 ? datas : passengerModel.getData().getDatas()).get(position);
        // All four options write to the same entry, chosen once above: each sets the row label and
        // the stored type name, then closes the dialog.
        passenger_type01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.setText("成人");
                passenger.setHasChoiceTicketType("成人");
                dialogBuilder.dismiss();
            }
        });
        passenger_type02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.setText("儿童");
                passenger.setHasChoiceTicketType("儿童");
                dialogBuilder.dismiss();
            }
        });
        passenger_type03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.setText("学生");
                passenger.setHasChoiceTicketType("学生");
                dialogBuilder.dismiss();
            }
        });
        passenger_type04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.setText("军残");
                passenger.setHasChoiceTicketType("军残");
                dialogBuilder.dismiss();
            }
        });
        EffectsType effect = EffectsType.RotateLeft;
        dialogBuilder
                .withTitle(null)
                .withMessage(null)
                .withDialogColor("#ffe6e6e6")
                .isCancelableOnTouchOutside(true)
                .withDuration(600)
                .withEffect(effect)
                .setCustomView(customView, this)
                .show();
    }

    /**
     * Used for booking failures whose message contains "查看". Its button closes the dialog and
     * opens TicketOrderListActivity with 1.
     */
    private void dialogShow(String msg){
        NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
        EffectsType effect = EffectsType.RotateLeft;
        View customView = View.inflate(this, R.layout.dialog_ticket_to_pay, null);
        TextView tv_msg = (TextView) customView.findViewById(R.id.tv_msg);
        tv_msg.setText(msg);
        TextView btn_to_pay  = (TextView) customView.findViewById(R.id.btn_to_pay);
        btn_to_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
                startActivity(TicketOrderListActivity.createIntent(TicketOrderActivity.this, 1));
            }
        });
        dialogBuilder
                .withTitle(null)
                .withMessage(null)
                .withDialogColor("#ffffff")
                .isCancelableOnTouchOutside(true)
                .withDuration(600)
                .withEffect(effect)
                .setCustomView(customView, this)
                .show();
    }

    /**
     * Plain notice dialog with a single "知道了" button. The confirm button is hidden, though both
     * buttons only dismiss.
     */
    private void dialogShow2(String msg){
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
     * Receives the controller callbacks named below; init registers it and onDestroy unregisters
     * it.
     */
    public class MyHandler extends EventHandler implements
            TicketChangesController.EventChangeTicketContinuePayOrderInit,
            UntreatedOrderController.EventPaySuccessed,
            SelectPassengerController.EventSelectPassenger,
            TicketOrderController.EventRefreshTicketOrderYZM,
            TicketOrderController.EventBookTicket{

        public MyHandler(Context context) {
            super(context);
        }

        @Override
        public void selectPassenger(final ErrorCode errorCode, final String result) {
            // The rows are rebuilt from scratch: the count is reset and every row removed first,
            // so repeated events do not duplicate rows. A non-success event leaves the list empty.
            selPassengerCount = 0;
            passengerLinearlayout.removeAllViews();
            if (errorCode == ErrorCode.SUCCESS) {
                passengerModel = SelectPassengerActivity.getPassengerModel();
                if (passengerModel != null){
                    // The loop counter is the field i, not a local variable. Each listener
                    // receives the current value of i, so later changes to the field do not affect
                    // rows already built.
                    for (i = 0; i < passengerModel.getData().getDatas().size(); i++){
                        if (passengerModel.getData().getDatas().get(i).isSelected()){
                            selPassengerCount ++;
                            //乘客信息
                            View passenger  = LayoutInflater.from(TicketOrderActivity.this).inflate(R.layout.passenger_layout, null);
                            TextView iv_delete = (TextView) passenger.findViewById(R.id.iv_delete);
                            TextView passenger_name = (TextView) passenger.findViewById(R.id.passenger_name);
                            TextView tv_passenger_type = (TextView) passenger.findViewById(R.id.passenger_type);
                            TextView seat_type = (TextView) passenger.findViewById(R.id.seat_type);
                            passenger_name.setText(passengerModel.getData().getDatas().get(i).getPassenger_name());
                            String passenger_type = passengerModel.getData().getDatas().get(i).getPassenger_type();
                            // Every selected passenger gets the class now selected in the grid,
                            // replacing any seat chosen earlier in the seat dialog.
                            passengerModel.getData().getDatas().get(i).setHasChoiceSeatType(dataBean.getDatas().get(sel_seat_position).getSeatCode());
                            passengerModel.getData().getDatas().get(i).setHasChoiceTicketName(dataBean.getDatas().get(sel_seat_position).getSeatName());
                            seat_type.setText(passengerModel.getData().getDatas().get(i).getHasChoiceTicketName());
                            // Passenger type codes "1" to "4" map to labels. Any other code leaves
                            // the label as inflated.
                            if (passenger_type.equals("1")){//成年人
                                tv_passenger_type.setText("成年人");
                            }else if (passenger_type.equals("2")){//儿童
                                tv_passenger_type.setText("儿童");
                            }else if (passenger_type.equals("3")){//学生
                                tv_passenger_type.setText("学生");
                            }else if (passenger_type.equals("4")){//军残
                                tv_passenger_type.setText("军残");
                            }

                            iv_delete.setOnClickListener(new PassengerListener(passenger, i));
                            tv_passenger_type.setOnClickListener(new PassengerTypeListener(tv_passenger_type, i));
                            seat_type.setOnClickListener(new SeatTypeListener(seat_type, i));
                            passengerLinearlayout.addView(passenger);
                        }
                        // Child rows are built for every entry whether or not it is selected,
                        // which matches the booking loop's child entries.
                        int c = passengerModel.getData().getDatas().get(i).getHasYoungTicket();
                        for (int z = 0; z < c; z++){
                            selPassengerCount ++;
                            View y_passenger  = LayoutInflater.from(TicketOrderActivity.this).inflate(R.layout.passenger_layout, null);
                            TextView y_iv_delete = (TextView) y_passenger.findViewById(R.id.iv_delete);
                            TextView y_passenger_name = (TextView) y_passenger.findViewById(R.id.passenger_name);
                            TextView y_tv_passenger_type = (TextView) y_passenger.findViewById(R.id.passenger_type);
                            TextView y_seat_type = (TextView) y_passenger.findViewById(R.id.seat_type);
                            y_passenger_name.setText(passengerModel.getData().getDatas().get(i).getPassenger_name());
                            y_seat_type.setText(passengerModel.getData().getDatas().get(i).getHasChoiceTicketName());
                            y_tv_passenger_type.setText("儿童");
                            y_iv_delete.setOnClickListener(new PassengerListener(y_passenger, i));
                            passengerLinearlayout.addView(y_passenger);
                        }
                    }
                }
            }
        }

        @Override
        public void refreshTicketOrderYZM(final ErrorCode errorCode, String result) {
            dismissLoadingDialog();
            // The countdown relabels btnBook and enables it again after about four seconds.
            new Timer().execute();
            if (errorCode == ErrorCode.SERVER_ERROR){
                toastNet(errorCode.getErrorInfo());
            }else {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("returnCode").equals(SubmitOrderCodeEnum.SUCCESS_ENUM.getErrorCode())){
                        JSONObject obj = object.getJSONObject("obj");
                        int w = Integer.parseInt(obj.getString("validateImageWidth"));
                        int h = Integer.parseInt(obj.getString("validateImageHeight"));
                        int t = Integer.parseInt(obj.getString("validateImageQuestionHeight"));
                        ViewGroup.LayoutParams lp = frameLayoutYzm.getLayoutParams();
                        lp.width = mScreenWidth;
                        lp.height = mScreenWidth * h / w;
                        frameLayoutYzm.setLayoutParams(lp);

                        ViewGroup.LayoutParams lp2 = imageTitle.getLayoutParams();
                        lp2.width = mScreenWidth;
                        lp2.height = mScreenWidth * t / w;
                        imageTitle.setLayoutParams(lp2);
                        JSONObject jo = object.getJSONObject("obj");
                        Glide.with(TicketOrderActivity.this)
                                .load(jo.getString("imageUrl"))
                                .crossFade()
                                .into(ivYzm);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void bookTicket(ErrorCode errorCode, String result) {
            dismissLoadingDialog();
            refreshImage.setEnabled(true);
            if (errorCode == ErrorCode.SERVER_ERROR){
                toastNet(errorCode.getErrorInfo());
            }else {
                Timber.i("-----订票-----"+result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("returnCode").equals(SubmitOrderCodeEnum.SUCCESS_ENUM.getErrorCode())){
                        finish();
                        startActivity(ConfirmPaymentActivity.createIntent(TicketOrderActivity.this, type, change_tickets));
                    }else {
                        String msg = object.getString("returnDesc");
                        if (msg.contains("查看")){
                            dialogShow(msg);
                        }else {
                            ToastUtil.show(TicketOrderActivity.this, msg);
                            getYZM();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 车票变更继续支付
         */
        @Override
        public void getChangeTicketContinuePayOrderInitResult(ErrorCode errorCode, String result) {
            // Closes the screen when the return code is "00000". Any exception, including one from
            // a null or malformed result, is printed and ignored.
            try {
                if (new JSONObject(result).getString("returnCode").equals("00000")){
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 支付成功
         */
        @Override
        public void paySuccessed(ErrorCode errorCode) {
            if (errorCode == ErrorCode.SUCCESS){
                finish();
            }
        }
    }
    /**
     * One check cell: its "column,row" label, which booking sends, and whether the user ticked it.
     */
    public class Position{
        String position;
        boolean selected;

        private Position(String position, boolean selected) {
            this.position = position;
            this.selected = selected;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }
    }

    /**
     * Shared loop counter used by MyHandler.selectPassenger.
     */
    int i;
    /**
     * Countdown on the book button. doInBackground sleeps one second before publishing each of 3,
     * 2, 1 and 0. onProgressUpdate runs on the main thread, shows "(3S)", "(2S)" and "(1S)", and
     * at 0 restores the label and enables the button.
     */
    class Timer extends AsyncTask<Integer,Integer, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // The null check skips the update when btnBook is not bound.
            if (btnBook != null){
                if (values[0] != 0){
                    btnBook.setText("立即预订("+values[0].toString() + "S)");
                }else {
                    btnBook.setText("立即预订");
                    btnBook.setEnabled(true);
                }
            }
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            for (int i = 3; i >= 0; i--){
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                publishProgress(i);
            }
            return null;
        }
    }


}
