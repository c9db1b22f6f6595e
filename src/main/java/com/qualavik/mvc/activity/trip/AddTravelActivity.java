/*
 * Runs the add-trip screen: a two-page ViewPager with a train-number fragment and a
 * station-to-station fragment, two tab labels that switch pages and follow the current page, and
 * an ad slider inside an overlay. onCreate binds the views, init sets up the slider, handler,
 * pager and ad request, and initView hides the overlay. MyHandler receives controller results: a
 * "success" add result finishes the activity, and ad data refills the slider and shows the
 * overlay. Slider cycling follows onResume and onStop, and the handler is unregistered in
 * onDestroy.
 */
package com.qualavik.mvc.activity.trip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.google.gson.Gson;
import com.qualavik.HiTuApplication;
import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.trip.fragment.FragmentStationToStation;
import com.qualavik.mvc.activity.trip.fragment.FragmentTrainCx;
import com.qualavik.mvc.controller.mytrip.AdController;
import com.qualavik.mvc.controller.mytrip.StationToStationController;
import com.qualavik.mvc.controller.mytrip.TrainCxController;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.until.web.CustomURLSpan;
import com.qualavik.widget.FoxSliderView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddTravelActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.myTitle)
    TextView myTitle;
    @Bind(R.id.btn_right)
    ImageView btnRight;
    //车次查询
    @Bind(R.id.tv_success)
    TextView tvStation;
    //站到站查询
    @Bind(R.id.tv_fail)
    TextView tvTrain;
    @Bind(R.id.tab)
    LinearLayout tab;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    /**
     * These two views are not bound by Butter Knife; initView looks them up and keeps them until
     * getAdResult and the close button toggle the overlay.
     */
    ImageView btn_close;
    RelativeLayout relativeLayout;
    private MyAdapter mAdapter;
    private List<Fragment> mFragmentList;
    private FragmentTrainCx fragmentTrainCx;//车次查询
    private FragmentStationToStation fragmentStationToStation;
    SliderLayout mSliderlayout;
    MyHandler myHandler;
    AdController adController;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_travel);
        unEnableMobclickAgent();
        // Binding must follow setContentView so the ids resolve, and it must come before init and
        // initView, which use tvTrain, viewpager and myTitle.
        ButterKnife.bind(this);
        init();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSliderlayout.startAutoCycle();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mSliderlayout.stopAutoCycle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with register in init, so controller results stop reaching a destroyed
        // activity.
        myHandler.unregister();
    }

    private void init(){
        mSliderlayout= (SliderLayout) findViewById(R.id.sliderLayout);
        ViewGroup.LayoutParams lp = mSliderlayout.getLayoutParams();
        lp.width=mScreenWidth;
        // The slider keeps a 750:120 aspect at full screen width; for a width of 1080, 1080*120 =
        // 129600 and 129600/750 gives 172 after integer division.
        lp.height=mScreenWidth*120/750;
        mSliderlayout.setLayoutParams(lp);
        mSliderlayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mSliderlayout.setDuration(3000);
        mSliderlayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);//小红点是否显示
        mSliderlayout.setCustomAnimation(new DescriptionAnimation());//描述效果展示
        // Cycling stays off until onResume starts it, and onStop stops it again.
        mSliderlayout.stopAutoCycle();
        myHandler=new MyHandler(this);
        // The handler is registered before getAdTJXC is called at the end of init, so the ad
        // result callback is already in place.
        myHandler.register();
        tvTrain.setSelected(false);
        tvStation.setSelected(true);
        mAdapter = new MyAdapter(getSupportFragmentManager());
        mFragmentList = new ArrayList<>();
        setFragmentData();
        // The adapter keeps this same list reference, so setList has to run before setAdapter,
        // because getCount reads the list.
        mAdapter.setList(mFragmentList);
        // A limit of 2 keeps both pages of this two-item list attached, so neither fragment is
        // destroyed when the user switches pages.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(mAdapter);
        //绑定监听器
        tvTrain.setOnClickListener(this);
        tvStation.setOnClickListener(this);

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This mirrors the page on the labels, so swiping and tapping leave the same label
                // selected and colored white.
                if (position == 0) {
                    tvStation.setTextColor(getResources().getColor(com.luck.picture.lib.R.color.white));
                    tvTrain.setTextColor(getResources().getColor(R.color.app_title_bar_bg));
                    tvTrain.setSelected(false);
                    tvStation.setSelected(true);
                } else {
                    // With only two pages, every nonzero position is 1, so this call targets the
                    // page that is already selected.
                    viewpager.setCurrentItem(1);
                    tvTrain.setTextColor(getResources().getColor(com.luck.picture.lib.R.color.white));
                    tvStation.setTextColor(getResources().getColor(R.color.app_title_bar_bg));
                    tvStation.setSelected(false);
                    tvTrain.setSelected(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        adController=AdController.getInstance();
        adController.getAdTJXC();
    }

    void setFragmentData() {
        // Existing fragment instances are reused and the list is cleared first, so repeated calls
        // keep exactly two entries in the same order.
        if (fragmentStationToStation == null) {
            fragmentStationToStation = new FragmentStationToStation();
        }
        if (fragmentTrainCx == null) {
            fragmentTrainCx = new FragmentTrainCx();
        }
        mFragmentList.clear();
        // Index 0 is FragmentTrainCx, the page that tv_success (tvStation) selects; index 1 is
        // FragmentStationToStation, selected by tv_fail.
        mFragmentList.add(fragmentTrainCx);
        mFragmentList.add(fragmentStationToStation);

    }
    private void initView(){
        myTitle.setText("添加行程");
        btn_close= (ImageView) findViewById(R.id.btnClose);
        relativeLayout= (RelativeLayout) findViewById(R.id.relativeLayout);
        // The overlay stays hidden until getAdResult has ad items to show.
        relativeLayout.setVisibility(View.INVISIBLE);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativeLayout.setVisibility(View.INVISIBLE);
            }
        });

    }
    /**
     * Returns an explicit intent for this activity without starting it; the caller starts it.
     */
    public static Intent createIntent(Context from) {
        Intent intent = new Intent(from, AddTravelActivity.class);
        return intent;
    }
    @Override
    @OnClick({R.id.btn_back, R.id.tv_success, R.id.tv_fail})
    public void onClick(View view) {
        // Butter Knife routes btn_back here, and the activity's own listener routes both labels
        // here; any other id does nothing.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_success:
                viewpager.setCurrentItem(0);
                break;
            case R.id.tv_fail:
                viewpager.setCurrentItem(1);
                break;
        }

    }
    /**
     * One inner handler implements all three controller result interfaces, so it can touch the
     * activity's views and call finish directly.
     */
    public class MyHandler extends EventHandler implements StationToStationController.EventStationToStationAdd, TrainCxController.EventTrainCxAdd,AdController.EventAdTJXC {

        public MyHandler(Context context) {
            super(context);
        }

        @Override
        public void getAddResult(ErrorCode errorCode, String result) {
            // Only this callback dismisses the loading dialog, and it does so before the result is
            // examined.
            dismissLoadingDialog();
            if (errorCode == ErrorCode.SERVER_ERROR) {
                // 服务器异常
                toastNet(errorCode.getErrorInfo());
            } else {
                try {
                    // The activity closes only when the JSON "result" field equals "success"; any
                    // other value leaves it open, and malformed JSON or a missing field is caught
                    // below.
                    if (new JSONObject(result).getString("result").equals("success")) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


        @Override
        public void getTrainCxAddResult(ErrorCode errorCode, String result) {
            // A server error here is ignored without a toast, and the dialog is not dismissed.
            if (errorCode == ErrorCode.SERVER_ERROR) {

            } else {
                try {
                    if (new JSONObject(result).getString("result").equals("success")) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void getAdResult(ErrorCode errorCode, String result) {
            if (errorCode == ErrorCode.SERVER_ERROR) {

            } else {
                Gson gson = new Gson();
                final AdController.Ad ad = gson.fromJson(result, AdController.Ad.class);
                // An empty list leaves the current slides and the hidden overlay unchanged; the
                // old slides are removed only when new ones are present.
                if(ad.getData().getDatas().size()>0){
                    mSliderlayout.removeAllSliders();
                    for (int i = 0; i < ad.getData().getDatas().size(); i++) {
                        final AdController.Ad.DataBean.DatasBean datasBean=ad.getData().getDatas().get(i);
                        FoxSliderView textSliderView = new FoxSliderView(AddTravelActivity.this);
                        // Each slide loads its image from a fixed host prefix plus the item's
                        // imgpath and is scaled with Fit.
                        textSliderView
                                .image("https://ad-images.example/ad/" + datasBean.getImgpath())
                                .setScaleType(BaseSliderView.ScaleType.Fit)
                                .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                    @Override
                                    public void onSliderClick(BaseSliderView slider) {
                                        // The ad name is stored in the application before
                                        // CustomURLSpan.linkTo opens the item's adurl.
                                        HiTuApplication.setAdTitle(datasBean.getAdname());
                                        CustomURLSpan.linkTo(AddTravelActivity.this, datasBean.getAdurl(), R.string.app_name,33);
                                    }
                                });
                        mSliderlayout.addSlider(textSliderView);
                    }
                    // The overlay is shown one second after the slides are added, on a Handler
                    // bound to the thread running this callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            relativeLayout.setVisibility(View.VISIBLE);
                        }
                    }, 1000);
                }
            }
        }
    }
    class MyAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragmentList;

        /**
         * The list is stored by reference, not copied, so later changes from setFragmentData are
         * seen by the adapter.
         */
        public void setList(List<Fragment> list) {
            this.mFragmentList = list;
        }


        public MyAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Pages have no titles; the tvStation and tvTrain labels act as the tabs.
            return "";
        }
    }

}
