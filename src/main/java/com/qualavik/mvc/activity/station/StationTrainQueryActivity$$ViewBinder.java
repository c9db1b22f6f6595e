/*
 * Binds the views of the station train query screen to the activity's fields and routes their
 * clicks to the activity. bind walks a fixed list of layout ids: each id is looked up in source,
 * cast to the field's declared type and stored on target. For fifteen of those ids it also
 * attaches a listener that forwards to target.onClick, which then switches on the view id. unbind
 * clears the same twenty-three fields. bind has to run after the layout is set, as the activity
 * does right after setContentView.
 */
package com.qualavik.mvc.activity.station;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

public class StationTrainQueryActivity$$ViewBinder<T extends StationTrainQueryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the ids are searched in. The single view local is reused for every id, so
   * each setOnClickListener call must directly follow the lookup of the view it belongs to.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field and method when the id is
    // absent. Every id listed here must therefore exist in the layout the activity sets.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    // castView casts to the field's type, ImageView here, so a layout element of another type
    // makes binding fail at once rather than at first use.
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap on back or on a screen-opening row triggers one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every listener calls the same target.onClick, which tells views apart by p0.getId(). A
        // new clickable id therefore also needs a case there.
        target.onClick(p0);
      }
    });
    // Views without a click handler (the title, right icon, progress bar, refresh label and the
    // value text views) are only looked up and stored.
    view = finder.findRequiredView(source, R.id.myTitle, "field 'myTitle'");
    target.myTitle = finder.castView(view, R.id.myTitle, "field 'myTitle'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.tv_station_name, "field 'tvStationName'");
    target.tvStationName = finder.castView(view, R.id.tv_station_name, "field 'tvStationName'");
    // The whole station row takes the click, not just its text; tvStationName above only shows the
    // chosen name.
    view = finder.findRequiredView(source, R.id.layout_station, "field 'layoutStation' and method 'onClick'");
    target.layoutStation = finder.castView(view, R.id.layout_station, "field 'layoutStation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.layout_date, "field 'layoutDate' and method 'onClick'");
    target.layoutDate = finder.castView(view, R.id.layout_date, "field 'layoutDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.layout_start_time, "field 'layoutStartTime' and method 'onClick'");
    target.layoutStartTime = finder.castView(view, R.id.layout_start_time, "field 'layoutStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_arrive_time, "field 'tvArriveTime'");
    target.tvArriveTime = finder.castView(view, R.id.tv_arrive_time, "field 'tvArriveTime'");
    view = finder.findRequiredView(source, R.id.layout_arrive_time, "field 'layoutArriveTime' and method 'onClick'");
    target.layoutArriveTime = finder.castView(view, R.id.layout_arrive_time, "field 'layoutArriveTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // onClick maps these six type ids, in this order, to positions 0 to 5 of the activity's train
    // type selection.
    view = finder.findRequiredView(source, R.id.train_type_all, "field 'trainTypeAll' and method 'onClick'");
    target.trainTypeAll = finder.castView(view, R.id.train_type_all, "field 'trainTypeAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.train_type_gdc, "field 'trainTypeGdc' and method 'onClick'");
    target.trainTypeGdc = finder.castView(view, R.id.train_type_gdc, "field 'trainTypeGdc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.train_type_z, "field 'trainTypeZ' and method 'onClick'");
    target.trainTypeZ = finder.castView(view, R.id.train_type_z, "field 'trainTypeZ'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.train_type_t, "field 'trainTypeT' and method 'onClick'");
    target.trainTypeT = finder.castView(view, R.id.train_type_t, "field 'trainTypeT'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.train_type_k, "field 'trainTypeK' and method 'onClick'");
    target.trainTypeK = finder.castView(view, R.id.train_type_k, "field 'trainTypeK'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.train_type_other, "field 'trainTypeOther' and method 'onClick'");
    target.trainTypeOther = finder.castView(view, R.id.train_type_other, "field 'trainTypeOther'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btnCx starts the query. Its click is debounced like the others, so one tap opens the result
    // screen once.
    view = finder.findRequiredView(source, R.id.btn_cx, "field 'btnCx' and method 'onClick'");
    target.btnCx = finder.castView(view, R.id.btn_cx, "field 'btnCx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three history rows are plain text views. onClick ignores a tap on a row whose history
    // slot is still empty.
    view = finder.findRequiredView(source, R.id.station_record_01, "field 'stationRecord01' and method 'onClick'");
    target.stationRecord01 = finder.castView(view, R.id.station_record_01, "field 'stationRecord01'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.station_record_02, "field 'stationRecord02' and method 'onClick'");
    target.stationRecord02 = finder.castView(view, R.id.station_record_02, "field 'stationRecord02'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.station_record_03, "field 'stationRecord03' and method 'onClick'");
    target.stationRecord03 = finder.castView(view, R.id.station_record_03, "field 'stationRecord03'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets every field bound above to null so the activity stops referencing its views. Listeners
   * already attached to the views are not removed here.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.myTitle = null;
    target.btnRight = null;
    target.progressBar = null;
    target.refresh = null;
    target.tvStationName = null;
    target.layoutStation = null;
    target.tvDate = null;
    target.layoutDate = null;
    target.tvStartTime = null;
    target.layoutStartTime = null;
    target.tvArriveTime = null;
    target.layoutArriveTime = null;
    target.trainTypeAll = null;
    target.trainTypeGdc = null;
    target.trainTypeZ = null;
    target.trainTypeT = null;
    target.trainTypeK = null;
    target.trainTypeOther = null;
    target.btnCx = null;
    target.stationRecord01 = null;
    target.stationRecord02 = null;
    target.stationRecord03 = null;
  }
}
