/*
 * Connects FragmentStationToStation's view fields to the widgets of its inflated layout, and later
 * releases them. bind looks up each id in source through the ButterKnife Finder, casts the view to
 * the field's type and stores it on the target. For the two station layouts, the date layout and
 * the two buttons, it also attaches a click listener that forwards to target.onClick, so one
 * method handles all five taps by view id. unbind clears the same twelve fields, after which the
 * fragment must not touch them.
 */
package com.qualavik.mvc.activity.trip.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

public class FragmentStationToStation$$ViewBinder<T extends FragmentStationToStation> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if an id is absent from source, findRequiredView fails with the
   * quoted description naming the field, so the layout must contain all twelve ids. The local view
   * is reused, so each listener is attached right after its own lookup, before the next lookup
   * overwrites the variable.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_end_station, "field 'tvEndStation'");
    target.tvEndStation = finder.castView(view, R.id.tv_end_station, "field 'tvEndStation'");
    view = finder.findRequiredView(source, R.id.layout_end_station, "field 'layoutEndStation' and method 'onClick'");
    target.layoutEndStation = finder.castView(view, R.id.layout_end_station, "field 'layoutEndStation'");
    // DebouncingOnClickListener ignores a further click until the previous one has been handled on
    // the main thread, so a fast double tap does not open the address picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_start_station, "field 'tvStartStation'");
    target.tvStartStation = finder.castView(view, R.id.tv_start_station, "field 'tvStartStation'");
    view = finder.findRequiredView(source, R.id.layout_start_station, "field 'layoutStartStation' and method 'onClick'");
    target.layoutStartStation = finder.castView(view, R.id.layout_start_station, "field 'layoutStartStation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_date, "field 'layoutDate' and method 'onClick'");
    target.layoutDate = finder.castView(view, R.id.layout_date, "field 'layoutDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cx, "field 'btnCx' and method 'onClick'");
    target.btnCx = finder.castView(view, R.id.btn_cx, "field 'btnCx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_two_way, "field 'btnTwoWay' and method 'onClick'");
    target.btnTwoWay = finder.castView(view, R.id.btn_two_way, "field 'btnTwoWay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title, date, weekday and today labels are only stored, with no listener, because the
    // fragment only writes text or visibility to them.
    view = finder.findRequiredView(source, R.id.tv_end_station_title, "field 'tvEndStationTitle'");
    target.tvEndStationTitle = finder.castView(view, R.id.tv_end_station_title, "field 'tvEndStationTitle'");
    view = finder.findRequiredView(source, R.id.tv_start_station_title, "field 'tvStartStationTitle'");
    target.tvStartStationTitle = finder.castView(view, R.id.tv_start_station_title, "field 'tvStartStationTitle'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.dayofweek, "field 'dayofweek'");
    target.dayofweek = finder.castView(view, R.id.dayofweek, "field 'dayofweek'");
    view = finder.findRequiredView(source, R.id.today, "field 'today'");
    target.today = finder.castView(view, R.id.today, "field 'today'");
  }

  /**
   * Nulls exactly the fields bind set, dropping the fragment's references to the old view tree;
   * ButterKnife.unbind in onDestroyView ends up here.
   */
  @Override public void unbind(T target) {
    target.tvEndStation = null;
    target.layoutEndStation = null;
    target.tvStartStation = null;
    target.layoutStartStation = null;
    target.layoutDate = null;
    target.btnCx = null;
    target.btnTwoWay = null;
    target.tvEndStationTitle = null;
    target.tvStartStationTitle = null;
    target.date = null;
    target.dayofweek = null;
    target.today = null;
  }
}
