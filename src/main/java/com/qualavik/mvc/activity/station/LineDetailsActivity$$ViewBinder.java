/*
 * Binds the views of a LineDetailsActivity layout into the activity's annotated fields by resource
 * id, and sends back-button clicks to the activity's onClick. Each of the ten lookups uses
 * findRequiredView, so the layout must contain every id or binding fails with a message naming the
 * field. Besides the header views, it binds the route label, first and last times, the info line
 * and the station list. unbind sets all ten fields back to null.
 */
package com.qualavik.mvc.activity.station;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

public class LineDetailsActivity$$ViewBinder<T extends LineDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back button view stays in the local variable so the listener below attaches to the same
    // view that was stored.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener ignores extra clicks that arrive in a quick burst, so a fast double
    // tap triggers one onClick.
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
    // fromTo, startTime, endTime and infoMsg are the text views that LineDetailsActivity.initView
    // fills from the parsed bus line.
    view = finder.findRequiredView(source, R.id.fromTo, "field 'fromTo'");
    target.fromTo = finder.castView(view, R.id.fromTo, "field 'fromTo'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.start_time, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.end_time, "field 'endTime'");
    target.endTime = finder.castView(view, R.id.end_time, "field 'endTime'");
    view = finder.findRequiredView(source, R.id.infoMsg, "field 'infoMsg'");
    target.infoMsg = finder.castView(view, R.id.infoMsg, "field 'infoMsg'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  /**
   * Clears every field that bind assigned, in the same order; the view hierarchy itself is not
   * touched.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.myTitle = null;
    target.btnRight = null;
    target.progressBar = null;
    target.refresh = null;
    target.fromTo = null;
    target.startTime = null;
    target.endTime = null;
    target.infoMsg = null;
    target.listView = null;
  }
}
