/*
 * Binds TimetableActivity's view fields to the views in its inflated layout and sends taps on the
 * back button and on the two tab titles to the activity's onClick. bind looks up each view by id
 * through the ButterKnife Finder, casts it to the field's declared type and stores it on the
 * target. unbind clears the same nine fields so the activity no longer holds views after teardown.
 * bind must run after the layout has been set, because every lookup here is a required one.
 */
package com.qualavik.mvc.activity.trip;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

public class TimetableActivity$$ViewBinder<T extends TimetableActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the field and the method involved, so a failed lookup or cast
   * reports which binding broke. findRequiredView fails when the id is absent instead of handing
   * back null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener filters out rapid repeated clicks before it forwards the view to
    // doClick. A quick double tap on back therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myTitle, "field 'myTitle'");
    target.myTitle = finder.castView(view, R.id.myTitle, "field 'myTitle'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    // This is the second of the three views that also get a click route. All three forward to the
    // same onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.timetalbe_title, "field 'timetalbeTitle' and method 'onClick'");
    target.timetalbeTitle = finder.castView(view, R.id.timetalbe_title, "field 'timetalbeTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.timetalbe_icon, "field 'timetalbeIcon'");
    target.timetalbeIcon = finder.castView(view, R.id.timetalbe_icon, "field 'timetalbeIcon'");
    view = finder.findRequiredView(source, R.id.message_icon, "field 'messageIcon'");
    target.messageIcon = finder.castView(view, R.id.message_icon, "field 'messageIcon'");
    view = finder.findRequiredView(source, R.id.message_title, "field 'messageTitle' and method 'onClick'");
    target.messageTitle = finder.castView(view, R.id.message_title, "field 'messageTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tab = finder.castView(view, R.id.tab, "field 'tab'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  /**
   * Only the field references are cleared here. The click listeners attached in bind stay on the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.myTitle = null;
    target.btnRight = null;
    target.timetalbeTitle = null;
    target.timetalbeIcon = null;
    target.messageIcon = null;
    target.messageTitle = null;
    target.tab = null;
    target.viewpager = null;
  }
}
