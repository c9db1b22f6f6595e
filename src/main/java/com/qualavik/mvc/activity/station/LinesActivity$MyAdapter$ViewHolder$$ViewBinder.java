/*
 * Binds the eight child views of one line_item row to the fields of a LinesActivity row holder,
 * and clears them again. The holder's constructor passes itself and the inflated row to
 * ButterKnife.bind, which reaches bind here. Each view is found by id within that row, cast to its
 * field's type and stored, so getView can then set text and visibility without looking the views
 * up again. No click listeners are attached here.
 */
package com.qualavik.mvc.activity.station;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualavik.hitumediaapp.R;

public class LinesActivity$MyAdapter$ViewHolder$$ViewBinder<T extends LinesActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the line_item layout must contain all eight ids, or binding fails
   * with an exception that names the missing field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.startAendStation, "field 'startAendStation'");
    target.startAendStation = finder.castView(view, R.id.startAendStation, "field 'startAendStation'");
    view = finder.findRequiredView(source, R.id.lineName, "field 'lineName'");
    target.lineName = finder.castView(view, R.id.lineName, "field 'lineName'");
    view = finder.findRequiredView(source, R.id.linePrice, "field 'linePrice'");
    target.linePrice = finder.castView(view, R.id.linePrice, "field 'linePrice'");
    view = finder.findRequiredView(source, R.id.ll_line_item_title, "field 'llLineItemTitle'");
    target.llLineItemTitle = finder.castView(view, R.id.ll_line_item_title, "field 'llLineItemTitle'");
    view = finder.findRequiredView(source, R.id.endTime, "field 'endTime'");
    target.endTime = finder.castView(view, R.id.endTime, "field 'endTime'");
    view = finder.findRequiredView(source, R.id.icon_end_time, "field 'iconEndTime'");
    target.iconEndTime = finder.castView(view, R.id.icon_end_time, "field 'iconEndTime'");
    view = finder.findRequiredView(source, R.id.startTime, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.startTime, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.icon_start_time, "field 'iconStartTime'");
    target.iconStartTime = finder.castView(view, R.id.icon_start_time, "field 'iconStartTime'");
  }

  /**
   * Resets each field that bind assigned, dropping the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.startAendStation = null;
    target.lineName = null;
    target.linePrice = null;
    target.llLineItemTitle = null;
    target.endTime = null;
    target.iconEndTime = null;
    target.startTime = null;
    target.iconStartTime = null;
  }
}
