/*
 * Binds the twelve views of one order tracking list row to the fields of the adapter's ViewHolder,
 * each looked up by id in the row view and cast to the field's type. unbind clears the same twelve
 * fields. The adapter then fills these fields per row, showing or hiding the llTitle block
 * depending on whether the row starts a new passenger.
 */
package com.qualavik.mvc.activity.returnticket;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualavik.hitumediaapp.R;

public class OrderTrackingActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.qualavik.mvc.activity.returnticket.OrderTrackingActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a row layout that lacks any of these ids fails at bind time with
    // the quoted field name instead of leaving that holder field null.
    view = finder.findRequiredView(source, R.id.tv_white, "field 'tvWhite'");
    target.tvWhite = finder.castView(view, R.id.tv_white, "field 'tvWhite'");
    view = finder.findRequiredView(source, R.id.tv_index, "field 'tvIndex'");
    target.tvIndex = finder.castView(view, R.id.tv_index, "field 'tvIndex'");
    view = finder.findRequiredView(source, R.id.tv_item01, "field 'tvItem01'");
    target.tvItem01 = finder.castView(view, R.id.tv_item01, "field 'tvItem01'");
    view = finder.findRequiredView(source, R.id.tv_item02, "field 'tvItem02'");
    target.tvItem02 = finder.castView(view, R.id.tv_item02, "field 'tvItem02'");
    view = finder.findRequiredView(source, R.id.tv_item03, "field 'tvItem03'");
    target.tvItem03 = finder.castView(view, R.id.tv_item03, "field 'tvItem03'");
    view = finder.findRequiredView(source, R.id.tv_item04, "field 'tvItem04'");
    target.tvItem04 = finder.castView(view, R.id.tv_item04, "field 'tvItem04'");
    // llTitle is the container whose visibility the adapter toggles per row, so it must be bound
    // even though none of its text is set directly.
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.tv_item05, "field 'tvItem05'");
    target.tvItem05 = finder.castView(view, R.id.tv_item05, "field 'tvItem05'");
    view = finder.findRequiredView(source, R.id.tv_item06, "field 'tvItem06'");
    target.tvItem06 = finder.castView(view, R.id.tv_item06, "field 'tvItem06'");
    view = finder.findRequiredView(source, R.id.tv_item07, "field 'tvItem07'");
    target.tvItem07 = finder.castView(view, R.id.tv_item07, "field 'tvItem07'");
    view = finder.findRequiredView(source, R.id.tv_item08, "field 'tvItem08'");
    target.tvItem08 = finder.castView(view, R.id.tv_item08, "field 'tvItem08'");
    view = finder.findRequiredView(source, R.id.ll_item, "field 'llItem'");
    target.llItem = finder.castView(view, R.id.ll_item, "field 'llItem'");
  }

  @Override
  public void unbind(T target) {
    // Clears all twelve fields that bind set, in the same order, so the holder no longer
    // references the row's views.
    target.tvWhite = null;
    target.tvIndex = null;
    target.tvItem01 = null;
    target.tvItem02 = null;
    target.tvItem03 = null;
    target.tvItem04 = null;
    target.llTitle = null;
    target.tvItem05 = null;
    target.tvItem06 = null;
    target.tvItem07 = null;
    target.tvItem08 = null;
    target.llItem = null;
  }
}
