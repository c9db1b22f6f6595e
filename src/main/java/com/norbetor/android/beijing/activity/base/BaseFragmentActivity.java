package com.norbetor.android.beijing.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.norbetor.android.beijing.utils.ActivityManager;

/** Base of the map app's screens: each is on the app's screen stack while it lives. */
public class BaseFragmentActivity extends FragmentActivity {
    protected Activity activity;
    protected ActivityManager mActivityManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        mActivityManager = ActivityManager.getActivityManager();
        // Pushed once per creation and popped in onDestroy, so the stack holds only screens not
        // yet destroyed.
        mActivityManager.pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Popped before super.onDestroy.
        mActivityManager.popActivity(this);
        super.onDestroy();
    }
}
