/*
 * Binds the single textView of a list row holder in TicketOrderActivity's ListAdapter, and clears
 * it again on unbind.
 */
package com.qualavik.mvc.activity.ticketbooking;

import android.view.View;

import butterknife.ButterKnife;

import com.qualavik.hitumediaapp.R;

public class TicketOrderActivity$ListAdapter$ViewHolder$$ViewBinder<T extends com.qualavik.mvc.activity.ticketbooking.TicketOrderActivity.ListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = finder.castView(view, R.id.textView, "field 'textView'");
  }

  /**
   * After this the holder's textView is null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.textView = null;
  }
}
