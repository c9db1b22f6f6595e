/*
 * Connects SelectPaymentMethodActivity's view fields to the views in its layout and routes their
 * clicks back to the activity. bind looks up each id through the Finder and casts the view into
 * the matching field of the target. For the back button and every payment row it also attaches a
 * listener that forwards the click to target.onClick. unbind nulls the same fields, so bind must
 * run before the activity reads them, and unbind only after it has stopped using them.
 */
package com.qualavik.mvc.activity.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

public class SelectPaymentMethodActivity$$ViewBinder<T extends SelectPaymentMethodActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source, so every id here, rl_wechat included,
   * must exist in the inflated layout. The quoted string names the field or method in that failure
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on a row
    // does not reach onClick twice in a row.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Every listener in this binder calls the same onClick, which tells the views apart by
          // their id.
          target.onClick(p0);
        }
      });
    // myTitle, btnRight, progressBar and refresh receive fields only and get no click listener.
    view = finder.findRequiredView(source, R.id.myTitle, "field 'myTitle'");
    target.myTitle = finder.castView(view, R.id.myTitle, "field 'myTitle'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.rl_web_zfb, "field 'rlWebZfb' and method 'onClick'");
    target.rlWebZfb = finder.castView(view, R.id.rl_web_zfb, "field 'rlWebZfb'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_client_zfb, "field 'rlClientZfb' and method 'onClick'");
    target.rlClientZfb = finder.castView(view, R.id.rl_client_zfb, "field 'rlClientZfb'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_web_zs, "field 'rlWebZs' and method 'onClick'");
    target.rlWebZs = finder.castView(view, R.id.rl_web_zs, "field 'rlWebZs'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_web_js, "field 'rlWebJs' and method 'onClick'");
    target.rlWebJs = finder.castView(view, R.id.rl_web_js, "field 'rlWebJs'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_web_gs, "field 'rlWebGs' and method 'onClick'");
    target.rlWebGs = finder.castView(view, R.id.rl_web_gs, "field 'rlWebGs'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_web_ny, "field 'rlWebNy' and method 'onClick'");
    target.rlWebNy = finder.castView(view, R.id.rl_web_ny, "field 'rlWebNy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_web_zg, "field 'rlWebZg' and method 'onClick'");
    target.rlWebZg = finder.castView(view, R.id.rl_web_zg, "field 'rlWebZg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_web_zt, "field 'rlWebZt' and method 'onClick'");
    target.rlWebZt = finder.castView(view, R.id.rl_web_zt, "field 'rlWebZt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_web_yl, "field 'rlWebYl' and method 'onClick'");
    target.rlWebYl = finder.castView(view, R.id.rl_web_yl, "field 'rlWebYl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // rl_wechat gets a click listener but no field on the activity, which is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rl_wechat, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to their views. The
   * activity must not read these fields after this call.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.myTitle = null;
    target.btnRight = null;
    target.progressBar = null;
    target.refresh = null;
    target.rlWebZfb = null;
    target.rlClientZfb = null;
    target.rlWebZs = null;
    target.rlWebJs = null;
    target.rlWebGs = null;
    target.rlWebNy = null;
    target.rlWebZg = null;
    target.rlWebZt = null;
    target.rlWebYl = null;
  }
}
