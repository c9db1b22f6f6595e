/*
 * Lets the user choose an origin station, a destination station and a travel date, then starts a
 * station-to-station search. onCreateView binds the views and runs init, which restores the last
 * names and codes from ConfigUtils preferences, falls back to a fixed pair, and shows today's
 * date. Picks happen in AddressActivity and CalendarActivity, whose results return as events to
 * the inner MyHandler, registered in init and unregistered in onDestroyView. isStartStation tells
 * the handler which side a pick fills. The swap button slides the two station blocks past each
 * other and exchanges names and codes when the move ends, and the search button saves the pair and
 * opens StSActivity.
 */
package com.qualavik.mvc.activity.trip.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualavik.base.BaseDFragment;
import com.qualavik.db.StationBean;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.base.AddressActivity;
import com.qualavik.mvc.activity.base.CalendarActivity;
import com.qualavik.mvc.activity.trip.StSActivity;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.DateUtils;
import com.qualavik.until.Timber;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.until.utils.DensityUtil;
import com.qualavik.until.utils.TextUtil;
import com.qualavik.widget.calendar.CustomDate;

public class FragmentStationToStation extends BaseDFragment {

    @Bind(R.id.tv_end_station)
    TextView tvEndStation;

    @Bind(R.id.layout_end_station)
    LinearLayout layoutEndStation;

    @Bind(R.id.tv_start_station)
    TextView tvStartStation;

    @Bind(R.id.layout_start_station)
    LinearLayout layoutStartStation;

    @Bind(R.id.layout_date)
    LinearLayout layoutDate;

    @Bind(R.id.btn_cx)
    TextView btnCx;

    @Bind(R.id.btn_two_way)
    ImageView btnTwoWay;

    @Bind(R.id.tv_end_station_title)
    TextView tvEndStationTitle;

    @Bind(R.id.tv_start_station_title)
    TextView tvStartStationTitle;

    /**
     * Loaded once in init and replayed on the swap button at every tap.
     */
    Animation animationRotate;

    float starX;
    float endX;
    /**
     * Natural pixel widths of the end and start blocks, taken in initView and again in
     * MyHandler.getCity after a pick; the swap distances are computed from them.
     */
    float width_end;
    float width_star;
    /**
     * Screen width in pixels, read once in init.
     */
    float screenW;
    /**
     * 开始车站
     */
    String startStation;

    /**
     * 结束车站
     */
    String endStation;

    /**
     * 开始车站代码
     */
    String fromStationCode;

    /**
     * 结束车站代码
     */
    String endStationCode;

    /**
     * Given in dp here; init overwrites it with the pixel value, and the swap distance subtracts
     * it twice, once per screen side.
     */
    float margin = 30f;

    /**
     * Scratch slot used to swap first the names and then the codes when the swap animation ends.
     */
    String str_middle;
    /**
     * true：开始车站  false：结束车站
     */
    private boolean isStartStation = true;

    /**
     * Preference keys under which btn_cx saves the names and codes and from which init reads them
     * back.
     */
    private static final String START_S = "START_S";
    private static final String END_S = "END_S";
    private static final String START_S_C = "START_S_C";
    private static final String END_S_C = "END_S_C";


    @Bind(R.id.date)
    TextView date;

    @Bind(R.id.dayofweek)
    TextView dayofweek;

    @Bind(R.id.today)
    TextView today;

    /**
     * Travel date; starts as today in init, is replaced by MyHandler.selectedTime, and is passed
     * to StSActivity on search.
     */
    int year;
    int month;
    int day;

    private String  time;

