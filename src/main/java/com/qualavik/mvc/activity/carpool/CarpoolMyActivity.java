/*
 * Shows the user's own carpools as two swipeable pages with tabs. onCreate creates a
 * CarpoolMyFragment for index 0 and index 1 and hands them to a FragmentPagerAdapter on the pager.
 * The tab strip is then linked to the pager, so the tabs take their titles from the adapter and
 * follow swipes. The back button finishes the activity.
 */
package com.qualavik.mvc.activity.carpool;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;

import java.util.ArrayList;

public class CarpoolMyActivity extends BaseActivity {
    @Bind(R.id.tab_blog)
    TabLayout tabBlog;
    @Bind(R.id.pager_blog)
    ViewPager pagerBlog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_carpool);
        unEnableMobclickAgent();
        ButterKnife.bind(this);

        ArrayList<Fragment> fragments = new ArrayList<>();
        // Fragment order must match the titles array, which holds the published page first and the
        // joined page second.
        fragments.add(CarpoolMyFragment.getInstance(0));
        fragments.add(CarpoolMyFragment.getInstance(1));
        CarpoolPagerAdapter adapter = new CarpoolPagerAdapter(getSupportFragmentManager(), fragments);
        pagerBlog.setAdapter(adapter);
        // Linking builds one tab per adapter page from getPageTitle, so it must run after
        // setAdapter.
        tabBlog.setupWithViewPager(pagerBlog);
    }

    @OnClick(R.id.btn_back)
    public void goBack() {
        finish();
    }

    private class CarpoolPagerAdapter extends FragmentPagerAdapter {
        private String[] titles;
        private ArrayList<Fragment> fragments;

        public CarpoolPagerAdapter(FragmentManager fm, ArrayList<Fragment> fs) {
            super(fm);
            // The titles are matched to the fragments by index, so the pager must hold exactly two
            // fragments, or getPageTitle reads past the end of the array.
            titles = new String[]{"我发布的", "我参与的"};
            fragments = fs;
        }

        @Override
        public int getCount() {
            // A null list reports zero pages instead of failing.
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
}
