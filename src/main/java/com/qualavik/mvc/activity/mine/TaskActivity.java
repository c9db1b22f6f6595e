/*
 * Shows the task screen as a title bar, a back button and an empty-state message. It reuses the
 * message list layout, hides its RecyclerView and shows the empty text instead. No adapter is set
 * and nothing is requested, so the screen always looks the same.
 */
package com.qualavik.mvc.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;

/**
 * 任务：没有任何任务数据来源，只显示空列表
 */
public class TaskActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        ((TextView) findViewById(R.id.txt_title_bar)).setText(R.string.mine_task);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler_message);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setVisibility(View.GONE);
        findViewById(R.id.txt_message_empty).setVisibility(View.VISIBLE);
    }
}
