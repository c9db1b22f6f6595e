/*
 * Links each view field of a TicketBookingFragment to the view with the same id inside the given
 * source view, and later drops those links. bind looks up each id with findRequiredView, casts the
 * view to the field's declared type and stores it on the target. Views that also carry a click
 * action get a DebouncingOnClickListener that forwards to the fragment's single onClick(View),
 * which then switches on the view id. unbind sets the same fields back to null, so bind must run
 * before any bound field is read.
 */
package com.qualavik.mvc.activity.ticketbooking;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

/**
 * T is bounded by TicketBookingFragment, so one binder serves that class and any subclass. The
 * fields are written directly, so they must stay non-private and in this package.
 */
public class TicketBookingFragment$$ViewBinder<T extends TicketBookingFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view handed to ButterKnife.bind(this, view). The quoted text in each call
   * names the field (and method), and ButterKnife puts it in the error it raises when an id is
   * missing or the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: findRequiredView fails if the layout lacks the id, then castView
    // fails if the view is not the field's type. So a layout edit that drops or retypes a view
    // breaks bind, not some later use.
    view = finder.findRequiredView(source, R.id.sliderLayout, "field 'sliderLayout'");
    target.sliderLayout = finder.castView(view, R.id.sliderLayout, "field 'sliderLayout'");
    view = finder.findRequiredView(source, R.id.btn_close, "field 'btnClose'");
    target.btnClose = finder.castView(view, R.id.btn_close, "field 'btnClose'");
    view = finder.findRequiredView(source, R.id.relativeLayout, "field 'relativeLayout'");
    target.relativeLayout = finder.castView(view, R.id.relativeLayout, "field 'relativeLayout'");
    view = finder.findRequiredView(source, R.id.margin_top, "field 'marginTop'");
    target.marginTop = finder.castView(view, R.id.margin_top, "field 'marginTop'");
    view = finder.findRequiredView(source, R.id.tv_end_station_title, "field 'tvEndStationTitle'");
    target.tvEndStationTitle = finder.castView(view, R.id.tv_end_station_title, "field 'tvEndStationTitle'");
    view = finder.findRequiredView(source, R.id.tv_end_station, "field 'tvEndStation'");
    target.tvEndStation = finder.castView(view, R.id.tv_end_station, "field 'tvEndStation'");
    // This is the first of eight views whose click goes to onClick, matching the ids listed in the
    // fragment's @OnClick annotation. Adding an id there without a binding here, or the reverse,
    // leaves the two out of step.
    view = finder.findRequiredView(source, R.id.layout_end_station, "field 'layoutEndStation' and method 'onClick'");
    target.layoutEndStation = finder.castView(view, R.id.layout_end_station, "field 'layoutEndStation'");
    // DebouncingOnClickListener drops a repeated click that arrives before the previous one has
    // been handled, so a double tap does not start two screens or two animations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_start_station_title, "field 'tvStartStationTitle'");
    target.tvStartStationTitle = finder.castView(view, R.id.tv_start_station_title, "field 'tvStartStationTitle'");
    view = finder.findRequiredView(source, R.id.tv_start_station, "field 'tvStartStation'");
    target.tvStartStation = finder.castView(view, R.id.tv_start_station, "field 'tvStartStation'");
    view = finder.findRequiredView(source, R.id.layout_start_station, "field 'layoutStartStation' and method 'onClick'");
    target.layoutStartStation = finder.castView(view, R.id.layout_start_station, "field 'layoutStartStation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_two_way, "field 'btnTwoWay' and method 'onClick'");
    target.btnTwoWay = finder.castView(view, R.id.btn_two_way, "field 'btnTwoWay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.today, "field 'today'");
    target.today = finder.castView(view, R.id.today, "field 'today'");
    view = finder.findRequiredView(source, R.id.dayofweek, "field 'dayofweek'");
    target.dayofweek = finder.castView(view, R.id.dayofweek, "field 'dayofweek'");
    view = finder.findRequiredView(source, R.id.layout_date, "field 'layoutDate' and method 'onClick'");
    target.layoutDate = finder.castView(view, R.id.layout_date, "field 'layoutDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cx, "field 'btnCx' and method 'onClick'");
    target.btnCx = finder.castView(view, R.id.btn_cx, "field 'btnCx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.arrow, "field 'arrow'");
    target.arrow = finder.castView(view, R.id.arrow, "field 'arrow'");
    view = finder.findRequiredView(source, R.id.tv_high_speed_rail, "field 'tvHighSpeedRail'");
    target.tvHighSpeedRail = finder.castView(view, R.id.tv_high_speed_rail, "field 'tvHighSpeedRail'");
    view = finder.findRequiredView(source, R.id.sb_high_speed_rail, "field 'sbHighSpeedRail'");
    target.sbHighSpeedRail = finder.castView(view, R.id.sb_high_speed_rail, "field 'sbHighSpeedRail'");
    view = finder.findRequiredView(source, R.id.sb_student_ticket, "field 'sbStudentTicket'");
    target.sbStudentTicket = finder.castView(view, R.id.sb_student_ticket, "field 'sbStudentTicket'");
    // btnDel gets no click binding here; the fragment attaches its own listener to it in
    // initEvents.
    view = finder.findRequiredView(source, R.id.btn_del, "field 'btnDel'");
    target.btnDel = finder.castView(view, R.id.btn_del, "field 'btnDel'");
    view = finder.findRequiredView(source, R.id.record01, "field 'record01' and method 'onClick'");
    target.record01 = finder.castView(view, R.id.record01, "field 'record01'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.record02, "field 'record02' and method 'onClick'");
    target.record02 = finder.castView(view, R.id.record02, "field 'record02'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.record03, "field 'record03' and method 'onClick'");
    target.record03 = finder.castView(view, R.id.record03, "field 'record03'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.record_relativeLayout, "field 'recordRelativeLayout'");
    target.recordRelativeLayout = finder.castView(view, R.id.record_relativeLayout, "field 'recordRelativeLayout'");
    // centerImage, like btnDel, is only stored here; its click listener is set by the fragment
    // itself.
    view = finder.findRequiredView(source, R.id.centerImage, "field 'centerImage'");
    target.centerImage = finder.castView(view, R.id.centerImage, "field 'centerImage'");
    view = finder.findRequiredView(source, R.id.tv_student_ticket, "field 'tvStudentTicket'");
    target.tvStudentTicket = finder.castView(view, R.id.tv_student_ticket, "field 'tvStudentTicket'");
  }

  /**
   * Clears all 27 fields that bind filled, in the same order. The click listeners stay on the
   * views; only the fragment's references to them are dropped, so any fragment code that runs
   * after this sees null fields.
   */
  @Override public void unbind(T target) {
    target.sliderLayout = null;
    target.btnClose = null;
    target.relativeLayout = null;
    target.marginTop = null;
    target.tvEndStationTitle = null;
    target.tvEndStation = null;
    target.layoutEndStation = null;
    target.tvStartStationTitle = null;
    target.tvStartStation = null;
    target.layoutStartStation = null;
    target.btnTwoWay = null;
    target.date = null;
    target.today = null;
    target.dayofweek = null;
    target.layoutDate = null;
    target.btnCx = null;
    target.arrow = null;
    target.tvHighSpeedRail = null;
    target.sbHighSpeedRail = null;
    target.sbStudentTicket = null;
    target.btnDel = null;
    target.record01 = null;
    target.record02 = null;
    target.record03 = null;
    target.recordRelativeLayout = null;
    target.centerImage = null;
    target.tvStudentTicket = null;
  }
}
