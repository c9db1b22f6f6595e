/*
 * Fills one result row's ViewHolder: bind looks up the row's seven required views by id in the
 * inflated row, casts each to the holder field's type and stores it. unbind sets those fields back
 * to null.
 */
package com.qualavik.mvc.activity.station;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualavik.hitumediaapp.R;

public class StationTrainQueryResultActivity$MyAdapter$ViewHolder$$ViewBinder<T extends StationTrainQueryResultActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * The source is the row view passed to ButterKnife.bind in the ViewHolder constructor, so the
   * ids must exist in the row layout and not in the activity layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.startName, "field 'startName'");
    target.startName = finder.castView(view, R.id.startName, "field 'startName'");
    view = finder.findRequiredView(source, R.id.startTime, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.startTime, "field 'startTime'");
    // line is bound like the others but has no click handling or text; only its reference is kept.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = finder.castView(view, R.id.line, "field 'line'");
    view = finder.findRequiredView(source, R.id.trainNo, "field 'trainNo'");
    target.trainNo = finder.castView(view, R.id.trainNo, "field 'trainNo'");
    view = finder.findRequiredView(source, R.id.mid_station, "field 'midStation'");
    target.midStation = finder.castView(view, R.id.mid_station, "field 'midStation'");
    view = finder.findRequiredView(source, R.id.toStationName, "field 'toStationName'");
    target.toStationName = finder.castView(view, R.id.toStationName, "field 'toStationName'");
    view = finder.findRequiredView(source, R.id.arriveTime, "field 'arriveTime'");
    target.arriveTime = finder.castView(view, R.id.arriveTime, "field 'arriveTime'");
  }

  /**
   * Clears the same fields bind set, in the same order, so a holder no longer holds its row's
   * views.
   */
  @Override public void unbind(T target) {
    target.startName = null;
    target.startTime = null;
    target.line = null;
    target.trainNo = null;
    target.midStation = null;
    target.toStationName = null;
    target.arriveTime = null;
  }
}
