/*
 * Binds the address-management screen's widgets into the activity's fields and clears them again
 * on unbind. bind looks up each view by id in the source with findRequiredView, casts it into the
 * matching target field, and attaches a debounced click handler to the back button. unbind nulls
 * the same seven fields, so bind must run before the activity touches any of them.
 */
package com.qualavik.mvc.activity.mine.address;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

/**
 * Used for targets of type AddressManagerActivity or a subclass, and binds each field by its
 * resource id. A view that is missing from the layout fails here at bind time rather than later as
 * a null field.
 */
public class AddressManagerActivity$$ViewBinder<T extends AddressManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string appears in the error when the view is missing, which is why it names
    // both the field and the click method.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener ignores clicks that arrive in quick succession, so the click handler
    // that finishes the screen runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.activity_shopping_mall_address, "field 'activityShoppingMallAddress'");
    target.activityShoppingMallAddress = finder.castView(view, R.id.activity_shopping_mall_address, "field 'activityShoppingMallAddress'");
  }

  @Override
  public void unbind(T target) {
    // The fields are nulled in the same set that bind filled, so a screen that has been unbound
    // holds no references to its views.
    target.btnBack = null;
    target.myTitle = null;
    target.btnRight = null;
    target.progressBar = null;
    target.refresh = null;
    target.listView = null;
    target.activityShoppingMallAddress = null;
  }
}
