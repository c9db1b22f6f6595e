/*
 * Fills the six views of one passenger row into a ViewHolder: selection icon, name, type, edit
 * icon, review state and ID number. Each is looked up by id inside the row view passed as source.
 * It runs through the ViewHolder constructor, once per newly inflated row; recycled rows reuse the
 * holder kept in the view tag and are not bound again. No listeners are attached here, because the
 * adapter sets them on each getView.
 */
package com.qualavik.mvc.activity.ticketbooking;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualavik.hitumediaapp.R;

public class SelectPassengerActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.qualavik.mvc.activity.ticketbooking.SelectPassengerActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id in the row layout makes the lookup fail here instead of leaving a null field
    // for getView to hit later.
    view = (View) finder.findRequiredView(source, R.id.iv_passenger_sel, "field 'ivPassengerSel'");
    target.ivPassengerSel = (ImageView) finder.castView(view, R.id.iv_passenger_sel, "field 'ivPassengerSel'");
    view = (View) finder.findRequiredView(source, R.id.tv_passenger_name, "field 'tvPassengerName'");
    target.tvPassengerName = (TextView) finder.castView(view, R.id.tv_passenger_name, "field 'tvPassengerName'");
    view = (View) finder.findRequiredView(source, R.id.tv_passenger_type, "field 'tvPassengerType'");
    target.tvPassengerType = (TextView) finder.castView(view, R.id.tv_passenger_type, "field 'tvPassengerType'");
    view = (View) finder.findRequiredView(source, R.id.iv_passenger_edit, "field 'ivPassengerEdit'");
    target.ivPassengerEdit = (ImageView) finder.castView(view, R.id.iv_passenger_edit, "field 'ivPassengerEdit'");
    view = (View) finder.findRequiredView(source, R.id.tv_passenger_state, "field 'tvPassengerState'");
    target.tvPassengerState = (TextView) finder.castView(view, R.id.tv_passenger_state, "field 'tvPassengerState'");
    view = (View) finder.findRequiredView(source, R.id.tv_passenger_no, "field 'tvPassengerNo'");
    target.tvPassengerNo = (TextView) finder.castView(view, R.id.tv_passenger_no, "field 'tvPassengerNo'");
  }

  /**
   * unbind clears the same six fields that bind set, so the holder drops its row views.
   */
  @Override public void unbind(T target) {
    target.ivPassengerSel = null;
    target.tvPassengerName = null;
    target.tvPassengerType = null;
    target.ivPassengerEdit = null;
    target.tvPassengerState = null;
    target.tvPassengerNo = null;
  }
}
