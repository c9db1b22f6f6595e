/*
 * Puts the activity's seven views into its fields and wires its click handling. bind looks up each
 * required view by id in the source, casts it to the field's type and stores it on the target. The
 * back, previous-day and next-day views also get a DebouncingOnClickListener that passes the click
 * to target.onClick, where the view id picks the action. unbind clears the same seven fields so
 * the activity stops holding view references.
 */
package com.qualavik.mvc.activity.station;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;
import com.qualavik.widget.pulllist.PullListView;

public class StationTrainQueryResultActivity$$ViewBinder<T extends StationTrainQueryResultActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single view variable is reused for every lookup, so each listener must be attached right
    // after its own lookup and before view is reassigned.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myTitle, "field 'myTitle'");
    target.myTitle = finder.castView(view, R.id.myTitle, "field 'myTitle'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    // The description string names the field and the method, because a missing view here breaks
    // both the field and the click handler.
    view = finder.findRequiredView(source, R.id.before_day, "field 'beforeDay' and method 'onClick'");
    target.beforeDay = finder.castView(view, R.id.before_day, "field 'beforeDay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.after_day, "field 'afterDay' and method 'onClick'");
    target.afterDay = finder.castView(view, R.id.after_day, "field 'afterDay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.lv_show, "field 'lvShow'");
    target.lvShow = finder.castView(view, R.id.lv_show, "field 'lvShow'");
  }

  /**
   * Only fields are cleared; the listeners stay on the views, which are dropped along with the
   * layout.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.myTitle = null;
    target.btnRight = null;
    target.beforeDay = null;
    target.afterDay = null;
    target.date = null;
    target.lvShow = null;
  }
}
