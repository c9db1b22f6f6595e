/*
 * Wires a NavigationActivity's views into its fields and sends their clicks to its handler
 * methods, following ButterKnife's ViewBinder contract. bind looks up each required view by id in
 * the source, casts it to the field's type and stores it on the target. The back button gets a
 * listener that calls goBack. The title, the six item rows and the station row get listeners that
 * call onClick with the clicked view. unbind clears the same fifteen fields so the activity stops
 * holding its views; bind must run after the layout is set, because every lookup is required.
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

public class NavigationActivity$$ViewBinder<T extends com.qualavik.mvc.activity.station.NavigationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for every lookup, so each listener has to be attached right
   * after its own lookup; moving a setOnClickListener below the next findRequiredView would attach
   * it to the wrong view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a lookup that fails on a missing id
    // can report everything that depends on that id.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'goBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // ButterKnife's debouncing listener ignores further clicks until the main thread has handled
    // the current one, so a fast double tap on back runs goBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
    view = finder.findRequiredView(source, R.id.myTitle, "field 'myTitle' and method 'onClick'");
    target.myTitle = finder.castView(view, R.id.myTitle, "field 'myTitle'");
    // The clicked view p0 is passed through, because the activity's single onClick tells the
    // title, the item rows and the station row apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // stationImage and the weather and address views below are looked up and cast only; they get
    // no click listener.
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
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_item02, "field 'rlItem02' and method 'onClick'");
    target.rlItem02 = finder.castView(view, R.id.rl_item02, "field 'rlItem02'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_item03, "field 'rlItem03' and method 'onClick'");
    target.rlItem03 = finder.castView(view, R.id.rl_item03, "field 'rlItem03'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_item04, "field 'rlItem04' and method 'onClick'");
    target.rlItem04 = finder.castView(view, R.id.rl_item04, "field 'rlItem04'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_item05, "field 'rlItem05' and method 'onClick'");
    target.rlItem05 = finder.castView(view, R.id.rl_item05, "field 'rlItem05'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_item06, "field 'rlItem06' and method 'onClick'");
    target.rlItem06 = finder.castView(view, R.id.rl_item06, "field 'rlItem06'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    // rlStation shares the same onClick as the title and the item rows; its own case in the
    // activity's switch requests station details.
    view = finder.findRequiredView(source, R.id.rl_station, "field 'rlStation' and method 'onClick'");
    target.rlStation = finder.castView(view, R.id.rl_station, "field 'rlStation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // refresh is only bound here; its click listener is set in the activity's initEvents instead
    // of through a binding.
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  /**
   * Only the fields are nulled; listeners set during bind stay on the views. The activity calls
   * this through ButterKnife.unbind in onDestroy.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.myTitle = null;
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
