/*
 * Shows the common-problems screen. onCreate sets the layout, binds the back button, title and
 * five question views, then sets the title; the back button finishes the activity.
 */
package com.qualavik.mvc.activity.mine;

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

public class CommonProblemActivity extends BaseActivity {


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
    @Bind(R.id.tv_q1)
    TextView tvQ1;
    @Bind(R.id.tv_q2)
    TextView tvQ2;
    @Bind(R.id.tv_q3)
    TextView tvQ3;
    @Bind(R.id.tv_q4)
    TextView tvQ4;
    @Bind(R.id.tv_q5)
    TextView tvQ5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_problem);
        ButterKnife.bind(this);
        // Runs after bind, since myTitle is null until the binder assigns it.
        myTitle.setText("常见问题");
    }

    /**
     * Builds an intent with no extras that callers use to start this screen.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, CommonProblemActivity.class);
        return intent;
    }


    /**
     * Reached through the binder's debounced listener; finishing returns to whichever screen
     * started this one.
     */
    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }
}
