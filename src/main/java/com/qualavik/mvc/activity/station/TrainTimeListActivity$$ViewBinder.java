/*
 * Looks up the back button, title and list views in the activity's layout, casts each into the
 * matching activity field, and sends back-button clicks to the activity's onClick; unbind nulls
 * the same three fields.
 */
package com.qualavik.mvc.activity.station;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

public class TrainTimeListActivity$$ViewBinder<T extends com.qualavik.mvc.activity.station.TrainTimeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and this description string names the field
    // and method in that error.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // The debouncing listener drops repeated clicks that come in quick succession, so a fast
        // double tap calls onClick once.
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.myTitle, "field 'myTitle'");
    target.myTitle = finder.castView(view, R.id.myTitle, "field 'myTitle'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.myTitle = null;
    target.listView = null;
  }
}
