/*
 * Binds a list row's name text, check icon and divider from the row view into a ViewHolder, and
 * nulls them on unbind. Each view is required, so a row layout that lacks one fails at bind time.
 */
package com.qualavik.mvc.activity.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualavik.hitumediaapp.R;

public class PccActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.qualavik.mvc.activity.base.PccActivity.MyAdapter.ViewHolder>  implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_lv_item_name, "field 'tvLvItemName'");
    target.tvLvItemName = finder.castView(view, R.id.tv_lv_item_name, "field 'tvLvItemName'");
    view = finder.findRequiredView(source, R.id.iv_check, "field 'ivCheck'");
    target.ivCheck = finder.castView(view, R.id.iv_check, "field 'ivCheck'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    // The divider field is a plain View, so it is stored without a castView step.
    target.divider = view;
  }

  @Override public void unbind(T target) {
    target.tvLvItemName = null;
    target.ivCheck = null;
    target.divider = null;
  }
}
