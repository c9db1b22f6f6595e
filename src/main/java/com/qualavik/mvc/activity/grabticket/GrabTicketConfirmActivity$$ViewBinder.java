/*
 * Attaches the confirm screen's widgets to a GrabTicketConfirmActivity and detaches them again.
 * bind looks each id up in source, casts the view to the widget type of the matching field and
 * stores it on target. For the seven clickable ids it also installs a debounced listener that
 * forwards the click to target.onClick. unbind sets every field that bind assigned back to null.
 * bind needs the activity's layout already inflated, because a required lookup fails when the id
 * is absent, and the quoted field name appears in that failure's message.
 */
package com.qualavik.mvc.activity.grabticket;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

public class GrabTicketConfirmActivity$$ViewBinder<T extends com.qualavik.mvc.activity.grabticket.GrabTicketConfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local holds each looked-up view only until its field is assigned, and the next
    // lookup overwrites it, so each findRequiredView and castView pair must stay together.
    View view;
    // The description names both the field and the method because this view is also wired to
    // onClick; the text is used only in the error raised when btn_back is missing.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    // castView checks the view against the field's widget type, so changing the widget in the
    // layout without changing the field makes binding fail at runtime.
    target.btnBack = (ImageView) finder.castView(view, R.id.btn_back, "field 'btnBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      // The debouncing listener ignores further clicks until the main thread has handled the
      // current one, so a quick double tap reaches onClick only once.
      @Override
      public void doClick(android.view.View p0) {
        // Every listener here calls the same target.onClick with the clicked view, and the
        // activity separates the cases by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myTitle, "field 'myTitle'");
    target.myTitle = (TextView) finder.castView(view, R.id.myTitle, "field 'myTitle'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = (ImageView) finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = (TextView) finder.castView(view, R.id.refresh, "field 'refresh'");
    // btn_confirm is a TextView used as a button, and its click starts the submit path in onClick.
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = (TextView) finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ticketNo, "field 'ticketNo'");
    target.ticketNo = (TextView) finder.castView(view, R.id.ticketNo, "field 'ticketNo'");
    view = finder.findRequiredView(source, R.id.startDate, "field 'startDate'");
    target.startDate = (TextView) finder.castView(view, R.id.startDate, "field 'startDate'");
    view = finder.findRequiredView(source, R.id.fromStation, "field 'fromStation'");
    target.fromStation = (TextView) finder.castView(view, R.id.fromStation, "field 'fromStation'");
    view = finder.findRequiredView(source, R.id.rodeDate, "field 'rodeDate'");
    target.rodeDate = (TextView) finder.castView(view, R.id.rodeDate, "field 'rodeDate'");
    view = finder.findRequiredView(source, R.id.lishi, "field 'lishi'");
    target.lishi = (TextView) finder.castView(view, R.id.lishi, "field 'lishi'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = (TextView) finder.castView(view, R.id.divider, "field 'divider'");
    view = finder.findRequiredView(source, R.id.mileage, "field 'mileage'");
    target.mileage = (TextView) finder.castView(view, R.id.mileage, "field 'mileage'");
    view = finder.findRequiredView(source, R.id.toStation, "field 'toStation'");
    target.toStation = (TextView) finder.castView(view, R.id.toStation, "field 'toStation'");
    view = finder.findRequiredView(source, R.id.endDate, "field 'endDate'");
    target.endDate = (TextView) finder.castView(view, R.id.endDate, "field 'endDate'");
    view = finder.findRequiredView(source, R.id.tv_item01, "field 'tvItem01'");
    target.tvItem01 = (TextView) finder.castView(view, R.id.tv_item01, "field 'tvItem01'");
    view = finder.findRequiredView(source, R.id.rl_item01, "field 'rlItem01' and method 'onClick'");
    target.rlItem01 = (RelativeLayout) finder.castView(view, R.id.rl_item01, "field 'rlItem01'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_item02, "field 'tvItem02'");
    target.tvItem02 = (TextView) finder.castView(view, R.id.tv_item02, "field 'tvItem02'");
    view = finder.findRequiredView(source, R.id.rl_item02, "field 'rlItem02' and method 'onClick'");
    target.rlItem02 = (RelativeLayout) finder.castView(view, R.id.rl_item02, "field 'rlItem02'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_item03, "field 'tvItem03'");
    // tv_item03 is an EditText, unlike the other tv_item fields, because it holds the phone number
    // that onClick reads back for submission; the field on the activity must stay an EditText.
    target.tvItem03 = (EditText) finder.castView(view, R.id.tv_item03, "field 'tvItem03'");
    view = finder.findRequiredView(source, R.id.rl_item03, "field 'rlItem03' and method 'onClick'");
    target.rlItem03 = (RelativeLayout) finder.castView(view, R.id.rl_item03, "field 'rlItem03'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    // passenger_linearlayout gets no listener, because the activity fills it with passenger rows
    // at runtime.
    view = finder.findRequiredView(source, R.id.passenger_linearlayout, "field 'passengerLinearlayout'");
    target.passengerLinearlayout = (LinearLayout) finder.castView(view, R.id.passenger_linearlayout, "field 'passengerLinearlayout'");
    view = finder.findRequiredView(source, R.id.add_passenger, "field 'addPassenger' and method 'onClick'");
    target.addPassenger = (RelativeLayout) finder.castView(view, R.id.add_passenger, "field 'addPassenger'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    // This is the last of the seven click bindings, matching the seven ids listed on the
    // activity's @OnClick method.
    view = finder.findRequiredView(source, R.id.add_young_passenger, "field 'addYoungPassenger' and method 'onClick'");
    target.addYoungPassenger = (RelativeLayout) finder.castView(view, R.id.add_young_passenger, "field 'addYoungPassenger'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the fields in the same order bind set them, so the target stops referencing the views;
   * the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.myTitle = null;
    target.btnRight = null;
    target.progressBar = null;
    target.refresh = null;
    target.btnConfirm = null;
    target.ticketNo = null;
    target.startDate = null;
    target.fromStation = null;
    target.rodeDate = null;
    target.lishi = null;
    target.divider = null;
    target.mileage = null;
    target.toStation = null;
    target.endDate = null;
    target.tvItem01 = null;
    target.rlItem01 = null;
    target.tvItem02 = null;
    target.rlItem02 = null;
    target.tvItem03 = null;
    target.rlItem03 = null;
    target.passengerLinearlayout = null;
    target.addPassenger = null;
    target.addYoungPassenger = null;
  }
}
