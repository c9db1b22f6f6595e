/*
 * Wires the add-profile layout to its activity. bind stores the avatar image, the nickname text
 * and the female and male text views in the target's fields. It attaches debounced click listeners
 * that forward to the target's handlers. Each gender view is both a field and a click target, so
 * one lookup supplies the cast field and the listener. unbind clears the four stored fields.
 */
package com.qualavik.mvc.activity.mine.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

public class AddAccountInfoActivity$$ViewBinder<T extends AddAccountInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_user_header, "field 'imageUserHeader'");
    target.imageUserHeader = finder.castView(view, R.id.image_user_header, "field 'imageUserHeader'");
    view = finder.findRequiredView(source, R.id.txt_user_nice_name, "field 'txtUserNiceName'");
    target.txtUserNiceName = finder.castView(view, R.id.txt_user_nice_name, "field 'txtUserNiceName'");
    // The description names both uses, so a missing id reports the field and the method together.
    view = finder.findRequiredView(source, R.id.txt_female, "field 'txtFemale' and method 'onFemaleClick'");
    target.txtFemale = finder.castView(view, R.id.txt_female, "field 'txtFemale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onFemaleClick();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_male, "field 'txtMale' and method 'onMaleClick'");
    target.txtMale = finder.castView(view, R.id.txt_male, "field 'txtMale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onMaleClick();
      }
    });
    // The back button, header row, finish button and nickname row are click-only and are not
    // stored on the target.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.goBack();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_user_header, "method 'toEditHeader'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.toEditHeader();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_finish, "method 'onFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onFinish();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_user_nick_name, "method 'toEditNickName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.toEditNickName();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the four stored fields are cleared; the listeners set in bind remain on their views.
    target.imageUserHeader = null;
    target.txtUserNiceName = null;
    target.txtFemale = null;
    target.txtMale = null;
  }
}
