/*
 * Fills a station list row's holder with its name, distance and row-container views, taken from
 * the inflated row by id. Binding fails if any of the three ids is absent, and unbind nulls the
 * same three fields.
 */
package com.qualavik.mvc.activity.station;

import android.view.View;

import butterknife.ButterKnife;

import com.qualavik.hitumediaapp.R;

public class StationTrafficActivity$MyExpandableListAdapter$ViewHolder$$ViewBinder<T extends StationTrafficActivity.MyExpandableListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view passed to the holder's constructor, so the ids are looked up only
   * inside that row.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stationName, "field 'stationName'");
    target.stationName = finder.castView(view, R.id.stationName, "field 'stationName'");
    view = finder.findRequiredView(source, R.id.distance, "field 'distance'");
    target.distance = finder.castView(view, R.id.distance, "field 'distance'");
    view = finder.findRequiredView(source, R.id.rl_child, "field 'rlChild'");
    target.rlChild = finder.castView(view, R.id.rl_child, "field 'rlChild'");
  }

  @Override public void unbind(T target) {
    target.stationName = null;
    target.distance = null;
    target.rlChild = null;
  }
}
