/*
 * Builds the social blog screen: a tab strip over a pager of five blog list pages, created once
 * when the fragment first becomes visible. A registered event handler moves to and refreshes the
 * first page on a blog refresh event and stores the ad list fetched from the blog controller,
 * which child pages read through getAdList. Tapping the selected tab again within one second
 * refreshes that page. The handler is registered in lazyLoad and unregistered in onDestroy.
 */
package com.qualavik.mvc.activity.social;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.google.gson.Gson;
import com.qualavik.base.BaseFragment;
import com.qualavik.event.blog.EventBlogRefresh;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.controller.social.BlogController;
import com.qualavik.mvc.model.social.BlogAdModel;
import com.qualavik.mvc.model.social.GetBlogAdModel;
import com.qualavik.until.PhoneUtil;
import com.qualavik.until.Timber;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BlogListContainerFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {

    @Bind(R.id.pager_blog)
    ViewPager pagerBlog;
    @Bind(R.id.tab_blog)
    TabLayout tabBlog;
    private ArrayList<Fragment> fragments;
    private BlogHandler blogHandler;
    /**
     * Stays null until an ad request succeeds with data, so callers of getAdList must allow null.
     */
    private List<BlogAdModel> mAdList;


    @Override
    protected int setLayout() {
        return R.layout.fragment_blog;
    }

    @Override
    protected void initViews() {
        unEnableMobclickAgent();
    }

    /**
     * Last selected tab position and time of the last reselect tap, used together to detect a
     * quick double tap.
     */
    private int mLastSelected = 0;
    private long mClickTime = 0;

    @Override
    protected void lazyLoad() {
        // Setting isLoaded first makes this block run at most once, even if the fragment becomes
        // visible again.
        if (isPrepared && isVisible && !isLoaded) {
            isLoaded = true;
            blogHandler = new BlogHandler(getContext());
            blogHandler.register();
            // A limit of 6 is above the four pages beside any page, so all five pages are kept
            // alive and none is rebuilt on swipe.
            pagerBlog.setOffscreenPageLimit(6);
            fragments = new ArrayList<>();

            BlogListFragment f1 = BlogListFragment.getInstance(0);
            BlogListFragment f2 = BlogListFragment.getInstance(1);
            BlogListFragment f3 = BlogListFragment.getInstance(2);
            BlogListFragment f4 = BlogListFragment.getInstance(3);
            BlogListFragment f5 = BlogListFragment.getInstance(5);

            f1.setParentFragment(this);
            f2.setParentFragment(this);
            f3.setParentFragment(this);
            f4.setParentFragment(this);
            f5.setParentFragment(this);

            fragments.add(f1);
            fragments.add(f2);
            fragments.add(f3);
            fragments.add(f4);
            fragments.add(f5);

            // The adapter takes this same list by reference, and the handlers below index into it
            // by tab position.
            BlogPagerAdapter adapter = new BlogPagerAdapter(getChildFragmentManager(), fragments);
            pagerBlog.setAdapter(adapter);
            tabBlog.setupWithViewPager(pagerBlog);
            tabBlog.addOnTabSelectedListener(this);
            // Posted so it runs later on the UI thread, after setupWithViewPager has created the
            // tab views.
            tabBlog.post(new Runnable() {
                @Override
                public void run() {
                    // Each tab gets an equal share of the width; the margin is half of what that
                    // share leaves beyond PhoneUtil.dip2px for 35. For example, 1080 px across
                    // five pages gives 216; if dip2px returns 105, the margin is (216 - 105) / 2 =
                    // 55.
                    int avg = PhoneUtil.getScreenWidth(getContext()) / fragments.size();
                    int margin = (avg - PhoneUtil.dip2px(getContext(), 35)) / 2;
                    if(margin > 0)
                        setIndicator(tabBlog, margin, margin);
                }
            });


            BlogController.getInstance().getBlogAd();
        }
    }

    private class BlogPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> fragments;
        /**
         * One title per page, in the same order as the fragments list, so getPageTitle indexes it
         * by position.
         */
        private String[] titles = new String[]{"全部", "买卖", "旅行", "心情", "求助"};

        public BlogPagerAdapter(FragmentManager fm, ArrayList<Fragment> fs) {
            super(fm);
            fragments = fs;
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }


    @Override
    public void onDestroy() {
        if (blogHandler != null)
            blogHandler.unregister();
        super.onDestroy();
    }


    private class BlogHandler extends EventHandler implements
            EventBlogRefresh, BlogController.EventBlogAd {
        public BlogHandler(Context context) {
            super(context);
        }

        @Override
        public void blogRefresh(String type) {
            // Jumps to the first page and refreshes it, guarded so nothing is refreshed before
            // lazyLoad builds the list.
            pagerBlog.setCurrentItem(0, true);
            if (fragments != null && fragments.size() > 0)
                ((BlogListFragment) fragments.get(0)).refresh();
        }

        @Override
        public void getBlogAd(ErrorCode errorCode, String result) {
            // On any other code, or a response without data, the previous ad list is kept.
            if (errorCode == ErrorCode.SUCCESS) {
                GetBlogAdModel model = new Gson().fromJson(result, GetBlogAdModel.class);
                if (model != null && model.getData() != null)
                    mAdList = model.getData().getEvents();
            }
        }
    }

    public List<BlogAdModel> getAdList() {
        return mAdList;
    }


    // Sets the margins of every tab view through the TabLayout's private tab strip.
    private void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // getDeclaredField looks only at the TabLayout's own class, not its superclasses.
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 gives every tab an equal slice of the strip, and the margins
            // then shrink each tab within its slice.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = leftDip;
            params.rightMargin = rightDip;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Timber.e("selected : " + tab.getPosition());
        mLastSelected = tab.getPosition();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // The first reselect after more than a second only records the time; a reselect within a
        // second of that time refreshes the page. The time is not reset after a refresh, so
        // further taps within that second refresh again.
        if (mLastSelected == tab.getPosition())
            if (System.currentTimeMillis() - mClickTime > 1000)
                mClickTime = System.currentTimeMillis();
            else if (mLastSelected < fragments.size()) {
                ((BlogListFragment) fragments.get(mLastSelected)).refresh();
            }
    }
}
