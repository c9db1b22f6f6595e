/*
 * Wires a SuggestActivity's layout views into its fields and routes their clicks and text changes
 * to the activity, then drops the field references again. bind looks up each required view by id
 * in the source, casts it into the target field and attaches listeners. unbind undoes only the
 * field assignments.
 */
package com.qualavik.mvc.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

public class SuggestActivity$$ViewBinder<T extends SuggestActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field and method that need this id and goes into the error
    // ButterKnife raises when the view is absent.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so one tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.editText, "field 'editText' and method 'onTextChange'");
    target.editText = finder.castView(view, R.id.editText, "field 'editText'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChange(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.edit_contact, "field 'editContact'");
    target.editContact = finder.castView(view, R.id.edit_contact, "field 'editContact'");
    view = finder.findRequiredView(source, R.id.group_type, "field 'groupType'");
    target.groupType = finder.castView(view, R.id.group_type, "field 'groupType'");
    view = finder.findRequiredView(source, R.id.txt_suggest_warning, "field 'txtWarning'");
    target.txtWarning = finder.castView(view, R.id.txt_suggest_warning, "field 'txtWarning'");
    view = finder.findRequiredView(source, R.id.txt_suggest_pic_count, "field 'txtPicCount'");
    target.txtPicCount = finder.castView(view, R.id.txt_suggest_pic_count, "field 'txtPicCount'");
    view = finder.findRequiredView(source, R.id.recycler_suggest, "field 'recyclerSuggest'");
    target.recyclerSuggest = finder.castView(view, R.id.recycler_suggest, "field 'recyclerSuggest'");
    // The submit button gets no field, only the shared onClick, which tells it apart from btn_back
    // by view id.
    view = finder.findRequiredView(source, R.id.btn_sub, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the eight fields are nulled; listeners set in bind stay attached to their views.
    target.btnBack = null;
    target.btnRight = null;
    target.editText = null;
    target.editContact = null;
    target.groupType = null;
    target.txtWarning = null;
    target.txtPicCount = null;
    target.recyclerSuggest = null;
  }
}
