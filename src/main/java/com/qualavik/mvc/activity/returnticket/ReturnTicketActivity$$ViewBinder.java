/*
 * Connects the return-ticket screen's views to the activity's fields. bind looks up each view by
 * resource id in source through the Finder, casts it to the field's type, and stores it on the
 * target. It also wires the back button's click to the target's onClick. unbind later sets the
 * same 27 fields back to null. The quoted descriptions only name the field in the error
 * ButterKnife raises when a required view is missing or has the wrong type.
 */
package com.qualavik.mvc.activity.returnticket;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

/**
 * The binder is generic over T, so it serves ReturnTicketActivity and any subclass of it. Because
 * fields are assigned directly on target, the matching activity fields must not be private.
 */
public class ReturnTicketActivity$$ViewBinder<T extends com.qualavik.mvc.activity.returnticket.ReturnTicketActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For ButterKnife.bind(activity), source is the activity itself. Each findRequiredView throws if
   * its id is absent from the layout, so the first missing id aborts the whole bind and every
   * field after it stays unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local View is reused for every lookup. Each value is used by the castView on the next
    // line before it is overwritten.
    View view;
    // btn_back is both a bound field and a click target, which is why its description names the
    // field and the method.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener drops further clicks that arrive before it re-enables, so a quick
    // double tap on back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the activity's no-argument onClick, which finishes the screen; the clicked view p0
        // is not passed on.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.myTitle, "field 'myTitle'");
    target.myTitle = finder.castView(view, R.id.myTitle, "field 'myTitle'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.tv01, "field 'tv01'");
    target.tv01 = finder.castView(view, R.id.tv01, "field 'tv01'");
    view = finder.findRequiredView(source, R.id.tv02, "field 'tv02'");
    target.tv02 = finder.castView(view, R.id.tv02, "field 'tv02'");
    view = finder.findRequiredView(source, R.id.tv03, "field 'tv03'");
    target.tv03 = finder.castView(view, R.id.tv03, "field 'tv03'");
    view = finder.findRequiredView(source, R.id.tv04, "field 'tv04'");
    target.tv04 = finder.castView(view, R.id.tv04, "field 'tv04'");
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'");
    target.rlBottom = finder.castView(view, R.id.rl_bottom, "field 'rlBottom'");
    view = finder.findRequiredView(source, R.id.tv_ticket_order_no, "field 'tvTicketOrderNo'");
    target.tvTicketOrderNo = finder.castView(view, R.id.tv_ticket_order_no, "field 'tvTicketOrderNo'");
    view = finder.findRequiredView(source, R.id.tv_train_time, "field 'tvTrainTime'");
    target.tvTrainTime = finder.castView(view, R.id.tv_train_time, "field 'tvTrainTime'");
    view = finder.findRequiredView(source, R.id.tv_train_start_station, "field 'tvTrainStartStation'");
    target.tvTrainStartStation = finder.castView(view, R.id.tv_train_start_station, "field 'tvTrainStartStation'");
    view = finder.findRequiredView(source, R.id.tv_train_start_time, "field 'tvTrainStartTime'");
    target.tvTrainStartTime = finder.castView(view, R.id.tv_train_start_time, "field 'tvTrainStartTime'");
    view = finder.findRequiredView(source, R.id.tv_train_arrival_station, "field 'tvTrainArrivalStation'");
    target.tvTrainArrivalStation = finder.castView(view, R.id.tv_train_arrival_station, "field 'tvTrainArrivalStation'");
    view = finder.findRequiredView(source, R.id.tv_train_arrival_time, "field 'tvTrainArrivalTime'");
    target.tvTrainArrivalTime = finder.castView(view, R.id.tv_train_arrival_time, "field 'tvTrainArrivalTime'");
    view = finder.findRequiredView(source, R.id.tv_train_no, "field 'tvTrainNo'");
    target.tvTrainNo = finder.castView(view, R.id.tv_train_no, "field 'tvTrainNo'");
    view = finder.findRequiredView(source, R.id.passenger_divider_01, "field 'passengerDivider01'");
    target.passengerDivider01 = finder.castView(view, R.id.passenger_divider_01, "field 'passengerDivider01'");
    view = finder.findRequiredView(source, R.id.passenger01_tv_left_01, "field 'passenger01TvLeft01'");
    target.passenger01TvLeft01 = finder.castView(view, R.id.passenger01_tv_left_01, "field 'passenger01TvLeft01'");
    view = finder.findRequiredView(source, R.id.passenger01_tv_left_02, "field 'passenger01TvLeft02'");
    target.passenger01TvLeft02 = finder.castView(view, R.id.passenger01_tv_left_02, "field 'passenger01TvLeft02'");
    view = finder.findRequiredView(source, R.id.passenger01_tv_left_03, "field 'passenger01TvLeft03'");
    target.passenger01TvLeft03 = finder.castView(view, R.id.passenger01_tv_left_03, "field 'passenger01TvLeft03'");
    view = finder.findRequiredView(source, R.id.passenger01_tv_right_01, "field 'passenger01TvRight01'");
    target.passenger01TvRight01 = finder.castView(view, R.id.passenger01_tv_right_01, "field 'passenger01TvRight01'");
    view = finder.findRequiredView(source, R.id.passenger01_tv_right_02, "field 'passenger01TvRight02'");
    target.passenger01TvRight02 = finder.castView(view, R.id.passenger01_tv_right_02, "field 'passenger01TvRight02'");
    view = finder.findRequiredView(source, R.id.passenger01_tv_right_03, "field 'passenger01TvRight03'");
    target.passenger01TvRight03 = finder.castView(view, R.id.passenger01_tv_right_03, "field 'passenger01TvRight03'");
    view = finder.findRequiredView(source, R.id.passenger_rl_01, "field 'passengerRl01'");
    target.passengerRl01 = finder.castView(view, R.id.passenger_rl_01, "field 'passengerRl01'");
    // btn only gets its field here; its click listener is set later by the activity in initEvents,
    // so btn_back is the only view this binder attaches a listener to.
    view = finder.findRequiredView(source, R.id.btn, "field 'btn'");
    target.btn = finder.castView(view, R.id.btn, "field 'btn'");
    view = finder.findRequiredView(source, R.id.tv_notice, "field 'tvNotice'");
    target.tvNotice = finder.castView(view, R.id.tv_notice, "field 'tvNotice'");
  }

  /**
   * Only the field references are cleared. The back-button listener attached in bind stays on its
   * view, and any use of these fields after unbind throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.myTitle = null;
    target.btnRight = null;
    target.progressBar = null;
    target.refresh = null;
    target.tv01 = null;
    target.tv02 = null;
    target.tv03 = null;
    target.tv04 = null;
    target.rlBottom = null;
    target.tvTicketOrderNo = null;
    target.tvTrainTime = null;
    target.tvTrainStartStation = null;
    target.tvTrainStartTime = null;
    target.tvTrainArrivalStation = null;
    target.tvTrainArrivalTime = null;
    target.tvTrainNo = null;
    target.passengerDivider01 = null;
    target.passenger01TvLeft01 = null;
    target.passenger01TvLeft02 = null;
    target.passenger01TvLeft03 = null;
    target.passenger01TvRight01 = null;
    target.passenger01TvRight02 = null;
    target.passenger01TvRight03 = null;
    target.passengerRl01 = null;
    target.btn = null;
    target.tvNotice = null;
  }
}
