/*
 * Binds the one TextView of a list row onto the ViewHolder given as target, looking it up by id in
 * source, and sets it back to null in unbind; binding fails if the row lacks that id.
 */
package com.qualavik.mvc.activity.grabticket;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualavik.hitumediaapp.R;

public class GrabTicketConfirmActivity$ListAdapter$ViewHolder$$ViewBinder<T extends com.qualavik.mvc.activity.grabticket.GrabTicketConfirmActivity.ListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = (TextView) finder.castView(view, R.id.textView, "field 'textView'");
  }

  @Override
  public void unbind(T target) {
    target.textView = null;
  }
}
