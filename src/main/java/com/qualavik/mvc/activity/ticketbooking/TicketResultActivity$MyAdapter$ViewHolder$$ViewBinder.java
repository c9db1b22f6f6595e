/*
 * Connects the fourteen views of one ticket list row to a
 * TicketResultActivity.MyAdapter.ViewHolder and sets no click handlers. The ViewHolder constructor
 * calls ButterKnife.bind(this, view), which runs bind once for each newly inflated row. After
 * that, MyAdapter.getView reads the filled fields from the row's tag. unbind clears the same
 * fields again.
 */
package com.qualavik.mvc.activity.ticketbooking;

import android.view.View;

import butterknife.ButterKnife;

import com.qualavik.hitumediaapp.R;

public class TicketResultActivity$MyAdapter$ViewHolder$$ViewBinder<T extends TicketResultActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the row layout must contain all fourteen ids with types that
    // fit the fields.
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
    // getView fills seatType01 to seatType06 in this order as one array. It hides
    // seatLinearlayout02 when three or fewer of these slots are filled.
    view = finder.findRequiredView(source, R.id.seat_type01, "field 'seatType01'");
    target.seatType01 = finder.castView(view, R.id.seat_type01, "field 'seatType01'");
    view = finder.findRequiredView(source, R.id.seat_type02, "field 'seatType02'");
    target.seatType02 = finder.castView(view, R.id.seat_type02, "field 'seatType02'");
    view = finder.findRequiredView(source, R.id.seat_type03, "field 'seatType03'");
    target.seatType03 = finder.castView(view, R.id.seat_type03, "field 'seatType03'");
    view = finder.findRequiredView(source, R.id.seat_linearlayout_01, "field 'seatLinearlayout01'");
    target.seatLinearlayout01 = finder.castView(view, R.id.seat_linearlayout_01, "field 'seatLinearlayout01'");
    view = finder.findRequiredView(source, R.id.seat_type04, "field 'seatType04'");
    target.seatType04 = finder.castView(view, R.id.seat_type04, "field 'seatType04'");
    view = finder.findRequiredView(source, R.id.seat_type05, "field 'seatType05'");
    target.seatType05 = finder.castView(view, R.id.seat_type05, "field 'seatType05'");
    view = finder.findRequiredView(source, R.id.seat_type06, "field 'seatType06'");
    target.seatType06 = finder.castView(view, R.id.seat_type06, "field 'seatType06'");
    view = finder.findRequiredView(source, R.id.seat_linearlayout_02, "field 'seatLinearlayout02'");
    target.seatLinearlayout02 = finder.castView(view, R.id.seat_linearlayout_02, "field 'seatLinearlayout02'");
  }

  /**
   * This nulls every field set in bind, in the same order. Nothing else on the views is changed.
   */
  @Override public void unbind(T target) {
    target.startStation = null;
    target.startTime = null;
    target.endStation = null;
    target.endTime = null;
    target.trainNo = null;
    target.totalTime = null;
    target.seatType01 = null;
    target.seatType02 = null;
    target.seatType03 = null;
    target.seatLinearlayout01 = null;
    target.seatType04 = null;
    target.seatType05 = null;
    target.seatType06 = null;
    target.seatLinearlayout02 = null;
  }
}
