/*
 * Shows a fixed payment instructions screen. onCreate sets the layout, binds the views and sets
 * the title to 支付说明. Callers build the launch intent with creatIntent, which adds no extras. The
 * only action is the back button, which closes the screen.
 */
package com.qualavik.mvc.activity.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;

public class PaymentInstructionActivity extends BaseActivity {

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_instruction);
        ButterKnife.bind(this);
        myTitle.setText("支付说明");
    }

    /**
     * Returns an explicit intent to this activity. The context is used only to build it.
     */
    public static Intent creatIntent(Context context) {
        Intent intent = new Intent(context, PaymentInstructionActivity.class);
        return intent;
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }
}
