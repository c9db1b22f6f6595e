/*
 * Finds the four text views of a stop row inside the row view passed as source and stores them on
 * the row's holder, which the adapter then fills for each stop; unbind sets all four back to null.
 */
package com.qualavik.mvc.activity.station;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualavik.hitumediaapp.R;

public class TrainTimeListActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.qualavik.mvc.activity.station.TrainTimeListActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: if the row layout lacks the id, the call throws with the quoted
    // field name in its message.
    view = finder.findRequiredView(source, R.id.tv_01, "field 'tv01'");
    target.tv01 = finder.castView(view, R.id.tv_01, "field 'tv01'");
    view = finder.findRequiredView(source, R.id.tv_02, "field 'tv02'");
    target.tv02 = finder.castView(view, R.id.tv_02, "field 'tv02'");
    view = finder.findRequiredView(source, R.id.tv_03, "field 'tv03'");
    target.tv03 = finder.castView(view, R.id.tv_03, "field 'tv03'");
    view = finder.findRequiredView(source, R.id.tv_04, "field 'tv04'");
    target.tv04 = finder.castView(view, R.id.tv_04, "field 'tv04'");
  }

  @Override public void unbind(T target) {
    target.tv01 = null;
    target.tv02 = null;
    target.tv03 = null;
    target.tv04 = null;
  }
}
