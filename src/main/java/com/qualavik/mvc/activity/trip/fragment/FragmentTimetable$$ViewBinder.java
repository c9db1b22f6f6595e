/*
 * Connects FragmentTimetable's lvShow and getAll fields to the views with matching ids in the
 * inflated layout, and routes taps on getAll to the fragment's onClick. bind is invoked through
 * ButterKnife.bind in onCreateView, and unbind through ButterKnife.unbind in onDestroyView.
 */
package com.qualavik.mvc.activity.trip.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;
import com.qualavik.widget.pulllist.PullListView;

public class FragmentTimetable$$ViewBinder<T extends FragmentTimetable> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_show, "field 'lvShow'");
    target.lvShow = finder.castView(view, R.id.lv_show, "field 'lvShow'");
    view = finder.findRequiredView(source, R.id.getAll, "field 'getAll' and method 'onClick'");
    target.getAll = finder.castView(view, R.id.getAll, "field 'getAll'");
    // The debouncing listener ignores rapid repeat taps, so a single tap opens the full timetable
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.lvShow = null;
    target.getAll = null;
  }
}
