/*
 * Connects the account-settings layout to its activity. bind looks up five text views by id and
 * stores them in the target's fields. It then attaches click listeners to six row and button
 * views, each forwarding to one target method. Every lookup is required, so the layout must
 * already be set when bind runs. unbind clears only the stored fields.
 */
package com.qualavik.mvc.activity.mine.account;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

public class AccountSettingActivity$$ViewBinder<T extends AccountSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field or method that needs this id, and it appears in the error
    // raised when the view is missing.
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tv_account, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.txt_12306, "field 'txt12306'");
    target.txt12306 = finder.castView(view, R.id.txt_12306, "field 'txt12306'");
    view = finder.findRequiredView(source, R.id.txt_wechat, "field 'txtWeChat'");
    target.txtWeChat = finder.castView(view, R.id.txt_wechat, "field 'txtWeChat'");
    view = finder.findRequiredView(source, R.id.txt_qq, "field 'txtQQ'");
    target.txtQQ = finder.castView(view, R.id.txt_qq, "field 'txtQQ'");
    view = finder.findRequiredView(source, R.id.txt_weibo, "field 'txtWeiBo'");
    target.txtWeiBo = finder.castView(view, R.id.txt_weibo, "field 'txtWeiBo'");
    // This row is only a click target and is not kept in a field, so the shared local variable is
    // simply reused.
    view = finder.findRequiredView(source, R.id.item_account, "method 'toChangeTel'");
    // The debouncing listener ignores a click that arrives right after another, so a quick double
    // tap opens the phone screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.toChangeTel();
      }
    });
    view = finder.findRequiredView(source, R.id.item_12306, "method 'to12306'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.to12306();
      }
    });
    view = finder.findRequiredView(source, R.id.item_wechat, "method 'toWeChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.toWeChat();
      }
    });
    view = finder.findRequiredView(source, R.id.item_qq, "method 'toQQ'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.toQQ();
      }
    });
    view = finder.findRequiredView(source, R.id.item_weibo, "method 'toWeiBo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.toWeiBo();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // These nulls drop the activity's references to the text views. The click listeners attached
    // in bind stay on their views.
    target.tvAccount = null;
    target.txt12306 = null;
    target.txtWeChat = null;
    target.txtQQ = null;
    target.txtWeiBo = null;
  }
}
