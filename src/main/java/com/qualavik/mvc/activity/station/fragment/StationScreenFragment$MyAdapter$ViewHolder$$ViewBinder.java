/*
 * Binds the five TextViews of one station list row into the adapter's ViewHolder and releases
 * them. The ViewHolder constructor triggers bind once for each newly inflated row.
 */
package com.qualavik.mvc.activity.station.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualavik.hitumediaapp.R;

public class StationScreenFragment$MyAdapter$ViewHolder$$ViewBinder<T extends StationScreenFragment.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing item id makes findRequiredView fail and name the field, so the row layout must
   * contain all five item ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item01, "field 'tvItem01'");
    target.tvItem01 = finder.castView(view, R.id.tv_item01, "field 'tvItem01'");
    view = finder.findRequiredView(source, R.id.tv_item02, "field 'tvItem02'");
    target.tvItem02 = finder.castView(view, R.id.tv_item02, "field 'tvItem02'");
    view = finder.findRequiredView(source, R.id.tv_item03, "field 'tvItem03'");
    target.tvItem03 = finder.castView(view, R.id.tv_item03, "field 'tvItem03'");
    view = finder.findRequiredView(source, R.id.tv_item04, "field 'tvItem04'");
    target.tvItem04 = finder.castView(view, R.id.tv_item04, "field 'tvItem04'");
    view = finder.findRequiredView(source, R.id.tv_item05, "field 'tvItem05'");
    target.tvItem05 = finder.castView(view, R.id.tv_item05, "field 'tvItem05'");
  }

  /**
   * Nulls the five row fields so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.tvItem01 = null;
    target.tvItem02 = null;
    target.tvItem03 = null;
    target.tvItem04 = null;
    target.tvItem05 = null;
  }
}
