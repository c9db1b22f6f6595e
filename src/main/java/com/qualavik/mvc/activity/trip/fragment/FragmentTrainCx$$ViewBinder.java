/*
 * Binds FragmentTrainCx's seven view fields to the views with matching ids and sends taps on the
 * date row and the query button to the single onClick(View), which tells them apart by id. unbind
 * nulls every field again.
 */
package com.qualavik.mvc.activity.trip.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

public class FragmentTrainCx$$ViewBinder<T extends FragmentTrainCx> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_train, "field 'layoutTrain'");
    target.layoutTrain = finder.castView(view, R.id.layout_train, "field 'layoutTrain'");
    view = finder.findRequiredView(source, R.id.trainNo, "field 'trainNo'");
    target.trainNo = finder.castView(view, R.id.trainNo, "field 'trainNo'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.dayofweek, "field 'dayofweek'");
    target.dayofweek = finder.castView(view, R.id.dayofweek, "field 'dayofweek'");
    // The clicked view is passed through so that onClick can switch on its id, because layout_date
    // and btn_cx share one method.
    view = finder.findRequiredView(source, R.id.layout_date, "field 'layoutDate' and method 'onClick'");
    target.layoutDate = finder.castView(view, R.id.layout_date, "field 'layoutDate'");
    // The debounced listener ignores rapid repeat taps, so a double tap does not start the
    // calendar or the query screen twice.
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
    view = finder.findRequiredView(source, R.id.today, "field 'today'");
    target.today = finder.castView(view, R.id.today, "field 'today'");
  }

  /**
   * Clears every bound field so the fragment no longer holds views from the destroyed layout.
   */
  @Override public void unbind(T target) {
    target.layoutTrain = null;
    target.trainNo = null;
    target.date = null;
    target.dayofweek = null;
    target.layoutDate = null;
    target.btnCx = null;
    target.today = null;
  }
}
