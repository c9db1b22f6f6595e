/*
 * Shows a static about-us screen with a fixed title and a back button that closes it. ButterKnife
 * binds the views in onCreate after the layout is set, and only then is the title written.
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

public class AboutHituActivity extends BaseActivity {


    @Bind(R.id.myTitle)
    TextView myTitle;
    @Bind(R.id.refresh)
    TextView refresh;
    @Bind(R.id.btn_right)
    ImageView btnRight;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.btn_back)
    ImageView btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_hitu);
        // Must follow setContentView, since the binder looks views up in the inflated layout.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvents();
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, AboutHituActivity.class);
        return intent;
    }

    private void initView() {
        myTitle.setText("关于我们");
    }

    private void initData() {

    }

    private void initEvents() {

    }


    /**
     * Only the back button is wired here, so the handler needs no view argument.
     */
    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }
}
