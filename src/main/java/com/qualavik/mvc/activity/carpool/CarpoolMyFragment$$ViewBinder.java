/*
 * Butter Knife binder for the fragment: bind looks up the required recycler_pull view, casts it
 * into recyclerCarpool and fails if it is absent; unbind clears that field again.
 */
package com.qualavik.mvc.activity.carpool;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.qualavik.hitumediaapp.R;

public class CarpoolMyFragment$$ViewBinder<T extends CarpoolMyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_pull, "field 'recyclerCarpool'");
    target.recyclerCarpool = finder.castView(view, R.id.recycler_pull, "field 'recyclerCarpool'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the field drops the fragment's hold on the view once unbound.
    target.recyclerCarpool = null;
  }
}
