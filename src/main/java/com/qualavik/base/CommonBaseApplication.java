/*
 * Multidex Application subclass that stores itself in a static field in onCreate so other code can
 * reach it through getApp; getApp returns null before that.
 */
package com.qualavik.base;

import android.app.Application;
import android.support.multidex.MultiDexApplication;

/**
 * 应用全局设置、基类管理
 */
public class CommonBaseApplication extends MultiDexApplication{


    private static Application mApp = null;

    @Override
    public void onCreate() {
        super.onCreate();
        initApplication(this);
    }

    //简单获取Application，所有的Application将在onCreate中设置为当前实例
    public static Application getApp() {
        return mApp;
    }

    public static void initApplication(Application application){
        mApp=application;
    }
}
