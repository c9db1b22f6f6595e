/*
 * Connects the payment web screen's layout views to the activity's fields. For each id it looks
 * the view up, casts it to the field's type and stores it. It also gives the back button a click
 * listener that calls the activity's onClick. bind needs the activity's layout to be set already,
 * because ButterKnife throws when a required id is missing. unbind clears the same seven fields
 * afterwards.
 */
package com.qualavik.mvc.activity.payment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

public class PayWebViewActivity$$ViewBinder<T extends PayWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only appears in ButterKnife's error message. It names both the field
    // and the method that need this view.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing base class drops a second tap that arrives while the first click is still
    // being handled, so one back press calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.myTitle, "field 'myTitle'");
    target.myTitle = finder.castView(view, R.id.myTitle, "field 'myTitle'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_has_trouble, "field 'tvHasTrouble'");
    target.tvHasTrouble = finder.castView(view, R.id.tv_has_trouble, "field 'tvHasTrouble'");
  }

  /**
   * Nulling every bound field lets the activity stop referring to its views. Any field read after
   * unbind is null.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.myTitle = null;
    target.btnRight = null;
    target.progressBar = null;
    target.refresh = null;
    target.webView = null;
    target.tvHasTrouble = null;
  }
}
