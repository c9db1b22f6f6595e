/*
 * Looks up six views of ReturnTicketDetailsActivity by id in bind(), casts each into its matching
 * field, and sends back-button clicks to the activity's no-argument onClick(). unbind() sets each
 * of those six fields back to null, so the activity no longer holds its views. bind() must run
 * after the layout is set, because findRequiredView fails with the given description string when
 * an id is missing from the source.
 */
package com.qualavik.mvc.activity.returnticket;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

public class ReturnTicketDetailsActivity$$ViewBinder<T extends ReturnTicketDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single view variable is reused for each lookup. The listener below attaches to the back
    // button only because view still refers to it at that point.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap does not call finish() twice.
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
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.myTitle = null;
    target.btnRight = null;
    target.progressBar = null;
    target.refresh = null;
    target.parent = null;
  }
}
