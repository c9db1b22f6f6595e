/*
 * Connects the views in AddTravelActivity's layout to its fields through Butter Knife's ViewBinder
 * contract. bind looks up each required view by id, casts it to the field's type and assigns it.
 * The three clickable views also get a DebouncingOnClickListener that forwards to the activity's
 * single onClick. unbind nulls every field that bind set, so the fields hold views only between
 * the two calls.
 */
package com.qualavik.mvc.activity.trip;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

public class AddTravelActivity$$ViewBinder<T extends AddTravelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // Each listener forwards to the same target.onClick, so the clicked view's id decides the
    // action; the debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myTitle, "field 'myTitle'");
    target.myTitle = finder.castView(view, R.id.myTitle, "field 'myTitle'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    // AddTravelActivity.init later calls setOnClickListener on tvStation and tvTrain, which
    // replaces these debouncing listeners with the activity itself.
    view = finder.findRequiredView(source, R.id.tv_success, "field 'tvStation' and method 'onClick'");
    target.tvStation = finder.castView(view, R.id.tv_success, "field 'tvStation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fail, "field 'tvTrain' and method 'onClick'");
    target.tvTrain = finder.castView(view, R.id.tv_fail, "field 'tvTrain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tab = finder.castView(view, R.id.tab, "field 'tab'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.myTitle = null;
    target.btnRight = null;
    target.tvStation = null;
    target.tvTrain = null;
    target.tab = null;
    target.viewpager = null;
  }
}
