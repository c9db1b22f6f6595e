/*
 * Shows a payment screen for one order and hands the payment to either the Alipay or the WeChat
 * SDK. onCreate reads the "url" extra, takes the order number from it, and registers MyHandler to
 * receive PController results. Tapping a payment row stores payType and calls
 * pController.getPayMsg. MyHandler.getPayMsgResult then starts an Alipay PayTask on a worker
 * thread or builds a WeChat PayReq. After a WeChat request, each later onResume calls
 * pController.orderSuccess, and orderSuccessResult closes the screen when the returnCode is
 * "00000".
 */
package com.qualavik.mvc.activity.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.controller.p.PController;
import com.qualavik.until.Timber;
import com.qualavik.until.ToastUtil;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity {

    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.myTitle)
    TextView myTitle;
    @Bind(R.id.btn_right)
    ImageView btnRight;
    @Bind(R.id.activity_pay)
    RelativeLayout activityPay;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.refresh)
    TextView refresh;
    @Bind(R.id.wxLayout)
    RelativeLayout wxLayout;
    @Bind(R.id.ivChoiceZfb)
    ImageView ivChoiceZfb;
    @Bind(R.id.zfbLayout)
    RelativeLayout zfbLayout;

    PController pController;
    MyHandler myHandler;
    @Bind(R.id.ivChoiceWx)
    ImageView ivChoiceWx;
    @Bind(com.amap.im.demo.R.id.text)
    TextView text;


    /**
     * Text between the first and second '=' of the url extra; passed to every PController request.
     */
    String orderNo;
    String url;

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // payType stays 0 until a row is tapped, so the first resume after onCreate skips this.
        // Once wxLayout has set it to 2, every later resume, such as the return from the WeChat
        // app, shows the dialog and requests confirmation again with an empty second argument.
        if (payType == 2) {
            showLoadingDialog();
            pController.orderSuccess(orderNo, "", payType);

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        // Must precede text.setText, because text is one of the bound fields and is null until
        // bind runs.
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("url");
        text.setText(url);
        // init must run before any click can reach onClick, since it creates pController and api.
        // initData depends on url having been read above.
        init();
        initView();
        initData();
        initEvents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register in init, so the handler stops receiving results once the activity is
        // gone.
        myHandler.unregister();
    }

    private void init() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        pController = PController.getInstance();
        myHandler = new MyHandler(this);
        myHandler.register();
    }

    private void initView() {
        myTitle.setText("\u652f\u4ed8");

    }

    private void initData() {
        // For a url such as "pay?no=A17" this yields "A17". The url must contain '=', or indexing
        // [1] throws.
        orderNo = url.split("=")[1];

    }

    private void wxPay(String wxp) {

        try {
            // wxp must be a JSON object whose "weixinstr" member holds all seven keys read below.
            // A missing key throws JSONException, which the catch reports in a toast.
            JSONObject json = new JSONObject(wxp).getJSONObject("weixinstr");
            PayReq req = new PayReq();
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.packageValue = json.getString("package");
            req.sign = json.getString("sign");
            req.extData = "android app data";
            Log.i("wxpay", req.appId + ";" + req.partnerId + ";" + req.timeStamp + ";" + req.nonceStr + ";" + req.packageValue + ";" + req.prepayId + ";" + req.sign);
            // sendReq only reports whether the request was handed to the WeChat app. The payment
            // outcome is checked later, from onResume.
            boolean b = api.sendReq(req);
            System.out.println("------>>\u5fae\u4fe1\u652f\u4ed8"+ b);

        } catch (Exception e) {
            Toast.makeText(this, "\u652f\u4ed8\u5904\u7406\u5f02\u5e38:" + e.getMessage(), Toast.LENGTH_SHORT).show();

        }

    }

    private void initEvents() {

    }


    /**
     * payType is set before each request because getPayMsgResult and onResume both branch on it.
     */
    @OnClick({R.id.btn_back, R.id.wxLayout, R.id.zfbLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.wxLayout:
                payType = 2;
                showLoadingDialog();
                pController.getPayMsg(orderNo, payType);
                break;
            case R.id.zfbLayout:
                payType = 1;
                showLoadingDialog();
                pController.getPayMsg(orderNo, payType);
                break;
        }
    }

    private boolean payFlag = false;

    public class MyHandler extends EventHandler implements PController.EventPayMSG, PController.EventOrderSuccess {

        public MyHandler(Context context) {
            super(context);
        }

        @Override
        public void getPayMsgResult(ErrorCode errorCode, String result) {
            // Dismissed first so the dialog closes even when the reply is not JSON or carries a
            // failure code.
            PayActivity.this.dismissLoadingDialog();
            try {
                JSONObject object = new JSONObject(result);

                // Only the exact code "00000" counts as success. With that code, "obj" holds the
                // SDK payment string for the chosen payType.
                if (object.getString("returnCode").equals("00000")) {

                    // 支付宝
                    if (payType == 1) {
                        final String alip = object.getString("obj");

                        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its
                        // result map travels back through zfHandler as a Message with what set to
                        // SDK_PAY_FLAG.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // 构造PayTask 对象
                                PayTask alipay = new PayTask(PayActivity.this);
                                // 调用支付接口，获取支付结果
                                Map<String, String> result = alipay.payV2(alip, true);
                                Log.i("msp", result.toString());
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                zfHandler.sendMessage(msg);
                            }

                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else if (payType == 2) {
                        // 微信
                        String wxp = object.getString("obj");
                        Timber.i("----wxp-->" + wxp);
                        wxPay(wxp);
                    }
                } else {
                    ToastUtil.show(PayActivity.this, "\u83b7\u53d6\u652f\u4ed8\u4fe1\u606f\u5931\u8d25");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void orderSuccessResult(ErrorCode errorCode, String result) {
            PayActivity.this.dismissLoadingDialog();
            try {
                JSONObject json = new JSONObject(result);
                String returnCode = json.getString("returnCode");

                // On success the screen finishes. Any other code leaves it open, so the user can
                // tap a payment row again.
                if (returnCode.equals("00000")) {

                    ToastUtil.show(PayActivity.this, "\u652f\u4ed8\u6210\u529f");
                    finish();
                } else {

                    ToastUtil.show(PayActivity.this, "\u652f\u4ed8\u5931\u8d25");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 支付宝
     */

    public static final int SDK_PAY_FLAG = 1;
    public static final int SDK_AUTH_FLAG = 2;

    @SuppressLint("HandlerLeak")
    private Handler zfHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }

    };


    private IWXAPI api;
    /**
     * Starts at 0. onClick sets it to 1 for the zfbLayout row and 2 for the wxLayout row.
     */
    private int payType;

}
