/*
 * Connects the card screen's layout to its fields and click handlers. Six text views are found by
 * id, cast and stored on the target. Then six row layouts and the back button each get a listener
 * that calls the matching edit method or goBack. The row layouts and the back button are wired
 * only for clicks and are not kept as fields. unbind nulls the six text fields but leaves the
 * listeners attached to their views.
 */
package com.qualavik.mvc.activity.mine.card;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

public class MyCardActivity$$ViewBinder<T extends MyCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with its quoted description if the id is absent, so every id here must
    // exist in the layout.
    view = finder.findRequiredView(source, R.id.txt_card_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_card_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_card_phone, "field 'txtPhone'");
    target.txtPhone = finder.castView(view, R.id.txt_card_phone, "field 'txtPhone'");
    view = finder.findRequiredView(source, R.id.txt_card_job, "field 'txtJob'");
    target.txtJob = finder.castView(view, R.id.txt_card_job, "field 'txtJob'");
    view = finder.findRequiredView(source, R.id.txt_card_email, "field 'txtEmail'");
    target.txtEmail = finder.castView(view, R.id.txt_card_email, "field 'txtEmail'");
    view = finder.findRequiredView(source, R.id.txt_card_company, "field 'txtCompany'");
    target.txtCompany = finder.castView(view, R.id.txt_card_company, "field 'txtCompany'");
    view = finder.findRequiredView(source, R.id.txt_card_address, "field 'txtAddress'");
    target.txtAddress = finder.castView(view, R.id.txt_card_address, "field 'txtAddress'");
    // The view variable is reused for each lookup. Each listener calls a method on target and does
    // not use view, so reassigning view afterwards does not change which method runs.
    view = finder.findRequiredView(source, R.id.layout_card_name, "method 'toEditName'");
    // DebouncingOnClickListener ignores a click that arrives before its previous click has been
    // re-enabled, which guards against several near-simultaneous taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.toEditName();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_card_phone, "method 'toEditPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.toEditPhone();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_card_job, "method 'toEditJob'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.toEditJob();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_card_email, "method 'toEditEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.toEditEmail();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_card_company, "method 'toEditCompany'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.toEditCompany();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_card_address, "method 'toEditAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.toEditAddress();
      }
    });
    // The back button is bound by method only, and tapping it finishes the activity through
    // goBack.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.goBack();
      }
    });
  }

  /**
   * Views that were found only for listeners have no field to clear.
   */
  @Override public void unbind(T target) {
    target.txtName = null;
    target.txtPhone = null;
    target.txtJob = null;
    target.txtEmail = null;
    target.txtCompany = null;
    target.txtAddress = null;
  }
}
