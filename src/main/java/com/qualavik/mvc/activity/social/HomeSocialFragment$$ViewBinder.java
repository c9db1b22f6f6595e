/*
 * ButterKnife binder for HomeSocialFragment. bind looks up each required view in the source and
 * casts it into the matching field. For clickable views it attaches a DebouncingOnClickListener
 * that calls the fragment's handler. The card, chat and notice buttons are both fields and click
 * targets, while btn_message, btn_scan and btn_publish are click targets only. unbind sets the
 * nine fields back to null.
 */
package com.qualavik.mvc.activity.social;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;
import com.qualavik.widget.ChatTitleTab;

public class HomeSocialFragment$$ViewBinder<T extends com.qualavik.mvc.activity.social.HomeSocialFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when an id is missing from the inflated layout. The description
    // string names the field or method for that error, and castView converts the view to the
    // field's declared type.
    View view;
    view = finder.findRequiredView(source, R.id.pager_home_chat, "field 'pagerChat'");
    target.pagerChat = finder.castView(view, R.id.pager_home_chat, "field 'pagerChat'");
    view = finder.findRequiredView(source, R.id.view_chat_tab, "field 'tabChat'");
    target.tabChat = finder.castView(view, R.id.view_chat_tab, "field 'tabChat'");
    // The same view object becomes both the field and the listener's owner, so btnMessageCard and
    // the toCard click always refer to one view.
    view = finder.findRequiredView(source, R.id.btn_message_card, "field 'btnMessageCard' and method 'toCard'");
    target.btnMessageCard = finder.castView(view, R.id.btn_message_card, "field 'btnMessageCard'");
    // The debouncing listener drops a click that arrives right after another, so a double tap runs
    // toCard only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCard();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_message_chat, "field 'btnMessageChat' and method 'toChat'");
    target.btnMessageChat = finder.castView(view, R.id.btn_message_chat, "field 'btnMessageChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toChat();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_message_notice, "field 'btnMessageNotice' and method 'toNotice'");
    target.btnMessageNotice = finder.castView(view, R.id.btn_message_notice, "field 'btnMessageNotice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNotice();
      }
    });
    view = finder.findRequiredView(source, R.id.image_message_notice_dot, "field 'imageDotNotice'");
    target.imageDotNotice = finder.castView(view, R.id.image_message_notice_dot, "field 'imageDotNotice'");
    view = finder.findRequiredView(source, R.id.image_message_card_dot, "field 'imageDotCard'");
    target.imageDotCard = finder.castView(view, R.id.image_message_card_dot, "field 'imageDotCard'");
    view = finder.findRequiredView(source, R.id.image_message_chat_dot, "field 'imageDotChat'");
    target.imageDotChat = finder.castView(view, R.id.image_message_chat_dot, "field 'imageDotChat'");
    view = finder.findRequiredView(source, R.id.image_message_message_dot, "field 'imageDotMessage'");
    target.imageDotMessage = finder.castView(view, R.id.image_message_message_dot, "field 'imageDotMessage'");
    // btn_message, btn_scan and btn_publish are not stored in fields; only their listeners are
    // set.
    view = finder.findRequiredView(source, R.id.btn_message, "method 'toggleMessagePanel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleMessagePanel();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_scan, "method 'toScan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // toScan and toPublish receive the clicked view, matching their View parameter.
        target.toScan(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_publish, "method 'toPublish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPublish(p0);
      }
    });
  }

  /**
   * Only the fields are cleared. The click listeners stay on the views and still hold the target.
   */
  @Override
  public void unbind(T target) {
    target.pagerChat = null;
    target.tabChat = null;
    target.btnMessageCard = null;
    target.btnMessageChat = null;
    target.btnMessageNotice = null;
    target.imageDotNotice = null;
    target.imageDotCard = null;
    target.imageDotChat = null;
    target.imageDotMessage = null;
  }
}
