/*
 * Fills a seat-row holder with its name, price, count and order-button views, each found by id in
 * source and required to exist. The order button gets no listener here; the adapter sets one on
 * the whole row instead. unbind nulls all four fields, the same four that bind sets.
 */
package com.qualavik.mvc.activity.ticketbooking;

import android.view.View;

import butterknife.ButterKnife;

import com.qualavik.hitumediaapp.R;

public class TicketDetailsActivity$MyAdapter$TicketDetailsViewHolder02$$ViewBinder<T extends com.qualavik.mvc.activity.ticketbooking.TicketDetailsActivity.MyAdapter.TicketDetailsViewHolder02> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.seat_name, "field 'seatName'");
    target.seatName = finder.castView(view, R.id.seat_name, "field 'seatName'");
    view = finder.findRequiredView(source, R.id.seat_price, "field 'seatPrice'");
    target.seatPrice = finder.castView(view, R.id.seat_price, "field 'seatPrice'");
    view = finder.findRequiredView(source, R.id.seat_num, "field 'seatNum'");
    target.seatNum = finder.castView(view, R.id.seat_num, "field 'seatNum'");
    view = finder.findRequiredView(source, R.id.btn_order, "field 'btnOrder'");
    target.btnOrder = finder.castView(view, R.id.btn_order, "field 'btnOrder'");
  }

  @Override
  public void unbind(T target) {
    target.seatName = null;
    target.seatPrice = null;
    target.seatNum = null;
    target.btnOrder = null;
  }
}
