/*
 * Connects the views of TicketResultActivity's layout to the activity's fields. Clicks on seven of
 * those views go to the activity's single onClick(View). bind looks up each id through the
 * ButterKnife Finder, which requires the view to exist, casts it to the field's declared type and
 * assigns it. unbind clears the same fourteen fields. The description strings only name the field
 * or method, so an error about a missing or mistyped view can say which one.
 */
package com.qualavik.mvc.activity.ticketbooking;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

public class TicketResultActivity$$ViewBinder<T extends TicketResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because the anonymous click listeners below capture it. Each view is fetched
   * once and reused for both the field and its listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // A DebouncingOnClickListener drops a second tap that arrives before the first one has been
    // processed, so a quick double tap reaches onClick once. It passes the clicked view on, and
    // onClick switches on that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myTitle, "field 'myTitle'");
    target.myTitle = finder.castView(view, R.id.myTitle, "field 'myTitle'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    // before_day, after_day, tv_screen and the three sort tabs all share onClick. This matches the
    // id list in the activity's @OnClick annotation, where the switch tells them apart.
    view = finder.findRequiredView(source, R.id.before_day, "field 'beforeDay' and method 'onClick'");
    target.beforeDay = finder.castView(view, R.id.before_day, "field 'beforeDay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.after_day, "field 'afterDay' and method 'onClick'");
    target.afterDay = finder.castView(view, R.id.after_day, "field 'afterDay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.lv_show, "field 'lvShow'");
    target.lvShow = finder.castView(view, R.id.lv_show, "field 'lvShow'");
    view = finder.findRequiredView(source, R.id.tv_screen, "field 'tvScreen' and method 'onClick'");
    target.tvScreen = finder.castView(view, R.id.tv_screen, "field 'tvScreen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.start_time, "field 'startTime' and method 'onClick'");
    target.startTime = finder.castView(view, R.id.start_time, "field 'startTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.total_time, "field 'totalTime' and method 'onClick'");
    target.totalTime = finder.castView(view, R.id.total_time, "field 'totalTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.arrive_time, "field 'arriveTime' and method 'onClick'");
    target.arriveTime = finder.castView(view, R.id.arrive_time, "field 'arriveTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tab = finder.castView(view, R.id.tab, "field 'tab'");
  }

  /**
   * unbind only nulls fields. The listeners stay on the views, but the activity no longer holds
   * references to them.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.myTitle = null;
    target.btnRight = null;
    target.progressBar = null;
    target.refresh = null;
    target.beforeDay = null;
    target.afterDay = null;
    target.tvDate = null;
    target.lvShow = null;
    target.tvScreen = null;
    target.startTime = null;
    target.totalTime = null;
    target.arriveTime = null;
    target.tab = null;
  }
}
