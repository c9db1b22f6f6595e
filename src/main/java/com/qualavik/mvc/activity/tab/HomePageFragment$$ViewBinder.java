/*
 * Connects HomePageFragment to the views of its inflated layout. bind looks up each id under
 * source, casts the view to the field's declared type and stores it on the target. It also
 * attaches click listeners that forward to the fragment's onClick, toCloseAd or toCarpool. unbind
 * clears the same fields afterwards. The fragment calls bind through ButterKnife.bind right after
 * inflating, so every field is set before its init methods run. Each id must exist in that layout
 * or binding fails.
 */
package com.qualavik.mvc.activity.tab;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daimajia.slider.library.SliderLayout;
import com.qualavik.hitumediaapp.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * The bound T lets the same binder serve HomePageFragment or a subclass. Every field it writes is
 * a package-private member of the fragment, which is why this class has to live in the same
 * package.
 */
public class HomePageFragment$$ViewBinder<T extends HomePageFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in a fixed order and reuses the single view variable for every id. The first
   * missing or mistyped view stops binding with an exception, which leaves the later fields unset.
   * target is final because the click listeners below capture it.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent under source, and the quoted text names the
    // field so the error message shows what failed to bind.
    view = finder.findRequiredView(source, R.id.myTitle, "field 'myTitle'");
    // castView performs the cast to the declared field type and reports the same field name when
    // the view is of another class.
    target.myTitle = (TextView) finder.castView(view, R.id.myTitle, "field 'myTitle'");
    view = finder.findRequiredView(source, R.id.home_item_ticket, "field 'homeItemTicket'");
    target.homeItemTicket = (LinearLayout) finder.castView(view, R.id.home_item_ticket, "field 'homeItemTicket'");
    view = finder.findRequiredView(source, R.id.home_item_clock, "field 'homeItemClock'");
    target.homeItemClock = (LinearLayout) finder.castView(view, R.id.home_item_clock, "field 'homeItemClock'");
    view = finder.findRequiredView(source, R.id.home_item_nav, "field 'homeItemNav'");
    target.homeItemNav = (LinearLayout) finder.castView(view, R.id.home_item_nav, "field 'homeItemNav'");
    view = finder.findRequiredView(source, R.id.tv_end_station_title, "field 'tvEndStationTitle'");
    target.tvEndStationTitle = (TextView) finder.castView(view, R.id.tv_end_station_title, "field 'tvEndStationTitle'");
    view = finder.findRequiredView(source, R.id.tv_end_station, "field 'tvEndStation'");
    target.tvEndStation = (TextView) finder.castView(view, R.id.tv_end_station, "field 'tvEndStation'");
    // This id feeds both a field and a click handler, so the description names both. The listener
    // is attached to the same view that was just stored.
    view = finder.findRequiredView(source, R.id.layout_end_station, "field 'layoutEndStation' and method 'onClick'");
    target.layoutEndStation = (LinearLayout) finder.castView(view, R.id.layout_end_station, "field 'layoutEndStation'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // All eight views wired to onClick share this one method, and the fragment tells them
        // apart by view.getId().
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_start_station_title, "field 'tvStartStationTitle'");
    target.tvStartStationTitle = (TextView) finder.castView(view, R.id.tv_start_station_title, "field 'tvStartStationTitle'");
    view = finder.findRequiredView(source, R.id.tv_start_station, "field 'tvStartStation'");
    target.tvStartStation = (TextView) finder.castView(view, R.id.tv_start_station, "field 'tvStartStation'");
    view = finder.findRequiredView(source, R.id.layout_start_station, "field 'layoutStartStation' and method 'onClick'");
    target.layoutStartStation = (LinearLayout) finder.castView(view, R.id.layout_start_station, "field 'layoutStartStation'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_two_way, "field 'btnTwoWay' and method 'onClick'");
    target.btnTwoWay = (ImageView) finder.castView(view, R.id.btn_two_way, "field 'btnTwoWay'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.arrow, "field 'arrow'");
    target.arrow = (ImageView) finder.castView(view, R.id.arrow, "field 'arrow'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = (TextView) finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.today, "field 'today'");
    target.today = (TextView) finder.castView(view, R.id.today, "field 'today'");
    view = finder.findRequiredView(source, R.id.dayofweek, "field 'dayofweek'");
    target.dayofweek = (TextView) finder.castView(view, R.id.dayofweek, "field 'dayofweek'");
    view = finder.findRequiredView(source, R.id.layout_date, "field 'layoutDate' and method 'onClick'");
    target.layoutDate = (RelativeLayout) finder.castView(view, R.id.layout_date, "field 'layoutDate'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_high_speed_rail, "field 'tvHighSpeedRail'");
    target.tvHighSpeedRail = (TextView) finder.castView(view, R.id.tv_high_speed_rail, "field 'tvHighSpeedRail'");
    // Both switches are bound only as SwitchButton fields here; the fragment listens to their
    // checked state itself in initEvents.
    view = finder.findRequiredView(source, R.id.sb_high_speed_rail, "field 'sbHighSpeedRail'");
    target.sbHighSpeedRail = (SwitchButton) finder.castView(view, R.id.sb_high_speed_rail, "field 'sbHighSpeedRail'");
    view = finder.findRequiredView(source, R.id.sb_student_ticket, "field 'sbStudentTicket'");
    target.sbStudentTicket = (SwitchButton) finder.castView(view, R.id.sb_student_ticket, "field 'sbStudentTicket'");
    view = finder.findRequiredView(source, R.id.tv_student_ticket, "field 'tvStudentTicket'");
    target.tvStudentTicket = (TextView) finder.castView(view, R.id.tv_student_ticket, "field 'tvStudentTicket'");
    view = finder.findRequiredView(source, R.id.btn_cx, "field 'btnCx' and method 'onClick'");
    target.btnCx = (TextView) finder.castView(view, R.id.btn_cx, "field 'btnCx'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // btnDel gets no listener here; the fragment attaches its clear-history handler in initEvents.
    view = finder.findRequiredView(source, R.id.btn_del, "field 'btnDel'");
    target.btnDel = (ImageView) finder.castView(view, R.id.btn_del, "field 'btnDel'");
    // record01 to record03 each show one recent route, and a tap on any of them goes to onClick,
    // which loads that route into both station fields.
    view = finder.findRequiredView(source, R.id.record01, "field 'record01' and method 'onClick'");
    target.record01 = (TextView) finder.castView(view, R.id.record01, "field 'record01'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.record02, "field 'record02' and method 'onClick'");
    target.record02 = (TextView) finder.castView(view, R.id.record02, "field 'record02'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.record03, "field 'record03' and method 'onClick'");
    target.record03 = (TextView) finder.castView(view, R.id.record03, "field 'record03'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.record_relativeLayout, "field 'recordRelativeLayout'");
    target.recordRelativeLayout = (RelativeLayout) finder.castView(view, R.id.record_relativeLayout, "field 'recordRelativeLayout'");
    view = finder.findRequiredView(source, R.id.sliderLayout, "field 'sliderLayout'");
    target.sliderLayout = (SliderLayout) finder.castView(view, R.id.sliderLayout, "field 'sliderLayout'");
    // btn_close is the only view routed to toCloseAd, which hides the ad strip.
    view = finder.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'toCloseAd'");
    target.btnClose = (ImageView) finder.castView(view, R.id.btn_close, "field 'btnClose'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.toCloseAd();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_ad, "field 'layoutAd'");
    target.layoutAd = (RelativeLayout) finder.castView(view, R.id.layout_ad, "field 'layoutAd'");
    // Both the carpool container and the more button below call toCarpool, so either view opens
    // the carpool screen.
    view = finder.findRequiredView(source, R.id.layout_carpool_container, "field 'layoutCarpool' and method 'toCarpool'");
    target.layoutCarpool = (LinearLayout) finder.castView(view, R.id.layout_carpool_container, "field 'layoutCarpool'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.toCarpool();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_carpool, "field 'txtCarpool'");
    target.txtCarpool = (TextView) finder.castView(view, R.id.txt_carpool, "field 'txtCarpool'");
    // The more button has no field in the fragment, so only its listener is set and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_carpool_more, "method 'toCarpool'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.toCarpool();
      }
    });
  }

  /**
   * Nulls every field that bind assigned, so the fragment stops holding views of a destroyed
   * layout. The listeners stay on the views themselves and still capture the target.
   */
  @Override public void unbind(T target) {
    target.myTitle = null;
    target.homeItemTicket = null;
    target.homeItemClock = null;
    target.homeItemNav = null;
    target.tvEndStationTitle = null;
    target.tvEndStation = null;
    target.layoutEndStation = null;
    target.tvStartStationTitle = null;
    target.tvStartStation = null;
    target.layoutStartStation = null;
    target.btnTwoWay = null;
    target.arrow = null;
    target.date = null;
    target.today = null;
    target.dayofweek = null;
    target.layoutDate = null;
    target.tvHighSpeedRail = null;
    target.sbHighSpeedRail = null;
    target.sbStudentTicket = null;
    target.tvStudentTicket = null;
    target.btnCx = null;
    target.btnDel = null;
    target.record01 = null;
    target.record02 = null;
    target.record03 = null;
    target.recordRelativeLayout = null;
    target.sliderLayout = null;
    target.btnClose = null;
    target.layoutAd = null;
    target.layoutCarpool = null;
    target.txtCarpool = null;
  }
}
