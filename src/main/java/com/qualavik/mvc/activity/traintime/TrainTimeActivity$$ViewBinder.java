/*
 * Connects a TrainTimeActivity to its inflated views. bind looks up each required view in source
 * through the Finder and casts it into the matching activity field. For the back button, the query
 * button and the five history entries, it also attaches a click listener that forwards to the
 * activity's single onClick. unbind nulls the same thirteen fields so the activity stops holding
 * the views. bind needs the layout to be in place first, because every lookup is required and a
 * missing id makes findRequiredView fail.
 */
package com.qualavik.mvc.activity.traintime;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

public class TrainTimeActivity$$ViewBinder<T extends TrainTimeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The local view is reused for each lookup. Each listener is attached right after its cast and
   * before view is reassigned, so it lands on the view named in the same block. The quoted
   * description is what the Finder reports when an id is absent or the cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // myTitle, btnRight, progressBar, refresh, cityName and selCity are only assigned; none of
    // them gets a listener here.
    view = finder.findRequiredView(source, R.id.myTitle, "field 'myTitle'");
    target.myTitle = finder.castView(view, R.id.myTitle, "field 'myTitle'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.city_name, "field 'cityName'");
    target.cityName = finder.castView(view, R.id.city_name, "field 'cityName'");
    view = finder.findRequiredView(source, R.id.sel_city, "field 'selCity'");
    target.selCity = finder.castView(view, R.id.sel_city, "field 'selCity'");
    view = finder.findRequiredView(source, R.id.btn_query, "field 'btnQuery' and method 'onClick'");
    target.btnQuery = finder.castView(view, R.id.btn_query, "field 'btnQuery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The five history entries all route to the same onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.city_list_01, "field 'cityList01' and method 'onClick'");
    target.cityList01 = finder.castView(view, R.id.city_list_01, "field 'cityList01'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.city_list_02, "field 'cityList02' and method 'onClick'");
    target.cityList02 = finder.castView(view, R.id.city_list_02, "field 'cityList02'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.city_list_03, "field 'cityList03' and method 'onClick'");
    target.cityList03 = finder.castView(view, R.id.city_list_03, "field 'cityList03'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.city_list_04, "field 'cityList04' and method 'onClick'");
    target.cityList04 = finder.castView(view, R.id.city_list_04, "field 'cityList04'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.city_list_05, "field 'cityList05' and method 'onClick'");
    target.cityList05 = finder.castView(view, R.id.city_list_05, "field 'cityList05'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the fields that bind filled; the listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.myTitle = null;
    target.btnRight = null;
    target.progressBar = null;
    target.refresh = null;
    target.cityName = null;
    target.selCity = null;
    target.btnQuery = null;
    target.cityList01 = null;
    target.cityList02 = null;
    target.cityList03 = null;
    target.cityList04 = null;
    target.cityList05 = null;
  }
}
