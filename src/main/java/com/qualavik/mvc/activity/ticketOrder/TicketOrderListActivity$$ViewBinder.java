/*
 * Wires the activity's layout views into its fields and its click handling. bind looks up each
 * view by id in source, casts it to the field's type and stores it on target. The back button and
 * the three tab header rows also get a click listener that forwards to target.onClick. unbind
 * clears the same sixteen fields, so the activity drops its view references once the views are no
 * longer used.
 */
package com.qualavik.mvc.activity.ticketOrder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

public class TicketOrderListActivity$$ViewBinder<T extends TicketOrderListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required: a missing id fails at that view. The quoted text naming the
   * field is what the failure message reports, so a layout without any one of these ids stops
   * binding right there.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    // castView converts the found View to the field's declared type; a view of a different class
    // at that id fails the cast, reported with the same field text.
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener drops repeat clicks that arrive before the current one has
        // been handled, so a fast double tap does not reach onClick twice.
        @Override public void doClick(
          View p0
        ) {
          // All four clickable views share one onClick method, and the activity tells them apart
          // by view id.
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
    view = finder.findRequiredView(source, R.id.tv_complete_order_line, "field 'tvCompleteOrderLine'");
    target.tvCompleteOrderLine = finder.castView(view, R.id.tv_complete_order_line, "field 'tvCompleteOrderLine'");
    view = finder.findRequiredView(source, R.id.tv_complete_order_name, "field 'tvCompleteOrderName'");
    target.tvCompleteOrderName = finder.castView(view, R.id.tv_complete_order_name, "field 'tvCompleteOrderName'");
    // Each tab row is bound like the back button: first the field, then a listener that passes the
    // tapped view to onClick.
    view = finder.findRequiredView(source, R.id.rl_complete_order, "field 'rlCompleteOrder' and method 'onClick'");
    target.rlCompleteOrder = finder.castView(view, R.id.rl_complete_order, "field 'rlCompleteOrder'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_to_be_paid_order_line, "field 'tvToBePaidOrderLine'");
    target.tvToBePaidOrderLine = finder.castView(view, R.id.tv_to_be_paid_order_line, "field 'tvToBePaidOrderLine'");
    view = finder.findRequiredView(source, R.id.tv_to_be_paid_order_name, "field 'tvToBePaidOrderName'");
    target.tvToBePaidOrderName = finder.castView(view, R.id.tv_to_be_paid_order_name, "field 'tvToBePaidOrderName'");
    view = finder.findRequiredView(source, R.id.rl_to_be_paid_order, "field 'rlToBePaidOrder' and method 'onClick'");
    target.rlToBePaidOrder = finder.castView(view, R.id.rl_to_be_paid_order, "field 'rlToBePaidOrder'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_history_order_line, "field 'tvHistoryOrderLine'");
    target.tvHistoryOrderLine = finder.castView(view, R.id.tv_history_order_line, "field 'tvHistoryOrderLine'");
    view = finder.findRequiredView(source, R.id.tv_history_order_name, "field 'tvHistoryOrderName'");
    target.tvHistoryOrderName = finder.castView(view, R.id.tv_history_order_name, "field 'tvHistoryOrderName'");
    view = finder.findRequiredView(source, R.id.rl_history_order, "field 'rlHistoryOrder' and method 'onClick'");
    target.rlHistoryOrder = finder.castView(view, R.id.rl_history_order, "field 'rlHistoryOrder'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // tab and viewpager are plain field bindings with no listener; page changes are handled by the
    // activity itself.
    view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tab = finder.castView(view, R.id.tab, "field 'tab'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  /**
   * Sets every field bound above back to null; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.myTitle = null;
    target.btnRight = null;
    target.progressBar = null;
    target.refresh = null;
    target.tvCompleteOrderLine = null;
    target.tvCompleteOrderName = null;
    target.rlCompleteOrder = null;
    target.tvToBePaidOrderLine = null;
    target.tvToBePaidOrderName = null;
    target.rlToBePaidOrder = null;
    target.tvHistoryOrderLine = null;
    target.tvHistoryOrderName = null;
    target.rlHistoryOrder = null;
    target.tab = null;
    target.viewpager = null;
  }
}