    /**
     * Receives picker results for as long as the fragment's view exists.
     */
    MyHandler myHandler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_station_to_station, null);
        // Binding must come before init, because init writes to the bound views.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        animationRotate = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_btn_two_way);
        myHandler = new MyHandler(getActivity());
        myHandler.register();
        startStation = ConfigUtils.getString(getActivity(), START_S);
        endStation = ConfigUtils.getString(getActivity(), END_S);
        // With no saved name, the default name and code are set together. With a saved name, the
        // code is read on its own key and may be empty, in which case btn_cx saves but does not
        // search.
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
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenW = metric.widthPixels;

        // Converts 30 dp to pixels, for example 90 at density 3.
        margin = DensityUtil.dip2px(getActivity(), margin);

        year = DateUtils.getYear();
        month = DateUtils.getMonth();
        day = DateUtils.getCurrentMonthDay();

        // Shows month, then "月", then day, then "日".
        date.setText(month + "月" + day + "日");
        dayofweek.setText(DateUtils.getDayOfWeek());
        time = year + "-" + month + "-" + day;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Stops later picker events, whose callbacks write into the view fields that unbind has
        // just nulled.
        myHandler.unregister();
    }

    /**
     * Rewrites the visible names from the current fields and resets both titles, undoing the
     * crossed titles a swap leaves behind; it then measures both blocks.
     */
    private void initView() {
        tvStartStation.setText(startStation);
        tvEndStation.setText(endStation);
        tvStartStationTitle.setText("出发地");
        tvEndStationTitle.setText("目的地");
        // makeMeasureSpec(0, UNSPECIFIED) equals 0, so measure(0, w) leaves both dimensions
        // unspecified and getMeasuredWidth yields each block's content width.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        layoutEndStation.measure(0, w);
        width_end = layoutEndStation.getMeasuredWidth();

        layoutStartStation.measure(0, w);
        width_star = layoutStartStation.getMeasuredWidth();
    }

    /**
     * Returns both blocks to their laid-out places, which fillAfter had kept shifted, with texts
     * matching the current fields, so a picked station lands on the side the user tapped.
     */
    private void clearViewAnimation(){
        initView();
        layoutStartStation.clearAnimation();
        layoutEndStation.clearAnimation();
    }

    @OnClick({R.id.layout_end_station, R.id.layout_start_station, R.id.btn_two_way, R.id.layout_date, R.id.btn_cx})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_end_station:
                Timber.i("--------------layout_end_station--------------");
                // The pick arrives later in MyHandler.getCity; the flag set below tells it which
                // side to fill.
                startActivity(AddressActivity.createIntent(getActivity(),0,0));
                clearViewAnimation();
                isStartStation = false;
                break;
            case R.id.layout_start_station:
                Timber.i("--------------layout_start_station--------------");
                startActivity(AddressActivity.createIntent(getActivity(), 0, 0));
                clearViewAnimation();
                isStartStation = true;
                break;
            case R.id.btn_two_way:
                // A previous swap already exchanged the fields, so this redraws the swapped names
                // at the original places, and a second tap reverses the first.
                initView();
                Timber.i("--------旋转-----------");
                btnTwoWay.startAnimation(animationRotate);
                // Example: screen 1080, margin 90, start block 200, end block 300. The start block
                // moves right by 1080−180−200=700, and the end block moves left by
                // 1080−180−300=600.
                float x_to_left = 0 - (screenW - margin * 2 - width_end);
                float x_to_right = screenW - margin * 2 - width_star;
                /**
                 * 出发地->目的地
                 */
                TranslateAnimation translatetoRightAnimation = new TranslateAnimation(0, x_to_right, 0, 0);
                // Lasts 500 ms; fillAfter holds the block at its end position until clearAnimation
                // or the next startAnimation.
                translatetoRightAnimation.setDuration(500);
                translatetoRightAnimation.setFillAfter(true);
                translatetoRightAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Names and codes swap only here, so a search pressed during the 500 ms
                        // still uses the old order.
                        str_middle = startStation;
                        startStation = endStation;
                        endStation = str_middle;
                        str_middle = fromStationCode;
                        fromStationCode = endStationCode;
                        endStationCode = str_middle;
                        // The start block now sits on the right, so it is titled destination; its
                        // text still shows the old start name, which is now endStation.
                        tvStartStationTitle.setText("目的地");
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                layoutStartStation.startAnimation(translatetoRightAnimation);
                /**
                 * 目的地->出发地
                 */
                TranslateAnimation translatetoLeftAnimation = new TranslateAnimation(0, x_to_left, 0, 0);
                translatetoLeftAnimation.setDuration(500);
                translatetoLeftAnimation.setFillAfter(true);
                translatetoLeftAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The end block now sits on the left, so it is titled origin.
                        tvEndStationTitle.setText("出发地");
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                layoutEndStation.startAnimation(translatetoLeftAnimation);
                break;
            case R.id.layout_date:
                // The chosen date returns through MyHandler.selectedTime.
                startActivity(CalendarActivity.createIntent(getActivity(),false));
                break;
            case R.id.btn_cx:
                // The pair is saved even when the search below is skipped, so init restores it
                // next time.
                ConfigUtils.put(getActivity(), START_S, startStation);
                ConfigUtils.put(getActivity(), START_S_C, fromStationCode);
                ConfigUtils.put(getActivity(), END_S, endStation);
                ConfigUtils.put(getActivity(), END_S_C, endStationCode);
                // Both codes must be non-empty; the title joins the two names with "到".
                if (!TextUtil.isEmpty(fromStationCode) && !TextUtil.isEmpty(endStationCode))
                    startActivity(StSActivity.createIntent(getActivity(),startStation + "到" + endStation,fromStationCode,endStationCode,"start",year,month,day));
                break;
        }
    }


    /**
     * As an inner class, its callbacks write the fragment's fields directly. Registering it in
     * init subscribes it to both the city and the date events.
     */
    public class MyHandler extends EventHandler
            implements AddressActivity.EventUpdateStartTimeCity,CalendarActivity.EventSelectTime{

        public MyHandler(Context context) {
            super(context);
        }

        @Override
        public void getCity(ErrorCode errorCode, StationBean bean) {
            Timber.i("-------------------->" + bean.getStart_station_telecode());
            // Re-measures only the side that changed, so the next swap distance uses the new
            // width.
            if (isStartStation){
                tvStartStation.setText(bean.getCountry());
                fromStationCode = bean.getStart_station_telecode();
                startStation = bean.getCountry();
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                layoutStartStation.measure(0, w);
                width_star = layoutStartStation.getMeasuredWidth();
            }else{
                tvEndStation.setText(bean.getCountry());
                endStation = bean.getCountry();
                endStationCode = bean.getStart_station_telecode();
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                layoutEndStation.measure(0, w);
                width_end = layoutEndStation.getMeasuredWidth();
            }

        }

        @Override
        public void selectedTime(ErrorCode errorCode, CustomDate date) {
            // These values replace the date that the next search sends.
            year = date.getYear();
            month = date.getMonth();
            day = date.getDay();
            FragmentStationToStation.this.date.setText(month + "月" + day + "日");
            dayofweek.setText(DateUtils.getWeek(year + "-" + month + "-" + day));
            // The today label shows only when the pick equals the current date; picking tomorrow
            // hides it.
            if (year == DateUtils.getYear() && month == DateUtils.getMonth() && day == DateUtils.getCurrentMonthDay()){
                today.setVisibility(View.VISIBLE);
            }else{
                today.setVisibility(View.GONE);
            }
        }
    }
}
