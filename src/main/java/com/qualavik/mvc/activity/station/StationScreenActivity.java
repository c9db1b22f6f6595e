/*
 * Shows a station's board as one or two ViewPager pages, chosen by the screen value in the
 * launching Intent. createIntent packs the station code and screen value. onCreate binds the
 * views, then init reads both extras, builds the fragments and adapter, and keeps the two tab
 * labels in step with the pager. A label click moves the pager, and a page change recolours and
 * selects the matching label, so both paths end in the same look.
 */
package com.qualavik.mvc.activity.station;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.station.fragment.StationScreenFragment;

import java.util.ArrayList;
import java.util.List;

public class StationScreenActivity extends BaseActivity implements View.OnClickListener {


    private static final String STATION_CODE = "STATION_CODE";
    private static final String SCREEN = "SCREEN";
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.myTitle)
    TextView myTitle;
    @Bind(R.id.btn_right)
    ImageView btnRight;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.refresh)
    TextView refresh;
    @Bind(R.id.tv_waite)
    TextView tvWaite;
    @Bind(R.id.tv_arrive)
    TextView tvArrive;
    @Bind(R.id.tab)
    LinearLayout tab;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    private MyAdapter mAdapter;
    private List<Fragment> mFragmentList;
    private String stationCode;
    private StationScreenFragment fragment_waite;
    private StationScreenFragment fragment_arrive;
    private String screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_screen);
        unEnableMobclickAgent();
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout, and must come before init, which uses them.
        ButterKnife.bind(this);
        init();
        initView();
    }

    private void init() {
        // Both extras are normally set by createIntent; screen must be non-null because init and
        // setFragmentData call equals on it.
        stationCode = getIntent().getStringExtra(STATION_CODE);
        screen = getIntent().getStringExtra(SCREEN);
        // Screen "1" shows only the waiting board, so the tab bar is hidden
        if (screen.equals("1")) {
            tab.setVisibility(View.GONE);
        }
        tvArrive.setSelected(false);
        tvWaite.setSelected(true);
        mAdapter = new MyAdapter(getSupportFragmentManager());
        mFragmentList = new ArrayList<>();
        setFragmentData();
        mAdapter.setList(mFragmentList);

        // A limit of 2 covers every page the adapter can hold, so neither fragment is destroyed
        // while swiping between them.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(mAdapter);
        // These replace the listeners set during binding, so these two labels now call onClick
        // directly.
        tvArrive.setOnClickListener(this);
        tvWaite.setOnClickListener(this);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the waiting board: its label turns white and selected, while the
                // arrival label takes the title-bar colour and is deselected.
                if (position == 0) {
                    tvWaite.setTextColor(getResources().getColor(R.color.white));
                    tvArrive.setTextColor(getResources().getColor(R.color.app_title_bar_bg));
                    tvArrive.setSelected(false);
                    tvWaite.setSelected(true);
                } else {
                    viewpager.setCurrentItem(1);
                    tvArrive.setTextColor(getResources().getColor(R.color.white));
                    tvWaite.setTextColor(getResources().getColor(R.color.app_title_bar_bg));
                    tvWaite.setSelected(false);
                    tvArrive.setSelected(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Each fragment is created and configured once, and later calls reuse it. The list is cleared
     * first so repeated calls add no duplicates. The arrival page is added only when screen is
     * "2", so any other value gives a single page.
     */
    void setFragmentData() {
        if (fragment_waite == null) {
            fragment_waite = new StationScreenFragment();
            fragment_waite.setTitle(stationCode, 1, "车次", "到站", "开点", "状态", "候车区");
            fragment_waite.setType(1);
        }
        if (fragment_arrive == null) {
            fragment_arrive = new StationScreenFragment();
            fragment_arrive.setTitle(stationCode, 2, "车次", "始发站", "到点", "状态", "到达站台");
            fragment_arrive.setType(2);
        }
        mFragmentList.clear();
        mFragmentList.add(fragment_waite);
        if (screen.equals("2")) {
            mFragmentList.add(fragment_arrive);
        }
    }

    private void initView() {
        myTitle.setText("车站大屏");

    }

    /**
     * For example, (code, "2") gives a visible tab bar and two pages, while (code, "1") hides the
     * tab bar and shows one page.
     */
    public static Intent createIntent(Context context, String stationCode, String screen) {
        Intent intent = new Intent(context, StationScreenActivity.class);
        intent.putExtra(STATION_CODE, stationCode);
        intent.putExtra(SCREEN, screen);
        return intent;
    }

    @OnClick({R.id.btn_back, R.id.tv_waite, R.id.tv_arrive})
    @Override
    public void onClick(View view) {
        // Ids not listed here fall through and do nothing.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_waite:
                viewpager.setCurrentItem(0);
                break;
            case R.id.tv_arrive:
                viewpager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Holds the list it is given by reference, not as a copy. setList must run before the adapter
     * is attached, or getCount fails on a null list.
     */
    class MyAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragmentList;

        public void setList(List<Fragment> list) {
            mFragmentList = list;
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
            // Every title is empty; the tvWaite and tvArrive labels serve as the visible tabs.
            return "";
        }
    }

}
