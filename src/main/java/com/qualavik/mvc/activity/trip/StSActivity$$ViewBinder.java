/*
 * Connects the trip activity's ten view fields to the views with matching ids in the given source,
 * and sends clicks on six of them to the target's one onClick method. bind looks up each view
 * through the Finder, casts it to the field's type and stores it on the target. For btn_back,
 * before_day, after_day, start_time, total_time and arrive_time it also sets a listener that calls
 * target.onClick. unbind sets the same ten fields back to null.
 */
package com.qualavik.mvc.activity.trip;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;
import com.qualavik.widget.pulllist.PullListView;

public class StSActivity$$ViewBinder<T extends com.qualavik.mvc.activity.trip.StSActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call applies to the view
    // found by the lookup just above it.
    View view;
    // findRequiredView fails, using the description string, when the id is not found in source, so
    // binding stops at the first missing view.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // ButterKnife's debouncing listener ignores a further click that arrives before the main
    // thread has run again, so a quick double tap calls onClick once.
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
    view = finder.findRequiredView(source, R.id.before_day, "field 'beforeDay' and method 'onClick'");
    target.beforeDay = finder.castView(view, R.id.before_day, "field 'beforeDay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.after_day, "field 'afterDay' and method 'onClick'");
    target.afterDay = finder.castView(view, R.id.after_day, "field 'afterDay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.lv_show, "field 'lvShow'");
    target.lvShow = finder.castView(view, R.id.lv_show, "field 'lvShow'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'startTime' and method 'onClick'");
    target.startTime = finder.castView(view, R.id.start_time, "field 'startTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.total_time, "field 'totalTime' and method 'onClick'");
    target.totalTime = finder.castView(view, R.id.total_time, "field 'totalTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.arrive_time, "field 'arriveTime' and method 'onClick'");
    target.arriveTime = finder.castView(view, R.id.arrive_time, "field 'arriveTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on the views.
    target.btnBack = null;
    target.myTitle = null;
    target.btnRight = null;
    target.beforeDay = null;
    target.afterDay = null;
    target.date = null;
    target.lvShow = null;
    target.startTime = null;
    target.totalTime = null;
    target.arriveTime = null;
  }
}
