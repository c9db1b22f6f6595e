/*
 * Binds the modify-info screen's views and handlers with ButterKnife. bind() looks up each
 * required view by id in the source, stores it in the matching field of the target, and attaches
 * listeners. Text edits go to onTextChange, and clicks on finish, clear and back go to toPublish,
 * toClear and goBack. unbind() clears only the view fields.
 */
package com.qualavik.mvc.activity.mine.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

public class ModifyUserInfoActivity$$ViewBinder<T extends com.qualavik.mvc.activity.mine.account.ModifyUserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string is what ButterKnife puts in the exception it throws when a required
    // id is missing from the layout.
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.edit_content, "field 'editContent' and method 'onTextChange'");
    target.editContent = finder.castView(view, R.id.edit_content, "field 'editContent'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(
          CharSequence s,
          int start,
          int before,
          int count) {
        target.onTextChange(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.txt_limit_num, "field 'txtLimitNum'");
    target.txtLimitNum = finder.castView(view, R.id.txt_limit_num, "field 'txtLimitNum'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'toPublish'");
    target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // on finish sends one request instead of two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.toPublish();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'toClear'");
    target.btnClear = finder.castView(view, R.id.btn_clear, "field 'btnClear'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.toClear();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_limit, "field 'layoutLimit'");
    target.layoutLimit = finder.castView(view, R.id.layout_limit, "field 'layoutLimit'");
    // btn_back has no field, only a click binding, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'goBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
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
    // The fields are nulled, but the listeners set in bind stay attached to the views.
    target.txtTitle = null;
    target.editContent = null;
    target.viewLine = null;
    target.txtLimitNum = null;
    target.btnFinish = null;
    target.btnClear = null;
    target.layoutLimit = null;
  }
}
