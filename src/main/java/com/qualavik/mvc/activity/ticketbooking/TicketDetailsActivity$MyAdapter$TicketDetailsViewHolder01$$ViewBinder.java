/*
 * Fills the six header-row fields of the first view holder from a row view. Each id is looked up
 * in source and must exist, or findRequiredView fails with the quoted field text. castView then
 * stores the view in the holder field of the same name. No listeners are attached, because the
 * header row only shows trip text.
 */
package com.qualavik.mvc.activity.ticketbooking;

import android.view.View;

import butterknife.ButterKnife;

import com.qualavik.hitumediaapp.R;

public class TicketDetailsActivity$MyAdapter$TicketDetailsViewHolder01$$ViewBinder<T extends com.qualavik.mvc.activity.ticketbooking.TicketDetailsActivity.MyAdapter.TicketDetailsViewHolder01> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.startStation, "field 'startStation'");
    target.startStation = finder.castView(view, R.id.startStation, "field 'startStation'");
    view = finder.findRequiredView(source, R.id.startTime, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.startTime, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.endStation, "field 'endStation'");
    target.endStation = finder.castView(view, R.id.endStation, "field 'endStation'");
    view = finder.findRequiredView(source, R.id.endTime, "field 'endTime'");
    target.endTime = finder.castView(view, R.id.endTime, "field 'endTime'");
    view = finder.findRequiredView(source, R.id.trainNo, "field 'trainNo'");
    target.trainNo = finder.castView(view, R.id.trainNo, "field 'trainNo'");
    view = finder.findRequiredView(source, R.id.totalTime, "field 'totalTime'");
    target.totalTime = finder.castView(view, R.id.totalTime, "field 'totalTime'");
  }

  /**
   * Clears exactly the six fields that bind set. After this the holder can no longer write header
   * text, so keep the two lists matched when changing the layout.
   */
  @Override
  public void unbind(T target) {
    target.startStation = null;
    target.startTime = null;
    target.endStation = null;
    target.endTime = null;
    target.trainNo = null;
    target.totalTime = null;
  }
}
