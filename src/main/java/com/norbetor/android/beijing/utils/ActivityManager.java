/*
 * Process-wide singleton that tracks open activities on a static stack so they can be finished
 * together or the process ended. getActivityManager must be called before pushActivity or
 * popActivity, because that call is what creates the stack. currentActivity and popAllActivity
 * tolerate a missing stack.
 */
package com.norbetor.android.beijing.utils;

import android.app.Activity;

import java.util.Stack;

public class ActivityManager {

    private static Stack<Activity> mStack;

    private static ActivityManager mActivityManager;

    private ActivityManager() {

    }

    /**
     * 单例模式
     */
    public static synchronized ActivityManager getActivityManager() {
        if (mActivityManager == null) {
            mStack = new Stack<>();
            mActivityManager = new ActivityManager();
        }
        return mActivityManager;
    }

    /**
     * 退出堆栈
     */
    public void popActivity(Activity activity) {
        if (activity != null) {
            // Removes the activity wherever it sits in the stack, not only from the top.
            mStack.remove(activity);
        }
    }

    /**
     * 当前Activity
     */
    public Activity currentActivity() {
        if (mStack != null && !mStack.isEmpty()) {
            return mStack.lastElement();
        } else {
            return null;
        }
    }

    /**
     * 添加Activity到堆栈
     */
    public void pushActivity(Activity activity) {
        mStack.add(activity);
    }

    /**
     * 清空堆栈
     */
    public void popAllActivity() {
        if (mStack == null || mStack.empty()) {
            return;
        }
        while (!mStack.empty()) {
            // Finishes activities from the newest down to the oldest.
            Activity activity = mStack.lastElement();
            activity.finish();
            mStack.remove(activity);
        }
        // Replaces the emptied static stack with a fresh one.
        mStack = new Stack<>();
    }

    /**
     * 退出应用程序
     */
    public void exitApp() {
        popAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
