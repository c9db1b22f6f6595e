/*
 * Base activity for the app's screens, providing shared window setup, lifecycle hooks and small
 * helpers. onCreate records the screen size, lets subclasses decide through resetEnableTranslucent
 * whether to draw under a colored status bar, and caches the logged-in user id from config. Each
 * resume and pause reports the page to the analytics agent and Bugtags, and touches are forwarded
 * to Bugtags as well. The showLoadingDialog overloads show two lazily built loading dialogs, which
 * dismissLoadingDialog and onDestroy close together. The rest wraps toasts, resource lookups and
 * starting activities.
 */
package com.qualavik.base;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.bugtags.library.Bugtags;
import com.qualavik.HiTuApplication;
import com.qualavik.hitumediaapp.R;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.StringUtil;
import com.qualavik.until.helper.NetHelper;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 所有Activity的基类
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Bundle key under which refer survives a state save and restore.
     */
    private static final String STATE_REFER = "state_refer";
    protected String refer = null;
    /**
     * Read in onCreate right after resetEnableTranslucent runs; when true, the window is drawn
     * under the status bar.
     */
    protected boolean enableTranslucent = true;// 透视控制
    public int mScreenWidth;// 屏幕宽度
    public int mScreenHeight;// 屏幕高度
    /**
     * When false, set through unEnableMobclickAgent, onResume and onPause skip the page start and
     * end reports.
     */
    private boolean enableMobclickAgent = true;// 是否启用友盟页面统计
    // 加载框
    private Dialog mLoadingDialog;
    /**
     * Used by the showLoadingDialog overload that takes a string. It is kept apart from
     * mLoadingDialog so the two layouts are cached separately.
     */
    private Dialog mLoadingDialog2;
    /**
     * A value of zero or less means not logged in, as checkLogin shows. It is refreshed in
     * onCreate and by checkLogin.
     */
    protected int mUserId;//用户id

    private void setWindow() {
        // requestWindowFeature only works before the content view is set, so subclasses must set
        // their layout after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // From Lollipop on, the translucent flag added above is cleared again. The layout flags
        // still place content under the status bar, and the bar is painted in the title bar color
        // instead of being translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getColorRes(R.color.app_title_bar_bg));
        }
    }

    protected Context getContext() {
        return this;
    }


    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取屏幕宽高
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        mScreenWidth = metric.widthPixels; // 屏幕宽度（像素）
        mScreenHeight = metric.heightPixels;
        // Hook for subclasses. It is called before enableTranslucent is checked, so an override
        // that sets false skips setWindow; the base version forces true.
        resetEnableTranslucent();
        if (enableTranslucent) {
            setWindow();
        }
        // Only on KitKat, where the status bar is translucent rather than colored, does the window
        // background take the title bar color so it shows behind the bar. Otherwise the background
        // is removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setBackgroundDrawableResource(R.color.app_title_bar_bg);
        } else {
            getWindow().setBackgroundDrawable(null);
        }
        // Read here once; a login made after creation is only picked up by checkLogin.
        mUserId = StringUtil.toInt(ConfigUtils.getString(getContext(), "user_id"));
    }



    public HiTuApplication getApp() {
        return (HiTuApplication) getApplication();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(STATE_REFER, refer);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This callback runs after onStart, so it overrides whatever refer a subclass set in
        // onCreate.
        refer = savedInstanceState.getString(STATE_REFER);
    }

    protected void resetEnableTranslucent() {
        enableTranslucent = true;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Start and end reports are keyed by the concrete subclass name, so each screen is counted
        // separately.
        if (enableMobclickAgent) {
            MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        }
        Bugtags.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (enableMobclickAgent) {
            MobclickAgent.onPageStart(this.getClass().getSimpleName());
        }
        Bugtags.onResume(this);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Bugtags sees the event first; the return value is still the normal dispatch result.
        Bugtags.onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }
    protected void unEnableMobclickAgent() {
        enableMobclickAgent = false;
    }
    protected boolean checkLogin() {
        // Re-reads the stored id so the check reflects a login made since onCreate.
        mUserId = StringUtil.toInt(ConfigUtils.getString(getContext(), "user_id"));
        return mUserId > 0;
    }
    @Override
    protected void onDestroy() {
        // Dismissing here keeps a still-showing dialog from outliving the window it belongs to.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        if (mLoadingDialog2 != null) {
            mLoadingDialog2.dismiss();
        }
        super.onDestroy();
    }



    /**
     * 检查读写权限
     */
    protected void requestStoragePermissions() {
        RxPermissions permissions = new RxPermissions(this);
        // The subscriber receives one boolean. When true, the picture library's cache directory is
        // cleared; otherwise a permission message is toasted.
        permissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {// 通过
                            PictureFileUtils.deleteCacheDirFile(getContext());
                        } else {//未通过
                            Toast.makeText(getContext(), getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {

                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }


    protected void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }

        if (mLoadingDialog2 != null) {
            mLoadingDialog2.dismiss();
        }
    }

    /**
     * Neither dialog closes on an outside touch; both use DialogStyle but with different layouts.
     */
    private Dialog createLoadingDialog() {
        Dialog dialog = new Dialog(this, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_black);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private Dialog createLoadingDialog(String content) {
        Dialog dialog = new Dialog(this, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_clear);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Built on first use and reused afterwards, so repeated calls show the same dialog instance.
     */
    protected void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = createLoadingDialog();
        }
        mLoadingDialog.show();
    }

    protected void showLoadingDialog(String content) {
        if (mLoadingDialog2 == null) {
            mLoadingDialog2 = createLoadingDialog(content);
        }
        mLoadingDialog2.show();
    }



    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int textResourceId) {
        Toast.makeText(this, textResourceId, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    public void showLongToast(int textResourceId) {
        Toast.makeText(this, textResourceId, Toast.LENGTH_LONG).show();
    }
    /**
     * Shows resp only while a network is connected; offline, it shows the generic network error
     * string instead.
     */
    public void toastNet(String resp) {
        if (NetHelper.isNetworkConnected()) {
            toast(resp);
        } else {
            Toast.makeText(this, R.string.error_network, Toast.LENGTH_SHORT).show();
        }
    }
    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
    public void toast(int msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public String getStringRes(int id) {
        return getContext().getString(id);
    }

    /**
     * args fill the format placeholders of the string resource.
     */
    public String getStringRes(int id, Object... args) {
        return getContext().getString(id, args);
    }

    public int getDimenRes(int res) {
        return getContext().getResources().getDimensionPixelSize(res);
    }

    public int getColorRes(int res) {
        return getContext().getResources().getColor(res);
    }

    /**
     * Starts clz with a plain explicit intent that has no extras or flags.
     */
    public void startAction(Class<?> clz) {
        Intent intent = new Intent(getContext(), clz);
        startActivity(intent);
    }

}
