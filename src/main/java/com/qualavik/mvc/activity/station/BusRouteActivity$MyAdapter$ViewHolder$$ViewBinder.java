/*
 * Binds the five views of one bus-route list row into a BusRouteActivity.MyAdapter.ViewHolder, and
 * nulls them again on unbind. The adapter creates a holder for each inflated row view, and its
 * constructor triggers this binding. Every lookup is required, so the row layout must contain all
 * five ids.
 */
package com.qualavik.mvc.activity.station;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualavik.hitumediaapp.R;

public class BusRouteActivity$MyAdapter$ViewHolder$$ViewBinder<T extends BusRouteActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Here source is the inflated row view handed to the ViewHolder constructor, not an activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_btn, "field 'tvBtn'");
    target.tvBtn = finder.castView(view, R.id.tv_btn, "field 'tvBtn'");
    view = finder.findRequiredView(source, R.id.ll_item, "field 'llItem'");
    target.llItem = finder.castView(view, R.id.ll_item, "field 'llItem'");
    view = finder.findRequiredView(source, R.id.icon_flag, "field 'iconFlag'");
    target.iconFlag = finder.castView(view, R.id.icon_flag, "field 'iconFlag'");
    view = finder.findRequiredView(source, R.id.tv_busPathTitle, "field 'tvBusPathTitle'");
    target.tvBusPathTitle = finder.castView(view, R.id.tv_busPathTitle, "field 'tvBusPathTitle'");
    view = finder.findRequiredView(source, R.id.tv_busPathDes, "field 'tvBusPathDes'");
    target.tvBusPathDes = finder.castView(view, R.id.tv_busPathDes, "field 'tvBusPathDes'");
  }

  /**
   * Only the holder's references are cleared; the row view and its listeners are left as they are.
   */
  @Override public void unbind(T target) {
    target.tvBtn = null;
    target.llItem = null;
    target.iconFlag = null;
    target.tvBusPathTitle = null;
    target.tvBusPathDes = null;
  }
}
