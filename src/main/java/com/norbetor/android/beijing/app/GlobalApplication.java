/*
 * At process start, sets up the map SDK, keeps the shared ActivityManager for getActivityManager
 * and installs the crash handler for uncaught exceptions.
 */
package com.norbetor.android.beijing.app;

import android.app.Application;

import com.norbetor.android.FMMapSDK;
import com.norbetor.android.beijing.utils.ActivityManager;

public class GlobalApplication extends Application {
	
	/**
	 * Null until onCreate has run.
	 */
	private ActivityManager mActivityManager;

	public ActivityManager getActivityManager() {
		return mActivityManager;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		FMMapSDK.init(this);
		mActivityManager = ActivityManager.getActivityManager();
		/* 设置异常处理 */
		Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getAppExceptionHandler(this));
	}
}
