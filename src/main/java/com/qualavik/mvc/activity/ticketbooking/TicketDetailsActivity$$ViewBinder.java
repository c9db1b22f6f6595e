/*
 * Wires the activity's views to its fields and sends three of them to its click handler. For each
 * id, bind calls findRequiredView on source, which fails with the quoted field text if the layout
 * lacks that view, and castView then stores the view in the matching field. The back, previous-day
 * and next-day views also get a DebouncingOnClickListener, which filters rapid repeat taps and
 * passes the tapped view to target.onClick, where the id picks the action. unbind nulls every
 * field that bind set. bind must run after the layout is set, because views are searched in
 * source.
 */
package com.qualavik.mvc.activity.ticketbooking;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

public class TicketDetailsActivity$$ViewBinder<T extends com.qualavik.mvc.activity.ticketbooking.TicketDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached before view is
    // reassigned by the next lookup.
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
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
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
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
    view = finder.findRequiredView(source, R.id.date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.lv_show, "field 'lvShow'");
    target.lvShow = finder.castView(view, R.id.lv_show, "field 'lvShow'");
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views. When a view is added to
   * bind, add it here as well.
   */
  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.myTitle = null;
    target.btnRight = null;
    target.progressBar = null;
    target.refresh = null;
    target.beforeDay = null;
    target.afterDay = null;
    target.tvDate = null;
    target.lvShow = null;
  }
}
