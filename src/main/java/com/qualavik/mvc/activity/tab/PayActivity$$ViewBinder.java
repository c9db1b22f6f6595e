/*
 * Attaches PayActivity's view fields to a layout source and detaches them again. bind looks up
 * each required view by id through the Finder, casts it to the field's declared type and stores it
 * on the target. For btn_back, wxLayout and zfbLayout it also installs a debouncing listener that
 * forwards to target.onClick. unbind nulls the same eleven fields. bind must run before any of
 * these fields is read, which PayActivity.onCreate arranges by calling ButterKnife.bind right
 * after setContentView.
 */
package com.qualavik.mvc.activity.tab;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.im.demo.R;

public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The last argument only labels the error raised when the id is not found in the source, so a
    // missing view fails here, at bind time, rather than later as a null field.
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, com.qualavik.hitumediaapp.R.id.activity_pay, "field 'activityPay'");
    target.activityPay = finder.castView(view, com.qualavik.hitumediaapp.R.id.activity_pay, "field 'activityPay'");
    // One lookup serves both the field and the click listener, which is why the description names
    // both the field and onClick.
    view = finder.findRequiredView(source, com.qualavik.hitumediaapp.R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, com.qualavik.hitumediaapp.R.id.btn_back, "field 'btnBack'");
    // The debouncing listener ignores further clicks until its re-enable post runs, so a quick
    // double tap reaches onClick once. p0 is the tapped view, and onClick picks its branch from
    // that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.qualavik.hitumediaapp.R.id.myTitle, "field 'myTitle'");
    target.myTitle = finder.castView(view, com.qualavik.hitumediaapp.R.id.myTitle, "field 'myTitle'");
    view = finder.findRequiredView(source, com.qualavik.hitumediaapp.R.id.btn_right, "field 'btnRight'");
    target.btnRight = finder.castView(view, com.qualavik.hitumediaapp.R.id.btn_right, "field 'btnRight'");
    view = finder.findRequiredView(source, com.qualavik.hitumediaapp.R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, com.qualavik.hitumediaapp.R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, com.qualavik.hitumediaapp.R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, com.qualavik.hitumediaapp.R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, com.qualavik.hitumediaapp.R.id.ivChoiceWx, "field 'ivChoiceWx'");
    target.ivChoiceWx = finder.castView(view, com.qualavik.hitumediaapp.R.id.ivChoiceWx, "field 'ivChoiceWx'");
    view = finder.findRequiredView(source, com.qualavik.hitumediaapp.R.id.wxLayout, "field 'wxLayout' and method 'onClick'");
    target.wxLayout = finder.castView(view, com.qualavik.hitumediaapp.R.id.wxLayout, "field 'wxLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.qualavik.hitumediaapp.R.id.ivChoiceZfb, "field 'ivChoiceZfb'");
    target.ivChoiceZfb = finder.castView(view, com.qualavik.hitumediaapp.R.id.ivChoiceZfb, "field 'ivChoiceZfb'");
    view = finder.findRequiredView(source, com.qualavik.hitumediaapp.R.id.zfbLayout, "field 'zfbLayout' and method 'onClick'");
    target.zfbLayout = finder.castView(view, com.qualavik.hitumediaapp.R.id.zfbLayout, "field 'zfbLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Click listeners set in bind stay on their views, but from here on every field read by the
   * target yields null.
   */
  @Override public void unbind(T target) {
    target.text = null;
    target.activityPay = null;
    target.btnBack = null;
    target.myTitle = null;
    target.btnRight = null;
    target.progressBar = null;
    target.refresh = null;
    target.ivChoiceWx = null;
    target.wxLayout = null;
    target.ivChoiceZfb = null;
    target.zfbLayout = null;
  }
}
