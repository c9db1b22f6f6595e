/*
 * Connects a CarpoolActivity to its layout. bind looks up each required view by id in the source,
 * casts two of them into the activity's drop-down menu and badge fields, and attaches click
 * listeners to three buttons that call toMyCarpool, toAddCarpool and goBack on the target. unbind
 * clears only the two view fields; the click listeners stay on their views.
 */
package com.qualavik.mvc.activity.carpool;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;
import com.qualavik.widget.dropdownmenu.DropDownMenu;

public class CarpoolActivity$$ViewBinder<T extends CarpoolActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field or method in the error ButterKnife raises when the id
    // is missing from the inflated layout.
    view = finder.findRequiredView(source, R.id.drop_down_carpool, "field 'dropDownCarpool'");
    target.dropDownCarpool = finder.<DropDownMenu>castView(view, R.id.drop_down_carpool, "field 'dropDownCarpool'");
    view = finder.findRequiredView(source, R.id.txt_carpool_num, "field 'txtCarpoolNum'");
    target.txtCarpoolNum = finder.<TextView>castView(view, R.id.txt_carpool_num, "field 'txtCarpoolNum'");
    view = finder.findRequiredView(source, R.id.btn_carpool_my, "method 'toMyCarpool'");
    // The debouncing listener drops a second click that arrives while an earlier one is still
    // being handled, so a double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.toMyCarpool();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_carpool_add, "method 'toAddCarpool'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.toAddCarpool();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.dropDownCarpool = null;
    target.txtCarpoolNum = null;
  }
}
