/*
 * Binds the history-trip activity's view fields to views found by id in its layout, and clears
 * them again. bind looks up each required view through the Finder, casts it to the field's type
 * and stores it on the target. The back button also gets a click listener that calls the
 * activity's onClick. unbind sets the same thirteen fields back to null, so the two lists must
 * stay in step when a bound field is added or removed.
 */
package com.qualavik.mvc.activity.trip;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;
import com.qualavik.widget.pulllist.PullListView;

public class HistoricalJourneyActivity$$ViewBinder<T extends com.qualavik.mvc.activity.trip.HistoricalJourneyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error if the id is absent from the layout, and the description
    // string names the field and method in that error. Every lookup below is required, so each id
    // must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // on back calls onClick, and therefore finish, once rather than twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.myTitle, "field 'myTitle'");
    target.myTitle = finder.castView(view, R.id.myTitle, "field 'myTitle'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.lv_show, "field 'lvShow'");
    target.lvShow = finder.castView(view, R.id.lv_show, "field 'lvShow'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.bottom_01, "field 'bottom01'");
    target.bottom01 = finder.castView(view, R.id.bottom_01, "field 'bottom01'");
    view = finder.findRequiredView(source, R.id.mileage, "field 'tvMileage'");
    target.tvMileage = finder.castView(view, R.id.mileage, "field 'tvMileage'");
    view = finder.findRequiredView(source, R.id.bottom_02, "field 'bottom02'");
    target.bottom02 = finder.castView(view, R.id.bottom_02, "field 'bottom02'");
    view = finder.findRequiredView(source, R.id.lishi, "field 'lishi'");
    target.lishi = finder.castView(view, R.id.lishi, "field 'lishi'");
    view = finder.findRequiredView(source, R.id.lishi_minute, "field 'lishiMinute'");
    target.lishiMinute = finder.castView(view, R.id.lishi_minute, "field 'lishiMinute'");
    view = finder.findRequiredView(source, R.id.bottom_03, "field 'bottom03'");
    target.bottom03 = finder.castView(view, R.id.bottom_03, "field 'bottom03'");
    view = finder.findRequiredView(source, R.id.count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.count, "field 'tvCount'");
  }

  /**
   * Nulling the fields lets the activity stop holding its views once unbound. Any field added to
   * bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.myTitle = null;
    target.btnRight = null;
    target.lvShow = null;
    target.progressBar = null;
    target.refresh = null;
    target.bottom01 = null;
    target.tvMileage = null;
    target.bottom02 = null;
    target.lishi = null;
    target.lishiMinute = null;
    target.bottom03 = null;
    target.tvCount = null;
  }
}
