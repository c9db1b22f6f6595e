/*
 * Fills the eight text and button fields of one train row holder from a row view. Each view is
 * looked up by id, cast to the field's type and stored on the holder, with no listeners attached.
 * unbind clears the same eight fields.
 */
package com.qualavik.mvc.activity.trip;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualavik.hitumediaapp.R;

public class StSActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.qualavik.mvc.activity.trip.StSActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A row layout missing any of these ids makes the required lookup fail, naming the field in
    // the error.
    view = finder.findRequiredView(source, R.id.trainNo, "field 'trainNo'");
    target.trainNo = finder.castView(view, R.id.trainNo, "field 'trainNo'");
    view = finder.findRequiredView(source, R.id.lishi, "field 'lishi'");
    target.lishi = finder.castView(view, R.id.lishi, "field 'lishi'");
    view = finder.findRequiredView(source, R.id.fromStationName, "field 'fromStationName'");
    target.fromStationName = finder.castView(view, R.id.fromStationName, "field 'fromStationName'");
    view = finder.findRequiredView(source, R.id.startTime, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.startTime, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.toStationName, "field 'toStationName'");
    target.toStationName = finder.castView(view, R.id.toStationName, "field 'toStationName'");
    view = finder.findRequiredView(source, R.id.arriveTime, "field 'arriveTime'");
    target.arriveTime = finder.castView(view, R.id.arriveTime, "field 'arriveTime'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd'");
    target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd'");
    target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
  }

  @Override
  public void unbind(T target) {
    // Unbinding drops the holder's view references, so the holder no longer keeps the row views
    // alive.
    target.trainNo = null;
    target.lishi = null;
    target.fromStationName = null;
    target.startTime = null;
    target.toStationName = null;
    target.arriveTime = null;
    target.btnAdd = null;
    target.tvAdd = null;
  }
}
