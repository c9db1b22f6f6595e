/*
 * Binds the six views of the StationScreenFragment layout into the fragment's fields and clears
 * them again. ButterKnife.bind in onCreateView runs bind, and ButterKnife.unbind in onDestroyView
 * runs unbind, so the fields are set only between those two calls.
 */
package com.qualavik.mvc.activity.station.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualavik.hitumediaapp.R;
import com.qualavik.widget.pulllist.PullListView;

public class StationScreenFragment$$ViewBinder<T extends StationScreenFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id with findRequiredView, which fails with the quoted field
   * description if the id is absent from source. castView then converts the view to the field's
   * declared type, TextView or PullListView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title01, "field 'tvTitle01'");
    target.tvTitle01 = finder.castView(view, R.id.tv_title01, "field 'tvTitle01'");
    view = finder.findRequiredView(source, R.id.tv_title02, "field 'tvTitle02'");
    target.tvTitle02 = finder.castView(view, R.id.tv_title02, "field 'tvTitle02'");
    view = finder.findRequiredView(source, R.id.tv_title03, "field 'tvTitle03'");
    target.tvTitle03 = finder.castView(view, R.id.tv_title03, "field 'tvTitle03'");
    view = finder.findRequiredView(source, R.id.tv_title04, "field 'tvTitle04'");
    target.tvTitle04 = finder.castView(view, R.id.tv_title04, "field 'tvTitle04'");
    view = finder.findRequiredView(source, R.id.tv_title05, "field 'tvTitle05'");
    target.tvTitle05 = finder.castView(view, R.id.tv_title05, "field 'tvTitle05'");
    view = finder.findRequiredView(source, R.id.lv_show, "field 'lvShow'");
    target.lvShow = finder.castView(view, R.id.lv_show, "field 'lvShow'");
  }

  /**
   * Sets every bound field back to null so the fragment keeps no references into a destroyed view
   * hierarchy.
   */
  @Override public void unbind(T target) {
    target.tvTitle01 = null;
    target.tvTitle02 = null;
    target.tvTitle03 = null;
    target.tvTitle04 = null;
    target.tvTitle05 = null;
    target.lvShow = null;
  }
}
