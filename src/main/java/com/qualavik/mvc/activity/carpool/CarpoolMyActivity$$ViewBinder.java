/*
 * Connects a CarpoolMyActivity to its layout. bind finds the pager and tab views by id and casts
 * them into the activity's fields, then attaches a click listener to the back button that calls
 * goBack. unbind clears the two view fields and leaves the back button's listener in place.
 */
package com.qualavik.mvc.activity.carpool;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

public class CarpoolMyActivity$$ViewBinder<T extends CarpoolMyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager_blog, "field 'pagerBlog'");
    target.pagerBlog = finder.<ViewPager>castView(view, R.id.pager_blog, "field 'pagerBlog'");
    view = finder.findRequiredView(source, R.id.tab_blog, "field 'tabBlog'");
    target.tabBlog = finder.<TabLayout>castView(view, R.id.tab_blog, "field 'tabBlog'");
    view = finder.findRequiredView(source, R.id.btn_back, "method 'goBack'");
    // Rapid repeated taps are dropped while one click is being handled, so goBack runs once per
    // tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.pagerBlog = null;
    target.tabBlog = null;
  }
}
