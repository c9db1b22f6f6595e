/*
 * Lets the user pick a payment channel for an order and sends the payment request. A caller builds
 * the launch Intent with createIntent, and init reads the sequence number and type back from it
 * and registers MyHandler. A click on a payment row stores bankId and title, then calls payto,
 * which picks a controller by type. MyHandler.payOrderResult receives EventPayOrder results, opens
 * PayWebViewActivity with the result, the client flag and the title, and closes this screen.
 * onDestroy unregisters the handler that init registered.
 */
package com.qualavik.mvc.activity.payment;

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

import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.controller.TicketChangesController;
import com.qualavik.mvc.controller.ticketOrder.UntreatedOrderController;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.ToastUtil;
import com.qualavik.until.helper.Event.EventCenter;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.until.utils.StringUtil;
import com.qualavik.widget.niftymodalogeffects.NiftyDialogBuilder;

public class SelectPaymentMethodActivity extends BaseActivity {

    /**
     * These extra keys are shared by createIntent and init, so renaming one breaks the other.
     */
    private static final String SEQUENCE_NO = "SEQUENCE_NO";
    private static final String TYPE = "TYPE";
    private String sequenceNo;
    /**
     * Holds -1 when the Intent had no TYPE extra; payto treats -1 as the untreated-order path.
     */
    private int type;
    /**
     * bankId and title are set by onClick just before payto runs. MyHandler reads title only when
     * the result arrives, so a second click before then changes which title is passed on.
     */
    private String bankId;
    MyHandler myHandler;
    String title;
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.btn_right)
    ImageView btnRight;
    @Bind(R.id.myTitle)
    TextView myTitle;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.refresh)
    TextView refresh;
    @Bind(R.id.rl_web_zfb)
    RelativeLayout rlWebZfb;
    @Bind(R.id.rl_client_zfb)
    RelativeLayout rlClientZfb;
    @Bind(R.id.rl_web_zs)
    RelativeLayout rlWebZs;
    @Bind(R.id.rl_web_js)
    RelativeLayout rlWebJs;
    @Bind(R.id.rl_web_gs)
    RelativeLayout rlWebGs;
    @Bind(R.id.rl_web_ny)
    RelativeLayout rlWebNy;
    @Bind(R.id.rl_web_zg)
    RelativeLayout rlWebZg;
    @Bind(R.id.rl_web_zt)
    RelativeLayout rlWebZt;
    @Bind(R.id.rl_web_yl)
    RelativeLayout rlWebYl;

    UntreatedOrderController untreatedOrderController;
    /**
     * True only for rl_client_zfb and rl_wechat. payto sets it and MyHandler reads it when
     * building the next screen's Intent.
     */
    private boolean UsingClient = false;
    TicketChangesController ticketChangesController;

    /**
     * ButterKnife.bind must run before init, because init writes to myTitle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_payment_method);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Pairs with the register call in init so the handler stops receiving events once the activity
     * is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        myHandler.unregister();

    }

    private void init() {
        myTitle.setText("选择支付方式");
        untreatedOrderController = UntreatedOrderController.getInstance();
        ticketChangesController = TicketChangesController.getInstance();
        sequenceNo = getIntent().getStringExtra(SEQUENCE_NO);
        // createIntent always puts TYPE, so -1 appears only if the caller passes it or the extra
        // is missing.
        type=getIntent().getIntExtra(TYPE,-1);
        // The handler is registered here, before any click can reach payto.
        myHandler = new MyHandler(this);
        myHandler.register();
    }

    /**
     * Example: createIntent(ctx, "S1", -1) opens a screen that pays order S1 through payOrder. Any
     * other type makes payto call payPay, which is not given sequenceNo.
     */
    public static Intent createIntent(Context from, String sequenceNo, int type) {
        Intent intent = new Intent(from, SelectPaymentMethodActivity.class);
        intent.putExtra(SEQUENCE_NO, sequenceNo);
        intent.putExtra(TYPE,type);
        return intent;
    }

    /**
     * rl_web_zfb and rl_client_zfb set the same bankId and title and differ only by view id, which
     * payto uses to set UsingClient. btn_back only finishes, and an unlisted id does nothing.
     */
    @OnClick({R.id.btn_back, R.id.rl_web_zfb, R.id.rl_client_zfb, R.id.rl_web_zs, R.id.rl_web_js, R.id.rl_web_gs, R.id.rl_web_ny, R.id.rl_web_zg, R.id.rl_web_zt, R.id.rl_web_yl,R.id.rl_wechat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.rl_web_zfb:
                bankId = "zfb";
                title="支付宝";
                payto(view);
                break;
            case R.id.rl_client_zfb:
                bankId = "zfb";
                title="支付宝";
                payto(view);
                break;
            case R.id.rl_web_zs:
                bankId = "zsyh";
                title="招商银行";
                payto(view);
                break;
            case R.id.rl_web_js:
                bankId = "jsyh";
                title="建设银行";
                payto(view);
                break;
            case R.id.rl_web_gs:
                bankId = "gsyn";
                title="工商银行";
                payto(view);
                break;
            case R.id.rl_web_ny:
                bankId = "nyyh";
                title="农业银行";
                payto(view);
                break;
            case R.id.rl_web_zg:
                bankId = "zgyh";
                title="中国银行";
                payto(view);
                break;
            case R.id.rl_web_zt:
                bankId = "ztyt";
                title="中铁银通";
                payto(view);
                break;
            case R.id.rl_web_yl:
                bankId = "zgyl";
                title="中国银联";
                payto(view);
                break;
            case R.id.rl_wechat:
                bankId = "wx";
                title="微信";
                payto(view);
                break;
        }

    }

    private void payto(View view) {
        // Shows the loading dialog that MyHandler.payOrderResult dismisses when a result comes
        // back.
        showLoadingDialog();
        if (view.getId() == R.id.rl_client_zfb || view.getId() == R.id.rl_wechat)
            UsingClient = true;
        else
            UsingClient = false;

        String cookieKey = ConfigUtils.getString(this, "COOKIE_KEY");
        // When StringUtil.isNull reports the stored COOKIE_KEY as missing, the user counts as not
        // logged in: a toast is shown and the screen closes without sending a request.
        if (StringUtil.isNull(cookieKey)) {
            ToastUtil.show(this, "请首先登录");
            finish();
        } else {
            // Type -1 pays order sequenceNo through UntreatedOrderController. Any other value
            // calls TicketChangesController.payPay with only this activity, the cookie and the
            // bank.
            if(type==-1)
            untreatedOrderController.payOrder(cookieKey, sequenceNo, bankId);
            else
                ticketChangesController.payPay(this,cookieKey,bankId);
        }

    }

    /**
     * An inner class, so the callback can reach the activity's loading dialog, UsingClient and
     * title. payOrderResult is its only callback.
     */
    public class MyHandler extends EventHandler implements UntreatedOrderController.EventPayOrder {
        public MyHandler(Context context) {
            super(context);
        }

        @Override
        public void payOrderResult(ErrorCode error, String result) {
            dismissLoadingDialog();
            // Only SERVER_ERROR keeps the user here with a toast. Every other code goes on to
            // PayWebViewActivity with result.
            if (error == ErrorCode.SERVER_ERROR) {
                toastNet(error.getErrorInfo());
            } else {
                startActivity(PayWebViewActivity.createIntent(SelectPaymentMethodActivity.this, result, UsingClient, title));
                // finish runs after startActivity, so pressing back on the payment page skips this
                // chooser.
                finish();
            }
        }

    }

    /**
     * Builds a two-button dialog from dialog_ticket_to_pay that shows msg. The confirm button
     * reports success and closes the activity; the other button only dismisses the dialog and
     * closes the activity.
     */
    private void dialogShow(String msg) {
        NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
        View customView = View.inflate(this, R.layout.dialog_ticket_to_pay, null);
        TextView tv_msg = (TextView) customView.findViewById(R.id.tv_msg);
        TextView btn_to_pay_hasProblem = (TextView) customView.findViewById(R.id.btn_to_pay_hasProblem);
        btn_to_pay_hasProblem.setText("支付遇到问题");
        btn_to_pay_hasProblem.setVisibility(View.VISIBLE);
        tv_msg.setText(msg);
        TextView btn_to_pay = (TextView) customView.findViewById(R.id.btn_to_pay);
        btn_to_pay.setText("支付完成");
        btn_to_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
                // Listeners of EventPaySuccessed are told of the payment through EventCenter
                // before this activity finishes.
                EventCenter.getInstance().notifyAll(UntreatedOrderController.EventPaySuccessed.class, ErrorCode.SUCCESS);
                finish();

            }
        });
        btn_to_pay_hasProblem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
                finish();
            }
        });
        // Touching outside the dialog cancels it without running either button listener, so in
        // that case the activity stays open.
        dialogBuilder
                .withTitle(null).withMessage(null)
                .withDialogColor("#ffffff")
                .isCancelableOnTouchOutside(true)
                .withDuration(600)
                .setCustomView(customView, this)
                .show();
    }
}
