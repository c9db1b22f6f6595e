/*
 * Connects ModifyPhoneActivity's view fields and its single click handler to an inflated layout.
 * bind finds each id in source through the finder, casts the view to the field's widget type and
 * stores it on the target. For five ids it also attaches a listener that forwards to
 * target.onClick, which tells the buttons apart by view id. unbind clears the nine view fields but
 * leaves the listeners on the views.
 */
package com.qualavik.mvc.activity.mine.account;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

public class ModifyPhoneActivity$$ViewBinder<T extends ModifyPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, with the quoted description in its message, when the id is absent,
    // so every id bound here must exist in the layout set before binding.
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'editNewPhone'");
    target.editNewPhone = finder.<EditText>castView(view, R.id.edit_phone, "field 'editNewPhone'");
    // The view found once serves both the field and the click listener attached below.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = finder.<TextView>castView(view, R.id.btn_save, "field 'btnSave'");
    // ButterKnife's debouncing listener drops a click that arrives in quick succession after
    // another; every listener here calls the same onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_new_get_code, "field 'btnNewGetCode' and method 'onClick'");
    target.btnNewGetCode = finder.<TextView>castView(view, R.id.btn_new_get_code, "field 'btnNewGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_check_get_code, "field 'btnCheckGetCode' and method 'onClick'");
    target.btnCheckGetCode = finder.<TextView>castView(view, R.id.btn_check_get_code, "field 'btnCheckGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pass_word, "field 'editNewYZM'");
    target.editNewYZM = finder.<EditText>castView(view, R.id.pass_word, "field 'editNewYZM'");
    view = finder.findRequiredView(source, R.id.check_pass_word, "field 'editCheckYZM'");
    target.editCheckYZM = finder.<EditText>castView(view, R.id.check_pass_word, "field 'editCheckYZM'");
    view = finder.findRequiredView(source, R.id.yzm_layout, "field 'layoutNewPhone'");
    target.layoutNewPhone = finder.<LinearLayout>castView(view, R.id.yzm_layout, "field 'layoutNewPhone'");
    view = finder.findRequiredView(source, R.id.layout_check, "field 'layoutCheck'");
    target.layoutCheck = finder.<LinearLayout>castView(view, R.id.layout_check, "field 'layoutCheck'");
    view = finder.findRequiredView(source, R.id.txt_phone_now, "field 'txtCheckPhone'");
    target.txtCheckPhone = finder.<TextView>castView(view, R.id.txt_phone_now, "field 'txtCheckPhone'");
    // btn_back and btn_to_help get only a listener and no field, which is why unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_to_help, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After unbind these fields are null, so activity code that reads them must not run once the
    // views are unbound.
    target.editNewPhone = null;
    target.btnSave = null;
    target.btnNewGetCode = null;
    target.btnCheckGetCode = null;
    target.editNewYZM = null;
    target.editCheckYZM = null;
    target.layoutNewPhone = null;
    target.layoutCheck = null;
    target.txtCheckPhone = null;
  }
}
