/*
 * Wires the views of a TicketOrderActivity layout into the activity's fields through ButterKnife.
 * bind looks up each view by its resource id in source, casts it to the declared type of the
 * matching field and stores it on target. For the clickable views it also attaches a debounced
 * listener that forwards to target.onClick. unbind sets the same fields back to null. bind has to
 * run after the layout exists and before the activity reads any of these fields, and after unbind
 * the fields must not be read until bind runs again.
 */
package com.qualavik.mvc.activity.ticketbooking;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

/**
 * The generic bound lets this binder serve TicketOrderActivity or a subclass of it, since it only
 * uses fields and the onClick method declared on that type.
 */
public class TicketOrderActivity$$ViewBinder<T extends com.qualavik.mvc.activity.ticketbooking.TicketOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs straight through one lookup per field with no branches. The first id that the finder
   * cannot resolve or cast ends the method with an exception, leaving earlier fields already set
   * and later ones untouched.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only feeds the error raised when the id is missing, so it names both
    // the field and the onClick handler that depend on this view.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    // castView casts to the field's declared type; a layout view of another class fails with the
    // same kind of described error rather than a bare ClassCastException.
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The listener goes on the local view just found, so it must be set before view is reused for
    // the next lookup. DebouncingOnClickListener drops a further click that arrives before the
    // pending one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every listener in this binder calls the same onClick, so the activity must tell the
        // views apart by the one passed in as p0.
        target.onClick(p0);
      }
    });
    // Views bound without a listener, such as myTitle and btnRight here, are only stored; this
    // binder gives them no click handling.
    view = finder.findRequiredView(source, R.id.myTitle, "field 'myTitle'");
    target.myTitle = finder.castView(view, R.id.myTitle, "field 'myTitle'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    // refresh gets both a field and the shared click forwarding, the same pattern as btnBack.
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh' and method 'onClick'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The views from ticketNo to endDate are plain fields with independent lookups. Reordering
    // them changes only which missing id is reported first.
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
    // The ticket type rows repeat one pattern per index: sum, name and price, for 01 through 05
    // here and 06 further down. A new row needs matching ids in R, fields on the activity and a
    // null assignment in unbind.
    view = finder.findRequiredView(source, R.id.ticket_type_sum_01, "field 'ticketTypeSum01'");
    target.ticketTypeSum01 = finder.castView(view, R.id.ticket_type_sum_01, "field 'ticketTypeSum01'");
    view = finder.findRequiredView(source, R.id.ticket_type_name_01, "field 'ticketTypeName01'");
    target.ticketTypeName01 = finder.castView(view, R.id.ticket_type_name_01, "field 'ticketTypeName01'");
    view = finder.findRequiredView(source, R.id.ticket_type_price_01, "field 'ticketTypePrice01'");
    target.ticketTypePrice01 = finder.castView(view, R.id.ticket_type_price_01, "field 'ticketTypePrice01'");
    view = finder.findRequiredView(source, R.id.ticket_type_sum_02, "field 'ticketTypeSum02'");
    target.ticketTypeSum02 = finder.castView(view, R.id.ticket_type_sum_02, "field 'ticketTypeSum02'");
    view = finder.findRequiredView(source, R.id.ticket_type_name_02, "field 'ticketTypeName02'");
    target.ticketTypeName02 = finder.castView(view, R.id.ticket_type_name_02, "field 'ticketTypeName02'");
    view = finder.findRequiredView(source, R.id.ticket_type_price_02, "field 'ticketTypePrice02'");
    target.ticketTypePrice02 = finder.castView(view, R.id.ticket_type_price_02, "field 'ticketTypePrice02'");
    view = finder.findRequiredView(source, R.id.ticket_type_sum_03, "field 'ticketTypeSum03'");
    target.ticketTypeSum03 = finder.castView(view, R.id.ticket_type_sum_03, "field 'ticketTypeSum03'");
    view = finder.findRequiredView(source, R.id.ticket_type_name_03, "field 'ticketTypeName03'");
    target.ticketTypeName03 = finder.castView(view, R.id.ticket_type_name_03, "field 'ticketTypeName03'");
    view = finder.findRequiredView(source, R.id.ticket_type_price_03, "field 'ticketTypePrice03'");
    target.ticketTypePrice03 = finder.castView(view, R.id.ticket_type_price_03, "field 'ticketTypePrice03'");
    view = finder.findRequiredView(source, R.id.ticket_type_sum_04, "field 'ticketTypeSum04'");
    target.ticketTypeSum04 = finder.castView(view, R.id.ticket_type_sum_04, "field 'ticketTypeSum04'");
    view = finder.findRequiredView(source, R.id.ticket_type_name_04, "field 'ticketTypeName04'");
    target.ticketTypeName04 = finder.castView(view, R.id.ticket_type_name_04, "field 'ticketTypeName04'");
    view = finder.findRequiredView(source, R.id.ticket_type_price_04, "field 'ticketTypePrice04'");
    target.ticketTypePrice04 = finder.castView(view, R.id.ticket_type_price_04, "field 'ticketTypePrice04'");
    view = finder.findRequiredView(source, R.id.ticket_type_sum_05, "field 'ticketTypeSum05'");
    target.ticketTypeSum05 = finder.castView(view, R.id.ticket_type_sum_05, "field 'ticketTypeSum05'");
    view = finder.findRequiredView(source, R.id.ticket_type_name_05, "field 'ticketTypeName05'");
    target.ticketTypeName05 = finder.castView(view, R.id.ticket_type_name_05, "field 'ticketTypeName05'");
    view = finder.findRequiredView(source, R.id.ticket_type_price_05, "field 'ticketTypePrice05'");
    target.ticketTypePrice05 = finder.castView(view, R.id.ticket_type_price_05, "field 'ticketTypePrice05'");
    // passengerLinearlayout is both stored and clickable, so its clicks reach the same onClick as
    // the buttons.
    view = finder.findRequiredView(source, R.id.passenger_linearlayout, "field 'passengerLinearlayout' and method 'onClick'");
    target.passengerLinearlayout = finder.castView(view, R.id.passenger_linearlayout, "field 'passengerLinearlayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_passenger, "field 'addPassenger' and method 'onClick'");
    target.addPassenger = finder.castView(view, R.id.add_passenger, "field 'addPassenger'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivYzm and imageTitle are stored without listeners, while the refresh_image view bound later
    // is the clickable one.
    view = finder.findRequiredView(source, R.id.iv_yzm, "field 'ivYzm'");
    target.ivYzm = finder.castView(view, R.id.iv_yzm, "field 'ivYzm'");
    view = finder.findRequiredView(source, R.id.image_title, "field 'imageTitle'");
    target.imageTitle = finder.castView(view, R.id.image_title, "field 'imageTitle'");
    // The eight tvLine views, two groups of four, each get their own listener instance, all
    // forwarding to the same onClick.
    view = finder.findRequiredView(source, R.id.tv_line01_01, "field 'tvLine0101' and method 'onClick'");
    target.tvLine0101 = finder.castView(view, R.id.tv_line01_01, "field 'tvLine0101'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_line01_02, "field 'tvLine0102' and method 'onClick'");
    target.tvLine0102 = finder.castView(view, R.id.tv_line01_02, "field 'tvLine0102'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_line01_03, "field 'tvLine0103' and method 'onClick'");
    target.tvLine0103 = finder.castView(view, R.id.tv_line01_03, "field 'tvLine0103'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_line01_04, "field 'tvLine0104' and method 'onClick'");
    target.tvLine0104 = finder.castView(view, R.id.tv_line01_04, "field 'tvLine0104'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_line02_01, "field 'tvLine0201' and method 'onClick'");
    target.tvLine0201 = finder.castView(view, R.id.tv_line02_01, "field 'tvLine0201'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_line02_02, "field 'tvLine0202' and method 'onClick'");
    target.tvLine0202 = finder.castView(view, R.id.tv_line02_02, "field 'tvLine0202'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_line02_03, "field 'tvLine0203' and method 'onClick'");
    target.tvLine0203 = finder.castView(view, R.id.tv_line02_03, "field 'tvLine0203'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_line02_04, "field 'tvLine0204' and method 'onClick'");
    target.tvLine0204 = finder.castView(view, R.id.tv_line02_04, "field 'tvLine0204'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // frameLayoutYzm is only stored; clicks inside it are handled by the separately bound views.
    view = finder.findRequiredView(source, R.id.frameLayout_yzm, "field 'frameLayoutYzm'");
    target.frameLayoutYzm = finder.castView(view, R.id.frameLayout_yzm, "field 'frameLayoutYzm'");
    // btnBook follows the same required-view, cast and listener sequence as the other clickable
    // views.
    view = finder.findRequiredView(source, R.id.btn_book, "field 'btnBook' and method 'onClick'");
    target.btnBook = finder.castView(view, R.id.btn_book, "field 'btnBook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refresh_image, "field 'refreshImage' and method 'onClick'");
    target.refreshImage = finder.castView(view, R.id.refresh_image, "field 'refreshImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The seat layouts 01 to 05 are plain container fields with no click handling here.
    view = finder.findRequiredView(source, R.id.ticket_seat_relativeLayout01, "field 'ticketSeatRelativeLayout01'");
    target.ticketSeatRelativeLayout01 = finder.castView(view, R.id.ticket_seat_relativeLayout01, "field 'ticketSeatRelativeLayout01'");
    view = finder.findRequiredView(source, R.id.ticket_seat_relativeLayout02, "field 'ticketSeatRelativeLayout02'");
    target.ticketSeatRelativeLayout02 = finder.castView(view, R.id.ticket_seat_relativeLayout02, "field 'ticketSeatRelativeLayout02'");
    view = finder.findRequiredView(source, R.id.ticket_seat_relativeLayout03, "field 'ticketSeatRelativeLayout03'");
    target.ticketSeatRelativeLayout03 = finder.castView(view, R.id.ticket_seat_relativeLayout03, "field 'ticketSeatRelativeLayout03'");
    view = finder.findRequiredView(source, R.id.ticket_seat_relativeLayout04, "field 'ticketSeatRelativeLayout04'");
    target.ticketSeatRelativeLayout04 = finder.castView(view, R.id.ticket_seat_relativeLayout04, "field 'ticketSeatRelativeLayout04'");
    view = finder.findRequiredView(source, R.id.ticket_seat_relativeLayout05, "field 'ticketSeatRelativeLayout05'");
    target.ticketSeatRelativeLayout05 = finder.castView(view, R.id.ticket_seat_relativeLayout05, "field 'ticketSeatRelativeLayout05'");
    // Row 06's sum, name and price, and its seat layout, are bound after the 05 seat layout rather
    // than beside the other rows. The position affects only which missing id is reported first.
    view = finder.findRequiredView(source, R.id.ticket_type_sum_06, "field 'ticketTypeSum06'");
    target.ticketTypeSum06 = finder.castView(view, R.id.ticket_type_sum_06, "field 'ticketTypeSum06'");
    view = finder.findRequiredView(source, R.id.ticket_type_name_06, "field 'ticketTypeName06'");
    target.ticketTypeName06 = finder.castView(view, R.id.ticket_type_name_06, "field 'ticketTypeName06'");
    view = finder.findRequiredView(source, R.id.ticket_type_price_06, "field 'ticketTypePrice06'");
    target.ticketTypePrice06 = finder.castView(view, R.id.ticket_type_price_06, "field 'ticketTypePrice06'");
    view = finder.findRequiredView(source, R.id.ticket_seat_relativeLayout06, "field 'ticketSeatRelativeLayout06'");
    target.ticketSeatRelativeLayout06 = finder.castView(view, R.id.ticket_seat_relativeLayout06, "field 'ticketSeatRelativeLayout06'");
    // addYoungPassenger is the last view in bind that gets a click listener.
    view = finder.findRequiredView(source, R.id.add_young_passenger, "field 'addYoungPassenger' and method 'onClick'");
    target.addYoungPassenger = finder.castView(view, R.id.add_young_passenger, "field 'addYoungPassenger'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llGetPassengers is looked up but gets no listener, unlike passengerLinearlayout and
    // addPassenger.
    view = finder.findRequiredView(source, R.id.ll_get_passengers, "field 'llGetPassengers'");
    target.llGetPassengers = finder.castView(view, R.id.ll_get_passengers, "field 'llGetPassengers'");
  }

  /**
   * Nulls exactly the fields bind assigned, in the same order, so the activity stops holding
   * references to these views.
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
    target.ticketTypeSum01 = null;
    target.ticketTypeName01 = null;
    target.ticketTypePrice01 = null;
    target.ticketTypeSum02 = null;
    target.ticketTypeName02 = null;
    target.ticketTypePrice02 = null;
    target.ticketTypeSum03 = null;
    target.ticketTypeName03 = null;
    target.ticketTypePrice03 = null;
    target.ticketTypeSum04 = null;
    target.ticketTypeName04 = null;
    target.ticketTypePrice04 = null;
    target.ticketTypeSum05 = null;
    target.ticketTypeName05 = null;
    target.ticketTypePrice05 = null;
    target.passengerLinearlayout = null;
    target.addPassenger = null;
    target.ivYzm = null;
    target.imageTitle = null;
    target.tvLine0101 = null;
    target.tvLine0102 = null;
    target.tvLine0103 = null;
    target.tvLine0104 = null;
    target.tvLine0201 = null;
    target.tvLine0202 = null;
    target.tvLine0203 = null;
    target.tvLine0204 = null;
    target.frameLayoutYzm = null;
    target.btnBook = null;
    target.refreshImage = null;
    target.ticketSeatRelativeLayout01 = null;
    target.ticketSeatRelativeLayout02 = null;
    target.ticketSeatRelativeLayout03 = null;
    target.ticketSeatRelativeLayout04 = null;
    target.ticketSeatRelativeLayout05 = null;
    target.ticketTypeSum06 = null;
    target.ticketTypeName06 = null;
    target.ticketTypePrice06 = null;
    target.ticketSeatRelativeLayout06 = null;
    target.addYoungPassenger = null;
    // Any field added to bind needs a matching line in this list, or that view reference is kept
    // after unbind.
    target.llGetPassengers = null;
  }
}
