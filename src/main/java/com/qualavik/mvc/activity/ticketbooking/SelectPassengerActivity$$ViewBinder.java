/*
 * Wires the activity's seven view fields to views found by id in source, and sends clicks on the
 * back button, the confirm text and the add-passenger row to the activity's one onClick, which
 * switches on the view id. bind needs the layout to be set first, since every lookup is required.
 * unbind nulls the same seven fields so the activity keeps no views after teardown.
 */
package com.qualavik.mvc.activity.ticketbooking;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;
import com.qualavik.widget.pulllist.PullListView;

public class SelectPassengerActivity$$ViewBinder<T extends com.qualavik.mvc.activity.ticketbooking.SelectPassengerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, rather than returning null, when the id is missing from the layout;
    // the description string names the field and method in that error.
    view = (View) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = (ImageView) finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap on
    // back does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.myTitle, "field 'myTitle'");
    target.myTitle = (TextView) finder.castView(view, R.id.myTitle, "field 'myTitle'");
    view = (View) finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = (ImageView) finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view = (View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
    // Only the three views that take clicks get a listener; the other four are bound as fields
    // only.
    view = (View) finder.findRequiredView(source, R.id.refresh, "field 'refresh' and method 'onClick'");
    target.refresh = (TextView) finder.castView(view, R.id.refresh, "field 'refresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.add_passenger, "field 'addPassenger' and method 'onClick'");
    target.addPassenger = (RelativeLayout) finder.castView(view, R.id.add_passenger, "field 'addPassenger'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.lv_show, "field 'lvShow'");
    target.lvShow = (PullListView) finder.castView(view, R.id.lv_show, "field 'lvShow'");
  }

  /**
   * Each field set in bind is cleared here, in the same set, so none of them keeps the view tree
   * alive.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.myTitle = null;
    target.btnRight = null;
    target.progressBar = null;
    target.refresh = null;
    target.addPassenger = null;
    target.lvShow = null;
  }
}
