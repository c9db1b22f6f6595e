/*
 * Connects BookTicketSuccessedActivity's view fields to its inflated layout and sends the clicks
 * of four text views to the activity's onClick. For each id, bind asks the finder for the view,
 * casts it to the field's type and stores it on the target. The two view-order views and the two
 * add-to-trip views also get a debouncing listener. unbind undoes only the field assignments: it
 * nulls the same 28 fields so the activity stops holding the views.
 */
package com.qualavik.mvc.activity.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

public class BookTicketSuccessedActivity$$ViewBinder<T extends BookTicketSuccessedActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * source is what the finder searches, so this must run after the layout is set. Each quoted
   * description is used only in the error raised when an id is not found, or when castView finds a
   * view whose class does not match the field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Header views come first; of these the activity itself writes only myTitle.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.myTitle, "field 'myTitle'");
    target.myTitle = finder.castView(view, R.id.myTitle, "field 'myTitle'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.ticketNo, "field 'ticketNo'");
    target.ticketNo = finder.castView(view, R.id.ticketNo, "field 'ticketNo'");
    view = finder.findRequiredView(source, R.id.startDate, "field 'startDate'");
    target.startDate = finder.castView(view, R.id.startDate, "field 'startDate'");
    view = finder.findRequiredView(source, R.id.fromStation, "field 'fromStation'");
    target.fromStation = finder.castView(view, R.id.fromStation, "field 'fromStation'");
    view = finder.findRequiredView(source, R.id.rodeDate, "field 'rodeDate'");
    target.rodeDate = finder.castView(view, R.id.rodeDate, "field 'rodeDate'");
    view = finder.findRequiredView(source, R.id.lishi, "field 'lishi'");
    target.lishi = finder.castView(view, R.id.lishi, "field 'lishi'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = finder.castView(view, R.id.divider, "field 'divider'");
    view = finder.findRequiredView(source, R.id.mileage, "field 'mileage'");
    target.mileage = finder.castView(view, R.id.mileage, "field 'mileage'");
    view = finder.findRequiredView(source, R.id.toStation, "field 'toStation'");
    target.toStation = finder.castView(view, R.id.toStation, "field 'toStation'");
    view = finder.findRequiredView(source, R.id.endDate, "field 'endDate'");
    target.endDate = finder.castView(view, R.id.endDate, "field 'endDate'");
    // The description names both the field and onClick because a missing view breaks both. The
    // view local is reused, so the listener must be attached before view is reassigned by the next
    // lookup.
    view = finder.findRequiredView(source, R.id.tv_View_Order, "field 'tvViewOrder' and method 'onClick'");
    target.tvViewOrder = finder.castView(view, R.id.tv_View_Order, "field 'tvViewOrder'");
    // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables it
    // after a click, and this holds across all such listeners, so a double tap sends only one
    // click. doClick forwards the clicked view, and onClick switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_Add_To_Trip, "field 'tvAddToTrip' and method 'onClick'");
    target.tvAddToTrip = finder.castView(view, R.id.tv_Add_To_Trip, "field 'tvAddToTrip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fc_ticketNo, "field 'fcTicketNo'");
    target.fcTicketNo = finder.castView(view, R.id.fc_ticketNo, "field 'fcTicketNo'");
    view = finder.findRequiredView(source, R.id.fc_startDate, "field 'fcStartDate'");
    target.fcStartDate = finder.castView(view, R.id.fc_startDate, "field 'fcStartDate'");
    view = finder.findRequiredView(source, R.id.fc_fromStation, "field 'fcFromStation'");
    target.fcFromStation = finder.castView(view, R.id.fc_fromStation, "field 'fcFromStation'");
    view = finder.findRequiredView(source, R.id.fc_rodeDate, "field 'fcRodeDate'");
    target.fcRodeDate = finder.castView(view, R.id.fc_rodeDate, "field 'fcRodeDate'");
    view = finder.findRequiredView(source, R.id.fc_lishi, "field 'fcLishi'");
    target.fcLishi = finder.castView(view, R.id.fc_lishi, "field 'fcLishi'");
    view = finder.findRequiredView(source, R.id.fc_divider, "field 'fcDivider'");
    target.fcDivider = finder.castView(view, R.id.fc_divider, "field 'fcDivider'");
    view = finder.findRequiredView(source, R.id.fc_mileage, "field 'fcMileage'");
    target.fcMileage = finder.castView(view, R.id.fc_mileage, "field 'fcMileage'");
    view = finder.findRequiredView(source, R.id.fc_toStation, "field 'fcToStation'");
    target.fcToStation = finder.castView(view, R.id.fc_toStation, "field 'fcToStation'");
    view = finder.findRequiredView(source, R.id.fc_endDate, "field 'fcEndDate'");
    target.fcEndDate = finder.castView(view, R.id.fc_endDate, "field 'fcEndDate'");
    // The fc views repeat the first set; their clicks reach the same onClick, and the id decides
    // which ticket is used.
    view = finder.findRequiredView(source, R.id.fc_tv_View_Order, "field 'fcTvViewOrder' and method 'onClick'");
    target.fcTvViewOrder = finder.castView(view, R.id.fc_tv_View_Order, "field 'fcTvViewOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fc_tv_Add_To_Trip, "field 'fcTvAddToTrip' and method 'onClick'");
    target.fcTvAddToTrip = finder.castView(view, R.id.fc_tv_Add_To_Trip, "field 'fcTvAddToTrip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // fcLinearLayout is the container the activity makes visible for its second section; the
    // children above are bound whether or not it is shown.
    view = finder.findRequiredView(source, R.id.fc_linearLayout, "field 'fcLinearLayout'");
    target.fcLinearLayout = finder.castView(view, R.id.fc_linearLayout, "field 'fcLinearLayout'");
  }

  /**
   * Clears only the field references, the same set bind assigns; the click listeners stay on the
   * views, and reading these fields after unbind gives null.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.myTitle = null;
    target.btnRight = null;
    target.progressBar = null;
    target.refresh = null;
    target.ticketNo = null;
    target.startDate = null;
    target.fromStation = null;
    target.rodeDate = null;
    target.lishi = null;
    target.divider = null;
    target.mileage = null;
    target.toStation = null;
    target.endDate = null;
    target.tvViewOrder = null;
    target.tvAddToTrip = null;
    target.fcTicketNo = null;
    target.fcStartDate = null;
    target.fcFromStation = null;
    target.fcRodeDate = null;
    target.fcLishi = null;
    target.fcDivider = null;
    target.fcMileage = null;
    target.fcToStation = null;
    target.fcEndDate = null;
    target.fcTvViewOrder = null;
    target.fcTvAddToTrip = null;
    target.fcLinearLayout = null;
  }
}
