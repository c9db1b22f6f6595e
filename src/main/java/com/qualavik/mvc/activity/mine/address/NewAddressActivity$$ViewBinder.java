/*
 * Connects the activity's view fields to the views in its layout and wires its two click handlers,
 * then clears those fields again. bind looks up each view by id in the source, casts it to the
 * field's type and stores it on the target; unbind nulls the same eleven fields.
 */
package com.qualavik.mvc.activity.mine.address;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

public class NewAddressActivity$$ViewBinder<T extends com.qualavik.mvc.activity.mine.address.NewAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted text names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener drops a click that follows another too closely, so a quick double
    // tap reaches onClick once; back and save both go to the same onClick, which tells them apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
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
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.etArea, "field 'etArea'");
    target.etArea = finder.castView(view, R.id.etArea, "field 'etArea'");
    view = finder.findRequiredView(source, R.id.etAddressDetails, "field 'etAddressDetails'");
    target.etAddressDetails = finder.castView(view, R.id.etAddressDetails, "field 'etAddressDetails'");
    view = finder.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onClick'");
    target.btnSave = finder.castView(view, R.id.btnSave, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The root layout is bound last and is not given a click listener.
    view = finder.findRequiredView(source, R.id.activity_new_address, "field 'activityNewAddress'");
    target.activityNewAddress = finder.castView(view, R.id.activity_new_address, "field 'activityNewAddress'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields set in bind; the click listeners stay attached to the views
    // themselves.
    target.btnBack = null;
    target.myTitle = null;
    target.btnRight = null;
    target.progressBar = null;
    target.refresh = null;
    target.etName = null;
    target.etPhone = null;
    target.etArea = null;
    target.etAddressDetails = null;
    target.btnSave = null;
    target.activityNewAddress = null;
  }
}
