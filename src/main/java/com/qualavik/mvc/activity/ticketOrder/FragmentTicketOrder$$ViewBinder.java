/*
 * Looks up the list view with ID lv_show in the given source and stores it in the fragment's
 * lvShow field; unbind clears that field so the fragment no longer holds the view.
 */
package com.qualavik.mvc.activity.ticketOrder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.qualavik.hitumediaapp.R;
import com.qualavik.widget.pulllist.PullListView;

public class FragmentTicketOrder$$ViewBinder<T extends FragmentTicketOrder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_show, "field 'lvShow'");
    target.lvShow = finder.castView(view, R.id.lv_show, "field 'lvShow'");
  }

  @Override public void unbind(T target) {
    target.lvShow = null;
  }
}
