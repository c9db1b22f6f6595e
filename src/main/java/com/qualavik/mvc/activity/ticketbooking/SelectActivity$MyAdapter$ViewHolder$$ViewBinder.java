/*
 * Fills one list row's holder: bind finds the name text view and the selection icon inside the row
 * view passed as source and stores them in the holder's two fields, and unbind clears both.
 */
package com.qualavik.mvc.activity.ticketbooking;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualavik.hitumediaapp.R;

public class SelectActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.qualavik.mvc.activity.ticketbooking.SelectActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids are looked up as required views in the row layout that the adapter inflates.
    view = finder.findRequiredView(source, R.id.tv_province_name, "field 'tvProvinceName'");
    target.tvProvinceName = finder.castView(view, R.id.tv_province_name, "field 'tvProvinceName'");
    view = finder.findRequiredView(source, R.id.iv_sel, "field 'ivSel'");
    target.ivSel = finder.castView(view, R.id.iv_sel, "field 'ivSel'");
  }

  @Override public void unbind(T target) {
    target.tvProvinceName = null;
    target.ivSel = null;
  }
}
