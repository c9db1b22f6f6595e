/*
 * Fills a ViewHolder's fields from one inflated order details list row: train times and stations,
 * the passenger texts, the status texts and the three action containers. The adapter in
 * OrderDetailsActivity creates a holder for each newly inflated row, and the holder's constructor
 * calls ButterKnife.bind with the row view as the source, which runs bind. The holder is then kept
 * in the row's tag, so this lookup happens once per inflated row rather than on every getView.
 * unbind nulls the same twenty-three fields.
 */
package com.qualavik.mvc.activity.returnticket;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualavik.hitumediaapp.R;

/**
 * The type bound lets one binder serve ViewHolder and any subclass of it.
 */
public class OrderDetailsActivity$MyAdapter$ViewHolder$$ViewBinder<T extends OrderDetailsActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair looks a view up by id in the row and casts it to the field's declared type. A
   * missing id, or a view of the wrong type, makes binding fail with the quoted field name, so the
   * row layout must contain all twenty-three ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // tvBG is the view that getView shows only for tickets that get no action buttons.
    view = finder.findRequiredView(source, R.id.tv_bg, "field 'tvBG'");
    target.tvBG = finder.castView(view, R.id.tv_bg, "field 'tvBG'");
    view = finder.findRequiredView(source, R.id.tv_ticket_order_no, "field 'tvTicketOrderNo'");
    target.tvTicketOrderNo = finder.castView(view, R.id.tv_ticket_order_no, "field 'tvTicketOrderNo'");
    view = finder.findRequiredView(source, R.id.tv_train_time, "field 'tvTrainTime'");
    target.tvTrainTime = finder.castView(view, R.id.tv_train_time, "field 'tvTrainTime'");
    view = finder.findRequiredView(source, R.id.tv_train_start_station, "field 'tvTrainStartStation'");
    target.tvTrainStartStation = finder.castView(view, R.id.tv_train_start_station, "field 'tvTrainStartStation'");
    view = finder.findRequiredView(source, R.id.tv_train_start_time, "field 'tvTrainStartTime'");
    target.tvTrainStartTime = finder.castView(view, R.id.tv_train_start_time, "field 'tvTrainStartTime'");
    view = finder.findRequiredView(source, R.id.tv_train_arrival_station, "field 'tvTrainArrivalStation'");
    target.tvTrainArrivalStation = finder.castView(view, R.id.tv_train_arrival_station, "field 'tvTrainArrivalStation'");
    view = finder.findRequiredView(source, R.id.tv_train_arrival_time, "field 'tvTrainArrivalTime'");
    target.tvTrainArrivalTime = finder.castView(view, R.id.tv_train_arrival_time, "field 'tvTrainArrivalTime'");
    view = finder.findRequiredView(source, R.id.tv_train_no, "field 'tvTrainNo'");
    target.tvTrainNo = finder.castView(view, R.id.tv_train_no, "field 'tvTrainNo'");
    view = finder.findRequiredView(source, R.id.passenger_divider_01, "field 'passengerDivider01'");
    target.passengerDivider01 = finder.castView(view, R.id.passenger_divider_01, "field 'passengerDivider01'");
    view = finder.findRequiredView(source, R.id.passenger01_tv_left_01, "field 'passenger01TvLeft01'");
    target.passenger01TvLeft01 = finder.castView(view, R.id.passenger01_tv_left_01, "field 'passenger01TvLeft01'");
    view = finder.findRequiredView(source, R.id.passenger01_tv_left_02, "field 'passenger01TvLeft02'");
    target.passenger01TvLeft02 = finder.castView(view, R.id.passenger01_tv_left_02, "field 'passenger01TvLeft02'");
    view = finder.findRequiredView(source, R.id.passenger01_tv_left_03, "field 'passenger01TvLeft03'");
    target.passenger01TvLeft03 = finder.castView(view, R.id.passenger01_tv_left_03, "field 'passenger01TvLeft03'");
    // Not every field is a TextView: linearLayout and the three action containers are
    // LinearLayouts and passengerRl01 is a RelativeLayout, so the layout's view types must match.
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.linearLayout, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.passenger01_tv_right_01, "field 'passenger01TvRight01'");
    target.passenger01TvRight01 = finder.castView(view, R.id.passenger01_tv_right_01, "field 'passenger01TvRight01'");
    view = finder.findRequiredView(source, R.id.passenger01_tv_right_02, "field 'passenger01TvRight02'");
    target.passenger01TvRight02 = finder.castView(view, R.id.passenger01_tv_right_02, "field 'passenger01TvRight02'");
    view = finder.findRequiredView(source, R.id.passenger01_tv_right_03, "field 'passenger01TvRight03'");
    target.passenger01TvRight03 = finder.castView(view, R.id.passenger01_tv_right_03, "field 'passenger01TvRight03'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = finder.castView(view, R.id.divider, "field 'divider'");
    view = finder.findRequiredView(source, R.id.tv_ticket_msg, "field 'tvTicketMsg'");
    target.tvTicketMsg = finder.castView(view, R.id.tv_ticket_msg, "field 'tvTicketMsg'");
    view = finder.findRequiredView(source, R.id.tv_ticket_state, "field 'tvTicketState'");
    target.tvTicketState = finder.castView(view, R.id.tv_ticket_state, "field 'tvTicketState'");
    // llCancleTicket, llGqTicket and llBgdzTicket are the containers whose visibility and click
    // listeners getView switches by ticket status.
    view = finder.findRequiredView(source, R.id.ll_cancle_ticket, "field 'llCancleTicket'");
    target.llCancleTicket = finder.castView(view, R.id.ll_cancle_ticket, "field 'llCancleTicket'");
    // The id ll_qg_ticket feeds the field llGqTicket; binding goes by this pairing, so renaming
    // either side must keep both in step.
    view = finder.findRequiredView(source, R.id.ll_qg_ticket, "field 'llGqTicket'");
    target.llGqTicket = finder.castView(view, R.id.ll_qg_ticket, "field 'llGqTicket'");
    view = finder.findRequiredView(source, R.id.ll_bgdz_ticket, "field 'llBgdzTicket'");
    target.llBgdzTicket = finder.castView(view, R.id.ll_bgdz_ticket, "field 'llBgdzTicket'");
    view = finder.findRequiredView(source, R.id.passenger_rl_01, "field 'passengerRl01'");
    target.passengerRl01 = finder.castView(view, R.id.passenger_rl_01, "field 'passengerRl01'");
  }

  /**
   * Nulls every field set in bind, in the same order, so the holder stops referencing the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.tvBG = null;
    target.tvTicketOrderNo = null;
    target.tvTrainTime = null;
    target.tvTrainStartStation = null;
    target.tvTrainStartTime = null;
    target.tvTrainArrivalStation = null;
    target.tvTrainArrivalTime = null;
    target.tvTrainNo = null;
    target.passengerDivider01 = null;
    target.passenger01TvLeft01 = null;
    target.passenger01TvLeft02 = null;
    target.passenger01TvLeft03 = null;
    target.linearLayout = null;
    target.passenger01TvRight01 = null;
    target.passenger01TvRight02 = null;
    target.passenger01TvRight03 = null;
    target.divider = null;
    target.tvTicketMsg = null;
    target.tvTicketState = null;
    target.llCancleTicket = null;
    target.llGqTicket = null;
    target.llBgdzTicket = null;
    target.passengerRl01 = null;
  }
}
