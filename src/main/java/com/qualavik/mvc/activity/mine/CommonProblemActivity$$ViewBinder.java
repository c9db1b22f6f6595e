/*
 * Binds the common-problems screen for ButterKnife. bind finds each required view by id in source,
 * casts it, stores it in a CommonProblemActivity field and adds a debounced back-button listener.
 * unbind sets the ten fields back to null.
 */
package com.qualavik.mvc.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

public class CommonProblemActivity$$ViewBinder<T extends CommonProblemActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so an error about a missing back button
    // reports both.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // Drops taps that arrive too quickly after the previous one and calls the no-argument onClick.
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
    // The five question views tv_q1 to tv_q5 are looked up and stored the same way, in order; a
    // missing id throws during bind.
    view = finder.findRequiredView(source, R.id.tv_q1, "field 'tvQ1'");
    target.tvQ1 = finder.castView(view, R.id.tv_q1, "field 'tvQ1'");
    view = finder.findRequiredView(source, R.id.tv_q2, "field 'tvQ2'");
    target.tvQ2 = finder.castView(view, R.id.tv_q2, "field 'tvQ2'");
    view = finder.findRequiredView(source, R.id.tv_q3, "field 'tvQ3'");
    target.tvQ3 = finder.castView(view, R.id.tv_q3, "field 'tvQ3'");
    view = finder.findRequiredView(source, R.id.tv_q4, "field 'tvQ4'");
    target.tvQ4 = finder.castView(view, R.id.tv_q4, "field 'tvQ4'");
    view = finder.findRequiredView(source, R.id.tv_q5, "field 'tvQ5'");
    target.tvQ5 = finder.castView(view, R.id.tv_q5, "field 'tvQ5'");
  }

  /**
   * Clears exactly the fields that bind set; any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.myTitle = null;
    target.btnRight = null;
    target.progressBar = null;
    target.refresh = null;
    target.tvQ1 = null;
    target.tvQ2 = null;
    target.tvQ3 = null;
    target.tvQ4 = null;
    target.tvQ5 = null;
  }
}
