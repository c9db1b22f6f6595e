/*
 * Copies the station traffic screen's views into the activity's fields by resource id and hooks up
 * their click handling. bind looks up each id in source through the finder and casts it to the
 * field's type. For the back, search, swap, start and end views it also attaches a listener that
 * forwards to target.onClick. bind must run before any of these fields is read, and unbind sets
 * every field it filled back to null.
 */
package com.qualavik.mvc.activity.station;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

public class StationTrafficActivity$$ViewBinder<T extends StationTrafficActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is missing from source, and the quoted description names
   * the field and method in that error. A layout without any one of these ids therefore fails
   * here, not later at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same found view is first cast into the field and then given the click listener, so the
    // field and the clickable view are one object.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // A debouncing listener means a burst of rapid taps doesn't reach onClick once per tap; the
    // activity's onClick tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler in the activity are only cast and assigned.
    view = finder.findRequiredView(source, R.id.myTitle, "field 'myTitle'");
    target.myTitle = finder.castView(view, R.id.myTitle, "field 'myTitle'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh' and method 'onClick'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.upside_down, "field 'upsideDown' and method 'onClick'");
    target.upsideDown = finder.castView(view, R.id.upside_down, "field 'upsideDown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The start and end text views are clickable because tapping them opens a place search rather
    // than accepting typed input.
    view = finder.findRequiredView(source, R.id.et_start, "field 'etStart' and method 'onClick'");
    target.etStart = finder.castView(view, R.id.et_start, "field 'etStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_start, "field 'layoutStart'");
    target.layoutStart = finder.castView(view, R.id.layout_start, "field 'layoutStart'");
    view = finder.findRequiredView(source, R.id.layout_mid, "field 'layoutMid'");
    target.layoutMid = finder.castView(view, R.id.layout_mid, "field 'layoutMid'");
    view = finder.findRequiredView(source, R.id.et_end, "field 'etEnd' and method 'onClick'");
    target.etEnd = finder.castView(view, R.id.et_end, "field 'etEnd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_end, "field 'layoutEnd'");
    target.layoutEnd = finder.castView(view, R.id.layout_end, "field 'layoutEnd'");
    view = finder.findRequiredView(source, R.id.tv_start, "field 'tvStart'");
    target.tvStart = finder.castView(view, R.id.tv_start, "field 'tvStart'");
    view = finder.findRequiredView(source, R.id.tv_end, "field 'tvEnd'");
    target.tvEnd = finder.castView(view, R.id.tv_end, "field 'tvEnd'");
    view = finder.findRequiredView(source, R.id.icon_esp, "field 'iconEsp'");
    target.iconEsp = finder.castView(view, R.id.icon_esp, "field 'iconEsp'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  /**
   * Clears exactly the fields bind set, in the same order, so the activity holds no views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.myTitle = null;
    target.btnRight = null;
    target.progressBar = null;
    target.refresh = null;
    target.upsideDown = null;
    target.etStart = null;
    target.layoutStart = null;
    target.layoutMid = null;
    target.etEnd = null;
    target.layoutEnd = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.iconEsp = null;
    target.listView = null;
  }
}
