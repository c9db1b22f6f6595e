/*
 * Shows the tickets from an order result passed in as a JSON string, and lets the user open the
 * order list or add a ticket to their trip. createIntent stores the string under RESULT. onCreate
 * binds the views, gets the controller and registers MyHandler; then initView parses the string
 * with Gson and fills the first section from the first ticket. When departure times differ, it
 * also fills a second section from the last ticket. onClick sends add-to-trip requests through the
 * controller behind a loading dialog. MyHandler.addTicketToTripResult closes the dialog, shows the
 * server message and closes the screen unless the result is fail.
 */
package com.qualavik.mvc.activity.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.login.LoginActivity;
import com.qualavik.mvc.activity.ticketOrder.TicketOrderListActivity;
import com.qualavik.mvc.controller.bookticket.BookTicketSuccessedController;
import com.qualavik.mvc.model.ticket.TicketOrderModel;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.Timber;
import com.qualavik.until.ToastUtil;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.until.utils.StringUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预定票成功，显示票的信息
 */
public class BookTicketSuccessedActivity extends BaseActivity {
    /**
     * Obtained from getInstance in onCreate; MyHandler implements this controller's
     * EventAddTicketToTrip callback.
     */
    BookTicketSuccessedController bookTicketSuccessedController;
    /**
     * Extra key shared by createIntent, which writes the raw JSON, and initView, which reads it.
     */
    private static final String RESULT="RESULT";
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
    @Bind(R.id.tv_View_Order)
    TextView tvViewOrder;
    @Bind(R.id.tv_Add_To_Trip)
    TextView tvAddToTrip;
    @Bind(R.id.fc_ticketNo)
    TextView fcTicketNo;
    @Bind(R.id.fc_startDate)
    TextView fcStartDate;
    @Bind(R.id.fc_fromStation)
    TextView fcFromStation;
    @Bind(R.id.fc_rodeDate)
    TextView fcRodeDate;
    @Bind(R.id.fc_lishi)
    TextView fcLishi;
    @Bind(R.id.fc_divider)
    TextView fcDivider;
    @Bind(R.id.fc_mileage)
    TextView fcMileage;
    @Bind(R.id.fc_toStation)
    TextView fcToStation;
    @Bind(R.id.fc_endDate)
    TextView fcEndDate;
    @Bind(R.id.fc_tv_View_Order)
    TextView fcTvViewOrder;
    @Bind(R.id.fc_tv_Add_To_Trip)
    TextView fcTvAddToTrip;
    @Bind(R.id.fc_linearLayout)
    LinearLayout fcLinearLayout;
    /**
     * Parsed once in initView and read again in onClick, so onClick relies on initView having run.
     */
    TicketOrderModel ticketOrderModel;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    MyHandler myHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, which looks the views up in the
        // inflated layout.
        setContentView(R.layout.activity_book_ticket_successed);
        ButterKnife.bind(this);
        myTitle.setText("支付成功");
        bookTicketSuccessedController=BookTicketSuccessedController.getInstance();
        myHandler=new MyHandler(this);
        myHandler.register();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        myHandler.unregister();
    }

    private void initView(){
        Gson gson=new Gson();
        ticketOrderModel=gson.fromJson(getIntent().getStringExtra(RESULT),TicketOrderModel.class);
        // Only a returnCode of "00000" fills the views; any other code shows returnDesc in a toast
        // and leaves them empty.
        if(ticketOrderModel.getReturnCode().equals("00000")){
            // Only the first obj entry is used. The loop compares each ticket's
            // start_train_date_page with the first ticket's and stops at the first mismatch.
            // Example: tickets departing at A, A, B set hasReturnJourney at i = 2; if all depart
            // at A, it stays false.
            List<TicketOrderModel.ObjBean.TicketsBean> ticketsBeans=ticketOrderModel.getObj().get(0).getTickets();
            // a ticket departing at a different time than the first one means there is a return journey
            boolean hasReturnJourney=false;
            int index=0;
            for(int i=0;i<ticketOrderModel.getObj().get(0).getTickets().size();i++){
                boolean odd=ticketsBeans.get(0).getStart_train_date_page().equals(ticketsBeans.get(i).getStart_train_date_page());
                if(!odd){
                    hasReturnJourney=true;
                    break;
                }
            }

            Timber.i("index--------------->"+index+"");
            ticketNo.setText(ticketOrderModel.getObj().get(0).getSequence_no());
            TicketOrderModel.ObjBean.TicketsBean one=ticketOrderModel.getObj().get(0).getTickets().get(0);
            // Start strings are sliced by position: characters 0 to 9 give the date and index 11
            // onward gives the rest. For a value shaped yyyy-MM-dd HH:mm, startDate gets
            // yyyy-MM-dd and rodeDate gets HH:mm. A string shorter than 11 characters throws
            // StringIndexOutOfBoundsException.
            startDate.setText(one.getStart_train_date_page().substring(0, 10));
            fromStation.setText(one.getFrom_station_name());
            String dateString = ticketOrderModel.getObj().get(0).getTickets().get(0).getStart_train_date_page();
            rodeDate.setText(dateString.substring(11, dateString.length()));
            toStation.setText(one.getTo_station_name());
            String endDateStr = ticketOrderModel.getObj().get(0).getTickets().get(0).getArrive_time();
            // Arrival also drops the last three characters: for yyyy-MM-dd HH:mm:ss (19 chars),
            // substring(11, 16) gives HH:mm.
            endDate.setText(endDateStr.substring(11, endDateStr.length() - 3));
            lishi.setText(one.getStation_train_code());
            // The second section is filled from the last ticket with the same slicing and shares
            // the order's sequence number. Without a return journey, fcLinearLayout keeps its
            // layout visibility.
            if(hasReturnJourney){
                fcLinearLayout.setVisibility(View.VISIBLE);
                fcTicketNo.setText(ticketOrderModel.getObj().get(0).getSequence_no());
                TicketOrderModel.ObjBean.TicketsBean two=ticketOrderModel.getObj().get(0).getTickets().get(ticketOrderModel.getObj().get(0).getTickets().size()-1);
                fcStartDate.setText(two.getStart_train_date_page().substring(0, 10));
                fcFromStation.setText(two.getFrom_station_name());

                String dateString2 = ticketOrderModel.getObj().get(0).getTickets().get(ticketOrderModel.getObj().get(0).getTickets().size() - 1).getStart_train_date_page();
                fcRodeDate.setText(dateString2.substring(11, dateString2.length()));
                fcToStation.setText(two.getTo_station_name());
                String endDateStr2 = ticketOrderModel.getObj().get(0).getTickets().get(ticketOrderModel.getObj().get(0).getTickets().size() - 1).getArrive_time();
                fcEndDate.setText(endDateStr2.substring(11,endDateStr2.length() - 3));
                fcLishi.setText(two.getStation_train_code());
            }

        }else {
            ToastUtil.show(this,ticketOrderModel.getReturnDesc());
        }
    }

    public static Intent createIntent(Context from,String result){
        Intent intent=new Intent(from,BookTicketSuccessedActivity.class);
        intent.putExtra(RESULT,result);
        return intent;
    }

    /**
     * An inner class, so it can close the dialog, show toasts and finish the enclosing activity.
     */
    public class MyHandler extends EventHandler implements BookTicketSuccessedController.EventAddTicketToTrip{

        public MyHandler(Context mContext) {
            super(mContext);
        }

        @Override
        public void addTicketToTripResult(ErrorCode errorCode, String result) {
            // Dismissed first, so the dialog shown in onClick closes whatever the outcome; on
            // SERVER_ERROR the error info is also toasted.
            BookTicketSuccessedActivity.this.dismissLoadingDialog();
            if(errorCode== ErrorCode.SERVER_ERROR){
                BookTicketSuccessedActivity.this.toastNet(errorCode.getErrorInfo());
            }
            Timber.i("加入行程的结果："+result);
            try {
                // The reply is read as a JSON object with string fields messages and result.
                // messages is always toasted, and any result other than fail closes this screen.
                // Unparseable JSON or a missing field only prints the stack trace and leaves the
                // screen open.
                JSONObject jsonObject=new JSONObject(result);
                ToastUtil.show(BookTicketSuccessedActivity.this, jsonObject.getString("messages"));
                if(!jsonObject.getString("result").equals("fail")){
                    BookTicketSuccessedActivity.this.finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.tv_View_Order, R.id.tv_Add_To_Trip, R.id.fc_tv_View_Order, R.id.fc_tv_Add_To_Trip})
    public void onClick(View view) {
        // Both values are read on each click; photoKey is sent only with add-to-trip requests.
        String photoKey= ConfigUtils.getString(this, "COOKIE_KEY");
        String userId=ConfigUtils.getString(this,"user_id");
        switch (view.getId()) {
            // Both view-order cases open TicketOrderListActivity with the argument 0.
            case R.id.tv_View_Order:
                startActivity(TicketOrderListActivity.createIntent(this,0));
                break;
            case R.id.tv_Add_To_Trip:

                // With no stored user id, the login screen opens and nothing is sent.
                if(StringUtil.isNull(userId)){
                    startActivity(LoginActivity.createIntent(this));
                    return;
                }
                // A failed order shows returnDesc again instead of sending a request.
                if(!ticketOrderModel.getReturnCode().equals("00000")){
                    ToastUtil.show(this,ticketOrderModel.getReturnDesc());
                    return;
                }
                // The dialog closes in MyHandler.addTicketToTripResult. The request carries the
                // first ticket's date part, train code and station names.
                showLoadingDialog();
                TicketOrderModel.ObjBean.TicketsBean ticket=ticketOrderModel.getObj().get(0).getTickets().get(0);
                bookTicketSuccessedController.addTicketToTrip(photoKey,userId,ticket.getStart_train_date_page().substring(0,10),ticket.getStation_train_code(),ticket.getFrom_station_name(),ticket.getTo_station_name());
                break;
            case R.id.fc_tv_View_Order:
                startActivity(TicketOrderListActivity.createIntent(this,0));
                break;
            // Adds the last ticket, the one shown in the second section, sending the same fields
            // as the first add-to-trip case.
            case R.id.fc_tv_Add_To_Trip:
                if(StringUtil.isNull(userId)){
                    startActivity(LoginActivity.createIntent(this));
                    return;
                }
                showLoadingDialog();
                TicketOrderModel.ObjBean.TicketsBean returnTicket=ticketOrderModel.getObj().get(0).getTickets().get(ticketOrderModel.getObj().get(0).getTickets().size()-1);
                bookTicketSuccessedController.addTicketToTrip(photoKey,userId,returnTicket.getStart_train_date_page().substring(0,10),returnTicket.getStation_train_code(),returnTicket.getFrom_station_name(),returnTicket.getTo_station_name());
                break;
        }
    }

}
