/*
 * Binds the two text views of a message row to its ViewHolder and clears both references on
 * unbind, with the time id taken from a different R class than the content id.
 */
package com.qualavik.mvc.activity.trip.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualavik.hitumediaapp.R;

public class FragmentMessage$MyAdapter$ViewHolder$$ViewBinder<T extends FragmentMessage.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    // The time id comes from another package's resource class, so the row layout must contain a
    // view with that id or findRequiredView throws.
    view = finder.findRequiredView(source, com.amap.im.demo.R.id.time, "field 'time'");
    target.time = finder.castView(view, com.amap.im.demo.R.id.time, "field 'time'");
  }

  @Override
  public void unbind(T target) {
    target.content = null;
    target.time = null;
  }
}
