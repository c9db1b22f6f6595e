/*
 * Binds the ten views of one history-trip list row to the fields of the adapter's row holder, and
 * clears them on unbind. The source is the inflated row view passed from the holder's constructor,
 * so every id is searched only within that row.
 */
package com.qualavik.mvc.activity.trip;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualavik.hitumediaapp.R;

public class HistoricalJourneyActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.qualavik.mvc.activity.trip.HistoricalJourneyActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a row layout missing any of these ids makes binding fail for that
    // row instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.item_title, "field 'itemTitle'");
    target.itemTitle = finder.castView(view, R.id.item_title, "field 'itemTitle'");
    view = finder.findRequiredView(source, R.id.layout_item_title, "field 'layoutItemTitle'");
    target.layoutItemTitle = finder.castView(view, R.id.layout_item_title, "field 'layoutItemTitle'");
    view = finder.findRequiredView(source, R.id.ticketNo, "field 'ticketNo'");
    target.ticketNo = finder.castView(view, R.id.ticketNo, "field 'ticketNo'");
    view = finder.findRequiredView(source, R.id.startDate, "field 'startDate'");
    target.startDate = finder.castView(view, R.id.startDate, "field 'startDate'");
    view = finder.findRequiredView(source, R.id.fromStation, "field 'fromStation'");
    target.fromStation = finder.castView(view, R.id.fromStation, "field 'fromStation'");
    view = finder.findRequiredView(source, R.id.rodeDate, "field 'rodeDate'");
    target.rodeDate = finder.castView(view, R.id.rodeDate, "field 'rodeDate'");
    // R.id.lishi and R.id.mileage are also bound by the activity, but here the search runs inside
    // the row, so they resolve to the row's own text views.
    view = finder.findRequiredView(source, R.id.lishi, "field 'lishi'");
    target.lishi = finder.castView(view, R.id.lishi, "field 'lishi'");
    view = finder.findRequiredView(source, R.id.toStation, "field 'toStation'");
    target.toStation = finder.castView(view, R.id.toStation, "field 'toStation'");
    view = finder.findRequiredView(source, R.id.endDate, "field 'endDate'");
    target.endDate = finder.castView(view, R.id.endDate, "field 'endDate'");
    view = finder.findRequiredView(source, R.id.mileage, "field 'mileage'");
    target.mileage = finder.castView(view, R.id.mileage, "field 'mileage'");
  }

  /**
   * Clears the same ten fields set in bind. The two lists must stay in step.
   */
  @Override public void unbind(T target) {
    target.itemTitle = null;
    target.layoutItemTitle = null;
    target.ticketNo = null;
    target.startDate = null;
    target.fromStation = null;
    target.rodeDate = null;
    target.lishi = null;
    target.toStation = null;
    target.endDate = null;
    target.mileage = null;
  }
}
