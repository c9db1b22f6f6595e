/*
 * Connects the views of an inflated NavigationFragment layout to the fragment's fields and sends
 * taps to its one onClick method. bind looks up each id in source through the Finder, casts the
 * view to the field's declared type and stores it on target. For the eight clickable views (the
 * title, the six item rows and the station row) it also attaches a listener that forwards the
 * tapped view to target.onClick. unbind clears the same sixteen fields, so fields must not be read
 * before bind or after unbind.
 */
package com.qualavik.mvc.activity.station;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

/**
 * The bound type gives bind direct access to the fragment's package-private fields, which only
 * works while the fields keep non-private access and both classes share this package.
 */
public class NavigationFragment$$ViewBinder<T extends com.qualavik.mvc.activity.station.NavigationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is not found under source,
    // so every id listed here must exist in the layout that is passed in.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The description names both the field and the method because this one view both fills myTitle
    // and receives the click listener below.
    view = finder.findRequiredView(source, R.id.myTitle, "field 'myTitle' and method 'onClick'");
    target.myTitle = finder.castView(view, R.id.myTitle, "field 'myTitle'");
    // The listener goes on the same view object just stored in the field. The debouncing base
    // class drops repeated taps that come in quick succession, and onClick tells the sources apart
    // only by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.stationImage, "field 'stationImage'");
    target.stationImage = finder.castView(view, R.id.stationImage, "field 'stationImage'");
    view = finder.findRequiredView(source, R.id.iv_weather, "field 'ivWeather'");
    target.ivWeather = finder.castView(view, R.id.iv_weather, "field 'ivWeather'");
    view = finder.findRequiredView(source, R.id.tv_weather, "field 'tvWeather'");
    target.tvWeather = finder.castView(view, R.id.tv_weather, "field 'tvWeather'");
    view = finder.findRequiredView(source, R.id.tv_station_address, "field 'tvStationAddress'");
    target.tvStationAddress = finder.castView(view, R.id.tv_station_address, "field 'tvStationAddress'");
    view = finder.findRequiredView(source, R.id.rl_item01, "field 'rlItem01' and method 'onClick'");
    target.rlItem01 = finder.castView(view, R.id.rl_item01, "field 'rlItem01'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_item02, "field 'rlItem02' and method 'onClick'");
    target.rlItem02 = finder.castView(view, R.id.rl_item02, "field 'rlItem02'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_item03, "field 'rlItem03' and method 'onClick'");
    target.rlItem03 = finder.castView(view, R.id.rl_item03, "field 'rlItem03'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_item04, "field 'rlItem04' and method 'onClick'");
    target.rlItem04 = finder.castView(view, R.id.rl_item04, "field 'rlItem04'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_item05, "field 'rlItem05' and method 'onClick'");
    target.rlItem05 = finder.castView(view, R.id.rl_item05, "field 'rlItem05'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_item06, "field 'rlItem06' and method 'onClick'");
    target.rlItem06 = finder.castView(view, R.id.rl_item06, "field 'rlItem06'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // progressBar and refresh get no listener here; the fragment toggles their visibility itself
    // and gives refresh its own listener.
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.rl_station, "field 'rlStation' and method 'onClick'");
    target.rlStation = finder.castView(view, R.id.rl_station, "field 'rlStation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  /**
   * Clears only the field references. The click listeners stay on the views and keep target
   * reachable through their captured reference until the views themselves are released.
   */
  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.myTitle = null;
    target.btnRight = null;
    target.stationImage = null;
    target.ivWeather = null;
    target.tvWeather = null;
    target.tvStationAddress = null;
    target.rlItem01 = null;
    target.rlItem02 = null;
    target.rlItem03 = null;
    target.rlItem04 = null;
    target.rlItem05 = null;
    target.rlItem06 = null;
    target.progressBar = null;
    target.rlStation = null;
    target.refresh = null;
  }
}
