/*
 * Binds the single text view of a station row into LineDetailsActivity.MyAdapter.ViewHolder, and
 * nulls it on unbind.
 */
package com.qualavik.mvc.activity.station;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualavik.hitumediaapp.R;

public class LineDetailsActivity$MyAdapter$ViewHolder$$ViewBinder<T extends LineDetailsActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated row view, which must contain R.id.tv.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
  }

  @Override public void unbind(T target) {
    target.tv = null;
  }
}
