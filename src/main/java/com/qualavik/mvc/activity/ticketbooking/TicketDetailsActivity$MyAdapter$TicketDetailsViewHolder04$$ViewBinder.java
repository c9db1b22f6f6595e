/*
 * Fills a stop-row holder with five text views, tv01 to tv05, each found by id in source and
 * required to exist, or findRequiredView fails with the quoted field name. The adapter writes the
 * stop number, name, arrival time, departure time and stopover time into them in that order.
 * unbind nulls all five.
 */
package com.qualavik.mvc.activity.ticketbooking;

import android.view.View;

import butterknife.ButterKnife;

import com.qualavik.hitumediaapp.R;

public class TicketDetailsActivity$MyAdapter$TicketDetailsViewHolder04$$ViewBinder<T extends com.qualavik.mvc.activity.ticketbooking.TicketDetailsActivity.MyAdapter.TicketDetailsViewHolder04> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv01, "field 'tv01'");
    target.tv01 = finder.castView(view, R.id.tv01, "field 'tv01'");
    view = finder.findRequiredView(source, R.id.tv02, "field 'tv02'");
    target.tv02 = finder.castView(view, R.id.tv02, "field 'tv02'");
    view = finder.findRequiredView(source, R.id.tv03, "field 'tv03'");
    target.tv03 = finder.castView(view, R.id.tv03, "field 'tv03'");
    view = finder.findRequiredView(source, R.id.tv04, "field 'tv04'");
    target.tv04 = finder.castView(view, R.id.tv04, "field 'tv04'");
    view = finder.findRequiredView(source, R.id.tv05, "field 'tv05'");
    target.tv05 = finder.castView(view, R.id.tv05, "field 'tv05'");
  }

  @Override
  public void unbind(T target) {
    target.tv01 = null;
    target.tv02 = null;
    target.tv03 = null;
    target.tv04 = null;
    target.tv05 = null;
  }
}
