/*
 * Wires a CarpoolPublishActivity to its inflated layout. bind looks up every required view by id
 * and stores twelve of them in the activity's fields. It also attaches listeners that forward
 * edits in two text fields and clicks on six views to the activity's handler methods. unbind later
 * clears only those twelve fields, and the listeners stay on the views. bind must run after the
 * content view is set, because every lookup is required.
 */
package com.qualavik.mvc.activity.carpool;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

public class CarpoolPublishActivity$$ViewBinder<T extends CarpoolPublishActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted descriptions are only used in the error that findRequiredView or castView throws
   * when an id is missing from source or the view has the wrong type. A layout lacking any of
   * these ids therefore fails here, at bind time, rather than later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scroll_carpool, "field 'scrollCarpool'");
    target.scrollCarpool = finder.castView(view, R.id.scroll_carpool, "field 'scrollCarpool'");
    view = finder.findRequiredView(source, R.id.txt_carpool_num, "field 'txtNum'");
    target.txtNum = finder.castView(view, R.id.txt_carpool_num, "field 'txtNum'");
    view = finder.findRequiredView(source, R.id.txt_carpool_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txt_carpool_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.txt_carpool_address_start, "field 'txtAddressStart'");
    target.txtAddressStart = finder.castView(view, R.id.txt_carpool_address_start, "field 'txtAddressStart'");
    view = finder.findRequiredView(source, R.id.txt_carpool_tip_address_end, "field 'txtTipAddressEnd'");
    target.txtTipAddressEnd = finder.castView(view, R.id.txt_carpool_tip_address_end, "field 'txtTipAddressEnd'");
    view = finder.findRequiredView(source, R.id.txt_carpool_tip_message, "field 'txtTipMessage'");
    target.txtTipMessage = finder.castView(view, R.id.txt_carpool_tip_message, "field 'txtTipMessage'");
    // The same view both fills editAddressEnd and gets a text watcher. Only onTextChanged is
    // forwarded, with the field's full current text, so the activity sees every edit, including
    // deletions down to an empty field.
    view = finder.findRequiredView(source, R.id.edit_carpool_address_end, "field 'editAddressEnd' and method 'onAddressEndTxtChange'");
    target.editAddressEnd = finder.castView(view, R.id.edit_carpool_address_end, "field 'editAddressEnd'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onAddressEndTxtChange(p0);
      }
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override

      public void afterTextChanged(Editable p0) {		}
    });
    // Same pattern as the destination field: the message edit is stored and its changes are passed
    // to onMessageTxtChange.
    view = finder.findRequiredView(source, R.id.edit_carpool_message, "field 'editMessage' and method 'onMessageTxtChange'");
    target.editMessage = finder.castView(view, R.id.edit_carpool_message, "field 'editMessage'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onMessageTxtChange(p0);
      }
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override

      public void afterTextChanged(Editable p0) {		}
    });
    // The remaining stored views are containers and the tag grid that the activity shows, hides or
    // fills itself; nothing is attached to them here.
    view = finder.findRequiredView(source, R.id.tag_carpool_address_start, "field 'tagAddressStart'");
    target.tagAddressStart = finder.castView(view, R.id.tag_carpool_address_start, "field 'tagAddressStart'");
    view = finder.findRequiredView(source, R.id.layout_carpool_address_start_container, "field 'layoutAddressStart'");
    target.layoutAddressStart = finder.castView(view, R.id.layout_carpool_address_start_container, "field 'layoutAddressStart'");
    view = finder.findRequiredView(source, R.id.layout_carpool_time_decor_view, "field 'layoutTimeDecor'");
    target.layoutTimeDecor = finder.castView(view, R.id.layout_carpool_time_decor_view, "field 'layoutTimeDecor'");
    view = finder.findRequiredView(source, R.id.layout_carpool_time_container, "field 'layoutTime'");
    target.layoutTime = finder.castView(view, R.id.layout_carpool_time_container, "field 'layoutTime'");
    // Click-only views are looked up but not stored, so unbind has nothing to clear for them.
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the next
    // main-thread pass, so a quick double tap on publish reaches toPublish once.
    view = finder.findRequiredView(source, R.id.btn_publish, "method 'toPublish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // toPublish receives the clicked view; the other five click handlers take no arguments.
        target.toPublish(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_carpool_time, "method 'openTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.openTime();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_carpool_address_start, "method 'openAddressStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.openAddressStart();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_carpool_less, "method 'toLess'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.toLess();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_carpool_plus, "method 'toPlus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.toPlus();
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

  /**
   * Only the bound fields are nulled. The click and text listeners remain attached to the views
   * and still hold target through their closures.
   */
  @Override public void unbind(T target) {
    target.scrollCarpool = null;
    target.txtNum = null;
    target.txtTime = null;
    target.txtAddressStart = null;
    target.txtTipAddressEnd = null;
    target.txtTipMessage = null;
    target.editAddressEnd = null;
    target.editMessage = null;
    target.tagAddressStart = null;
    target.layoutAddressStart = null;
    target.layoutTimeDecor = null;
    target.layoutTime = null;
  }
}
