/*
 * Looks up each view the order tracking screen needs by resource id in the given source, casts it
 * to the field's type and stores it on the target activity. The back button also gets a click
 * listener that calls the activity's onClick. unbind clears the same eight fields, so the activity
 * stops holding the views.
 */
package com.qualavik.mvc.activity.returnticket;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;
import com.qualavik.widget.pulllist.PullListView;

public class OrderTrackingActivity$$ViewBinder<T extends com.qualavik.mvc.activity.returnticket.OrderTrackingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back button view is looked up once and serves both the field and the click listener, so
    // the description names both uses.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener filters out rapid repeated clicks, so a double tap reaches onClick
    // and finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // Every lookup uses findRequiredView, so a layout without one of these ids fails during bind
    // and the description tells which field it was for, rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.myTitle, "field 'myTitle'");
    target.myTitle = finder.castView(view, R.id.myTitle, "field 'myTitle'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tvOrderNo'");
    target.tvOrderNo = finder.castView(view, R.id.tv_order_no, "field 'tvOrderNo'");
    view = finder.findRequiredView(source, R.id.tv_order_date, "field 'tvOrderDate'");
    target.tvOrderDate = finder.castView(view, R.id.tv_order_date, "field 'tvOrderDate'");
    view = finder.findRequiredView(source, R.id.lv_show, "field 'lvShow'");
    target.lvShow = finder.castView(view, R.id.lv_show, "field 'lvShow'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the eight fields set in bind; the listener attached to the back button view is
    // not removed here.
    target.btnBack = null;
    target.myTitle = null;
    target.btnRight = null;
    target.progressBar = null;
    target.refresh = null;
    target.tvOrderNo = null;
    target.tvOrderDate = null;
    target.lvShow = null;
  }
}
