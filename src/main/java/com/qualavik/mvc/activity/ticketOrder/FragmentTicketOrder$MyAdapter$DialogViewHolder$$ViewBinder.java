/*
 * Wires a dialog holder to its layout: bind looks up each required view by resource ID in the
 * source and stores it, cast to the field's declared type, in the matching holder field, and
 * unbind nulls those same fields. The holder covers a title, two buttons and five numbered
 * passenger rows. Each row binds the same seven views: name, number, ticket type, seat, a
 * selection image, the row layout and a divider. The fields can be read only after bind, and are
 * all null again after unbind.
 */
package com.qualavik.mvc.activity.ticketOrder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.qualavik.hitumediaapp.R;

/**
 * The binder is generic over the holder type, so the assignments type-check against
 * DialogViewHolder or a subclass of it. The fields are written directly, so they must be
 * accessible from this package.
 */
public class FragmentTicketOrder$MyAdapter$DialogViewHolder$$ViewBinder<T extends FragmentTicketOrder.MyAdapter.DialogViewHolder> implements ViewBinder<T> {
  /**
   * Lookups run in a fixed order and stop at the first failure. findRequiredView throws if an ID
   * is absent from source, and castView throws if the view doesn't match the field's type. Fields
   * before the failing one stay assigned and later ones stay unset. The quoted text in each call
   * only names the field in that error message.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each view is cast into its field at once,
    // so the previous value is never needed again.
    View view;
    // The two buttons and the title are bound once, outside the numbered rows, before any
    // passenger row.
    view = finder.findRequiredView(source, R.id.btn_cancle, "field 'btnCancle'");
    target.btnCancle = finder.castView(view, R.id.btn_cancle, "field 'btnCancle'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // Passenger row 01 starts here. Rows 02 to 05 repeat the same seven lookups with only the
    // two-digit suffix changed, so the layout must contain all thirty-five row views for bind to
    // complete.
    view = finder.findRequiredView(source, R.id.tv_passenger_name01, "field 'tvPassengerName01'");
    target.tvPassengerName01 = finder.castView(view, R.id.tv_passenger_name01, "field 'tvPassengerName01'");
    view = finder.findRequiredView(source, R.id.tv_passenger_no01, "field 'tvPassengerNo01'");
    target.tvPassengerNo01 = finder.castView(view, R.id.tv_passenger_no01, "field 'tvPassengerNo01'");
    view = finder.findRequiredView(source, R.id.tv_passenger_ticket_type01, "field 'tvPassengerTicketType01'");
    target.tvPassengerTicketType01 = finder.castView(view, R.id.tv_passenger_ticket_type01, "field 'tvPassengerTicketType01'");
    view = finder.findRequiredView(source, R.id.tv_passenger_seat01, "field 'tvPassengerSeat01'");
    target.tvPassengerSeat01 = finder.castView(view, R.id.tv_passenger_seat01, "field 'tvPassengerSeat01'");
    // ivSel01 follows the same rule as the text views: its ID must exist in source, and its view
    // must match the field's declared type.
    view = finder.findRequiredView(source, R.id.iv_sel01, "field 'ivSel01'");
    target.ivSel01 = finder.castView(view, R.id.iv_sel01, "field 'ivSel01'");
    // llPassenger01 receives the row layout found by ID. The lookup does not check that the row's
    // other views lie inside it.
    view = finder.findRequiredView(source, R.id.ll_passenger01, "field 'llPassenger01'");
    target.llPassenger01 = finder.castView(view, R.id.ll_passenger01, "field 'llPassenger01'");
    // divider01 closes row 01; each row binds its own divider, row 05 included.
    view = finder.findRequiredView(source, R.id.divider_01, "field 'divider01'");
    target.divider01 = finder.castView(view, R.id.divider_01, "field 'divider01'");
    // Row 02 uses the same seven IDs with suffix 02. A sixth row would need a new block here and
    // matching null assignments in unbind.
    view = finder.findRequiredView(source, R.id.tv_passenger_name02, "field 'tvPassengerName02'");
    target.tvPassengerName02 = finder.castView(view, R.id.tv_passenger_name02, "field 'tvPassengerName02'");
    view = finder.findRequiredView(source, R.id.tv_passenger_no02, "field 'tvPassengerNo02'");
    target.tvPassengerNo02 = finder.castView(view, R.id.tv_passenger_no02, "field 'tvPassengerNo02'");
    view = finder.findRequiredView(source, R.id.tv_passenger_ticket_type02, "field 'tvPassengerTicketType02'");
    target.tvPassengerTicketType02 = finder.castView(view, R.id.tv_passenger_ticket_type02, "field 'tvPassengerTicketType02'");
    view = finder.findRequiredView(source, R.id.tv_passenger_seat02, "field 'tvPassengerSeat02'");
    target.tvPassengerSeat02 = finder.castView(view, R.id.tv_passenger_seat02, "field 'tvPassengerSeat02'");
    view = finder.findRequiredView(source, R.id.iv_sel02, "field 'ivSel02'");
    target.ivSel02 = finder.castView(view, R.id.iv_sel02, "field 'ivSel02'");
    view = finder.findRequiredView(source, R.id.ll_passenger02, "field 'llPassenger02'");
    target.llPassenger02 = finder.castView(view, R.id.ll_passenger02, "field 'llPassenger02'");
    view = finder.findRequiredView(source, R.id.divider_02, "field 'divider02'");
    target.divider02 = finder.castView(view, R.id.divider_02, "field 'divider02'");
    // Row 03: a wrong suffix here would put another row's view into this row's field, because
    // castView checks only the type, not the row.
    view = finder.findRequiredView(source, R.id.tv_passenger_name03, "field 'tvPassengerName03'");
    target.tvPassengerName03 = finder.castView(view, R.id.tv_passenger_name03, "field 'tvPassengerName03'");
    view = finder.findRequiredView(source, R.id.tv_passenger_no03, "field 'tvPassengerNo03'");
    target.tvPassengerNo03 = finder.castView(view, R.id.tv_passenger_no03, "field 'tvPassengerNo03'");
    view = finder.findRequiredView(source, R.id.tv_passenger_ticket_type03, "field 'tvPassengerTicketType03'");
    target.tvPassengerTicketType03 = finder.castView(view, R.id.tv_passenger_ticket_type03, "field 'tvPassengerTicketType03'");
    view = finder.findRequiredView(source, R.id.tv_passenger_seat03, "field 'tvPassengerSeat03'");
    target.tvPassengerSeat03 = finder.castView(view, R.id.tv_passenger_seat03, "field 'tvPassengerSeat03'");
    view = finder.findRequiredView(source, R.id.iv_sel03, "field 'ivSel03'");
    target.ivSel03 = finder.castView(view, R.id.iv_sel03, "field 'ivSel03'");
    view = finder.findRequiredView(source, R.id.ll_passenger03, "field 'llPassenger03'");
    target.llPassenger03 = finder.castView(view, R.id.ll_passenger03, "field 'llPassenger03'");
    view = finder.findRequiredView(source, R.id.divider_03, "field 'divider03'");
    target.divider03 = finder.castView(view, R.id.divider_03, "field 'divider03'");
    // Row 04 lookups: like every lookup in bind, each ID is searched in source as a whole, not
    // within llPassenger04.
    view = finder.findRequiredView(source, R.id.tv_passenger_name04, "field 'tvPassengerName04'");
    target.tvPassengerName04 = finder.castView(view, R.id.tv_passenger_name04, "field 'tvPassengerName04'");
    view = finder.findRequiredView(source, R.id.tv_passenger_no04, "field 'tvPassengerNo04'");
    target.tvPassengerNo04 = finder.castView(view, R.id.tv_passenger_no04, "field 'tvPassengerNo04'");
    view = finder.findRequiredView(source, R.id.tv_passenger_ticket_type04, "field 'tvPassengerTicketType04'");
    target.tvPassengerTicketType04 = finder.castView(view, R.id.tv_passenger_ticket_type04, "field 'tvPassengerTicketType04'");
    view = finder.findRequiredView(source, R.id.tv_passenger_seat04, "field 'tvPassengerSeat04'");
    target.tvPassengerSeat04 = finder.castView(view, R.id.tv_passenger_seat04, "field 'tvPassengerSeat04'");
    view = finder.findRequiredView(source, R.id.iv_sel04, "field 'ivSel04'");
    target.ivSel04 = finder.castView(view, R.id.iv_sel04, "field 'ivSel04'");
    view = finder.findRequiredView(source, R.id.ll_passenger04, "field 'llPassenger04'");
    target.llPassenger04 = finder.castView(view, R.id.ll_passenger04, "field 'llPassenger04'");
    view = finder.findRequiredView(source, R.id.divider_04, "field 'divider04'");
    target.divider04 = finder.castView(view, R.id.divider_04, "field 'divider04'");
    // Row 05 is the last row, so its divider lookup ends bind. Once it returns, all thirty-eight
    // fields hold views.
    view = finder.findRequiredView(source, R.id.tv_passenger_name05, "field 'tvPassengerName05'");
    target.tvPassengerName05 = finder.castView(view, R.id.tv_passenger_name05, "field 'tvPassengerName05'");
    view = finder.findRequiredView(source, R.id.tv_passenger_no05, "field 'tvPassengerNo05'");
    target.tvPassengerNo05 = finder.castView(view, R.id.tv_passenger_no05, "field 'tvPassengerNo05'");
    view = finder.findRequiredView(source, R.id.tv_passenger_ticket_type05, "field 'tvPassengerTicketType05'");
    target.tvPassengerTicketType05 = finder.castView(view, R.id.tv_passenger_ticket_type05, "field 'tvPassengerTicketType05'");
    view = finder.findRequiredView(source, R.id.tv_passenger_seat05, "field 'tvPassengerSeat05'");
    target.tvPassengerSeat05 = finder.castView(view, R.id.tv_passenger_seat05, "field 'tvPassengerSeat05'");
    view = finder.findRequiredView(source, R.id.iv_sel05, "field 'ivSel05'");
    target.ivSel05 = finder.castView(view, R.id.iv_sel05, "field 'ivSel05'");
    view = finder.findRequiredView(source, R.id.ll_passenger05, "field 'llPassenger05'");
    target.llPassenger05 = finder.castView(view, R.id.ll_passenger05, "field 'llPassenger05'");
    view = finder.findRequiredView(source, R.id.divider_05, "field 'divider05'");
    target.divider05 = finder.castView(view, R.id.divider_05, "field 'divider05'");
  }

  /**
   * Clears every field bind assigned, in the same order, so the holder no longer references the
   * dialog's views. Reads of these fields get null until bind runs again, and a field dropped from
   * this list would keep its view.
   */
  @Override public void unbind(T target) {
    target.btnCancle = null;
    target.btnConfirm = null;
    target.tvTitle = null;
    target.tvPassengerName01 = null;
    target.tvPassengerNo01 = null;
    target.tvPassengerTicketType01 = null;
    target.tvPassengerSeat01 = null;
    target.ivSel01 = null;
    target.llPassenger01 = null;
    target.divider01 = null;
    target.tvPassengerName02 = null;
    target.tvPassengerNo02 = null;
    target.tvPassengerTicketType02 = null;
    target.tvPassengerSeat02 = null;
    target.ivSel02 = null;
    target.llPassenger02 = null;
    target.divider02 = null;
    target.tvPassengerName03 = null;
    target.tvPassengerNo03 = null;
    target.tvPassengerTicketType03 = null;
    target.tvPassengerSeat03 = null;
    target.ivSel03 = null;
    target.llPassenger03 = null;
    target.divider03 = null;
    target.tvPassengerName04 = null;
    target.tvPassengerNo04 = null;
    target.tvPassengerTicketType04 = null;
    target.tvPassengerSeat04 = null;
    target.ivSel04 = null;
    target.llPassenger04 = null;
    target.divider04 = null;
    target.tvPassengerName05 = null;
    target.tvPassengerNo05 = null;
    target.tvPassengerTicketType05 = null;
    target.tvPassengerSeat05 = null;
    target.ivSel05 = null;
    target.llPassenger05 = null;
    // divider05 is the last of the thirty-eight fields; unbind changes no other state of the
    // holder.
    target.divider05 = null;
  }
}
