/*
 * Puts the task screen's views into the activity's fields and releases them again. bind finds each
 * required view by its resource id in the source, casts it to the field's type and stores it on
 * the target. unbind sets the same eight fields back to null. The back button also gets a
 * debouncing click listener that calls the activity's onClick, so several taps in quick succession
 * count as one.
 */
package com.qualavik.mvc.activity.grabticket;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class GrabTickeTaskActivity$$ViewBinder<T extends GrabTickeTaskActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and the method that need this id; ButterKnife puts it
    // in the error it raises when the layout lacks the view.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener drops clicks that follow the previous one too closely, before they
    // reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.rl_add, "field 'rlAdd'");
    target.rlAdd = finder.castView(view, R.id.rl_add, "field 'rlAdd'");
  }

  @Override
  public void unbind(T target) {
    // After this the fields no longer hold the views, so bind must run again before the activity
    // uses them.
    target.btnBack = null;
    target.myTitle = null;
    target.btnRight = null;
    target.progressBar = null;
    target.refresh = null;
    target.recyclerView = null;
    target.swipeLayout = null;
    target.rlAdd = null;
  }
}
