/*
 * Fills a station row's ViewHolder with the six views of one inflated train_cx_list_item, which
 * the adapter then fills and restyles for each station. Every lookup is required, so a row layout
 * missing any of these ids fails at bind time instead of leaving a null field. unbind clears all
 * six fields again.
 */
package com.qualavik.mvc.activity.trip;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualavik.hitumediaapp.R;

/**
 * TrainCxActivity.MyAdapter.ViewHolder 的 ButterKnife 视图绑定类
 */
public class TrainCxActivity$MyAdapter$ViewHolder$$ViewBinder<T extends TrainCxActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // btnSelect only shows the selection icon and gets no listener here, because the adapter
    // handles clicks on the whole row view.
    view = finder.findRequiredView(source, R.id.btn_select, "field 'btnSelect'");
    target.btnSelect = finder.castView(view, R.id.btn_select, "field 'btnSelect'");
    view = finder.findRequiredView(source, R.id.stationName, "field 'stationName'");
    target.stationName = finder.castView(view, R.id.stationName, "field 'stationName'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.start_time, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.arrive_time, "field 'arriveTime'");
    target.arriveTime = finder.castView(view, R.id.arrive_time, "field 'arriveTime'");
    view = finder.findRequiredView(source, R.id.stay_time, "field 'stayTime'");
    target.stayTime = finder.castView(view, R.id.stay_time, "field 'stayTime'");
    // itemLayout is the row container whose background the adapter switches between the selected
    // and unselected styles.
    view = finder.findRequiredView(source, R.id.item_layout, "field 'itemLayout'");
    target.itemLayout = finder.castView(view, R.id.item_layout, "field 'itemLayout'");
  }

  @Override
  public void unbind(T target) {
    target.btnSelect = null;
    target.stationName = null;
    target.startTime = null;
    target.arriveTime = null;
    target.stayTime = null;
    target.itemLayout = null;
  }
}
