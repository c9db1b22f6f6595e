/*
 * Binds the three views of a CalendarActivity layout into its package-visible fields and clears
 * them again. bind looks up each view by id in source, casts it into the matching target field,
 * and routes back-button clicks to target.onClick(). unbind nulls the same three fields, so its
 * list must match what bind assigns.
 */
package com.qualavik.mvc.activity.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;
import com.qualavik.widget.calendar.CalendarView;

public class CalendarActivity$$ViewBinder<T extends com.qualavik.mvc.activity.base.CalendarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // Clicks go through Butter Knife's debouncing listener, which ignores repeat taps that arrive
    // before it re-enables.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.calendar_view, "field 'calendarView'");
    target.calendarView = finder.castView(view, R.id.calendar_view, "field 'calendarView'");
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.refresh = null;
    target.calendarView = null;
  }
}
