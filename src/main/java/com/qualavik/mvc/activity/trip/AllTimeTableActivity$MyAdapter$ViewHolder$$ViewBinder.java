/*
 * Fills the five TextView fields of a row's ViewHolder with views looked up by id in the inflated
 * row, and clears them again on unbind. The quoted description names the field in the error raised
 * when a required view is missing, so a row layout without one of these ids fails at bind time
 * rather than on first setText.
 */
package com.qualavik.mvc.activity.trip;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualavik.hitumediaapp.R;

public class AllTimeTableActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.qualavik.mvc.activity.trip.AllTimeTableActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stationNo, "field 'stationNo'");
    target.stationNo = finder.castView(view, R.id.stationNo, "field 'stationNo'");
    view = finder.findRequiredView(source, R.id.stationName, "field 'stationName'");
    target.stationName = finder.castView(view, R.id.stationName, "field 'stationName'");
    view = finder.findRequiredView(source, R.id.arriveTime, "field 'arriveTime'");
    target.arriveTime = finder.castView(view, R.id.arriveTime, "field 'arriveTime'");
    view = finder.findRequiredView(source, R.id.startTime, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.startTime, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.stopoverTime, "field 'stopoverTime'");
    target.stopoverTime = finder.castView(view, R.id.stopoverTime, "field 'stopoverTime'");
  }

  @Override public void unbind(T target) {
    target.stationNo = null;
    target.stationName = null;
    target.arriveTime = null;
    target.startTime = null;
    target.stopoverTime = null;
  }
}
