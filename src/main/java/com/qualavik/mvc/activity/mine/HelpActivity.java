/*
 * Shows the help screen: a back button and two entries. One entry opens the common-problem list
 * through that screen's intent factory; the other opens the suggestion screen through the base
 * class's startAction. Nothing is loaded or kept here, and each click either finishes this screen
 * or starts another.
 */
package com.qualavik.mvc.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;

/**
 * 帮助与反馈：常见问题、意见反馈
 */
public class HelpActivity extends BaseActivity {

    /**
     * Intent factory so callers can open this screen without naming the class; the intent carries
     * no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, HelpActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ((TextView) findViewById(R.id.myTitle)).setText(R.string.mine_help);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.item_common_problem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CommonProblemActivity.createIntent(getContext()));
            }
        });
        findViewById(R.id.item_suggest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAction(SuggestActivity.class);
            }
        });
    }
}
