/*
 * Settings screen. It shows the total size of the picture cache plus a pic folder under the
 * external cache directory, and offers confirm-first actions to clear that cache or to log out.
 * Disk work runs on the io scheduler, and results are applied on the main thread. RxLifecycle ties
 * each subscription to this activity's lifecycle. Views must be bound before initView runs,
 * because initView and its callbacks write to progressBar, tvCache and btnExit. Logging out
 * removes the stored user keys, so rerunning initView then hides the exit button.
 */
package com.qualavik.mvc.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.nekocode.rxlifecycle.RxLifecycle;

import com.bumptech.glide.Glide;
import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.Event.EventCenter;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.until.utils.TextUtil;
import com.qualavik.widget.pop.CommonPopupWindow;
import com.qualavik.widget.pop.PopModel;
import com.hyphenate.chat.EMClient;
import com.luck.picture.lib.tools.PictureFileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SettingActivity extends BaseActivity {
    @Bind(R.id.item_clear_cache)
    LinearLayout itemClearCache;
    @Bind(R.id.item_about_app)
    LinearLayout itemAboutApp;
    @Bind(R.id.btn_exit)
    TextView btnExit;
    @Bind(R.id.tv_cache)
    TextView tvCache;
    @Bind(com.dd.library.adapter.R.id.loading_progress)
    ProgressBar progressBar;

    /**
     * Returns a plain Intent with no extras, because the screen reads everything it needs from
     * ConfigUtils and the cache.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must come before initView, or the view fields are still null when initView uses
        // them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Adds the picture-cache size to the pic folder size and emits one formatted string, so
        // the on-screen figure covers both locations.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {
                double cache = PictureFileUtils.getCacheSize(getContext());
                File file = new File(getExternalCacheDir().getPath()+"/pic");
                double glide = PictureFileUtils.getFolderSize(file);
                e.onNext(PictureFileUtils.getFormatSize(cache + glide));
            }
        }).compose(RxLifecycle.bind(this).<String>withObservable())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        progressBar.setVisibility(View.GONE);
                        tvCache.setText(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        progressBar.setVisibility(View.GONE);
                        // If the size calculation throws, the screen shows 0M rather than leaving
                        // the progress bar spinning.
                        tvCache.setText("0M");
                    }
                });

        // Keeps the exit button in step with the current login state on every initView call,
        // including the one made after logout.
        initBtn();
    }

    private void initBtn() {
        String id = ConfigUtils.getString(this, "user_id");
        // The exit button appears only when a user_id is stored.
        if (TextUtil.isEmpty(id)) {
            btnExit.setVisibility(View.GONE);
        } else {
            btnExit.setVisibility(View.VISIBLE);
        }
    }

    private void dialogShow(final View v) {
        final CommonPopupWindow pop = new CommonPopupWindow(this);
        List<PopModel> data = new ArrayList<>();
        // The first row is a non-clickable message (size 12, null listener). Only the second row
        // acts.
        data.add(new PopModel("确定要退出吗?", R.color.common_warning, 12, null));
        data.add(new PopModel("确定", R.color.common_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                //环信登出账号
                getApp().unregisterIM();
                EMClient.getInstance().logout(false);

                // Removes the seven profile keys. Because user_id is among them, initBtn hides the
                // exit button afterwards.
                ConfigUtils.remove(SettingActivity.this, "user_id");
                ConfigUtils.remove(SettingActivity.this, "phone");
                ConfigUtils.remove(SettingActivity.this, "imgPath");
                ConfigUtils.remove(SettingActivity.this, "nickName");
                ConfigUtils.remove(SettingActivity.this, "sex");
                ConfigUtils.remove(SettingActivity.this, "signature");
                ConfigUtils.remove(SettingActivity.this, "user_address");


                // Recomputes the cache size and, with user_id now gone, hides the exit button.
                initView();

                // 退出
                EventCenter
                        .getInstance()
                        .notifyAll(EventLogout.class,
                                ErrorCode.SUCCESS, "exit");
                finish();
            }
        }));
        pop.init(data);
        pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * All four ids reach this one method through the binder, so any new clickable id needs both a
     * binder entry and a case here.
     */
    @OnClick({R.id.item_clear_cache, R.id.item_about_app, R.id.btn_exit, R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_clear_cache:
                dialogShowClear(view);
                break;
            case R.id.item_about_app:
                startAction(AboutHituActivity.class);
                break;
            case R.id.btn_exit:
                dialogShow(view);
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    private void dialogShowClear(final View v) {
        final CommonPopupWindow pop = new CommonPopupWindow(this);
        List<PopModel> data = new ArrayList<>();
        data.add(new PopModel("你确定清除缓存吗?", R.color.common_warning, 12, null));
        data.add(new PopModel("确定", R.color.common_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                // The loading dialog is dismissed in both the success and the error consumer, so
                // it cannot be left open.
                showLoadingDialog("清除中...");
                Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
                        PictureFileUtils.deleteCacheDirFile(getContext());
                        // Glide requires clearDiskCache to run off the main thread, which is why
                        // this is subscribed on Schedulers.io.
                        Glide.get(getContext()).clearDiskCache();
                        e.onNext(true);
                    }
                }).delay(200, TimeUnit.MILLISECONDS)
                        .compose(RxLifecycle.bind(SettingActivity.this).<Boolean>withObservable())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                progressBar.setVisibility(View.GONE);
                                // The display is set to 0M directly instead of being recalculated.
                                // The error branch does the same.
                                tvCache.setText("0M");
                                dismissLoadingDialog();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                progressBar.setVisibility(View.GONE);
                                tvCache.setText("0M");
                                dismissLoadingDialog();
                            }
                        });
            }
        }));
        pop.init(data);
        pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 退出
     */
    public interface EventLogout extends Event {
        /**
         * dialogShow notifies this type through EventCenter with ErrorCode.SUCCESS and "exit".
         */
        void logoutResult(ErrorCode code, String result);
    }

}
