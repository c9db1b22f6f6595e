/*
 * Shows the result of a successful refund request. The refund data arrives as a JSON string in the
 * ORDER intent extra, and initData() copies five values from its "obj" object into the text views.
 * The refresh text only re-reads that same extra, so it redraws the same values instead of
 * fetching new ones. Of the three buttons, two close the screen and the third opens booking and
 * then closes it.
 */
package com.qualavik.mvc.activity.returnticket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.ticketbooking.BookingActivity;
import com.qualavik.until.Timber;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>文件描述：退款申请成功<p>
 */
public class ReturnTicketSucceedActivity extends BaseActivity {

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
    @Bind(R.id.tv_order_notice)
    TextView tvOrderNotice;
    @Bind(R.id.tv_order_number)
    TextView tvOrderNumber;
    @Bind(R.id.tv01)
    TextView tv01;
    @Bind(R.id.tv02)
    TextView tv02;
    @Bind(R.id.tv03)
    TextView tv03;
    @Bind(R.id.tv04)
    TextView tv04;
    @Bind(R.id.tv05)
    TextView tv05;
    @Bind(R.id.tv06)
    TextView tv06;
    @Bind(R.id.tv07)
    TextView tv07;
    @Bind(R.id.tv08)
    TextView tv08;
    @Bind(R.id.btn_buy_ticket)
    TextView btnBuyTicket;
    @Bind(R.id.btn_query_order)
    TextView btnQueryOrder;

    /**
     * Holds the raw JSON extra as last read by initData().
     */
    String order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_ticket_succeed);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvents();
    }

    /**
     * The key under which createIntent() stores the extra and initData() reads it back.
     */
    private static final String ORDER = "ORDER";

    public static Intent createIntent(Context context, String order) {
        Intent intent = new Intent(context, ReturnTicketSucceedActivity.class);
        intent.putExtra(ORDER, order);
        return intent;
    }

    private void initView() {
        myTitle.setText("退票成功");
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
     * Runs once after initView() and again on every refresh tap.
     */
    private void initData() {
        order = getIntent().getStringExtra(ORDER);
        Timber.i("------------退票结果-------->" + order);
        // getString throws when a key is missing, so the fields fill in order until the first
        // missing key. For example, if refundFee is absent, the order number and refund price are
        // shown, but the fee, fee rate and amount keep their layout text.
        try {
            JSONObject jsonObject = new JSONObject(order);
            JSONObject obj = jsonObject.getJSONObject("obj");

            tvOrderNumber.setText(obj.getString("refundNo"));
            tv02.setText(obj.getString("refundPrice"));
            tv05.setText(obj.getString("refundFee"));
            tv04.setText(obj.getString("refundFeeRate"));
            tv07.setText(obj.getString("refundAmount"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void initEvents() {
    }

    /**
     * One handler serves all three buttons and dispatches on the clicked view's id.
     */
    @OnClick({R.id.btn_back, R.id.btn_buy_ticket, R.id.btn_query_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_buy_ticket:
                // Calling finish() after starting booking removes this screen from the back stack,
                // so going back from booking does not return here.
                Intent intent = new Intent(ReturnTicketSucceedActivity.this, BookingActivity.class);
                startActivity(intent);
                finish();
                break;
            // Query order does the same as back: it only finishes this activity.
            case R.id.btn_query_order:
                finish();
                break;
        }
    }
}
