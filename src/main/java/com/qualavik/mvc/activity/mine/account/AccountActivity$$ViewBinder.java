/*
 * Binds AccountActivity's layout views to its fields and wires click handlers on its editable rows
 * and back button. bind looks up each required view in source by resource id, then either casts it
 * into a field of target or attaches a DebouncingOnClickListener that calls the matching activity
 * method. unbind later clears the five view fields. bind has to run after the activity's layout is
 * set, because every lookup is required.
 */
package com.qualavik.mvc.activity.mine.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

public class AccountActivity$$ViewBinder<T extends AccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, using the quoted description in
    // its message, so every id listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.image_user_header, "field 'imageUserHeader'");
    target.imageUserHeader = finder.castView(view, R.id.image_user_header, "field 'imageUserHeader'");
    view = finder.findRequiredView(source, R.id.txt_user_nice_name, "field 'txtUserNiceName'");
    target.txtUserNiceName = finder.castView(view, R.id.txt_user_nice_name, "field 'txtUserNiceName'");
    view = finder.findRequiredView(source, R.id.txt_user_sex, "field 'txtUserSex'");
    target.txtUserSex = finder.castView(view, R.id.txt_user_sex, "field 'txtUserSex'");
    view = finder.findRequiredView(source, R.id.txt_user_info, "field 'txtUseInfo'");
    target.txtUseInfo = finder.castView(view, R.id.txt_user_info, "field 'txtUseInfo'");
    view = finder.findRequiredView(source, R.id.txt_user_address, "field 'txtUseAddress'");
    target.txtUseAddress = finder.castView(view, R.id.txt_user_address, "field 'txtUseAddress'");
    view = finder.findRequiredView(source, R.id.layout_user_header, "method 'toEditHeader'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap on a row opens its editor only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEditHeader();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_user_nick_name, "method 'toEditNickName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEditNickName();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_user_sex, "method 'toEditSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only toEditSex receives the clicked view, because it uses that view as the anchor for
        // its popup.
        target.toEditSex(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_user_address, "method 'toEditAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEditAddress();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_user_info, "method 'toEditInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEditInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners attached in bind are not removed
    // here.
    target.imageUserHeader = null;
    target.txtUserNiceName = null;
    target.txtUserSex = null;
    target.txtUseInfo = null;
    target.txtUseAddress = null;
  }
}
