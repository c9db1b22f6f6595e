/*
 * Binds the fragment's pager and tab views from the layout to its fields by resource id through
 * ButterKnife's finder. Each lookup is required and cast to the field's type. Unbinding nulls both
 * fields.
 */
package com.qualavik.mvc.activity.social;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.qualavik.hitumediaapp.R;

public class BlogListContainerFragment$$ViewBinder<T extends BlogListContainerFragment>
        implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.pager_blog, "field 'pagerBlog'");
        target.pagerBlog = (ViewPager) finder.castView(view, R.id.pager_blog, "field 'pagerBlog'");
        view = (View) finder.findRequiredView(source, R.id.tab_blog, "field 'tabBlog'");
        target.tabBlog = (TabLayout) finder.castView(view, R.id.tab_blog, "field 'tabBlog'");
    }

    /**
     * Clearing both references lets the views be released once the fragment's view is gone.
     */
    public void unbind(T target) {
        target.pagerBlog = null;
        target.tabBlog = null;
    }
}
