/*
 * Connects ChatActivity's views to its fields and buttons when bind runs. Each of the nine fields
 * is fetched by resource id with findRequiredView and cast to the field's own type. The send and
 * back buttons get click listeners that call toSendMessage and goBack on the activity. unbind
 * clears those nine fields again, and the two button listeners stay on their views.
 */
package com.qualavik.mvc.activity.social;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.qualavik.hitumediaapp.R;
import com.qualavik.widget.emojicon.EaseEmojiconMenu;

public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the inflated
    // layout, so every view bound here must exist in the chat layout.
    view = finder.findRequiredView(source, R.id.txt_title_bar, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title_bar, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.layout_person_container, "field 'layoutPersonContainer'");
    target.layoutPersonContainer = finder.castView(view, R.id.layout_person_container, "field 'layoutPersonContainer'");
    view = finder.findRequiredView(source, R.id.recycler_chat, "field 'recyclerChat'");
    target.recyclerChat = finder.castView(view, R.id.recycler_chat, "field 'recyclerChat'");
    view = finder.findRequiredView(source, R.id.edit_message, "field 'editMessage'");
    target.editMessage = finder.castView(view, R.id.edit_message, "field 'editMessage'");
    view = finder.findRequiredView(source, R.id.panel_root, "field 'mPanelRoot'");
    target.mPanelRoot = finder.castView(view, R.id.panel_root, "field 'mPanelRoot'");
    view = finder.findRequiredView(source, R.id.btn_emoji, "field 'imageEmoji'");
    target.imageEmoji = finder.castView(view, R.id.btn_emoji, "field 'imageEmoji'");
    view = finder.findRequiredView(source, R.id.layout_input, "field 'layoutInput'");
    target.layoutInput = finder.castView(view, R.id.layout_input, "field 'layoutInput'");
    view = finder.findRequiredView(source, R.id.layout_mute, "field 'layoutMute'");
    target.layoutMute = finder.castView(view, R.id.layout_mute, "field 'layoutMute'");
    view = finder.findRequiredView(source, R.id.panel_emojicon, "field 'panelEmojicon'");
    target.panelEmojicon = finder.castView(view, R.id.panel_emojicon, "field 'panelEmojicon'");
    // The send button is not kept in a field; the view variable is only reused to attach its
    // listener.
    view = finder.findRequiredView(source, R.id.btn_send, "method 'toSendMessage'");
    // DebouncingOnClickListener ignores further clicks until the first click's re-enable post has
    // run on the main thread, so a quick double tap calls toSendMessage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.toSendMessage();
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
    // Only the field references are cleared here; the activity's other state and the SDK listeners
    // it registered are left untouched.
    target.txtTitle = null;
    target.layoutPersonContainer = null;
    target.recyclerChat = null;
    target.editMessage = null;
    target.mPanelRoot = null;
    target.imageEmoji = null;
    target.layoutInput = null;
    target.layoutMute = null;
    target.panelEmojicon = null;
  }
}
