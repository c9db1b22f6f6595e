/*
 * Shows a three-page order screen: a ViewPager holding three FragmentTicketOrder pages, plus a row
 * of three tab headers that are colored by hand. init builds the fragments and hands their list to
 * the pager adapter. It then opens the page given by the INDEX extra and colors the matching
 * header. After that, swipes recolor the headers through onPageSelected, and header taps move the
 * pager through onClick. A MyHandler, registered in init and unregistered in onDestroy, closes the
 * screen when a payment event reports SUCCESS.
 */
package com.qualavik.mvc.activity.ticketOrder;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.controller.ticketOrder.UntreatedOrderController;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;

import java.util.ArrayList;
import java.util.List;

public class TicketOrderListActivity extends BaseActivity {
    /**
     * 订单列表界面
     */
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
    @Bind(R.id.tv_complete_order_line)
    TextView tvCompleteOrderLine;
    @Bind(R.id.tv_complete_order_name)
    TextView tvCompleteOrderName;
    @Bind(R.id.rl_complete_order)
    RelativeLayout rlCompleteOrder;
    @Bind(R.id.tv_to_be_paid_order_line)
    TextView tvToBePaidOrderLine;
    @Bind(R.id.tv_to_be_paid_order_name)
    TextView tvToBePaidOrderName;
    @Bind(R.id.rl_to_be_paid_order)
    RelativeLayout rlToBePaidOrder;
    @Bind(R.id.tv_history_order_line)
    TextView tvHistoryOrderLine;
    @Bind(R.id.tv_history_order_name)
    TextView tvHistoryOrderName;
    @Bind(R.id.rl_history_order)
    RelativeLayout rlHistoryOrder;
    @Bind(R.id.tab)
    LinearLayout tab;
    @Bind(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Intent extra key shared by createIntent, which writes it, and init, which reads it.
     */
    private static final String INDEX = "INDEX";
    /**
     * The page to open on, from the INDEX extra written by createIntent; page 1 when absent.
     */
    private int index = 1;//选项卡
    /**
     * Each is created once by setFragmentData and then kept, so the pager always gets the same
     * three instances.
     */
    private FragmentTicketOrder fragmentTicketOrder_complete;
    private FragmentTicketOrder fragmentTicketOrder_waite_pay;
    private FragmentTicketOrder fragmentTicketOrder_history;

    private MyAdapter mAdapter;
    private List<Fragment> mFragmentList;
    /**
     * Created and registered in init; onDestroy unregisters it, which relies on onCreate having
     * reached init.
     */
    MyHandler myHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_order_list);
        unEnableMobclickAgent();
        // bind must follow setContentView so the ids exist in the view tree, and must come before
        // init, which uses the bound views.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        myHandler.unregister();
    }

    /**
     * 初始化"全部"选项卡
     */
    private void select0() {
        // The selected header gets the title-bar color on both its line and its label, while the
        // other two go back to the grey line and normal text color. select1 and select2 repeat
        // this with the roles swapped.
        tvCompleteOrderLine.setBackgroundColor(getResources().getColor(R.color.app_title_bar_bg));
        tvCompleteOrderName.setTextColor(getResources().getColor(R.color.app_title_bar_bg));

        tvToBePaidOrderLine.setBackgroundColor(getResources().getColor(R.color.color_dddddd));
        tvToBePaidOrderName.setTextColor(getResources().getColor(R.color.main_content_text_color));

        tvHistoryOrderLine.setBackgroundColor(getResources().getColor(R.color.color_dddddd));
        tvHistoryOrderName.setTextColor(getResources().getColor(R.color.main_content_text_color));
    }

    /**
     * 初始化"待付款"选项卡
     */
    private void select1() {
        tvToBePaidOrderLine.setBackgroundColor(getResources().getColor(R.color.app_title_bar_bg));
        tvToBePaidOrderName.setTextColor(getResources().getColor(R.color.app_title_bar_bg));

        tvCompleteOrderLine.setBackgroundColor(getResources().getColor(R.color.color_dddddd));
        tvCompleteOrderName.setTextColor(getResources().getColor(R.color.main_content_text_color));

        tvHistoryOrderLine.setBackgroundColor(getResources().getColor(R.color.color_dddddd));
        tvHistoryOrderName.setTextColor(getResources().getColor(R.color.main_content_text_color));
    }

    /**
     * 初始化"历史记录"选项卡
     */
    private void select2() {
        tvHistoryOrderLine.setBackgroundColor(getResources().getColor(R.color.app_title_bar_bg));
        tvHistoryOrderName.setTextColor(getResources().getColor(R.color.app_title_bar_bg));

        tvToBePaidOrderLine.setBackgroundColor(getResources().getColor(R.color.color_dddddd));
        tvToBePaidOrderName.setTextColor(getResources().getColor(R.color.main_content_text_color));

        tvCompleteOrderLine.setBackgroundColor(getResources().getColor(R.color.color_dddddd));
        tvCompleteOrderName.setTextColor(getResources().getColor(R.color.main_content_text_color));
    }

    /**
     * 初始化
     */
    private void init() {
        myHandler = new MyHandler(this);
        myHandler.register();
        // Keeps the default of 1 when the extra is absent, so the screen opens on the second page
        // unless the caller asks otherwise.
        index = getIntent().getIntExtra(INDEX, index);
        myTitle.setText("订单详情");
        mAdapter = new MyAdapter(getSupportFragmentManager());
        mFragmentList = new ArrayList<>();
        // Fills mFragmentList, which setList then passes to the adapter as the same list object;
        // setList has to run before setAdapter because getCount reads that list.
        setFragmentData();
        mAdapter.setList(mFragmentList);
        // With three pages, this keeps every page's fragment alive while swiping instead of
        // tearing it down when it leaves view.
        viewpager.setOffscreenPageLimit(3);//3个页面都缓存起来
        viewpager.setAdapter(mAdapter);
        viewpager.setCurrentItem(index);

        // The page listener is attached only below, so setCurrentItem above does not recolor
        // anything, and this switch colors the starting tab instead. An index outside 0 to 2
        // matches no case and leaves the headers as the layout drew them.
        switch (index) {
            case 0:
                select0();
                break;
            case 1:
                select1();
                break;
            case 2:
                select2();
                break;
            default:
                break;
        }

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 or 1 is treated as the third tab; with three pages,
                // that can only be position 2.
                if (position == 0) {
                    select0();
                } else if (position == 1) {
                    select1();
                } else {
                    select2();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 设置 Fragment数据
     */
    void setFragmentData() {
        // List order is page order: page 0 holds type 1, page 1 holds type 0 and page 2 holds type
        // 2. Page index and type therefore differ for the first two pages.
        if (fragmentTicketOrder_complete == null) {//已消费（全部）
            fragmentTicketOrder_complete = new FragmentTicketOrder();
            fragmentTicketOrder_complete.setType(1);
        }

        if (fragmentTicketOrder_waite_pay == null) {//代付款
            fragmentTicketOrder_waite_pay = new FragmentTicketOrder();
            fragmentTicketOrder_waite_pay.setType(0);
        }

        if (fragmentTicketOrder_history == null) {// 历史记录
            fragmentTicketOrder_history = new FragmentTicketOrder();
            fragmentTicketOrder_history.setType(2);
        }

        // Clearing first keeps the list at exactly three entries if this runs again, while the
        // null checks above reuse the fragments already made.
        mFragmentList.clear();
        mFragmentList.add(fragmentTicketOrder_complete);
        mFragmentList.add(fragmentTicketOrder_waite_pay);
        mFragmentList.add(fragmentTicketOrder_history);
    }

    /**
     * The index travels under the INDEX key and picks the page init() opens on.
     */
    public static Intent createIntent(Context from, int index) {
        Intent intent = new Intent(from, TicketOrderListActivity.class);
        intent.putExtra(INDEX, index);
        return intent;
    }

    @OnClick({R.id.btn_back, R.id.rl_complete_order, R.id.rl_to_be_paid_order, R.id.rl_history_order})
    public void onClick(View view) {
        // Header taps only move the pager, and the recoloring then comes from onPageSelected.
        switch (view.getId()) {
            case R.id.btn_back:
                // The back button just closes this screen and returns to whatever started it.
                finish();
                break;
            case R.id.rl_complete_order:
                viewpager.setCurrentItem(0);
                break;
            case R.id.rl_to_be_paid_order:
                viewpager.setCurrentItem(1);
                break;
            case R.id.rl_history_order:
                viewpager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    /**
     * Listens for the payment-success event from UntreatedOrderController; only ErrorCode.SUCCESS
     * finishes the outer activity, and any other code is ignored.
     */
    public class MyHandler extends EventHandler implements UntreatedOrderController.EventPaySuccessed {

        public MyHandler(Context context) {
            super(context);
        }

        @Override
        public void paySuccessed(ErrorCode errorCode) {
            if (errorCode == ErrorCode.SUCCESS) {
                TicketOrderListActivity.this.finish();
            }
        }
    }

    /**
     * Serves pages straight from the list given to setList; getItem never builds new fragments.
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
            // mFragmentList stays null until setList is called, so the pager must not query the
            // adapter before then.
            return mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are empty because the tab headers are separate views, colored by select0 to
            // select2, rather than drawn from the adapter.
            return "";
        }
    }
}
