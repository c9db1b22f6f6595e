/*
 * Shows one ticket for refund and drives the refund in two requests. The ORDER extra, a JSON
 * string passed through createIntent, is parsed with Gson into the ticket bean, which fills the
 * bound views. With a stored login cookie, the controller is first asked for the refund cost.
 * Results come back to MyHandler, which is registered in init and unregistered in onDestroy. A
 * successful cost result shows the price and fee and enables the refund button; the button opens a
 * confirmation dialog whose confirm calls refundTicket, and a successful refund closes this screen
 * and opens the success screen.
 */
package com.qualavik.mvc.activity.returnticket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.ticketbooking.TicketLoginActivity;
import com.qualavik.mvc.controller.returnticket.ReturnTicketController;
import com.qualavik.mvc.model.ticket.TicketOrderModel;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.Timber;
import com.qualavik.until.ToastUtil;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.until.utils.StringUtil;
import com.qualavik.widget.niftymodalogeffects.NiftyDialogBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 退票
* 
* */
public class ReturnTicketActivity extends BaseActivity {
    /**
     * This key is shared by createIntent and init, so the two must use the same name.
     */
    private static final String ORDER="ORDER";
    /**
     * Parsed from the ORDER extra in init. It is null when the extra is missing, and both onCreate
     * and initView check for that.
     */
    TicketOrderModel.ObjBean.TicketsBean tb;
    ReturnTicketController returnTicketController;
    MyHandler myHandler;
    String order;
    /**
     * Set in initData and read again by cancleTicket, so the refund always reuses the cookie the
     * cost check was sent with.
     */
    String cookieKey;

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
    @Bind(R.id.tv_ticket_order_no)
    TextView tvTicketOrderNo;
    @Bind(R.id.tv_train_arrival_station)
    TextView tvTrainArrivalStation;
    @Bind(R.id.tv_train_arrival_time)
    TextView tvTrainArrivalTime;
    @Bind(R.id.tv_train_start_station)
    TextView tvTrainStartStation;
    @Bind(R.id.tv_train_start_time)
    TextView tvTrainStartTime;
    @Bind(R.id.tv_train_time)
    TextView tvTrainTime;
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
    @Bind(R.id.passenger_rl_01)
    RelativeLayout passengerRl01;
    /**
     * Of these four views, only tv03 and tv04 are written here, with the price and fee from a
     * successful cost result.
     */
    @Bind(R.id.tv01)
    TextView tv01;
    @Bind(R.id.tv02)
    TextView tv02;
    @Bind(R.id.tv03)
    TextView tv03;
    @Bind(R.id.tv04)
    TextView tv04;
    /**
     * The refund button. initView disables it, and only a successful cost result enables it.
     */
    @Bind(R.id.btn)
    TextView btn;
    @Bind(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @Bind(R.id.tv_notice)
    TextView tvNotice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_ticket);
        // Views must be bound before initView writes to them.
        ButterKnife.bind(this);
        // init must run before initView, because initView reads tb.
        init();
        initView();
        if (tb!=null){
            initData();
        }else {
            ToastUtil.show(this,"服务器繁忙，请稍后再试");
        }
        // Listeners are attached even without ticket data; the button stays disabled in that case,
        // so no dialog can open.
        initEvents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the handler from receiving controller results after the screen is gone. init
        // always creates myHandler, so it is non-null here.
        myHandler.unregister();
    }

    private void init(){
        // getStringExtra returns null when the extra is absent.
        order=getIntent().getStringExtra(ORDER);
        Timber.i("-------order------>"+order);
        Gson gson=new Gson();
        tb=gson.fromJson(order,TicketOrderModel.ObjBean.TicketsBean.class);
        returnTicketController=ReturnTicketController.getInstance();
        myHandler=new MyHandler(this);
        // The handler is registered before initData sends its request, so the cost result has a
        // receiver.
        myHandler.register();
    }

    /*
    * dialog
    *
    * */
    private void dialogShow(){
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
        View customView=View.inflate(this, R.layout.dialog_cancle_task,null);
        TextView btn_cancle= (TextView) customView.findViewById(R.id.btn_cancle);
        TextView btn_confirm= (TextView) customView.findViewById(R.id.btn_confirm);
        TextView tv_content= (TextView) customView.findViewById(R.id.tv_content);
        // The dialog layout is reused, and only its message text is set for this question.
        tv_content.setText("你确定退票吗？");
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the refund request (with the loading dialog shown) and then closes the
                // confirmation.
                cancleTicket();
                dialogBuilder.dismiss();
            }
        });
        // With no title or message, only the custom view shows. A tap outside dismisses the dialog
        // without refunding.
        dialogBuilder.withTitle(null)
                .withMessage(null)
                .withDialogColor("#ffe6e6e6")
                .isCancelableOnTouchOutside(true)
                .withDuration(600)
                .setCustomView(customView,this)
                .show();
    }

    /*
    * Intent
    *
    * */
    public static Intent createIntent(Context context,String order){
        // Callers pass the ticket as a JSON string, which init parses back under the same ORDER
        // key.
        Intent intent=new Intent(context,ReturnTicketActivity.class);
        intent.putExtra(ORDER,order);
        return intent;
    }

    private void initView(){
        myTitle.setText("退票");
        // The refund notice is fixed text and is shown whether or not ticket data exists.
        String str="退票须知：\n" +
                "1.退票费按如下规则核收：票面乘车站开车时间前15天（不含）以上不收取退票费，48小时以上的按票价5%计，24小时以上、不足48小时的按票价10%计，不足24小时的按票价20%计（最低按2元收）；开车前48小时-15天期间内，改签或变更到站至距今开始15天以上的其他列车又在距开车15天前退票的仍核收5%的退票费；改签或变更到站后的车票乘车日期在春运期间的，退票时一律按开车时间前不足24小时标准核收退票费\n" +
                "2.开车前48小时内，不能往后跨天改签。\n" +
                "3.改签后在春运期间，退票一律按20%收退票费。\n" +
                "4.应退票款按银行规定时限退还至购票时所使用的银行卡（大约20个工作日以内）\n" +
                "5.如您需要退票费报销凭证，请凭购票所使用的乘车人有效身份证件原件和订单号在办理退票之日起10内到车站退票窗口索取。\n";
        tvNotice.setText(str);


        // The button is disabled before the null check, so a refund cannot start without ticket
        // data or before the cost check succeeds.
        btn.setEnabled(false);
        // no ticket data: onCreate shows a toast instead
        if (tb==null){
            return;
        }
        tvTrainNo.setText(tb.getStation_train_code());
        // Keeps the first 11 characters of the train date. The value must be at least 11
        // characters long, or substring throws StringIndexOutOfBoundsException.
        tvTrainTime.setText(tb.getTrain_date().substring(0,11));
        tvTrainStartStation.setText(tb.getFrom_station_name());
        tvTrainArrivalStation.setText(tb.getTo_station_name());
        // substring(11,16) keeps characters 11 through 15, which is five characters, so the value
        // needs at least 16 characters. The arrival line below has the same requirement.
        tvTrainStartTime.setText(tb.getStart_train_date_page().substring(11,16));
        tvTrainArrivalTime.setText(tb.getArrive_time().substring(11,16));
        passenger01TvLeft01.setText(tb.getPassenger_name());
        String no=tb.getPassenger_id_no();
        // The ID is masked to its first 4 and last 4 characters with exactly ten asterisks between
        // them. For an 18-character ID, characters 0–3 and 14–17 stay visible. Shorter IDs can
        // overlap: "abcdef" becomes "abcd**********cdef". IDs under 4 characters throw.
        passenger01TvLeft02.setText(no.substring(0,4)+"**********"+no.substring(no.length()-4,no.length()));
        passenger01TvLeft03.setText(tb.getTicket_type_name());
        // Coach number, the literal 车, and the seat name, for example "05车12A".
        passenger01TvRight01.setText(tb.getCoach_no()+"车"+tb.getSeat_name());
        passenger01TvRight02.setText(tb.getSeat_type_name());
        passenger01TvRight03.setText("¥"+tb.getStr_ticket_price_page());
    }

    private void initData(){
        // The loading dialog is shown before branching. The no-cookie branch dismisses it itself;
        // the request branch relies on cancleTicketCostResult to dismiss it.
        showLoadingDialog();
        cookieKey= ConfigUtils.getString(this, "COOKIE_KEY");
        // A cookie that StringUtil.isNull rejects is treated as not logged in.
        if (StringUtil.isNull(cookieKey)){
            dismissLoadingDialog();
            ToastUtil.show(this,"请首先登录");
            // The login screen opens on top of this one. initData is called only from onCreate
            // here, so returning from login does not repeat the cost check and the button stays
            // disabled.
            startActivity(TicketLoginActivity.createIntent(this,false));
        }else {
            // Sends the cookie plus 14 ticket fields. The reply arrives in
            // MyHandler.cancleTicketCostResult.
            returnTicketController.cancleTicketCost(cookieKey,tb.getBatch_no(),tb.getCoach_name(),tb.getFrom_station_name(),tb.getPassenger_name(),tb.getSeat_name(),tb.getSeat_no(),tb.getSeat_type_name(),tb.getSequence_no(),tb.getStart_train_date_page(),tb.getTo_station_name(),tb.getStation_train_code(),tb.getTrain_date(),tb.getStart_time(),tb.getCoach_no());
        }
    }

    private void initEvents(){
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refund is never sent directly; the user must confirm it in the dialog first.
                dialogShow();
            }
        });
    }

    /*
    * 退票
    *
    * */
    private void cancleTicket(){
        showLoadingDialog();
        // Sends the same cookie and 14 ticket fields as the cost check. The reply arrives in
        // MyHandler.refundTicketResult.
        returnTicketController.refundTicket(cookieKey,tb.getBatch_no(),tb.getCoach_name(),tb.getFrom_station_name(),tb.getPassenger_name(),tb.getSeat_name(),tb.getSeat_no(),tb.getSeat_type_name(),tb.getSequence_no(),tb.getStart_train_date_page(),tb.getTo_station_name(),tb.getStation_train_code(),tb.getTrain_date(),tb.getStart_time(),tb.getCoach_no());
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }

    /**
     * MyHandler is an inner class, so it uses the activity's views, dialogs and finish directly.
     * It implements both controller callbacks, one for the cost check and one for the refund.
     */
    public class MyHandler extends EventHandler implements ReturnTicketController.EventCancleTicketCost,ReturnTicketController.EventRefundTicket{

        public MyHandler(Context context) {
            super(context);
        }

        /*
        * 检查是否可退票
        *
        * */
        @Override
        public void cancleTicketCostResult(ErrorCode errorCode, String data) {
            // The loading dialog is dismissed first, so it closes on every outcome, including JSON
            // parse failures.
            dismissLoadingDialog();
            // Only SERVER_ERROR is treated as a network failure. Any other error code falls
            // through and data is parsed as JSON.
            if (errorCode== ErrorCode.SERVER_ERROR){
                toastNet(errorCode.getErrorInfo());
            }else {
                Timber.i("----------cancleTicketCostResult----------->"+data);
                try {
                    JSONObject jsonObject=new JSONObject(data);
                    String retuenCode=jsonObject.getString("returnCode");
                    // Only returnCode "00000" fills the price and fee, each followed by 元, and
                    // enables the refund button.
                    if (retuenCode.equals("00000")){
                        JSONObject object=jsonObject.getJSONObject("obj");
                        tv03.setText(object.getString("ticket_price")+"元");
                        tv04.setText(object.getString("return_cost")+"元");
                        btn.setEnabled(true);
                    }else {
                        // For any other code, the server's returnDesc is shown and the button is
                        // kept disabled.
                        String describe=jsonObject.getString("returnDesc");
                        toast(describe);
                        btn.setEnabled(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /*
        * 退票
        *
        * */
        @Override
        public void refundTicketResult(ErrorCode errorCode, String data) {
            dismissLoadingDialog();
            if (errorCode== ErrorCode.SERVER_ERROR){
                toastNet(errorCode.getErrorInfo());
            }else {
                Timber.i("----------refundTicketResult----------->"+data);
                try {
                    JSONObject jsonObject=new JSONObject(data);
                    // returnDesc is shown before the code is checked, so the message appears on
                    // success and on failure. If returnDesc is missing, a JSONException skips the
                    // rest, including the success path.
                    String describe=jsonObject.getString("returnDesc");
                    toast(describe);
                    String returnCode=jsonObject.getString("returnCode");
                    if (returnCode.equals("00000")){
                        // This screen is finished, and the raw response is handed to the success
                        // screen for display.
                        finish();
                        startActivity(ReturnTicketSucceedActivity.createIntent(ReturnTicketActivity.this,data));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
