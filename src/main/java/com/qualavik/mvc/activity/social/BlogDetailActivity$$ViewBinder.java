/*
 * Connects the views of BlogDetailActivity's layout to its fields and routes their click and
 * text-change events to its methods. bind looks up each view by id in the source, casts it to the
 * field's type and assigns it, then attaches listeners that call back into the target. unbind
 * clears those same fields. Every lookup is required, so bind must run after the layout is set,
 * and a missing id makes the finder throw. The text watcher forwards only onTextChanged; its
 * before and after callbacks do nothing.
 */
package com.qualavik.mvc.activity.social;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

/**
 * Generic over the activity type, so a subclass of BlogDetailActivity can be bound by the same
 * code. T only needs the package-visible fields and handler methods used below.
 */
public class BlogDetailActivity$$ViewBinder<T extends com.qualavik.mvc.activity.social.BlogDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in; the activity passes itself through
   * ButterKnife.bind(this). The description strings only feed the error text thrown when a view is
   * missing or has the wrong type.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // This one local is reused for every lookup, so each listener must be attached right after its
    // own lookup, before view is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.image_blog_item_gender, "field 'imageGender'");
    target.imageGender = finder.castView(view, R.id.image_blog_item_gender, "field 'imageGender'");
    // The header image is both a field and a click target, so the same found view gets the cast
    // assignment and a listener.
    view = finder.findRequiredView(source, R.id.image_blog_item_user_header, "field 'imageHeader' and method 'toHeaderClick'");
    target.imageHeader = finder.castView(view, R.id.image_blog_item_user_header, "field 'imageHeader'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
    // DebouncingOnClickListener ignores rapid repeat taps that arrive before it re-enables clicks,
    // so a quick double tap does not call toHeaderClick twice.
    @Override
      public void doClick(View p0) {
        target.toHeaderClick();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_blog_item_comment, "field 'txtComment'");
    target.txtComment = finder.castView(view, R.id.txt_blog_item_comment, "field 'txtComment'");
    view = finder.findRequiredView(source, R.id.txt_blog_item_like, "field 'txtLike' and method 'toLike'");
    target.txtLike = finder.castView(view, R.id.txt_blog_item_like, "field 'txtLike'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
    @Override
      public void doClick(View p0) {
        target.toLike();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_blog_item_nick_name, "field 'txtNickName'");
    target.txtNickName = finder.castView(view, R.id.txt_blog_item_nick_name, "field 'txtNickName'");
    view = finder.findRequiredView(source, R.id.txt_blog_item_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txt_blog_item_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.txt_blog_item_content, "field 'txtContent'");
    target.txtContent = finder.castView(view, R.id.txt_blog_item_content, "field 'txtContent'");
    view = finder.findRequiredView(source, R.id.txt_blog_item_trip, "field 'txtTrip'");
    target.txtTrip = finder.castView(view, R.id.txt_blog_item_trip, "field 'txtTrip'");
    view = finder.findRequiredView(source, R.id.layout_blog_item_pic_container, "field 'layoutPicContainer'");
    target.layoutPicContainer = finder.castView(view, R.id.layout_blog_item_pic_container, "field 'layoutPicContainer'");
    view = finder.findRequiredView(source, R.id.layout_scroll, "field 'layoutScroll'");
    target.layoutScroll = finder.castView(view, R.id.layout_scroll, "field 'layoutScroll'");
    // edit_message gets a TextWatcher instead of a click listener; it is cast to TextView because
    // addTextChangedListener is declared there.
    view = finder.findRequiredView(source, R.id.edit_message, "field 'editMessage' and method 'onTextChange'");
    target.editMessage = finder.castView(view, R.id.edit_message, "field 'editMessage'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only the current text is forwarded; start, before and count are dropped because
        // onTextChange takes a single CharSequence.
        target.onTextChange(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.panel_root, "field 'mPanelRoot'");
    target.mPanelRoot = finder.castView(view, R.id.panel_root, "field 'mPanelRoot'");
    view = finder.findRequiredView(source, R.id.btn_emoji, "field 'imageEmoji'");
    target.imageEmoji = finder.castView(view, R.id.btn_emoji, "field 'imageEmoji'");
    view = finder.findRequiredView(source, R.id.txt_message_limit, "field 'txtMessageLimit'");
    target.txtMessageLimit = finder.castView(view, R.id.txt_message_limit, "field 'txtMessageLimit'");
    view = finder.findRequiredView(source, R.id.panel_emojicon, "field 'panelEmojicon'");
    target.panelEmojicon = finder.castView(view, R.id.panel_emojicon, "field 'panelEmojicon'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'toSend'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
    @Override
      public void doClick(View p0) {
        target.toSend();
      }
    });
    view = finder.findRequiredView(source, R.id.view_separate, "field 'viewSeparate'");
    // viewSeparate is declared as a plain View, so it is assigned without a cast.
    target.viewSeparate = view;
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
    view = finder.findRequiredView(source, R.id.recycler_comment, "field 'recyclerComment'");
    target.recyclerComment = finder.castView(view, R.id.recycler_comment, "field 'recyclerComment'");
    // The three picture views and the more and back buttons have no fields and are looked up only
    // to attach listeners, but the lookup is still required, so the layout must contain them.
    view = finder.findRequiredView(source, R.id.image_blog_item_pic1, "method 'showPreView1'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
    @Override
      public void doClick(View p0) {
        target.showPreView1();
      }
    });
    view = finder.findRequiredView(source, R.id.image_blog_item_pic2, "method 'showPreView2'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
    @Override
      public void doClick(View p0) {
        target.showPreView2();
      }
    });
    view = finder.findRequiredView(source, R.id.image_blog_item_pic3, "method 'showPreView3'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
    @Override
      public void doClick(View p0) {
        target.showPreView3();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_more, "method 'toMore'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
    @Override
      public void doClick(View p0) {
        // toMore receives the clicked view so its popup can be anchored to that button.
        target.toMore(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'goBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
    @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  /**
   * Clears every field that bind assigned, so the activity stops holding those views; the
   * listeners set on the views are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.imageGender = null;
    target.imageHeader = null;
    target.txtComment = null;
    target.txtLike = null;
    target.txtNickName = null;
    target.txtTime = null;
    target.txtContent = null;
    target.txtTrip = null;
    target.layoutPicContainer = null;
    target.layoutScroll = null;
    target.editMessage = null;
    target.mPanelRoot = null;
    target.imageEmoji = null;
    target.txtMessageLimit = null;
    target.panelEmojicon = null;
    target.btnSend = null;
    target.viewSeparate = null;
    target.layoutBottom = null;
    target.recyclerComment = null;
  }
}
