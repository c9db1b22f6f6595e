/*
 * Shows one trip's timetable and its messages as two swipeable pages under a two-item tab header.
 * onCreate inflates the layout and binds the views. initView then reads the title, ticket number,
 * ride date, from and to numbers and the history flag from the launching Intent, which
 * createIntent builds. init creates both fragments from those values and gives them to a
 * ViewPager. Tapping a tab title moves the pager, and selecting a page recolors the titles and
 * swaps the icons so the highlight follows the visible page.
 */
package com.qualavik.mvc.activity.trip;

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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.trip.fragment.FragmentMessage;
import com.qualavik.mvc.activity.trip.fragment.FragmentTimetable;

import java.util.ArrayList;
import java.util.List;

public class TimetableActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.myTitle)
    TextView myTitle;
    @Bind(R.id.btn_right)
    ImageView btnRight;
    @Bind(R.id.timetalbe_title)
    TextView timetalbeTitle;
    @Bind(R.id.timetalbe_icon)
    ImageView timetalbeIcon;
    @Bind(R.id.message_icon)
    ImageView messageIcon;
    @Bind(R.id.message_title)
    TextView messageTitle;
    @Bind(R.id.tab)
    LinearLayout tab;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    /**
     * The activity and the adapter share one list instance, because setList stores the reference
     * rather than a copy. Changes made in setFragmentData therefore change the pager's contents.
     */
    private MyAdapter mAdapter;
    private List<Fragment> mFragmentList;
    private FragmentTimetable fragmentTimetable;
    private FragmentMessage fragmentMessage;
    private boolean isHistory;

    /**
     * These extra keys are shared by createIntent and initView. If one side changes a key and the
     * other does not, the matching extra reads back as null, or false for the history flag.
     */
    private final static String TITLE = "TITLE";
    private final static String TicketNo = "ticketNo";
    private final static String RodeDate = "rodeDate";
    private final static String FromNo = "fromNo";
    private final static String ToNo = "toNo";
    private final static String ISHISTORY = "ISHISTORY";

    String ticketNo;
    String rodeDate;
    String fromNo;
    String toNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timetable);
        // Binding must come before initView, which writes into myTitle, and before init, which
        // uses the pager and the tab views.
        ButterKnife.bind(this);
        unEnableMobclickAgent();
        initView();
        init();
    }

    private void init() {
        mAdapter = new MyAdapter(getSupportFragmentManager());
        mFragmentList = new ArrayList<>();
        setFragmentData();
        mAdapter.setList(mFragmentList);
        // With only two pages, a limit of 2 keeps both fragments attached, so swiping back and
        // forth does not recreate them.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(mAdapter);
        timetalbeTitle.setOnClickListener(this);
        messageTitle.setOnClickListener(this);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Index 0 is the timetable page. With exactly two pages, the else branch means
                // index 1, the message page.
                if (position == 0) {
                    viewpager.setCurrentItem(0);
                    timetalbeTitle.setTextColor(getResources().getColor(com.luck.picture.lib.R.color.white));
                    messageTitle.setTextColor(getResources().getColor(R.color.white2));
                    timetalbeIcon.setImageResource(R.drawable.icon_watch_white);
                    messageIcon.setImageResource(R.drawable.icon_messaage_gray);
                } else {
                    viewpager.setCurrentItem(1);
                    messageTitle.setTextColor(getResources().getColor(com.luck.picture.lib.R.color.white));
                    timetalbeTitle.setTextColor(getResources().getColor(R.color.white2));
                    timetalbeIcon.setImageResource(R.drawable.icon_watch_gray);
                    messageIcon.setImageResource(R.drawable.icon_message_white);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Each fragment is created and given its data only on the first call, while its field is still
     * null. Later calls reuse the existing instances with their data unchanged. The list is always
     * rebuilt in the order timetable, then message, which matches indexes 0 and 1 used in onClick
     * and onPageSelected.
     */
    void setFragmentData() {
        if (fragmentTimetable == null) {
            fragmentTimetable = new FragmentTimetable();
            fragmentTimetable.setData(ticketNo, rodeDate, fromNo, toNo, isHistory);
        }
        if (fragmentMessage == null) {
            fragmentMessage = new FragmentMessage();
            fragmentMessage.setData(ticketNo, rodeDate, fromNo, toNo);
        }
        mFragmentList.clear();
        mFragmentList.add(fragmentTimetable);
        mFragmentList.add(fragmentMessage);
    }

    private void initView() {
        Intent intent = getIntent();
        myTitle.setText(intent.getStringExtra(TITLE));
        // A missing string extra leaves the field null, and that null is passed on to both
        // fragments. A missing history flag defaults to false.
        this.ticketNo = intent.getStringExtra(TicketNo);
        this.rodeDate = intent.getStringExtra(RodeDate);
        this.fromNo = intent.getStringExtra(FromNo);
        this.toNo = intent.getStringExtra(ToNo);
        this.isHistory = intent.getBooleanExtra(ISHISTORY, false);
    }

    /**
     * Packs every value initView reads under the same keys. The caller starts the returned Intent
     * to open this screen.
     */
    public static Intent createIntent(Context from, String title, String ticketNo, String rodeDate, String fromNo, String toNo, boolean isHistory) {
        Intent intent = new Intent(from, TimetableActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(TicketNo, ticketNo);
        intent.putExtra(RodeDate, rodeDate);
        intent.putExtra(FromNo, fromNo);
        intent.putExtra(ToNo, toNo);
        intent.putExtra(ISHISTORY, isHistory);
        return intent;
    }


    @OnClick({R.id.btn_back, R.id.timetalbe_title, R.id.message_title})
    @Override
    public void onClick(View view) {
        // Ids other than these three fall through without any action.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.timetalbe_title:
                viewpager.setCurrentItem(0);
                break;
            case R.id.message_title:
                viewpager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Pages come from whatever list setList stored. That list must be set before the adapter is
     * attached, since getCount dereferences it. getPageTitle returns an empty string for every
     * page, and the visible titles are the separate tab views.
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
            return "";
        }
    }
}
