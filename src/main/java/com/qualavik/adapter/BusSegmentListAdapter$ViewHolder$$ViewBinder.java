/*
 * Copies view references from an inflated bus-segment row into the twenty fields of a
 * BusSegmentListAdapter.ViewHolder, and clears them again. bind looks up each id in the source
 * view with findRequiredView, casts the result to the field's declared type with castView, and
 * assigns it. unbind sets the same twenty fields back to null. The holder's constructor starts
 * bind through ButterKnife.bind, so every id listed here must exist in the row layout.
 */
package com.qualavik.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualavik.hitumediaapp.R;

/**
 * The type bound T lets the binder serve the holder or any subclass of it, while each assignment
 * is still checked against ViewHolder's field declarations.
 */
public class BusSegmentListAdapter$ViewHolder$$ViewBinder<T extends BusSegmentListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view passed to ButterKnife.bind. The quoted field descriptions only appear
   * in the error raised when an id is absent, so a layout missing one of these ids fails at bind
   * time rather than leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair reuses the single view local: find the required view, then cast and store it. The
    // order follows the holder's field declarations and has no effect on the result.
    view = finder.findRequiredView(source, R.id.startTime, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.startTime, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.endTime, "field 'endTime'");
    target.endTime = finder.castView(view, R.id.endTime, "field 'endTime'");
    view = finder.findRequiredView(source, R.id.tv_line_top, "field 'tvLineTop'");
    target.tvLineTop = finder.castView(view, R.id.tv_line_top, "field 'tvLineTop'");
    view = finder.findRequiredView(source, R.id.tv_line_mid, "field 'tvLineMid'");
    target.tvLineMid = finder.castView(view, R.id.tv_line_mid, "field 'tvLineMid'");
    view = finder.findRequiredView(source, R.id.tv_line_bottom, "field 'tvLineBottom'");
    target.tvLineBottom = finder.castView(view, R.id.tv_line_bottom, "field 'tvLineBottom'");
    view = finder.findRequiredView(source, R.id.rl_mid, "field 'rlMid'");
    target.rlMid = finder.castView(view, R.id.rl_mid, "field 'rlMid'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.ll_body, "field 'llBody'");
    target.llBody = finder.castView(view, R.id.ll_body, "field 'llBody'");
    view = finder.findRequiredView(source, R.id.icon_title, "field 'iconTitle'");
    target.iconTitle = finder.castView(view, R.id.icon_title, "field 'iconTitle'");
    view = finder.findRequiredView(source, R.id.tv_station_name, "field 'tvStationName'");
    target.tvStationName = finder.castView(view, R.id.tv_station_name, "field 'tvStationName'");
    view = finder.findRequiredView(source, R.id.icon_method, "field 'iconMethod'");
    target.iconMethod = finder.castView(view, R.id.icon_method, "field 'iconMethod'");
    view = finder.findRequiredView(source, R.id.tv_line_name, "field 'tvLineName'");
    target.tvLineName = finder.castView(view, R.id.tv_line_name, "field 'tvLineName'");
    view = finder.findRequiredView(source, R.id.iv_from, "field 'ivFrom'");
    target.ivFrom = finder.castView(view, R.id.iv_from, "field 'ivFrom'");
    view = finder.findRequiredView(source, R.id.tv_from, "field 'tvFrom'");
    target.tvFrom = finder.castView(view, R.id.tv_from, "field 'tvFrom'");
    view = finder.findRequiredView(source, R.id.iv_mid, "field 'ivMid'");
    target.ivMid = finder.castView(view, R.id.iv_mid, "field 'ivMid'");
    view = finder.findRequiredView(source, R.id.iv_down, "field 'ivDown'");
    target.ivDown = finder.castView(view, R.id.iv_down, "field 'ivDown'");
    view = finder.findRequiredView(source, R.id.tv_total_station_num, "field 'tvTotalStationNum'");
    target.tvTotalStationNum = finder.castView(view, R.id.tv_total_station_num, "field 'tvTotalStationNum'");
    // expandContent is the container that the adapter's click handler fills with per-station rows
    // and empties again.
    view = finder.findRequiredView(source, R.id.expand_content, "field 'expandContent'");
    target.expandContent = finder.castView(view, R.id.expand_content, "field 'expandContent'");
    view = finder.findRequiredView(source, R.id.iv_end, "field 'ivEnd'");
    target.ivEnd = finder.castView(view, R.id.iv_end, "field 'ivEnd'");
    view = finder.findRequiredView(source, R.id.tv_end, "field 'tvEnd'");
    target.tvEnd = finder.castView(view, R.id.tv_end, "field 'tvEnd'");
  }

  /**
   * Drops all twenty references so the holder no longer keeps the row's views reachable. A holder
   * used after this call will hit null fields.
   */
  @Override public void unbind(T target) {
    target.startTime = null;
    target.endTime = null;
    target.tvLineTop = null;
    target.tvLineMid = null;
    target.tvLineBottom = null;
    target.rlMid = null;
    target.llTitle = null;
    target.llBody = null;
    target.iconTitle = null;
    target.tvStationName = null;
    target.iconMethod = null;
    target.tvLineName = null;
    target.ivFrom = null;
    target.tvFrom = null;
    target.ivMid = null;
    target.ivDown = null;
    target.tvTotalStationNum = null;
    target.expandContent = null;
    target.ivEnd = null;
    target.tvEnd = null;
  }
}
