/*
 * Drives the train-ticket search form on the home tab. It shows start and end stations, a travel
 * date and two switches, swaps the stations with an animation, and opens the result screen with
 * those values while keeping the last three routes in preferences. onCreateView binds the views,
 * then runs init steps that read stored preferences and the hosting activity's intent. MyHandler
 * is registered in init and unregistered in onDestroyView, and it receives asynchronous results
 * for ads, station lookups, grab-ticket tasks, the carpool count, and picks made on the address
 * and calendar screens. The fragment also takes one location fix, cycles an ad slider, and can
 * download, verify and install an update package.
 */
package com.qualavik.mvc.activity.tab;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.qualavik.HiTuApplication;
import com.qualavik.base.BaseDFragment;
import com.qualavik.db.StationBean;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.base.AddressActivity;
import com.qualavik.mvc.activity.base.CalendarActivity;
import com.qualavik.mvc.activity.carpool.CarpoolActivity;
import com.qualavik.mvc.activity.grabticket.GrabTickeTaskActivity;
import com.qualavik.mvc.activity.grabticket.GrabTicketActivity;
import com.qualavik.mvc.activity.login.LoginActivity;
import com.qualavik.mvc.activity.station.NavigationActivity;
import com.qualavik.mvc.activity.ticketbooking.TicketResultActivity;
import com.qualavik.mvc.activity.traintime.TrainTimeActivity;
import com.qualavik.mvc.activity.trip.Utils;
import com.qualavik.mvc.controller.AppController;
import com.qualavik.mvc.controller.grabticket.GrabTickeTaskController;
import com.qualavik.mvc.controller.mytrip.AdController;
import com.qualavik.mvc.controller.user.AccountController;
import com.qualavik.mvc.model.StringsModel;
import com.qualavik.mvc.model.TicketBeanList;
import com.qualavik.mvc.model.carpool.CarpoolNumModel;
import com.qualavik.mvc.model.grabticket.GrabTickeTaskModel;
import com.qualavik.mvc.model.mine.GetMyCardModel;
import com.qualavik.mvc.model.service.StringsListModel;
import com.qualavik.mvc.model.ticket.TicketOrderModel;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.DateUtils;
import com.qualavik.until.PhoneUtil;
import com.qualavik.until.StringUtil;
import com.qualavik.until.Timber;
import com.qualavik.until.ToastUtil;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.NetHelper;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.until.utils.DensityUtil;
import com.qualavik.until.utils.TextUtil;
import com.qualavik.until.web.CustomURLSpan;
import com.qualavik.widget.FoxSliderView;
import com.qualavik.widget.RoundCustomImageView;
import com.qualavik.widget.calendar.CustomDate;
import com.qualavik.widget.niftymodalogeffects.EffectsType;
import com.qualavik.widget.niftymodalogeffects.NiftyDialogBuilder;
import com.kyleduo.switchbutton.SwitchButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Random;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class HomePageFragment extends BaseDFragment {
    /**
     * Order matters here. ButterKnife.bind must run first because every init step writes to bound
     * views. gson must exist before initType parses the intent payload, and mController must be
     * set before initCarpool asks it for the count. The update check runs last, once the form is
     * ready.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home_page_fragment_layout, container, false);
        ButterKnife.bind(this, view);
        gson = new Gson();
        mController = AppController.getInstance();
        initLocation();
        init();
        initRecords();
        initEvents();
        initType();
        initCarpool();
        // When the stored NEED_UPDATE flag is true, the update flow starts as soon as the view is
        // built.
        if (ConfigUtils.getBoolean(getActivity(), "NEED_UPDATE")) {
            dialogShowUpdate();
        }

        return view;
    }
    @Bind(R.id.myTitle)
    TextView myTitle;
    /**
     * Root of the inflated layout, kept so onCreateView can return it after the init steps.
     */
    private View view;
    /**
     * Display width in pixels, filled in init and used by initSliderLayout to size the ad slider.
     */
    public int mScreenWidth;
    @Bind(R.id.home_item_ticket)
    LinearLayout homeItemTicket;
    @Bind(R.id.home_item_clock)
    LinearLayout homeItemClock;
    @Bind(R.id.home_item_nav)
    LinearLayout homeItemNav;
    @Bind(R.id.tv_end_station_title)
    TextView tvEndStationTitle;
    @Bind(R.id.tv_end_station)
    TextView tvEndStation;
    @Bind(R.id.layout_end_station)
    LinearLayout layoutEndStation;
    @Bind(R.id.tv_start_station_title)
    TextView tvStartStationTitle;
    @Bind(R.id.tv_start_station)
    TextView tvStartStation;
    @Bind(R.id.layout_start_station)
    LinearLayout layoutStartStation;
    @Bind(R.id.btn_two_way)
    ImageView btnTwoWay;
    @Bind(R.id.arrow)
    ImageView arrow;
    @Bind(R.id.date)
    TextView date;
    @Bind(R.id.today)
    TextView today;
    @Bind(R.id.dayofweek)
    TextView dayofweek;
    @Bind(R.id.layout_date)
    RelativeLayout layoutDate;
    @Bind(R.id.tv_high_speed_rail)
    TextView tvHighSpeedRail;
    @Bind(R.id.sb_high_speed_rail)
    SwitchButton sbHighSpeedRail;
    @Bind(R.id.sb_student_ticket)
    SwitchButton sbStudentTicket;
    @Bind(R.id.tv_student_ticket)
    TextView tvStudentTicket;
    @Bind(R.id.btn_cx)
    TextView btnCx;
    @Bind(R.id.btn_del)
    ImageView btnDel;
    @Bind(R.id.record01)
    TextView record01;
    @Bind(R.id.record02)
    TextView record02;
    @Bind(R.id.record03)
    TextView record03;
    @Bind(R.id.record_relativeLayout)
    RelativeLayout recordRelativeLayout;
    /**
     * Preference keys. init reads the saved start and end names and codes under these four keys,
     * and falls back to fixed defaults when a name is empty.
     */
    private static final String START_S = "START_S";       // 出发地
    private static final String START_S_C = "START_S_C";   // 出发地编码
    private static final String END_S = "END_S";           // 目的地
    private static final String END_S_C = "END_S_C";       // 目的地编码
    /**
     * Holds the recent routes as a Gson-serialized StringsListModel. The btn_cx branch writes it,
     * initRecords reads it and dialogShow removes it.
     */
    private static final String BOOK_TICKET_RECORDS = "BOOK_TICKET_RECORDS"; //最近3次火车票查询记录
    /**
     * Station codes that go with the displayed names; the query sends codes, not names. init,
     * getCity, initScore and the swap set a code together with its name, while initType and
     * getStationData set a code only when a name match is found.
     */
    String fromStationCode, endStationCode;
    /**
     * startStation and endStation are the names sent with the query. str_middle is the scratch
     * slot the swap animation uses to exchange names and then codes.
     */
    String startStation, endStation, str_middle;
    /**
     * Both start at the unchecked-switch defaults set in init, follow the two switches wired in
     * initEvents, and are read only when btn_cx builds the query.
     */
    private String purpose_codes, trainType;
    /**
     * Set only when the hosting activity passed a TYPE extra. change_tickets is the raw OBJ
     * string, which is forwarded unchanged to the result screen, and tbl is its parsed form.
     */
    TicketBeanList tbl;
    String change_tickets;
    AdController adController;
    @Bind(R.id.sliderLayout)
    SliderLayout sliderLayout;
    /**
     * Starts at 0. init replaces it with dip2px of that 0 plus 18, and the swap animation
     * subtracts it twice from the screen width.
     */
    float margin = 0;
    /**
     * screenW is the display width in pixels. width_end and width_star are the natural widths of
     * the two station blocks; they are remeasured whenever their text changes and set the swap
     * distances.
     */
    float screenW, width_end, width_star;
    @Bind(R.id.btn_close)
    ImageView btnClose;
    @Bind(R.id.layout_ad)
    RelativeLayout layoutAd;
    /**
     * The selected travel date. month is 1-based because init adds 1 to Calendar.MONTH, and all
     * three values go to getDate and to the result screen.
     */
    int year, month, day;
    /**
     * The hosting activity's TYPE extra, or -1 when absent. initType locks parts of the form for
     * 122 and 123, and the value is forwarded to the result screen.
     */
    int type;
    /**
     * Loaded once in init and replayed on btnTwoWay at every swap.
     */
    Animation animationRotate;
    GrabTickeTaskController grabTickeTaskController;
    /**
     * Download progress dialog. Each downFile call creates a new one, and down or downFailed
     * closes it on the main thread.
     */
    ProgressDialog pBar;
    private AppController mController;
    /**
     * 是否修改起点的名称
     */
    private boolean isStartStation = true;

    /**
     * initCarpool inserts three avatar images at the front of this container, and txtCarpool shows
     * the carpool count.
     */
    @Bind(R.id.layout_carpool_container)
    LinearLayout layoutCarpool;
    @Bind(R.id.txt_carpool)
    TextView txtCarpool;

    /**
     * Wires the views that the binder does not route: the three home shortcuts, the delete button
     * and the two switches. The ticket shortcut uses grabTickeTaskController, which init sets
     * before this runs.
     */
    private void initEvents() {
        homeItemTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing user_id opens the login screen instead of the task lookup. Otherwise
                // the reply is expected in getTaskListResult, which closes the loading dialog
                // opened here.
                String uid = ConfigUtils.getString(getActivity(), "user_id");
                if (StringUtil.isNull(uid)) {
                    startActivity(LoginActivity.createIntent(getActivity()));
                } else {
                    showLoadingDialog();
                    grabTickeTaskController.getTaskList2(uid);
                }
            }
        });
        homeItemClock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(TrainTimeActivity.createIntent(getActivity()));
            }
        });
        homeItemNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), NavigationActivity.class));
            }
        });
        btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogShow();
            }
        });
        // Checked sends the train class GDC and unchecked sends QB. The value is only read when
        // btn_cx builds the query.
        sbHighSpeedRail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    trainType = "GDC";
                } else {
                    //全部车次
                    trainType = "QB";
                }
            }
        });
        // Checked sends the purpose code 0X00 and unchecked sends ADULT, and the string goes
        // unchanged to the result screen.
        sbStudentTicket.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    purpose_codes = "0X00";
                } else {
                    //普通车票
                    purpose_codes = "ADULT";
                }
            }
        });
    }

    /**
     * 生成 car pool
     */
    private void initCarpool() {
        // Requests the live count first. Until getAppCarpoolNum answers, txtCarpool shows the
        // cached value that init put there.
        mController.getCarpoolNum();

        // Converts 4, 38 and 8 dp to pixels for the corner radius, the avatar size and the
        // spacing.
        int radius = PhoneUtil.dip2px(getContext(), 4);
        int width = PhoneUtil.dip2px(getContext(), 38);
        int margin = PhoneUtil.dip2px(getContext(), 8);
        // Three header indices pick avatar drawables. addView at index i places them before the
        // container's existing children, in the drawn order.
        int[] headerIndexes = getRandom(3);
        for (int i = 0; i < headerIndexes.length; i++) {
            ImageView image = getCarpoolUserImageView(width, radius, margin);
            image.setImageResource(carpoolHeaders[headerIndexes[i]]);
            layoutCarpool.addView(image, i);
        }
    }

    /**
     * Returns n indices into carpoolHeaders, drawing until n draws have been accepted. A draw
     * equal to any value already stored in randArr is rejected and redrawn.
     */
    private int[] getRandom(int n) {
        int[] randArr = new int[n];
        int i = 0;
        while (i < n) {
            int rand = new Random().nextInt(carpoolHeaders.length);
            // 判断是否已经随机出一样的数
            boolean isRandExist = false;

            for (int j = 0; j < randArr.length; j++) {
                if (randArr[j] == rand) {
                    isRandExist = true;
                    break;
                }
            }
            if (!isRandExist) {
                randArr[i] = rand;
                i++;
            }
        }
        return randArr;
    }

    /**
     * The avatar drawables that getRandom chooses from; the array's length bounds each random
     * draw.
     */
    private int[] carpoolHeaders =
            new int[]{
                    R.drawable.sample_1,
                    R.drawable.sample_2,
                    R.drawable.sample_3,
                    R.drawable.sample_4,
                    R.drawable.sample_5,
                    R.drawable.sample_6,
                    R.drawable.sample_7,
                    R.drawable.sample_8,
                    R.drawable.sample_9,
                    R.drawable.sample_10
            };

    /**
     * Builds one rounded square avatar of width by width pixels, with radius on all four corners
     * and a right margin, sized for the horizontal LinearLayout it joins.
     */
    private ImageView getCarpoolUserImageView(int width, int radius, int margin) {
        RoundCustomImageView image = new RoundCustomImageView(getContext());
        image.setRadius(radius, radius, radius, radius);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        params.rightMargin = margin;
        image.setLayoutParams(params);

        return image;
    }

    /**
     * Stops cycling and drops the slider reference, so onResume, onStop and onHiddenChanged skip
     * the slider from then on. The ad container is then emptied and hidden.
     */
    @OnClick(R.id.btn_close)
    public void toCloseAd() {
        if (sliderLayout != null) {
            sliderLayout.stopAutoCycle();
            sliderLayout = null;
        }
        layoutAd.removeAllViews();
        layoutAd.setVisibility(View.GONE);
    }

    /**
     * Both carpool views land here, and the carpool screen opens without any user_id check.
     */
    @OnClick({R.id.layout_carpool_container, R.id.btn_carpool_more})
    public void toCarpool() {
        // Do NOT check if already logged in.
        startAction(CarpoolActivity.class);
    }

    /**
     * On Wi-Fi the package downloads at once with no prompt; on other networks a dialog asks
     * first. The file name embeds the stored UPDATE_VERSION, and downFile and update rebuild the
     * same name from that key.
     */
    public void dialogShowUpdate() {
        //判断wifi
        if (NetHelper.isWifiConnected()) {
            downFile("http://downloads.example/app/download/android_apk_" + ConfigUtils.getString(getActivity(), "UPDATE_VERSION") + ".apk");
        } else {
            final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(getActivity());
            View customView = View.inflate(getActivity(), R.layout.update_notice, null);
            TextView btn_update = (TextView) customView.findViewById(R.id.btn_update);
            TextView btn_update_cancle = (TextView) customView.findViewById(R.id.btn_update_cancle);
            // When MUST_UPDATE is 1, the cancel button gets an exit label to match its handler,
            // which ends the process unless the value is 0.
            if (1 == ConfigUtils.getInt(getActivity(), "MUST_UPDATE")) {
                btn_update_cancle.setText("退出程序");
            }
            btn_update_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (0 == ConfigUtils.getInt(getActivity(), "MUST_UPDATE")) {
                        dialogBuilder.dismiss();
                    } else {
                        // Declining a required update ends the whole process rather than just
                        // closing the dialog.
                        System.exit(0);
                    }
                }
            });

            btn_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogBuilder.dismiss();
                    downFile("http://downloads.example/app/download/android_apk_" + ConfigUtils.getString(getActivity(), "UPDATE_VERSION") + ".apk");
                }

            });
            EffectsType effect = EffectsType.RotateLeft;
            dialogBuilder
                    .withTitle(null)
                    .withMessage(null)
                    .isCancelableOnTouchOutside(true)
                    .withDuration(300)
                    .withEffect(effect)
                    .withDialogColor(com.luck.picture.lib.R.color.white)
                    .setCustomView(customView, getActivity())
                    .show();
            // Clears NEED_UPDATE once the dialog is shown, so the next onCreateView does not offer
            // it again. The Wi-Fi branch above does not reach this line.
            ConfigUtils.put(getActivity(), "NEED_UPDATE", false);
        }
    }

    /**
     * 下载更新安装包
     *
     * @param url
     */
    void downFile(final String url) {
        // The dialog is built and shown on the calling thread before the request is queued. OkHttp
        // runs the callbacks on its own thread, so completion and failure go through down and
        // downFailed, which post back through handler1.
        pBar = new ProgressDialog(getActivity());
        pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pBar.setTitle("正在下载");
        pBar.setMessage("请稍候...");
        pBar.setCanceledOnTouchOutside(false);
        pBar.setProgress(0);
        pBar.show();
        try {
            Request request = new Request.Builder()
                    .url(HiTuApplication.rewrite(url))
                    .build();
            OkHttpClient client = new OkHttpClient();
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    downFailed();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    // 储存下载文件的目录
                    try {
                        // Progress is shown as a percentage, which is why the maximum is fixed at
                        // 100.
                        pBar.setMax(100);
                        is = response.body().byteStream();
                        long total = response.body().contentLength();
                        // Saved in the external storage root as hitu_ followed by the version and
                        // .apk, which is the same path update opens afterwards.
                        File file = new File(Environment.getExternalStorageDirectory(), "hitu_" + ConfigUtils.getString(getActivity(), "UPDATE_VERSION") + ".apk");
                        fos = new FileOutputStream(file);
                        long sum = 0;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // Percentage of bytes received. With 512000 of 2048000 bytes read,
                            // 512000 * 1.0f / 2048000 * 100 gives 25.
                            int progress = (int) (sum * 1.0f / total * 100);
                            // 下载中
                            pBar.setProgress(progress);
                        }
                        // Flushed before down is called, so the whole package is on disk when
                        // update inspects it.
                        fos.flush();
                        // 下载完成
                        down();
                    } catch (Exception e) {
                        // Any read or write error, including a null body, is reported the same way
                        // as a network failure.
                        downFailed();
                    } finally {
                        // Each stream is closed separately and close errors are ignored, so a
                        // failure on the input stream still lets the output stream close.
                        try {
                            if (is != null)
                                is.close();
                        } catch (IOException e) {
                        }
                        try {
                            if (fos != null)
                                fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            });
        } catch (Exception e1) {
        }
    }

    /**
     * Runs on the OkHttp thread, so cancelling the dialog and starting the install are posted to
     * handler1 and run on its looper.
     */
    void down() {
        handler1.post(new Runnable() {
            public void run() {
                pBar.cancel();
                update();
            }
        });
    }

    /**
     * Also called from the OkHttp thread, so the dialog and the toast are handled through handler1
     * in the same way.
     */
    private void downFailed() {
        handler1.post(new Runnable() {
            public void run() {
                pBar.dismiss();
                ToastUtil.showShortToast(getContext(), "下载失败, 请稍候重试");
            }
        });
    }

    /**
     * Refuses a package whose signature does not match the running app: it deletes the file and
     * shows a toast. Otherwise it hands the file to the system installer through an ACTION_VIEW
     * intent with the package-archive MIME type.
     */
    void update() {
        File apk = new File(Environment.getExternalStorageDirectory(), "hitu_" + ConfigUtils.getString(getActivity(), "UPDATE_VERSION") + ".apk");
        if (!isSignedLikeThisApp(apk)) {
            apk.delete();
            ToastUtil.showShortToast(getContext(), "安装包校验失败, 请稍候重试");
            return;
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * Returns true only when the archive parses, has at least one signature, declares this app's
     * package name and carries exactly the installed app's signature array. Arrays.equals compares
     * the two arrays element by element and in order, and a failed package lookup returns false.
     */
    private boolean isSignedLikeThisApp(File apk) {
        try {
            PackageManager pm = getActivity().getPackageManager();
            String packageName = getActivity().getPackageName();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || !packageName.equals(archive.packageName)) {
                return false;
            }
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Its handleMessage does nothing; it exists only to run posted Runnables on the looper of the
     * thread that created the fragment.
     */
    private Handler handler1 = new Handler() {
        public void handleMessage(Message msg) {
        }
    };

    /**
     * The single receiver for this page's asynchronous results. As an inner class, each callback
     * can write the fragment's fields and views directly. init registers it before issuing the
     * first requests, and onDestroyView unregisters it.
     */
    public class MyHandler extends EventHandler implements AppController.EventStationData, GrabTickeTaskController.EventGetTaskList2, AdController.EventAdDPCXAD, AddressActivity.EventUpdateStartTimeCityHome, CalendarActivity.EventSelectTime, AppController.EventAppCarpoolNum, AccountController.EventGetMyCard {
        public MyHandler(Context context) {
            super(context);
        }

        /**
         * Any code other than SERVER_ERROR is parsed as an ad list. When the list has entries, the
         * slider is emptied and rebuilt with one slide per entry, and the ad strip is made visible
         * one second later. An empty list leaves the strip as it was.
         */
        @Override
        public void getAdResult(ErrorCode errorCode, String result) {
            if (errorCode != ErrorCode.SERVER_ERROR) {
                Gson gson = new Gson();
                AdController.Ad ad = gson.fromJson(result, AdController.Ad.class);
                if (ad.getData().getDatas().size() > 0) {
                    sliderLayout.removeAllSliders();
                    for (int i = 0; i < ad.getData().getDatas().size(); i++) {
                        final AdController.Ad.DataBean.DatasBean datasBean = ad.getData().getDatas().get(i);
                        FoxSliderView textSliderView = new FoxSliderView(getActivity());
                        // Each slide loads the entry's image path appended to a fixed base address
                        // and passed through HiTuApplication.rewrite, scaled to fit the slide.
                        textSliderView
                                .image(HiTuApplication.rewrite("https://ad-images.example/ad/" + datasBean.getImgpath()))
                                .setScaleType(BaseSliderView.ScaleType.Fit)
                                .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                    @Override
                                    public void onSliderClick(BaseSliderView slider) {
                                        // A slide tap stores the ad name first, then opens the
                                        // ad's link only when it is not empty.
                                        HiTuApplication.setAdTitle((datasBean.getAdname()));
                                        if (datasBean != null && !StringUtil.isNull(datasBean.getAdurl()))
                                            CustomURLSpan.linkTo(getActivity(), datasBean.getAdurl(), R.string.app_name, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                });

                        sliderLayout.addSlider(textSliderView);
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutAd.setVisibility(View.VISIBLE);
                        }
                    }, 1000L);
                }
            }
        }

        @Override
        public void getCity(ErrorCode errorCode, StationBean result) {
            if (isStartStation) {
                tvStartStation.setText(result.getCountry());
                fromStationCode = result.getStart_station_telecode();
                startStation = result.getCountry();

                int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                layoutStartStation.measure(spec, spec);
                width_star = layoutStartStation.getMeasuredWidth();
            } else {
                tvEndStation.setText(result.getCountry());
                endStation = result.getCountry();
                endStationCode = result.getStart_station_telecode();

                int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                layoutEndStation.measure(spec, spec);
                width_end = layoutEndStation.getMeasuredWidth();
            }
        }

        @Override
        public void selectedTime(ErrorCode errorCode, CustomDate customDate) {
            year = customDate.getYear();
            month = customDate.getMonth();
            day = customDate.getDay();
            date.setText(month + "月" + day + "日");
            // The date string is built without zero padding, unlike getDate: month 3 and day 5
            // produce year-3-5.
            dayofweek.setText(DateUtils.getWeek(year + "-" + month + "-" + day));

            if (year == DateUtils.getYear() && month == DateUtils.getMonth() && day == DateUtils.getCurrentMonthDay()) { //今天
                today.setVisibility(View.VISIBLE);
                today.setText("今天");
                today.setTextColor(getColorRes(R.color.common_blue));
            } else if (year == DateUtils.getYear() && month == DateUtils.getMonth() && day == (DateUtils.getCurrentMonthDay() + 1)) { //明天
                today.setVisibility(View.VISIBLE);
                today.setText("明天");
                today.setTextColor(getColorRes(R.color.common_blue));
            } else {
                today.setText(DateUtils.getWeek(year + "-" + month + "-" + day));
                today.setTextColor(getColorRes(R.color.common_title));
                dayofweek.setText("");
            }
        }

        @Override
        public void getTaskListResult(ErrorCode errorCode, String result) {
            dismissLoadingDialog();
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
            } else {
                Gson gson = new Gson();
                GrabTickeTaskModel grabTickeTaskModel = null;
                try {
                    grabTickeTaskModel = gson.fromJson(result, GrabTickeTaskModel.class);
                } catch (JsonParseException e) {
                }
                if (grabTickeTaskModel != null && grabTickeTaskModel.getData() != null && grabTickeTaskModel.getData().getDatas() != null && grabTickeTaskModel.getData().getDatas().size() > 0) {
                    startActivity(GrabTickeTaskActivity.creatIntent(getActivity()));
                } else {
                    startActivity(GrabTicketActivity.createIntent(getActivity()));
                }
            }
        }

        /**
         * Fallback lookup used when the station cache is empty during a ticket change. The query
         * button stays disabled until codes are matched by the displayed names. On an error or
         * an unreadable reply the loading dialog closes and the button stays disabled, since no
         * station code is known.
         */
        @Override
        public void getStationData(ErrorCode errorCode, String result) {
            Timber.i("---------StationData--------" + result);
            if (errorCode == ErrorCode.SERVER_ERROR) {
                dismissLoadingDialog();
                toastNet(errorCode.getErrorInfo());
                return;
            }
            JSONObject obj;
            try {
                obj = new JSONObject(result);
                obj = obj.getJSONObject("data");
                JSONArray array = obj.getJSONArray("datas");
                // Matching is by exact equality with the station text currently displayed. When
                // several entries share a name the last one wins, and a side with no match keeps
                // its previous code.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    if (object.getString("station").equals(tvStartStation.getText().toString())) {
                        fromStationCode = object.getString("stationCode");
                    }
                    if (object.getString("station").equals(tvEndStation.getText().toString())) {
                        endStationCode = object.getString("stationCode");
                    }
                }
                // Reached after any successful parse, so the query button comes back whether or
                // not a displayed name matched.
                btnCx.setEnabled(true);
                dismissLoadingDialog();
            } catch (JSONException e) {
                e.printStackTrace();
                dismissLoadingDialog();
            }
        }

        @Override
        public void getAppCarpoolNum(ErrorCode errorCode, String result) {
            if (errorCode == ErrorCode.SUCCESS) {
                CarpoolNumModel model = new Gson().fromJson(result, CarpoolNumModel.class);
                if (model != null && model.getData() != null) {
                    int num = model.getData().getCarpoolNums();
                    txtCarpool.setText(String.valueOf(num));
                    ConfigUtils.put(getContext(), "home_carpool_num", num);
                }
            }
        }

        @Override
        public void getMyCard(ErrorCode errorCode, String result) {
            if (errorCode != ErrorCode.SERVER_ERROR) {
                GetMyCardModel model = new Gson().fromJson(result, GetMyCardModel.class);
                if (model != null && "success".equals(model.getResult()) && model.getData() != null) {
                    GetMyCardModel.MyCardModel mMyCardData = model.getData().getMyCard();

                    if (mMyCardData != null) {

                        ConfigUtils.put(getContext(), "card_name",
                                mMyCardData.getCard_name());
                        ConfigUtils.put(getContext(), "card_email",
                                mMyCardData.getCard_email());
                        ConfigUtils.put(getContext(), "card_position",
                                mMyCardData.getPosition());
                        ConfigUtils.put(getContext(), "card_company",
                                mMyCardData.getCompany());
                        ConfigUtils.put(getContext(), "card_phone",
                                mMyCardData.getPhone());
                        ConfigUtils.put(getContext(), "card_site", mMyCardData.getSite());
                    } else {
                        //名片为空
                        ConfigUtils.put(getContext(), "card_name", "");
                        ConfigUtils.put(getContext(), "card_email", "");
                        ConfigUtils.put(getContext(), "card_position", "");
                        ConfigUtils.put(getContext(), "card_company", "");
                        ConfigUtils.put(getContext(), "card_phone", "");
                        ConfigUtils.put(getContext(), "card_site", "");
                    }
                }
            }
        }
    }

    /**
     * Created and registered in init. onDestroyView unregisters it, so init must run before the
     * view is destroyed.
     */
    MyHandler myHandler;

    /**
     * Reads TYPE and OBJ from the hosting activity's intent. When TYPE is present, the first
     * ticket of the parsed OBJ list fills both station names. The codes come from the cached
     * AddressActivity.addressData list, or from a network lookup with the query button disabled
     * when that list is empty. Type 122 locks the start side and 123 locks both sides, and both
     * types hide the recent routes and the student switch.
     */
    private void initType() {
        Intent it = getActivity().getIntent();
        type = it.getIntExtra("TYPE", -1);
        if (type != -1) {
            change_tickets = it.getStringExtra("OBJ");
            tbl = gson.fromJson(change_tickets, TicketBeanList.class);
            // Only the first ticket in the list supplies the stations.
            TicketOrderModel.ObjBean.TicketsBean tb = tbl.getList().get(0);
            tvStartStation.setText(tb.getFrom_station_name());
            startStation = tb.getFrom_station_name();
            endStation = tb.getTo_station_name();
            tvEndStation.setText(tb.getTo_station_name());
            Timber.i("-----AddressActivity.addressData.getData()----" + AddressActivity.addressData.getData().size());
            if (AddressActivity.addressData.getData().size() == 0) {
                showLoadingDialog();
                btnCx.setEnabled(false);
                mController.getStationData();
            } else {
                // Exact name match against each cached station; when nothing matches, a code keeps
                // the value init gave it.
                for (StationBean sb : AddressActivity.addressData.getData()) {
                    if (sb.getCountry().equals(tb.getFrom_station_name())) {
                        fromStationCode = sb.getStart_station_telecode();
                    }
                    if (sb.getCountry().equals(tb.getTo_station_name())) {
                        endStationCode = sb.getStart_station_telecode();
                    }
                }
            }

            if (type == 122) {
                layoutStartStation.setEnabled(false);
                btnTwoWay.setEnabled(false);
                tvStartStation.setTextColor(getResources().getColor(R.color.color_9b9ba3));
                recordRelativeLayout.setVisibility(View.GONE);
                tvStudentTicket.setVisibility(View.INVISIBLE);
                sbStudentTicket.setVisibility(View.INVISIBLE);
            }
            if (type == 123) {
                layoutStartStation.setEnabled(false);
                layoutEndStation.setEnabled(false);
                btnTwoWay.setEnabled(false);
                tvStartStation.setTextColor(getResources().getColor(R.color.color_9b9ba3));
                tvEndStation.setTextColor(getResources().getColor(R.color.color_9b9ba3));
                recordRelativeLayout.setVisibility(View.GONE);
                tvStudentTicket.setVisibility(View.INVISIBLE);
                sbStudentTicket.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The three record views in display order, so entry i of the list is shown in textViews[i].
     */
    TextView[] textViews;
    /**
     * In-memory copy of the recent routes, newest at index 0. It starts empty and is replaced by
     * the parsed preference value in initRecords.
     */
    StringsListModel list = new StringsListModel();

    /**
     * Builds the view array once, then shows the panel and fills it from preferences when a value
     * is stored. Otherwise it hides the panel with INVISIBLE, which keeps its space. The btn_cx
     * branch calls it again after each save, so the panel matches the stored list.
     */
    private void initRecords() {
        if (textViews == null) {
            textViews = new TextView[3];
            textViews[0] = record01;
            textViews[1] = record02;
            textViews[2] = record03;
        }
        String str = ConfigUtils.getString(getActivity(), BOOK_TICKET_RECORDS);
        if (!TextUtil.isEmpty(str)) {
            recordRelativeLayout.setVisibility(View.VISIBLE);
            Gson gson = new Gson();
            list = gson.fromJson(
                    str,
                    StringsListModel.class);
            initList();
        } else {
            recordRelativeLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows one row per stored route, up to three, and hides the rest with GONE. A route is
     * rendered as start-end, for example 北京-上海.
     */
    private void initList() {
        btnDel.setVisibility(View.VISIBLE);
        for (int i = 0; i < 3; i++)
            if (i < list.getList().size()) {
                textViews[i].setVisibility(View.VISIBLE);
                textViews[i].setText(list.getList().get(i).getString() + "-"
                        + list.getList().get(i).getString02());
            } else {
                textViews[i].setVisibility(View.GONE);
            }
    }

    /**
     * Confirm removes the stored key, empties the in-memory list and hides the panel; the record
     * rows keep their old text but are hidden along with the panel.
     */
    private void dialogShow() {
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(getActivity());
        View customView = View.inflate(getActivity(), R.layout.dialog_cancle_task, null);

        TextView btn_cancle = (TextView) customView.findViewById(R.id.btn_cancle);
        TextView btn_confirm = (TextView) customView.findViewById(R.id.btn_confirm);
        TextView tv_content = (TextView) customView.findViewById(R.id.tv_content);
        tv_content.setText("你确定清除最近的查询记录吗？");
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfigUtils.remove(getActivity(), BOOK_TICKET_RECORDS);
                recordRelativeLayout.setVisibility(View.INVISIBLE);
                list.getList().clear();
                dialogBuilder.dismiss();
            }
        });

        dialogBuilder
                .withTitle(null)
                .withMessage(null)
                .withDialogColor("#ffe6e6e6")
                .isCancelableOnTouchOutside(true)
                .withDuration(200)
                .setCustomView(customView, getActivity())
                .show();
    }

    /**
     * Slider cycling follows visibility: it starts on resume and when the tab is shown, and stops
     * on stop and when the tab is hidden. The null checks cover a slider that toCloseAd has
     * dropped.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (sliderLayout != null)
            sliderLayout.startAutoCycle();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (sliderLayout != null) {
            sliderLayout.stopAutoCycle();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (sliderLayout != null) {
            if (hidden)
                sliderLayout.stopAutoCycle();
            else
                sliderLayout.startAutoCycle();
        }
    }

    /**
     * 解绑
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binder nulls every view field here, and unregistering next stops further results
        // from reaching MyHandler's view updates.
        ButterKnife.unbind(this);
        myHandler.unregister();
    }

    /**
     * Shared parser for the intent payload in initType, set in onCreateView before initType runs;
     * the other methods create their own Gson.
     */
    Gson gson;

    /**
     * Rewrites the texts and titles from the fields, then clears any fill-after translation so
     * both station blocks go back to their laid-out positions. Called before opening the address
     * screen or loading a record, so a finished swap shows its result in place.
     */
    private void clearViewAnimation() {
        initView();
        layoutStartStation.clearAnimation();
        layoutEndStation.clearAnimation();
    }

    /**
     * Rewrites both station texts and titles from the current fields and remeasures both blocks at
     * natural width. After a swap, this is the step that puts the exchanged names into the views.
     */
    private void initView() {
        tvStartStation.setText(startStation);
        tvEndStation.setText(endStation);
        tvStartStationTitle.setText("出发地");
        tvEndStationTitle.setText("目的地");
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        layoutEndStation.measure(spec, spec);
        width_end = layoutEndStation.getMeasuredWidth();

        layoutStartStation.measure(spec, spec);
        width_star = layoutStartStation.getMeasuredWidth();
    }

    /**
     * Loads one saved route. StringsModel keeps the start name, start code, end name and end code
     * in string, string01, string02 and string03, the same layout the btn_cx branch writes.
     */
    private void initScore(StringsModel baseModel) {
        tvStartStation.setText(baseModel.getString());
        fromStationCode = baseModel.getString01();
        startStation = baseModel.getString();
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        layoutStartStation.measure(spec, spec);
        width_star = layoutStartStation.getMeasuredWidth();

        tvEndStation.setText(baseModel.getString02());
        endStation = baseModel.getString02();
        endStationCode = baseModel.getString03();
        int end_spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        layoutEndStation.measure(end_spec, end_spec);
        width_end = layoutEndStation.getMeasuredWidth();
    }

    /**
     * Zero-pads month and day: getMMdd(3) gives 03 and getMMdd(12) gives 12, so month 3 and day 5
     * produce year-03-05.
     */
    private String getDate() {
        return (year + "-" + getMMdd(month) + "-" + getMMdd(day));
    }

    private String getMMdd(int mmDD) {
        return mmDD < 10 ? ("0" + mmDD) : ("" + mmDD);
    }

    /**
     * Handles all eight views the binder routes here, told apart by id.
     */
    @OnClick({R.id.layout_end_station, R.id.layout_start_station, R.id.btn_two_way,
            R.id.layout_date, R.id.btn_cx, R.id.record01, R.id.record02, R.id.record03})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_end_station:
                Timber.i("--------------layout_end_station--------------");
                // Both station blocks open the same address screen. Only the isStartStation value
                // set afterwards tells getCity which side to fill, and the pick arrives later
                // through that callback.
                startActivity(AddressActivity.createIntent(getActivity(), 0, 0, true));
                clearViewAnimation();
                isStartStation = false;

                break;
            case R.id.layout_start_station:
                Timber.i("--------------layout_start_station--------------");
                startActivity(AddressActivity.createIntent(getActivity(), 0, 0, true));
                clearViewAnimation();
                isStartStation = true;

                break;
            // Measures both blocks, spins the button, then slides the start block right and the
            // end block left. Each moves by the screen width minus both margins minus the block's
            // own width. With screenW 1080, margin 18 and width_star 200, x_to_right is 1080 - 36
            // - 200 = 844.
            case R.id.btn_two_way:
                initView();
                Timber.i("--------旋转-----------");
                btnTwoWay.startAnimation(animationRotate);
                float x_to_left = 0 - (screenW - 2 * margin - width_end);
                float x_to_right = screenW - 2 * margin - width_star;
                TranslateAnimation translateToRightAnimation = new TranslateAnimation(0, x_to_right, 0, 0);
                translateToRightAnimation.setDuration(500L);
                // setFillAfter keeps each block at its translated place after the animation ends.
                // The views are not really moved, which is why clearViewAnimation later clears the
                // animation and rewrites the texts.
                translateToRightAnimation.setFillAfter(true);
                translateToRightAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Names and codes are exchanged only when the rightward animation ends, so
                        // a query sent during the 500 ms slide still uses the old order.
                        str_middle = startStation;
                        startStation = endStation;
                        endStation = str_middle;
                        str_middle = fromStationCode;
                        fromStationCode = endStationCode;
                        endStationCode = str_middle;
                        // The moving start block now sits where the destination goes, so its title
                        // changes while its text still shows the old start name until initView
                        // runs.
                        tvStartStationTitle.setText("目的地");
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                layoutStartStation.startAnimation(translateToRightAnimation);
                TranslateAnimation translateToLeftAnimation = new TranslateAnimation(0, x_to_left, 0, 0);
                translateToLeftAnimation.setDuration(500L);
                translateToLeftAnimation.setFillAfter(true);
                translateToLeftAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        tvEndStationTitle.setText("出发地");
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                layoutEndStation.startAnimation(translateToLeftAnimation);
                break;
            case R.id.layout_date:
                // The chosen date comes back through selectedTime.
                startActivity(CalendarActivity.createIntent(getActivity(), false));
                break;
            case R.id.btn_cx:
                // The result screen gets the route title start到end, the padded date, both switch
                // values, both codes, the separate year, month and day, and also type and
                // change_tickets for the TYPE flows.
                startActivity(TicketResultActivity.createIntent(getActivity(), startStation + "到" + endStation,
                        getDate(), purpose_codes, fromStationCode, endStationCode, "", trainType, year, month, day, type, change_tickets));

                //最近火车票查询记录如下----------------------
                if (list != null && list.getList().size() >= 3) {
                    list.getList().remove(2);
                }
                if (list != null) {
                    StringsModel baseModel = new StringsModel();
                    baseModel.setString(startStation);
                    baseModel.setString01(fromStationCode);
                    baseModel.setString02(endStation);
                    baseModel.setString03(endStationCode);
                    // A route whose start and end names match a stored one ends the method without
                    // saving.
                    for (StringsModel bm : list.getList()) {
                        if (baseModel.getString().equals(bm.getString())
                                && baseModel.getString02().equals(bm.getString02())) {
                            return;
                        }
                    }
                    list.getList().add(0, baseModel);
                    Gson g = new Gson();
                    ConfigUtils.put(getActivity(), BOOK_TICKET_RECORDS, g.toJson(list));
                    // Re-reading the preference rebuilds list and the three rows from what was
                    // just saved.
                    initRecords();
                    if (type == -1) {
                        recordRelativeLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Each record row loads its own entry only when the list holds that many routes;
            // clearViewAnimation first snaps the blocks back.
            case R.id.record01:
                clearViewAnimation();
                if (list.getList().size() >= 1) {
                    StringsModel baseModel = list.getList().get(0);
                    initScore(baseModel);
                }
                break;
            case R.id.record02:
                clearViewAnimation();
                if (list.getList().size() >= 2) {
                    StringsModel baseModel = list.getList().get(1);
                    initScore(baseModel);
                }
                break;
            case R.id.record03:
                clearViewAnimation();
                if (list.getList().size() >= 3) {
                    StringsModel baseModel = list.getList().get(2);
                    initScore(baseModel);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Kept only until the first location result; stopLocation destroys it and sets it to null.
     */
    private AMapLocationClient locationClient = null;
    /**
     * City name from the location result. It keeps this default unless a result arrives whose text
     * lacks the permission error string.
     */
    String station_location = "北京市";

    /**
     * Builds the client on the application context with the single-fix option from
     * getDefaultOption.
     */
    private void initLocation() {
        locationClient = new AMapLocationClient(HiTuApplication.getInstance());
        locationClient.setLocationOption(getDefaultOption());
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // A null location only logs a failure before stopLocation runs. A result whose text
            // contains the permission error string returns before stopLocation is reached.
            if (null != loc) {
                String result = Utils.getLocationStr(loc);
                Timber.i("解析定位结果:" + result);

                if (result.contains(getResources().getString(R.string.permission_error))) {
                    return;
                }

                station_location = loc.getCity();
            } else {
                Timber.i("定位失败");
            }

            stopLocation();
        }
    };

    /**
     * Nulling the field makes any later call do nothing.
     */
    protected void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * Asks for high-accuracy mode without GPS priority, a 30000 ms network timeout, address data
     * and a single location, with a 200000 ms interval set alongside.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setGpsFirst(false);
        mOption.setHttpTimeOut(30000);
        mOption.setInterval(200000);
        mOption.setNeedAddress(true);
        mOption.setOnceLocation(true);
        mOption.setOnceLocationLatest(false);
        return mOption;
    }

    /**
     * Sets the defaults and state that later steps read: switch values, controllers, screen sizes,
     * saved stations with fallback names and codes, today's date and the cached carpool count.
     * MyHandler is registered before the ad request so the reply has a receiver.
     */
    private void init() {
        // These match the switches' unchecked state, so a query sent without touching either
        // switch still carries values.
        trainType = "QB";               //车次分类
        purpose_codes = "ADULT";        //成人票
        grabTickeTaskController = GrabTickeTaskController.getInstance();

        myHandler = new MyHandler(getActivity());
        myHandler.register();

        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        mScreenWidth = metric.widthPixels;

        //广告
        adController = AdController.getInstance();
        adController.getDPCXAD();
        initSliderLayout();

        //旋转
        animationRotate = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_btn_two_way);      //旋转动画

        // An empty saved name falls back to the fixed name and code pair. A saved code is read
        // only when its name is present, so a name and a code never come from different sources.
        startStation = ConfigUtils.getString(getActivity(), START_S);
        endStation = ConfigUtils.getString(getActivity(), END_S);
        if (TextUtil.isEmpty(startStation)) {
            startStation = "北京";
            fromStationCode = "BJP";
        } else {
            fromStationCode = ConfigUtils.getString(getActivity(), START_S_C);
        }
        if (TextUtil.isEmpty(endStation)) {
            endStation = "上海";
            endStationCode = "SHH";
        } else {
            endStationCode = ConfigUtils.getString(getActivity(), END_S_C);
        }
        tvStartStation.setText(startStation);
        tvEndStation.setText(endStation);
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenW = metric.widthPixels;
        margin = DensityUtil.dip2px(getActivity(), margin) + 18;
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to match the 1-based month that is shown
        // and sent.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        date.setText(month + "月" + day + "日");
        dayofweek.setText(DateUtils.getDayOfWeek());

        // Shows the last cached count until getAppCarpoolNum replaces it.
        int carpoolNum = ConfigUtils.getInt(getContext(), "home_carpool_num");
        txtCarpool.setText(String.valueOf(carpoolNum));
    }

    /**
     * Sizes the slider to the full screen width at a 750:100 ratio: with mScreenWidth 1080 the
     * height is 1080 * 100 / 750 = 144 pixels, using integer division. Slides change every 3000 ms
     * with the accordion transformer.
     */
    private void initSliderLayout() {
        ViewGroup.LayoutParams lp = sliderLayout.getLayoutParams();
        lp.width = mScreenWidth;
        lp.height = (mScreenWidth * 100) / 750;
        sliderLayout.setLayoutParams(lp);
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
        sliderLayout.setDuration(3000);
        sliderLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
        sliderLayout.setCustomAnimation(new DescriptionAnimation());
    }
}
