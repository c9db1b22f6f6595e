/*
 * Connects the fields of a ticket-order view holder to the views of one row, looked up by resource
 * id, and later clears them. bind searches source for each id through the ButterKnife Finder and
 * casts the result to the field's declared type. It covers 49 fields: a five-field header, five
 * passenger blocks of eight fields each (suffixes 01 to 05), and a four-field payment and notice
 * section. unbind nulls the same 49 fields, so the holder's fields are filled only between a bind
 * and the matching unbind.
 */
package com.qualavik.mvc.activity.ticketOrder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualavik.hitumediaapp.R;

/**
 * T is bounded by the holder class so this binder can assign the holder's fields directly. Those
 * fields must therefore be visible from this package; a private field would not compile here.
 */
public class FragmentTicketOrder$MyAdapter$ViewHolder$$ViewBinder<T extends FragmentTicketOrder.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The Finder passed in decides how source is searched, so this method does not depend on what
   * kind of object source is. Lookups run top to bottom, and the first missing or mistyped view
   * throws and stops the bind. For example, if rl_passenger_03 is absent, the header, blocks 01
   * and 02, and the first six fields of block 03 are already set, while every later field stays as
   * it was.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch variable is reused for every lookup. Each value is consumed by the castView
    // call right after it, so a lookup and its cast must stay adjacent.
    View view;
    // The quoted string is only the description used in the error if the id is not found. It
    // should keep naming the field it feeds, or failures will point at the wrong member.
    view = finder.findRequiredView(source, R.id.tv_change_station, "field 'tvChangeStation'");
    // castView's return type is inferred from the field being assigned. If the layout's widget
    // type does not match the field's declared type, the bind fails here, not later when the
    // holder uses the field.
    target.tvChangeStation = finder.castView(view, R.id.tv_change_station, "field 'tvChangeStation'");
    view = finder.findRequiredView(source, R.id.order_title, "field 'orderTitle'");
    target.orderTitle = finder.castView(view, R.id.order_title, "field 'orderTitle'");
    view = finder.findRequiredView(source, R.id.tv_ticket_state, "field 'tvTicketState'");
    target.tvTicketState = finder.castView(view, R.id.tv_ticket_state, "field 'tvTicketState'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_ticket_no, "field 'tvTicketNo'");
    target.tvTicketNo = finder.castView(view, R.id.tv_ticket_no, "field 'tvTicketNo'");
    // This starts the first passenger block. Each block binds the same eight ids in the same
    // order, differing only in the numeric suffix. Adding a sixth slot would need new layout ids,
    // holder fields, eight bind pairs here, and eight matching null assignments in unbind.
    view = finder.findRequiredView(source, R.id.tv_order_cacle01, "field 'tvOrderCacle01'");
    target.tvOrderCacle01 = finder.castView(view, R.id.tv_order_cacle01, "field 'tvOrderCacle01'");
    view = finder.findRequiredView(source, R.id.passenger_name01, "field 'passengerName01'");
    target.passengerName01 = finder.castView(view, R.id.passenger_name01, "field 'passengerName01'");
    view = finder.findRequiredView(source, R.id.passenger_seat01, "field 'passengerSeat01'");
    target.passengerSeat01 = finder.castView(view, R.id.passenger_seat01, "field 'passengerSeat01'");
    view = finder.findRequiredView(source, R.id.passenger_seat_no01, "field 'passengerSeatNo01'");
    target.passengerSeatNo01 = finder.castView(view, R.id.passenger_seat_no01, "field 'passengerSeatNo01'");
    view = finder.findRequiredView(source, R.id.tv_order_price01, "field 'tvOrderPrice01'");
    target.tvOrderPrice01 = finder.castView(view, R.id.tv_order_price01, "field 'tvOrderPrice01'");
    view = finder.findRequiredView(source, R.id.tv_ticket_type01, "field 'tvTicketType01'");
    target.tvTicketType01 = finder.castView(view, R.id.tv_ticket_type01, "field 'tvTicketType01'");
    // Each block ends with two container views, rl_passenger_NN and relativeLayoutNN. They are
    // bound like any other field, so both ids must exist in the row layout even when a slot is
    // unused.
    view = finder.findRequiredView(source, R.id.rl_passenger_01, "field 'rlPassenger01'");
    target.rlPassenger01 = finder.castView(view, R.id.rl_passenger_01, "field 'rlPassenger01'");
    view = finder.findRequiredView(source, R.id.relativeLayout01, "field 'relativeLayout01'");
    target.relativeLayout01 = finder.castView(view, R.id.relativeLayout01, "field 'relativeLayout01'");
    // Second passenger block; same eight-field pattern as block 01 with suffix 02.
    view = finder.findRequiredView(source, R.id.tv_order_cacle02, "field 'tvOrderCacle02'");
    target.tvOrderCacle02 = finder.castView(view, R.id.tv_order_cacle02, "field 'tvOrderCacle02'");
    view = finder.findRequiredView(source, R.id.passenger_name02, "field 'passengerName02'");
    target.passengerName02 = finder.castView(view, R.id.passenger_name02, "field 'passengerName02'");
    view = finder.findRequiredView(source, R.id.passenger_seat02, "field 'passengerSeat02'");
    target.passengerSeat02 = finder.castView(view, R.id.passenger_seat02, "field 'passengerSeat02'");
    view = finder.findRequiredView(source, R.id.passenger_seat_no02, "field 'passengerSeatNo02'");
    target.passengerSeatNo02 = finder.castView(view, R.id.passenger_seat_no02, "field 'passengerSeatNo02'");
    view = finder.findRequiredView(source, R.id.tv_order_price02, "field 'tvOrderPrice02'");
    target.tvOrderPrice02 = finder.castView(view, R.id.tv_order_price02, "field 'tvOrderPrice02'");
    view = finder.findRequiredView(source, R.id.tv_ticket_type02, "field 'tvTicketType02'");
    target.tvTicketType02 = finder.castView(view, R.id.tv_ticket_type02, "field 'tvTicketType02'");
    view = finder.findRequiredView(source, R.id.rl_passenger_02, "field 'rlPassenger02'");
    target.rlPassenger02 = finder.castView(view, R.id.rl_passenger_02, "field 'rlPassenger02'");
    view = finder.findRequiredView(source, R.id.relativeLayout02, "field 'relativeLayout02'");
    target.relativeLayout02 = finder.castView(view, R.id.relativeLayout02, "field 'relativeLayout02'");
    // Third passenger block; same pattern with suffix 03.
    view = finder.findRequiredView(source, R.id.tv_order_cacle03, "field 'tvOrderCacle03'");
    target.tvOrderCacle03 = finder.castView(view, R.id.tv_order_cacle03, "field 'tvOrderCacle03'");
    view = finder.findRequiredView(source, R.id.passenger_name03, "field 'passengerName03'");
    target.passengerName03 = finder.castView(view, R.id.passenger_name03, "field 'passengerName03'");
    view = finder.findRequiredView(source, R.id.passenger_seat03, "field 'passengerSeat03'");
    target.passengerSeat03 = finder.castView(view, R.id.passenger_seat03, "field 'passengerSeat03'");
    view = finder.findRequiredView(source, R.id.passenger_seat_no03, "field 'passengerSeatNo03'");
    target.passengerSeatNo03 = finder.castView(view, R.id.passenger_seat_no03, "field 'passengerSeatNo03'");
    view = finder.findRequiredView(source, R.id.tv_order_price03, "field 'tvOrderPrice03'");
    target.tvOrderPrice03 = finder.castView(view, R.id.tv_order_price03, "field 'tvOrderPrice03'");
    view = finder.findRequiredView(source, R.id.tv_ticket_type03, "field 'tvTicketType03'");
    target.tvTicketType03 = finder.castView(view, R.id.tv_ticket_type03, "field 'tvTicketType03'");
    view = finder.findRequiredView(source, R.id.rl_passenger_03, "field 'rlPassenger03'");
    target.rlPassenger03 = finder.castView(view, R.id.rl_passenger_03, "field 'rlPassenger03'");
    view = finder.findRequiredView(source, R.id.relativeLayout03, "field 'relativeLayout03'");
    target.relativeLayout03 = finder.castView(view, R.id.relativeLayout03, "field 'relativeLayout03'");
    // Fourth passenger block; same pattern with suffix 04.
    view = finder.findRequiredView(source, R.id.tv_order_cacle04, "field 'tvOrderCacle04'");
    target.tvOrderCacle04 = finder.castView(view, R.id.tv_order_cacle04, "field 'tvOrderCacle04'");
    view = finder.findRequiredView(source, R.id.passenger_name04, "field 'passengerName04'");
    target.passengerName04 = finder.castView(view, R.id.passenger_name04, "field 'passengerName04'");
    view = finder.findRequiredView(source, R.id.passenger_seat04, "field 'passengerSeat04'");
    target.passengerSeat04 = finder.castView(view, R.id.passenger_seat04, "field 'passengerSeat04'");
    view = finder.findRequiredView(source, R.id.passenger_seat_no04, "field 'passengerSeatNo04'");
    target.passengerSeatNo04 = finder.castView(view, R.id.passenger_seat_no04, "field 'passengerSeatNo04'");
    view = finder.findRequiredView(source, R.id.tv_order_price04, "field 'tvOrderPrice04'");
    target.tvOrderPrice04 = finder.castView(view, R.id.tv_order_price04, "field 'tvOrderPrice04'");
    view = finder.findRequiredView(source, R.id.tv_ticket_type04, "field 'tvTicketType04'");
    target.tvTicketType04 = finder.castView(view, R.id.tv_ticket_type04, "field 'tvTicketType04'");
    view = finder.findRequiredView(source, R.id.rl_passenger_04, "field 'rlPassenger04'");
    target.rlPassenger04 = finder.castView(view, R.id.rl_passenger_04, "field 'rlPassenger04'");
    view = finder.findRequiredView(source, R.id.relativeLayout04, "field 'relativeLayout04'");
    target.relativeLayout04 = finder.castView(view, R.id.relativeLayout04, "field 'relativeLayout04'");
    // Fifth and last passenger block; same pattern with suffix 05. No block after 05 is bound, so
    // the holder has exactly five passenger slots per row.
    view = finder.findRequiredView(source, R.id.tv_order_cacle05, "field 'tvOrderCacle05'");
    target.tvOrderCacle05 = finder.castView(view, R.id.tv_order_cacle05, "field 'tvOrderCacle05'");
    view = finder.findRequiredView(source, R.id.passenger_name05, "field 'passengerName05'");
    target.passengerName05 = finder.castView(view, R.id.passenger_name05, "field 'passengerName05'");
    view = finder.findRequiredView(source, R.id.passenger_seat05, "field 'passengerSeat05'");
    target.passengerSeat05 = finder.castView(view, R.id.passenger_seat05, "field 'passengerSeat05'");
    view = finder.findRequiredView(source, R.id.passenger_seat_no05, "field 'passengerSeatNo05'");
    target.passengerSeatNo05 = finder.castView(view, R.id.passenger_seat_no05, "field 'passengerSeatNo05'");
    view = finder.findRequiredView(source, R.id.tv_order_price05, "field 'tvOrderPrice05'");
    target.tvOrderPrice05 = finder.castView(view, R.id.tv_order_price05, "field 'tvOrderPrice05'");
    view = finder.findRequiredView(source, R.id.tv_ticket_type05, "field 'tvTicketType05'");
    target.tvTicketType05 = finder.castView(view, R.id.tv_ticket_type05, "field 'tvTicketType05'");
    view = finder.findRequiredView(source, R.id.rl_passenger_05, "field 'rlPassenger05'");
    target.rlPassenger05 = finder.castView(view, R.id.rl_passenger_05, "field 'rlPassenger05'");
    view = finder.findRequiredView(source, R.id.relativeLayout05, "field 'relativeLayout05'");
    target.relativeLayout05 = finder.castView(view, R.id.relativeLayout05, "field 'relativeLayout05'");
    // The remaining four fields have no numeric suffix and are bound once per row, after all
    // passenger blocks. A missing pay or cancel view therefore fails only after all 45 earlier
    // fields have been assigned.
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay'");
    target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
    view = finder.findRequiredView(source, R.id.tv_cancle_ticket, "field 'tvCancleTicket'");
    target.tvCancleTicket = finder.castView(view, R.id.tv_cancle_ticket, "field 'tvCancleTicket'");
    view = finder.findRequiredView(source, R.id.ticket_pay_relativeLayout, "field 'ticketPayRelativeLayout'");
    target.ticketPayRelativeLayout = finder.castView(view, R.id.ticket_pay_relativeLayout, "field 'ticketPayRelativeLayout'");
    // This is the final lookup. When bind returns normally, all 49 fields hold non-null views.
    view = finder.findRequiredView(source, R.id.tv_ticket_order_notice, "field 'tvTicketOrderNotice'");
    target.tvTicketOrderNotice = finder.castView(view, R.id.tv_ticket_order_notice, "field 'tvTicketOrderNotice'");
  }

  /**
   * unbind releases the holder's references by setting each field to null. It does not touch the
   * views themselves or the row they belong to. Because it only assigns null, its order does not
   * matter, and it is harmless for fields that a failed bind never set.
   */
  @Override public void unbind(T target) {
    // The header fields are cleared first, mirroring the order in which bind assigned them, which
    // makes it easy to check that both lists match.
    target.tvChangeStation = null;
    target.orderTitle = null;
    target.tvTicketState = null;
    target.tvDate = null;
    target.tvTicketNo = null;
    // Passenger blocks 01 to 05 are cleared in the same eight-field order used in bind.
    target.tvOrderCacle01 = null;
    target.passengerName01 = null;
    target.passengerSeat01 = null;
    target.passengerSeatNo01 = null;
    target.tvOrderPrice01 = null;
    target.tvTicketType01 = null;
    target.rlPassenger01 = null;
    target.relativeLayout01 = null;
    target.tvOrderCacle02 = null;
    target.passengerName02 = null;
    target.passengerSeat02 = null;
    target.passengerSeatNo02 = null;
    target.tvOrderPrice02 = null;
    target.tvTicketType02 = null;
    target.rlPassenger02 = null;
    target.relativeLayout02 = null;
    target.tvOrderCacle03 = null;
    target.passengerName03 = null;
    target.passengerSeat03 = null;
    target.passengerSeatNo03 = null;
    target.tvOrderPrice03 = null;
    target.tvTicketType03 = null;
    target.rlPassenger03 = null;
    target.relativeLayout03 = null;
    target.tvOrderCacle04 = null;
    target.passengerName04 = null;
    target.passengerSeat04 = null;
    target.passengerSeatNo04 = null;
    target.tvOrderPrice04 = null;
    target.tvTicketType04 = null;
    target.rlPassenger04 = null;
    target.relativeLayout04 = null;
    // Block 05 is the last numbered block to clear, matching the five slots bound above.
    target.tvOrderCacle05 = null;
    target.passengerName05 = null;
    target.passengerSeat05 = null;
    target.passengerSeatNo05 = null;
    target.tvOrderPrice05 = null;
    target.tvTicketType05 = null;
    target.rlPassenger05 = null;
    target.relativeLayout05 = null;
    // The unnumbered pay, cancel and notice fields come last, as in bind.
    target.tvPay = null;
    target.tvCancleTicket = null;
    target.ticketPayRelativeLayout = null;
    // Every field assigned in bind needs a matching line in this method. If one is left out, the
    // holder keeps a reference to its view after unbind, and code that expects null after unbind
    // would still see the old view.
    target.tvTicketOrderNotice = null;
  }
}
