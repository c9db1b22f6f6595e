/*
 * Fills each ViewHolder's eight view fields from one inflated timetable row by looking up each id
 * in that row and casting the view to the field's type, then clears them all again in unbind.
 */
package com.qualavik.mvc.activity.trip.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualavik.hitumediaapp.R;

public class FragmentTimetable$MyAdapter$ViewHolder$$ViewBinder<T extends FragmentTimetable.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the row lacks the id, so each of
    // these ids has to exist in the timetable_list_item layout that getView inflates.
    view = finder.findRequiredView(source, R.id.point_imageview, "field 'pointImageview'");
    target.pointImageview = finder.castView(view, R.id.point_imageview, "field 'pointImageview'");
    view = finder.findRequiredView(source, R.id.stationName, "field 'stationName'");
    target.stationName = finder.castView(view, R.id.stationName, "field 'stationName'");
    view = finder.findRequiredView(source, R.id.stopoverTime, "field 'stopoverTime'");
    target.stopoverTime = finder.castView(view, R.id.stopoverTime, "field 'stopoverTime'");
    view = finder.findRequiredView(source, R.id.realTime, "field 'realTime'");
    target.realTime = finder.castView(view, R.id.realTime, "field 'realTime'");
    view = finder.findRequiredView(source, R.id.diffTime, "field 'diffTime'");
    target.diffTime = finder.castView(view, R.id.diffTime, "field 'diffTime'");
    // line and lineGrey are the blue and grey vertical segments whose heights getView sets from
    // journey minutes.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = finder.castView(view, R.id.line, "field 'line'");
    view = finder.findRequiredView(source, R.id.line_grey, "field 'lineGrey'");
    target.lineGrey = finder.castView(view, R.id.line_grey, "field 'lineGrey'");
    view = finder.findRequiredView(source, R.id.tv_notice, "field 'tvNotice'");
    target.tvNotice = finder.castView(view, R.id.tv_notice, "field 'tvNotice'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views; a holder used after this
   * would read null.
   */
  @Override public void unbind(T target) {
    target.pointImageview = null;
    target.stationName = null;
    target.stopoverTime = null;
    target.realTime = null;
    target.diffTime = null;
    target.line = null;
    target.lineGrey = null;
    target.tvNotice = null;
  }
}
