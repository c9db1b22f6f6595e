/*
 * Shows the refund details of one ticket order. The order arrives as JSON in the intent and is
 * parsed once; its order identifier is then sent with the saved login cookie to a shared
 * controller, whose reply comes back to the inner handler. The handler clears the container and
 * fills it with either a placeholder view or one row per refund record. init() must run before
 * initData(), because the request needs the parsed order, the controller, and a handler already
 * registered to receive the reply; onDestroy() unregisters that handler.
 */
package com.qualavik.mvc.activity.returnticket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.qualavik.mvc.activity.ticketbooking.TicketLoginActivity;
import com.qualavik.mvc.controller.ticketOrder.TicketOrderDetailsController;
import com.qualavik.mvc.model.ticket.ReturnTicketDeatilsModel;
import com.qualavik.mvc.model.ticket.TicketOrderModel;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.Timber;
import com.qualavik.until.ToastUtil;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.until.utils.StringUtil;

import java.util.List;

public class ReturnTicketDetailsActivity extends BaseActivity {

    /**
     * Created and registered in init() and unregistered in onDestroy(); it receives the
     * controller's result for each request that initData() makes.
     */
    MyHandler myHandler;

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
    @Bind(R.id.parent)
    LinearLayout parent;

    /**
     * Parsed from the ORDER extra in init(); only its order identifier is used, as the key of each
     * details request.
     */
    TicketOrderModel.ObjBean.TicketsBean tb;
    TicketOrderDetailsController ticketOrderDetailsController;
    String order;
    /**
     * Holds the most recently parsed reply; each new result overwrites it.
     */
    ReturnTicketDeatilsModel returnTicketDeatilsModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_ticket_details);
        ButterKnife.bind(this);
        init();
        initView();
        initData();
        initEvents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        myHandler.unregister();
    }

    /**
     * Precondition: the ORDER extra must hold JSON for a TicketsBean, which createIntent()
     * supplies to callers.
     */
    private void init() {
        //获取传递过来的数据
        order = getIntent().getStringExtra(ORDER);

        Gson gson = new Gson();
        tb = gson.fromJson(order, TicketOrderModel.ObjBean.TicketsBean.class);
        ticketOrderDetailsController = TicketOrderDetailsController.getInstance();

        // Registered here, before initData() sends a request, so the reply has a receiver.
        myHandler = new MyHandler(this);
        myHandler.register();
    }

    private static final String ORDER = "ORDER";

    public static Intent createIntent(Context context, String order) {
        Intent intent = new Intent(context, ReturnTicketDetailsActivity.class);
        intent.putExtra(ORDER, order);
        return intent;
    }

    /**
     * Tapping refresh calls initData() again. The result handler clears the container first, so
     * repeated taps replace the rows instead of stacking them.
     */
    private void initView() {
        myTitle.setText("退款详情");
        refresh.setText("刷新");
        refresh.setVisibility(View.VISIBLE);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    /**
     * The loading dialog shown here is dismissed either in the no-cookie branch below or when the
     * result arrives in MyHandler.
     */
    private void initData() {
        showLoadingDialog();
        String cookie = ConfigUtils.getString(ReturnTicketDetailsActivity.this, "COOKIE_KEY");
        // With no stored cookie, the user is sent to the login screen instead of the query being
        // made.
        if (StringUtil.isNull(cookie)) {
            dismissLoadingDialog();
            ToastUtil.show(ReturnTicketDetailsActivity.this, "请首先登录");
            startActivity(TicketLoginActivity.createIntent(ReturnTicketDetailsActivity.this, false));
        } else {
            // The "1" is passed unchanged to the controller, together with the order identifier
            // taken from tb.
            ticketOrderDetailsController.getTicketOrderDetails(cookie, tb.getOrderdto(), "1");
        }
    }

    private void initEvents() {
    }

    public class MyHandler extends EventHandler implements TicketOrderDetailsController.EventGetTicketOrderDetails {

        public MyHandler(Context context) {
            super(context);
        }

        @Override
        public void getTicketOrderDetailsResult(ErrorCode errorCode, String result) {
            dismissLoadingDialog();
            // Clearing the container first means a failed or unsuccessful reply leaves it empty
            // instead of showing rows from an earlier request.
            parent.removeAllViews();
            // Only SERVER_ERROR stops early with a network toast; any other error code falls
            // through and its result is parsed as JSON.
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
                return;
            } else {
                Gson gson = new Gson();
                returnTicketDeatilsModel = gson.fromJson(result, ReturnTicketDeatilsModel.class);
                // The reply's description is shown whatever the return code is; rows are built
                // only when the code is "00000".
                toast(returnTicketDeatilsModel.getReturnDesc());
                if (returnTicketDeatilsModel.getReturnCode().equals("00000")) {
                    // A null or empty record list shows the no-account placeholder, so a
                    // successful reply never leaves the screen blank.
                    if (returnTicketDeatilsModel.getObj() == null || returnTicketDeatilsModel.getObj().size() == 0) {
                        //没有乘机人
                        View v = LayoutInflater.from(ReturnTicketDetailsActivity.this).inflate(R.layout.layout_no_account, null);
                        parent.addView(v);
                    } else {
                        List<ReturnTicketDeatilsModel.ObjBean> objBean = returnTicketDeatilsModel.getObj();
                        // Each record becomes one inflated row. For example, two records give two
                        // rows, and a transAmount of 120 shows as "120元", with the passenger name
                        // and status on one line separated by two spaces.
                        for (ReturnTicketDeatilsModel.ObjBean obj : objBean) {
                            View v = LayoutInflater.from(ReturnTicketDetailsActivity.this).inflate(R.layout.return_ticket_details_item, null);
                            TextView item_tv_01 = (TextView) v.findViewById(R.id.item_tv_01);
                            TextView item_tv_02 = (TextView) v.findViewById(R.id.item_tv_02);
                            TextView item_tv_03 = (TextView) v.findViewById(R.id.item_tv_03);
                            TextView item_tv_04 = (TextView) v.findViewById(R.id.item_tv_04);
                            TextView item_tv_05 = (TextView) v.findViewById(R.id.item_tv_05);
                            TextView item_tv_06 = (TextView) v.findViewById(R.id.item_tv_06);
                            item_tv_01.setText(obj.getPassenger_name() + "  " + obj.getStatus());
                            item_tv_02.setText(obj.getTransAmount()+"元");
                            item_tv_03.setText(obj.getOrigin_name());
                            item_tv_04.setText(obj.getTransDate());
                            item_tv_05.setText(obj.getTransNo());
                            item_tv_06.setText(obj.getTitle());

                            parent.addView(v);
                        }
                    }
                }
                Timber.i("----------getTicketOrderDetailsResult----------->" + result);
            }

        }
    }

    /**
     * Bound to btn_back through the view binder. Closing the screen leads to onDestroy(), which
     * unregisters the handler.
     */
    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }
}
