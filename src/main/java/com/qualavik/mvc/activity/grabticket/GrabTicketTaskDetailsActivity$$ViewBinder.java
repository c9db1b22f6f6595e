/*
 * Connects a GrabTicketTaskDetailsActivity to the views of its inflated layout. bind looks up each
 * view by resource id in the source, casts it to the type of the matching field and stores it on
 * the target. The back, refresh and cancel views also get click listeners that forward to the
 * target's onClick(View). unbind sets every field bound here back to null, so the target must not
 * read these fields after unbinding until bind runs again.
 */
package com.qualavik.mvc.activity.grabticket;

import android.view.View;

import com.qualavik.hitumediaapp.R;

/**
 * The type bound limits T to the activity or a subclass of it, which lets bind assign the
 * activity's package-private view fields directly from this same package.
 */
public class GrabTicketTaskDetailsActivity$$ViewBinder<T extends com.qualavik.mvc.activity.grabticket.GrabTicketTaskDetailsActivity> implements butterknife.ButterKnife.ViewBinder<T> {

  /**
   * Every step follows one pattern. findRequiredView fails with the quoted description when the id
   * is absent from source, and castView fails with it when the view is not of the field's declared
   * type. If the layout lacks any of these ids, binding stops at that point and the fields after
   * it stay unassigned.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only holds the current view long enough to cast it
    // and, for three of them, to attach a listener.
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    // The field is assigned before the listener is attached. The listener calls target.onClick
    // only when a click arrives, and target is captured as final, so field and listener always
    // refer to the same activity instance.
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // ButterKnife's debouncing listener drops further clicks until its re-enable step is posted
    // back on the main thread, so a quick double tap on back reaches onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Every bound listener passes on the clicked view itself, so the activity tells the
          // three buttons apart by view.getId().
          target.onClick(p0);
        }
      });
    // The title and the right-hand button are bound as fields only, with no click handling.
    view = finder.findRequiredView(source, R.id.myTitle, "field 'myTitle'");
    target.myTitle = finder.castView(view, R.id.myTitle, "field 'myTitle'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    // Refresh gets the same forwarding listener as back; in the activity this reruns the details
    // request for the current id.
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh' and method 'onClick'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The train header views (number, dates, stations, duration and mileage) go into plain fields
    // that are filled later from the loaded task.
    view = finder.findRequiredView(source, R.id.ticketNo, "field 'ticketNo'");
    target.ticketNo = finder.castView(view, R.id.ticketNo, "field 'ticketNo'");
    view = finder.findRequiredView(source, R.id.startDate, "field 'startDate'");
    target.startDate = finder.castView(view, R.id.startDate, "field 'startDate'");
    view = finder.findRequiredView(source, R.id.fromStation, "field 'fromStation'");
    target.fromStation = finder.castView(view, R.id.fromStation, "field 'fromStation'");
    view = finder.findRequiredView(source, R.id.rodeDate, "field 'rodeDate'");
    target.rodeDate = finder.castView(view, R.id.rodeDate, "field 'rodeDate'");
    view = finder.findRequiredView(source, R.id.lishi, "field 'lishi'");
    target.lishi = finder.castView(view, R.id.lishi, "field 'lishi'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = finder.castView(view, R.id.divider, "field 'divider'");
    view = finder.findRequiredView(source, R.id.mileage, "field 'mileage'");
    target.mileage = finder.castView(view, R.id.mileage, "field 'mileage'");
    view = finder.findRequiredView(source, R.id.toStation, "field 'toStation'");
    target.toStation = finder.castView(view, R.id.toStation, "field 'toStation'");
    view = finder.findRequiredView(source, R.id.endDate, "field 'endDate'");
    target.endDate = finder.castView(view, R.id.endDate, "field 'endDate'");
    // The summary rows pair a text view with its container layout; the activity sets text on the
    // text views only.
    view = finder.findRequiredView(source, R.id.tv_item01, "field 'tvItem01'");
    target.tvItem01 = finder.castView(view, R.id.tv_item01, "field 'tvItem01'");
    view = finder.findRequiredView(source, R.id.rl_item01, "field 'rlItem01'");
    target.rlItem01 = finder.castView(view, R.id.rl_item01, "field 'rlItem01'");
    view = finder.findRequiredView(source, R.id.tv_item02, "field 'tvItem02'");
    target.tvItem02 = finder.castView(view, R.id.tv_item02, "field 'tvItem02'");
    view = finder.findRequiredView(source, R.id.rl_item02, "field 'rlItem02'");
    target.rlItem02 = finder.castView(view, R.id.rl_item02, "field 'rlItem02'");
    // Five fixed passenger slots follow, each with a name, ticket type and phone view numbered 01
    // to 05. The activity gathers them into index-aligned lists, so a suffix number minus one
    // gives the list index.
    view = finder.findRequiredView(source, R.id.tv_passenger_name_01, "field 'tvPassengerName01'");
    target.tvPassengerName01 = finder.castView(view, R.id.tv_passenger_name_01, "field 'tvPassengerName01'");
    view = finder.findRequiredView(source, R.id.tv_ticket_type_01, "field 'tvTicketType01'");
    target.tvTicketType01 = finder.castView(view, R.id.tv_ticket_type_01, "field 'tvTicketType01'");
    view = finder.findRequiredView(source, R.id.tv_passenger_phone_01, "field 'tvPassengerPhone01'");
    target.tvPassengerPhone01 = finder.castView(view, R.id.tv_passenger_phone_01, "field 'tvPassengerPhone01'");
    view = finder.findRequiredView(source, R.id.tv_passenger_name_02, "field 'tvPassengerName02'");
    target.tvPassengerName02 = finder.castView(view, R.id.tv_passenger_name_02, "field 'tvPassengerName02'");
    view = finder.findRequiredView(source, R.id.tv_ticket_type_02, "field 'tvTicketType02'");
    target.tvTicketType02 = finder.castView(view, R.id.tv_ticket_type_02, "field 'tvTicketType02'");
    view = finder.findRequiredView(source, R.id.tv_passenger_phone_02, "field 'tvPassengerPhone02'");
    target.tvPassengerPhone02 = finder.castView(view, R.id.tv_passenger_phone_02, "field 'tvPassengerPhone02'");
    view = finder.findRequiredView(source, R.id.tv_passenger_name_03, "field 'tvPassengerName03'");
    target.tvPassengerName03 = finder.castView(view, R.id.tv_passenger_name_03, "field 'tvPassengerName03'");
    view = finder.findRequiredView(source, R.id.tv_ticket_type_03, "field 'tvTicketType03'");
    target.tvTicketType03 = finder.castView(view, R.id.tv_ticket_type_03, "field 'tvTicketType03'");
    view = finder.findRequiredView(source, R.id.tv_passenger_phone_03, "field 'tvPassengerPhone03'");
    target.tvPassengerPhone03 = finder.castView(view, R.id.tv_passenger_phone_03, "field 'tvPassengerPhone03'");
    view = finder.findRequiredView(source, R.id.tv_passenger_name_04, "field 'tvPassengerName04'");
    target.tvPassengerName04 = finder.castView(view, R.id.tv_passenger_name_04, "field 'tvPassengerName04'");
    view = finder.findRequiredView(source, R.id.tv_ticket_type_04, "field 'tvTicketType04'");
    target.tvTicketType04 = finder.castView(view, R.id.tv_ticket_type_04, "field 'tvTicketType04'");
    view = finder.findRequiredView(source, R.id.tv_passenger_phone_04, "field 'tvPassengerPhone04'");
    target.tvPassengerPhone04 = finder.castView(view, R.id.tv_passenger_phone_04, "field 'tvPassengerPhone04'");
    view = finder.findRequiredView(source, R.id.tv_passenger_name_05, "field 'tvPassengerName05'");
    target.tvPassengerName05 = finder.castView(view, R.id.tv_passenger_name_05, "field 'tvPassengerName05'");
    view = finder.findRequiredView(source, R.id.tv_ticket_type_05, "field 'tvTicketType05'");
    target.tvTicketType05 = finder.castView(view, R.id.tv_ticket_type_05, "field 'tvTicketType05'");
    view = finder.findRequiredView(source, R.id.tv_passenger_phone_05, "field 'tvPassengerPhone05'");
    target.tvPassengerPhone05 = finder.castView(view, R.id.tv_passenger_phone_05, "field 'tvPassengerPhone05'");
    view = finder.findRequiredView(source, R.id.passenger_linearlayout, "field 'passengerLinearlayout'");
    target.passengerLinearlayout = finder.castView(view, R.id.passenger_linearlayout, "field 'passengerLinearlayout'");
    view = finder.findRequiredView(source, R.id.tv_item03, "field 'tvItem03'");
    target.tvItem03 = finder.castView(view, R.id.tv_item03, "field 'tvItem03'");
    view = finder.findRequiredView(source, R.id.rl_item03, "field 'rlItem03'");
    target.rlItem03 = finder.castView(view, R.id.rl_item03, "field 'rlItem03'");
    view = finder.findRequiredView(source, R.id.add_passenger, "field 'addPassenger'");
    target.addPassenger = finder.castView(view, R.id.add_passenger, "field 'addPassenger'");
    // The cancel button's forwarding listener lasts only until the activity installs its own
    // listener on the same view after a successful details load, because a view keeps a single
    // click listener.
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // rl01 to rl05 are the container rows of the five passenger slots; the activity hides a row
    // when fewer passengers are returned.
    view = finder.findRequiredView(source, R.id.rl01, "field 'rl01'");
    target.rl01 = finder.castView(view, R.id.rl01, "field 'rl01'");
    view = finder.findRequiredView(source, R.id.rl02, "field 'rl02'");
    target.rl02 = finder.castView(view, R.id.rl02, "field 'rl02'");
    view = finder.findRequiredView(source, R.id.rl03, "field 'rl03'");
    target.rl03 = finder.castView(view, R.id.rl03, "field 'rl03'");
    view = finder.findRequiredView(source, R.id.rl04, "field 'rl04'");
    target.rl04 = finder.castView(view, R.id.rl04, "field 'rl04'");
    view = finder.findRequiredView(source, R.id.rl05, "field 'rl05'");
    target.rl05 = finder.castView(view, R.id.rl05, "field 'rl05'");
    // Unlike every other lookup, this id comes from another package's R class, so the layout must
    // contain a view carrying that exact id or binding fails here.
    view = finder.findRequiredView(source, com.amap.im.demo.R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, com.amap.im.demo.R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tv_notic, "field 'tvNotic'");
    target.tvNotic = finder.castView(view, R.id.tv_notic, "field 'tvNotic'");
    // tvState01 to tvState05 are the per-passenger status labels, index-aligned with the slot rows
    // above.
    view = finder.findRequiredView(source, R.id.tv_state01, "field 'tvState01'");
    target.tvState01 = finder.castView(view, R.id.tv_state01, "field 'tvState01'");
    view = finder.findRequiredView(source, R.id.tv_state02, "field 'tvState02'");
    target.tvState02 = finder.castView(view, R.id.tv_state02, "field 'tvState02'");
    view = finder.findRequiredView(source, R.id.tv_state03, "field 'tvState03'");
    target.tvState03 = finder.castView(view, R.id.tv_state03, "field 'tvState03'");
    view = finder.findRequiredView(source, R.id.tv_state04, "field 'tvState04'");
    target.tvState04 = finder.castView(view, R.id.tv_state04, "field 'tvState04'");
    view = finder.findRequiredView(source, R.id.tv_state05, "field 'tvState05'");
    target.tvState05 = finder.castView(view, R.id.tv_state05, "field 'tvState05'");
    // tvCount holds the attempt count as bare digits, because the activity parses it back with
    // Integer.parseInt on every timer tick.
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    // relativeLayout is the block the activity hides once a task has stopped, failed or succeeded.
    view = finder.findRequiredView(source, R.id.relativeLayout, "field 'relativeLayout'");
    target.relativeLayout = finder.castView(view, R.id.relativeLayout, "field 'relativeLayout'");
  }

  /**
   * Clearing the fields drops only the target's references to the views; the views keep the
   * listeners attached in bind, and those listeners still hold target.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.myTitle = null;
    target.btnRight = null;
    target.refresh = null;
    target.ticketNo = null;
    target.startDate = null;
    target.fromStation = null;
    target.rodeDate = null;
    target.lishi = null;
    target.divider = null;
    target.mileage = null;
    target.toStation = null;
    target.endDate = null;
    target.tvItem01 = null;
    target.rlItem01 = null;
    target.tvItem02 = null;
    target.rlItem02 = null;
    target.tvPassengerName01 = null;
    target.tvTicketType01 = null;
    target.tvPassengerPhone01 = null;
    target.tvPassengerName02 = null;
    target.tvTicketType02 = null;
    target.tvPassengerPhone02 = null;
    target.tvPassengerName03 = null;
    target.tvTicketType03 = null;
    target.tvPassengerPhone03 = null;
    target.tvPassengerName04 = null;
    target.tvTicketType04 = null;
    target.tvPassengerPhone04 = null;
    target.tvPassengerName05 = null;
    target.tvTicketType05 = null;
    target.tvPassengerPhone05 = null;
    target.passengerLinearlayout = null;
    target.tvItem03 = null;
    target.rlItem03 = null;
    target.addPassenger = null;
    target.btnCancel = null;
    target.rl01 = null;
    target.rl02 = null;
    target.rl03 = null;
    target.rl04 = null;
    target.rl05 = null;
    target.scrollView = null;
    target.tvNotic = null;
    target.tvState01 = null;
    target.tvState02 = null;
    target.tvState03 = null;
    target.tvState04 = null;
    target.tvState05 = null;
    target.tvCount = null;
    target.relativeLayout = null;
  }
}
