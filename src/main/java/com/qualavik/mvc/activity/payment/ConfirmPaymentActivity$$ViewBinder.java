/*
 * Connects the views of a payment-confirmation layout to the fields of a ConfirmPaymentActivity,
 * and later lets those fields go. bind looks up each required view under source by its id, casts
 * it to the type of the matching field on target and stores it. Four of those views also get a
 * debounced click listener that forwards to target.onClick. unbind sets the same fields back to
 * null. Calls must come in pairs: the activity may read the fields only after bind has finished
 * and before unbind runs. The layout covers an outbound trip, five passenger slots, the total, pay
 * and cancel buttons, and a matching return-journey block.
 */
package com.qualavik.mvc.activity.payment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

/**
 * The bound on T lets every assignment below compile against the fields ConfirmPaymentActivity
 * declares, so those fields must be reachable from this package and typed to accept what castView
 * returns. The binder keeps no state of its own. Everything it writes lives on target, so one
 * instance can serve any number of activity instances in turn.
 */
public class ConfirmPaymentActivity$$ViewBinder<T extends ConfirmPaymentActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * finder decides how source is searched, and source is the root of the view hierarchy that
     * holds every id below. Each lookup is required, so the first id missing from that hierarchy
     * throws and ends binding there. Fields assigned before that point stay set and later ones
     * stay null, so bind has to run after the layout has been inflated into source.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each listener is attached right after its lookup
        // and cast, before view is overwritten by the next find. Moving a setOnClickListener call
        // below the following findRequiredView would put the listener on the wrong view.
        View view;
        // The description string only appears in the error raised when R.id.btn_back is absent. It
        // names both the field and onClick because this one view feeds the field and the click
        // handler.
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
        // castView converts to the declared type of btnBack, inferred from the assignment. A view
        // of an unrelated class therefore fails here during binding, not later when the activity
        // first uses the field.
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        // DebouncingOnClickListener lets one click through, turns itself off, and posts a message
        // that turns it back on. Two taps that land before that message runs reach doClick only
        // once, which keeps a fast double tap on back from firing onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four clickable views forward to this same target.onClick with the clicked
                // view as the only argument. onClick must tell back, refresh, pay and cancel apart
                // from p0 alone.
                target.onClick(p0);
            }
        });
        // Unlike btnBack, this lookup attaches no listener, so myTitle is available as a field
        // only.
        view = finder.findRequiredView(source, R.id.myTitle, "field 'myTitle'");
        target.myTitle = finder.castView(view, R.id.myTitle, "field 'myTitle'");
        // btnRight is bound without a listener, so taps on it reach nothing here. Any click
        // behaviour for it has to be set up by the activity itself after bind returns.
        view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
        target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
        // progressBar is another field-only binding. Its visibility or progress is left entirely
        // to the activity's code.
        view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
        // refresh is the second of the four views routed to onClick. Its description mentions the
        // method, so a missing id reports both uses.
        view = finder.findRequiredView(source, R.id.refresh, "field 'refresh' and method 'onClick'");
        target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tvCountDown is field-only. Whatever value it shows is written by the activity, and
        // nothing here updates it.
        view = finder.findRequiredView(source, R.id.tv_count_down, "field 'tvCountDown'");
        target.tvCountDown = finder.castView(view, R.id.tv_count_down, "field 'tvCountDown'");
        // These six lookups, through tvTrainArrivalTime, bind the outbound trip summary: train
        // number, time, and start and arrival station with their times. Each has a twin in the
        // return-journey block further down.
        view = finder.findRequiredView(source, R.id.tv_train_no, "field 'tvTrainNo'");
        target.tvTrainNo = finder.castView(view, R.id.tv_train_no, "field 'tvTrainNo'");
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
        // Slot one starts at left_02 because its left_01 is bound much later. Each lookup writes
        // only its own field, so the order changes the result only when an id is missing: then
        // every field after that point, including passenger01TvLeft01, stays unset.
        view = finder.findRequiredView(source, R.id.passenger01_tv_left_02, "field 'passenger01TvLeft02'");
        target.passenger01TvLeft02 = finder.castView(view, R.id.passenger01_tv_left_02, "field 'passenger01TvLeft02'");
        view = finder.findRequiredView(source, R.id.passenger01_tv_left_03, "field 'passenger01TvLeft03'");
        target.passenger01TvLeft03 = finder.castView(view, R.id.passenger01_tv_left_03, "field 'passenger01TvLeft03'");
        view = finder.findRequiredView(source, R.id.passenger01_tv_right_01, "field 'passenger01TvRight01'");
        target.passenger01TvRight01 = finder.castView(view, R.id.passenger01_tv_right_01, "field 'passenger01TvRight01'");
        view = finder.findRequiredView(source, R.id.passenger01_tv_right_02, "field 'passenger01TvRight02'");
        target.passenger01TvRight02 = finder.castView(view, R.id.passenger01_tv_right_02, "field 'passenger01TvRight02'");
        view = finder.findRequiredView(source, R.id.passenger01_tv_right_03, "field 'passenger01TvRight03'");
        target.passenger01TvRight03 = finder.castView(view, R.id.passenger01_tv_right_03, "field 'passenger01TvRight03'");
        // Each passenger slot is made of three left and three right text fields, then an rl
        // container field, then the divider that comes before the next slot. That is why
        // divider_02 directly follows passengerRl01.
        view = finder.findRequiredView(source, R.id.passenger_rl_01, "field 'passengerRl01'");
        target.passengerRl01 = finder.castView(view, R.id.passenger_rl_01, "field 'passengerRl01'");
        view = finder.findRequiredView(source, R.id.passenger_divider_02, "field 'passengerDivider02'");
        target.passengerDivider02 = finder.castView(view, R.id.passenger_divider_02, "field 'passengerDivider02'");
        // Slot two repeats slot one's pattern with the 02 prefix. Adding a slot needs a layout id,
        // an activity field, a find-and-cast pair here and a matching null in unbind, or the new
        // field would keep its view after unbinding.
        view = finder.findRequiredView(source, R.id.passenger02_tv_left_01, "field 'passenger02TvLeft01'");
        target.passenger02TvLeft01 = finder.castView(view, R.id.passenger02_tv_left_01, "field 'passenger02TvLeft01'");
        view = finder.findRequiredView(source, R.id.passenger02_tv_left_02, "field 'passenger02TvLeft02'");
        target.passenger02TvLeft02 = finder.castView(view, R.id.passenger02_tv_left_02, "field 'passenger02TvLeft02'");
        view = finder.findRequiredView(source, R.id.passenger02_tv_left_03, "field 'passenger02TvLeft03'");
        target.passenger02TvLeft03 = finder.castView(view, R.id.passenger02_tv_left_03, "field 'passenger02TvLeft03'");
        view = finder.findRequiredView(source, R.id.passenger02_tv_right_01, "field 'passenger02TvRight01'");
        target.passenger02TvRight01 = finder.castView(view, R.id.passenger02_tv_right_01, "field 'passenger02TvRight01'");
        view = finder.findRequiredView(source, R.id.passenger02_tv_right_02, "field 'passenger02TvRight02'");
        target.passenger02TvRight02 = finder.castView(view, R.id.passenger02_tv_right_02, "field 'passenger02TvRight02'");
        view = finder.findRequiredView(source, R.id.passenger02_tv_right_03, "field 'passenger02TvRight03'");
        target.passenger02TvRight03 = finder.castView(view, R.id.passenger02_tv_right_03, "field 'passenger02TvRight03'");
        view = finder.findRequiredView(source, R.id.passenger_rl_02, "field 'passengerRl02'");
        target.passengerRl02 = finder.castView(view, R.id.passenger_rl_02, "field 'passengerRl02'");
        // divider_03 comes between slot two's container and slot three's labels, following the
        // same rl-then-divider order.
        view = finder.findRequiredView(source, R.id.passenger_divider_03, "field 'passengerDivider03'");
        target.passengerDivider03 = finder.castView(view, R.id.passenger_divider_03, "field 'passengerDivider03'");
        view = finder.findRequiredView(source, R.id.passenger03_tv_left_01, "field 'passenger03TvLeft01'");
        target.passenger03TvLeft01 = finder.castView(view, R.id.passenger03_tv_left_01, "field 'passenger03TvLeft01'");
        view = finder.findRequiredView(source, R.id.passenger03_tv_left_02, "field 'passenger03TvLeft02'");
        target.passenger03TvLeft02 = finder.castView(view, R.id.passenger03_tv_left_02, "field 'passenger03TvLeft02'");
        view = finder.findRequiredView(source, R.id.passenger03_tv_left_03, "field 'passenger03TvLeft03'");
        target.passenger03TvLeft03 = finder.castView(view, R.id.passenger03_tv_left_03, "field 'passenger03TvLeft03'");
        view = finder.findRequiredView(source, R.id.passenger03_tv_right_01, "field 'passenger03TvRight01'");
        target.passenger03TvRight01 = finder.castView(view, R.id.passenger03_tv_right_01, "field 'passenger03TvRight01'");
        view = finder.findRequiredView(source, R.id.passenger03_tv_right_02, "field 'passenger03TvRight02'");
        target.passenger03TvRight02 = finder.castView(view, R.id.passenger03_tv_right_02, "field 'passenger03TvRight02'");
        view = finder.findRequiredView(source, R.id.passenger03_tv_right_03, "field 'passenger03TvRight03'");
        target.passenger03TvRight03 = finder.castView(view, R.id.passenger03_tv_right_03, "field 'passenger03TvRight03'");
        view = finder.findRequiredView(source, R.id.passenger_rl_03, "field 'passengerRl03'");
        target.passengerRl03 = finder.castView(view, R.id.passenger_rl_03, "field 'passengerRl03'");
        // Slot four begins with divider_04 and follows the same six-label pattern, ending with
        // passengerRl04.
        view = finder.findRequiredView(source, R.id.passenger_divider_04, "field 'passengerDivider04'");
        target.passengerDivider04 = finder.castView(view, R.id.passenger_divider_04, "field 'passengerDivider04'");
        view = finder.findRequiredView(source, R.id.passenger04_tv_left_01, "field 'passenger04TvLeft01'");
        target.passenger04TvLeft01 = finder.castView(view, R.id.passenger04_tv_left_01, "field 'passenger04TvLeft01'");
        view = finder.findRequiredView(source, R.id.passenger04_tv_left_02, "field 'passenger04TvLeft02'");
        target.passenger04TvLeft02 = finder.castView(view, R.id.passenger04_tv_left_02, "field 'passenger04TvLeft02'");
        view = finder.findRequiredView(source, R.id.passenger04_tv_left_03, "field 'passenger04TvLeft03'");
        target.passenger04TvLeft03 = finder.castView(view, R.id.passenger04_tv_left_03, "field 'passenger04TvLeft03'");
        view = finder.findRequiredView(source, R.id.passenger04_tv_right_01, "field 'passenger04TvRight01'");
        target.passenger04TvRight01 = finder.castView(view, R.id.passenger04_tv_right_01, "field 'passenger04TvRight01'");
        view = finder.findRequiredView(source, R.id.passenger04_tv_right_02, "field 'passenger04TvRight02'");
        target.passenger04TvRight02 = finder.castView(view, R.id.passenger04_tv_right_02, "field 'passenger04TvRight02'");
        view = finder.findRequiredView(source, R.id.passenger04_tv_right_03, "field 'passenger04TvRight03'");
        target.passenger04TvRight03 = finder.castView(view, R.id.passenger04_tv_right_03, "field 'passenger04TvRight03'");
        view = finder.findRequiredView(source, R.id.passenger_rl_04, "field 'passengerRl04'");
        target.passengerRl04 = finder.castView(view, R.id.passenger_rl_04, "field 'passengerRl04'");
        // divider_05 opens the fifth and last outbound slot. No divider_06 is looked up after
        // passengerRl05, so the outbound list ends at five slots.
        view = finder.findRequiredView(source, R.id.passenger_divider_05, "field 'passengerDivider05'");
        target.passengerDivider05 = finder.castView(view, R.id.passenger_divider_05, "field 'passengerDivider05'");
        view = finder.findRequiredView(source, R.id.passenger05_tv_left_01, "field 'passenger05TvLeft01'");
        target.passenger05TvLeft01 = finder.castView(view, R.id.passenger05_tv_left_01, "field 'passenger05TvLeft01'");
        view = finder.findRequiredView(source, R.id.passenger05_tv_left_02, "field 'passenger05TvLeft02'");
        target.passenger05TvLeft02 = finder.castView(view, R.id.passenger05_tv_left_02, "field 'passenger05TvLeft02'");
        view = finder.findRequiredView(source, R.id.passenger05_tv_left_03, "field 'passenger05TvLeft03'");
        target.passenger05TvLeft03 = finder.castView(view, R.id.passenger05_tv_left_03, "field 'passenger05TvLeft03'");
        view = finder.findRequiredView(source, R.id.passenger05_tv_right_01, "field 'passenger05TvRight01'");
        target.passenger05TvRight01 = finder.castView(view, R.id.passenger05_tv_right_01, "field 'passenger05TvRight01'");
        view = finder.findRequiredView(source, R.id.passenger05_tv_right_02, "field 'passenger05TvRight02'");
        target.passenger05TvRight02 = finder.castView(view, R.id.passenger05_tv_right_02, "field 'passenger05TvRight02'");
        view = finder.findRequiredView(source, R.id.passenger05_tv_right_03, "field 'passenger05TvRight03'");
        target.passenger05TvRight03 = finder.castView(view, R.id.passenger05_tv_right_03, "field 'passenger05TvRight03'");
        // passengerRl05 closes the outbound passenger rows. The next lookups switch to totals and
        // actions.
        view = finder.findRequiredView(source, R.id.passenger_rl_05, "field 'passengerRl05'");
        target.passengerRl05 = finder.castView(view, R.id.passenger_rl_05, "field 'passengerRl05'");
        // tvTotalPrice is field-only. The amount it displays comes from the activity, and this
        // binder does no formatting or arithmetic.
        view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
        target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
        // btnToPay is the third view whose clicks reach target.onClick through a debounced
        // listener. The listener is attached before view is reassigned on the following line.
        view = finder.findRequiredView(source, R.id.btn_to_pay, "field 'btnToPay' and method 'onClick'");
        target.btnToPay = finder.castView(view, R.id.btn_to_pay, "field 'btnToPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The id btn_cancle_order and the field btnCancleOrder are used exactly as spelled.
        // Renaming either the layout id or the activity field without changing this pair breaks
        // compilation or the required lookup.
        view = finder.findRequiredView(source, R.id.btn_cancle_order, "field 'btnCancleOrder' and method 'onClick'");
        target.btnCancleOrder = finder.castView(view, R.id.btn_cancle_order, "field 'btnCancleOrder'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tvTicketOrderNo is the outbound order-number field. Its return-journey counterpart is
        // bound a few lines below.
        view = finder.findRequiredView(source, R.id.tv_ticket_order_no, "field 'tvTicketOrderNo'");
        target.tvTicketOrderNo = finder.castView(view, R.id.tv_ticket_order_no, "field 'tvTicketOrderNo'");
        // passenger01TvLeft01 is bound here, apart from the rest of slot one. unbind still clears
        // it, at the matching position in its own list.
        view = finder.findRequiredView(source, R.id.passenger01_tv_left_01, "field 'passenger01TvLeft01'");
        target.passenger01TvLeft01 = finder.castView(view, R.id.passenger01_tv_left_01, "field 'passenger01TvLeft01'");
        // The return-journey block mirrors the outbound one. Every lookup in it is also required,
        // so the layout must contain all these ids whether or not the block is shown; otherwise
        // bind throws here.
        view = finder.findRequiredView(source, R.id.return_journey_tv_ticket_order_no, "field 'returnJourneyTvTicketOrderNo'");
        target.returnJourneyTvTicketOrderNo = finder.castView(view, R.id.return_journey_tv_ticket_order_no, "field 'returnJourneyTvTicketOrderNo'");
        // Train time, start and arrival stations and their times follow, in a different order from
        // the outbound block. That is harmless, since each assignment is independent.
        view = finder.findRequiredView(source, R.id.return_journey_tv_train_time, "field 'returnJourneyTvTrainTime'");
        target.returnJourneyTvTrainTime = finder.castView(view, R.id.return_journey_tv_train_time, "field 'returnJourneyTvTrainTime'");
        view = finder.findRequiredView(source, R.id.return_journey_tv_train_start_station, "field 'returnJourneyTvTrainStartStation'");
        target.returnJourneyTvTrainStartStation = finder.castView(view, R.id.return_journey_tv_train_start_station, "field 'returnJourneyTvTrainStartStation'");
        view = finder.findRequiredView(source, R.id.return_journey_tv_train_start_time, "field 'returnJourneyTvTrainStartTime'");
        target.returnJourneyTvTrainStartTime = finder.castView(view, R.id.return_journey_tv_train_start_time, "field 'returnJourneyTvTrainStartTime'");
        view = finder.findRequiredView(source, R.id.return_journey_tv_train_arrival_station, "field 'returnJourneyTvTrainArrivalStation'");
        target.returnJourneyTvTrainArrivalStation = finder.castView(view, R.id.return_journey_tv_train_arrival_station, "field 'returnJourneyTvTrainArrivalStation'");
        view = finder.findRequiredView(source, R.id.return_journey_tv_train_arrival_time, "field 'returnJourneyTvTrainArrivalTime'");
        target.returnJourneyTvTrainArrivalTime = finder.castView(view, R.id.return_journey_tv_train_arrival_time, "field 'returnJourneyTvTrainArrivalTime'");
        // returnJourneyTvTrainNo comes last among the return summary fields, while the outbound
        // train number was bound first. Only the error path depends on this order.
        view = finder.findRequiredView(source, R.id.return_journey_tv_train_no, "field 'returnJourneyTvTrainNo'");
        target.returnJourneyTvTrainNo = finder.castView(view, R.id.return_journey_tv_train_no, "field 'returnJourneyTvTrainNo'");
        // returnJourneyTitleLl is field-only, like every view in the return block. None of these
        // views get a click listener.
        view = finder.findRequiredView(source, R.id.return_journey_title_ll, "field 'returnJourneyTitleLl'");
        target.returnJourneyTitleLl = finder.castView(view, R.id.return_journey_title_ll, "field 'returnJourneyTitleLl'");
        // Return passenger slot one starts at left_01, unlike the outbound slot one. It has the
        // same three left fields, three right fields and container.
        view = finder.findRequiredView(source, R.id.return_journey_passenger01_tv_left_01, "field 'returnJourneyPassenger01TvLeft01'");
        target.returnJourneyPassenger01TvLeft01 = finder.castView(view, R.id.return_journey_passenger01_tv_left_01, "field 'returnJourneyPassenger01TvLeft01'");
        view = finder.findRequiredView(source, R.id.return_journey_passenger01_tv_left_02, "field 'returnJourneyPassenger01TvLeft02'");
        target.returnJourneyPassenger01TvLeft02 = finder.castView(view, R.id.return_journey_passenger01_tv_left_02, "field 'returnJourneyPassenger01TvLeft02'");
        view = finder.findRequiredView(source, R.id.return_journey_passenger01_tv_left_03, "field 'returnJourneyPassenger01TvLeft03'");
        target.returnJourneyPassenger01TvLeft03 = finder.castView(view, R.id.return_journey_passenger01_tv_left_03, "field 'returnJourneyPassenger01TvLeft03'");
        view = finder.findRequiredView(source, R.id.return_journey_passenger01_tv_right_01, "field 'returnJourneyPassenger01TvRight01'");
        target.returnJourneyPassenger01TvRight01 = finder.castView(view, R.id.return_journey_passenger01_tv_right_01, "field 'returnJourneyPassenger01TvRight01'");
        view = finder.findRequiredView(source, R.id.return_journey_passenger01_tv_right_02, "field 'returnJourneyPassenger01TvRight02'");
        target.returnJourneyPassenger01TvRight02 = finder.castView(view, R.id.return_journey_passenger01_tv_right_02, "field 'returnJourneyPassenger01TvRight02'");
        view = finder.findRequiredView(source, R.id.return_journey_passenger01_tv_right_03, "field 'returnJourneyPassenger01TvRight03'");
        target.returnJourneyPassenger01TvRight03 = finder.castView(view, R.id.return_journey_passenger01_tv_right_03, "field 'returnJourneyPassenger01TvRight03'");
        view = finder.findRequiredView(source, R.id.return_journey_passenger_rl_01, "field 'returnJourneyPassengerRl01'");
        target.returnJourneyPassengerRl01 = finder.castView(view, R.id.return_journey_passenger_rl_01, "field 'returnJourneyPassengerRl01'");
        // Return divider_02 follows the return slot-one container, matching the outbound
        // rl-then-divider order.
        view = finder.findRequiredView(source, R.id.return_journey_passenger_divider_02, "field 'returnJourneyPassengerDivider02'");
        target.returnJourneyPassengerDivider02 = finder.castView(view, R.id.return_journey_passenger_divider_02, "field 'returnJourneyPassengerDivider02'");
        view = finder.findRequiredView(source, R.id.return_journey_passenger02_tv_left_01, "field 'returnJourneyPassenger02TvLeft01'");
        target.returnJourneyPassenger02TvLeft01 = finder.castView(view, R.id.return_journey_passenger02_tv_left_01, "field 'returnJourneyPassenger02TvLeft01'");
        view = finder.findRequiredView(source, R.id.return_journey_passenger02_tv_left_02, "field 'returnJourneyPassenger02TvLeft02'");
        target.returnJourneyPassenger02TvLeft02 = finder.castView(view, R.id.return_journey_passenger02_tv_left_02, "field 'returnJourneyPassenger02TvLeft02'");
        view = finder.findRequiredView(source, R.id.return_journey_passenger02_tv_left_03, "field 'returnJourneyPassenger02TvLeft03'");
        target.returnJourneyPassenger02TvLeft03 = finder.castView(view, R.id.return_journey_passenger02_tv_left_03, "field 'returnJourneyPassenger02TvLeft03'");
        view = finder.findRequiredView(source, R.id.return_journey_passenger02_tv_right_01, "field 'returnJourneyPassenger02TvRight01'");
        target.returnJourneyPassenger02TvRight01 = finder.castView(view, R.id.return_journey_passenger02_tv_right_01, "field 'returnJourneyPassenger02TvRight01'");
        view = finder.findRequiredView(source, R.id.return_journey_passenger02_tv_right_02, "field 'returnJourneyPassenger02TvRight02'");
        target.returnJourneyPassenger02TvRight02 = finder.castView(view, R.id.return_journey_passenger02_tv_right_02, "field 'returnJourneyPassenger02TvRight02'");
        view = finder.findRequiredView(source, R.id.return_journey_passenger02_tv_right_03, "field 'returnJourneyPassenger02TvRight03'");
        target.returnJourneyPassenger02TvRight03 = finder.castView(view, R.id.return_journey_passenger02_tv_right_03, "field 'returnJourneyPassenger02TvRight03'");
        view = finder.findRequiredView(source, R.id.return_journey_passenger_rl_02, "field 'returnJourneyPassengerRl02'");
        target.returnJourneyPassengerRl02 = finder.castView(view, R.id.return_journey_passenger_rl_02, "field 'returnJourneyPassengerRl02'");
        // Return slot three begins with its divider_03. The field names carry the returnJourney
        // prefix so they never collide with outbound fields on target.
        view = finder.findRequiredView(source, R.id.return_journey_passenger_divider_03, "field 'returnJourneyPassengerDivider03'");
        target.returnJourneyPassengerDivider03 = finder.castView(view, R.id.return_journey_passenger_divider_03, "field 'returnJourneyPassengerDivider03'");
        view = finder.findRequiredView(source, R.id.return_journey_passenger03_tv_left_01, "field 'returnJourneyPassenger03TvLeft01'");
        target.returnJourneyPassenger03TvLeft01 = finder.castView(view, R.id.return_journey_passenger03_tv_left_01, "field 'returnJourneyPassenger03TvLeft01'");
        view = finder.findRequiredView(source, R.id.return_journey_passenger03_tv_left_02, "field 'returnJourneyPassenger03TvLeft02'");
        target.returnJourneyPassenger03TvLeft02 = finder.castView(view, R.id.return_journey_passenger03_tv_left_02, "field 'returnJourneyPassenger03TvLeft02'");
        view = finder.findRequiredView(source, R.id.return_journey_passenger03_tv_left_03, "field 'returnJourneyPassenger03TvLeft03'");
        target.returnJourneyPassenger03TvLeft03 = finder.castView(view, R.id.return_journey_passenger03_tv_left_03, "field 'returnJourneyPassenger03TvLeft03'");
        view = finder.findRequiredView(source, R.id.return_journey_passenger03_tv_right_01, "field 'returnJourneyPassenger03TvRight01'");
        target.returnJourneyPassenger03TvRight01 = finder.castView(view, R.id.return_journey_passenger03_tv_right_01, "field 'returnJourneyPassenger03TvRight01'");
        view = finder.findRequiredView(source, R.id.return_journey_passenger03_tv_right_02, "field 'returnJourneyPassenger03TvRight02'");
        target.returnJourneyPassenger03TvRight02 = finder.castView(view, R.id.return_journey_passenger03_tv_right_02, "field 'returnJourneyPassenger03TvRight02'");
        view = finder.findRequiredView(source, R.id.return_journey_passenger03_tv_right_03, "field 'returnJourneyPassenger03TvRight03'");
        target.returnJourneyPassenger03TvRight03 = finder.castView(view, R.id.return_journey_passenger03_tv_right_03, "field 'returnJourneyPassenger03TvRight03'");
        view = finder.findRequiredView(source, R.id.return_journey_passenger_rl_03, "field 'returnJourneyPassengerRl03'");
        target.returnJourneyPassengerRl03 = finder.castView(view, R.id.return_journey_passenger_rl_03, "field 'returnJourneyPassengerRl03'");
        view = finder.findRequiredView(source, R.id.return_journey_passenger_divider_04, "field 'returnJourneyPassengerDivider04'");
        target.returnJourneyPassengerDivider04 = finder.castView(view, R.id.return_journey_passenger_divider_04, "field 'returnJourneyPassengerDivider04'");
        view = finder.findRequiredView(source, R.id.return_journey_passenger04_tv_left_01, "field 'returnJourneyPassenger04TvLeft01'");
        target.returnJourneyPassenger04TvLeft01 = finder.castView(view, R.id.return_journey_passenger04_tv_left_01, "field 'returnJourneyPassenger04TvLeft01'");
        view = finder.findRequiredView(source, R.id.return_journey_passenger04_tv_left_02, "field 'returnJourneyPassenger04TvLeft02'");
        target.returnJourneyPassenger04TvLeft02 = finder.castView(view, R.id.return_journey_passenger04_tv_left_02, "field 'returnJourneyPassenger04TvLeft02'");
        view = finder.findRequiredView(source, R.id.return_journey_passenger04_tv_left_03, "field 'returnJourneyPassenger04TvLeft03'");
        target.returnJourneyPassenger04TvLeft03 = finder.castView(view, R.id.return_journey_passenger04_tv_left_03, "field 'returnJourneyPassenger04TvLeft03'");
        view = finder.findRequiredView(source, R.id.return_journey_passenger04_tv_right_01, "field 'returnJourneyPassenger04TvRight01'");
        target.returnJourneyPassenger04TvRight01 = finder.castView(view, R.id.return_journey_passenger04_tv_right_01, "field 'returnJourneyPassenger04TvRight01'");
        view = finder.findRequiredView(source, R.id.return_journey_passenger04_tv_right_02, "field 'returnJourneyPassenger04TvRight02'");
        target.returnJourneyPassenger04TvRight02 = finder.castView(view, R.id.return_journey_passenger04_tv_right_02, "field 'returnJourneyPassenger04TvRight02'");
        view = finder.findRequiredView(source, R.id.return_journey_passenger04_tv_right_03, "field 'returnJourneyPassenger04TvRight03'");
        target.returnJourneyPassenger04TvRight03 = finder.castView(view, R.id.return_journey_passenger04_tv_right_03, "field 'returnJourneyPassenger04TvRight03'");
        view = finder.findRequiredView(source, R.id.return_journey_passenger_rl_04, "field 'returnJourneyPassengerRl04'");
        target.returnJourneyPassengerRl04 = finder.castView(view, R.id.return_journey_passenger_rl_04, "field 'returnJourneyPassengerRl04'");
        // Return divider_05 opens the last return slot. As outbound, no sixth slot or sixth
        // divider is bound.
        view = finder.findRequiredView(source, R.id.return_journey_passenger_divider_05, "field 'returnJourneyPassengerDivider05'");
        target.returnJourneyPassengerDivider05 = finder.castView(view, R.id.return_journey_passenger_divider_05, "field 'returnJourneyPassengerDivider05'");
        view = finder.findRequiredView(source, R.id.return_journey_passenger05_tv_left_01, "field 'returnJourneyPassenger05TvLeft01'");
        target.returnJourneyPassenger05TvLeft01 = finder.castView(view, R.id.return_journey_passenger05_tv_left_01, "field 'returnJourneyPassenger05TvLeft01'");
        view = finder.findRequiredView(source, R.id.return_journey_passenger05_tv_left_02, "field 'returnJourneyPassenger05TvLeft02'");
        target.returnJourneyPassenger05TvLeft02 = finder.castView(view, R.id.return_journey_passenger05_tv_left_02, "field 'returnJourneyPassenger05TvLeft02'");
        view = finder.findRequiredView(source, R.id.return_journey_passenger05_tv_left_03, "field 'returnJourneyPassenger05TvLeft03'");
        target.returnJourneyPassenger05TvLeft03 = finder.castView(view, R.id.return_journey_passenger05_tv_left_03, "field 'returnJourneyPassenger05TvLeft03'");
        view = finder.findRequiredView(source, R.id.return_journey_passenger05_tv_right_01, "field 'returnJourneyPassenger05TvRight01'");
        target.returnJourneyPassenger05TvRight01 = finder.castView(view, R.id.return_journey_passenger05_tv_right_01, "field 'returnJourneyPassenger05TvRight01'");
        view = finder.findRequiredView(source, R.id.return_journey_passenger05_tv_right_02, "field 'returnJourneyPassenger05TvRight02'");
        target.returnJourneyPassenger05TvRight02 = finder.castView(view, R.id.return_journey_passenger05_tv_right_02, "field 'returnJourneyPassenger05TvRight02'");
        view = finder.findRequiredView(source, R.id.return_journey_passenger05_tv_right_03, "field 'returnJourneyPassenger05TvRight03'");
        target.returnJourneyPassenger05TvRight03 = finder.castView(view, R.id.return_journey_passenger05_tv_right_03, "field 'returnJourneyPassenger05TvRight03'");
        // returnJourneyPassengerRl05 closes the return passenger rows. The slot counts on both
        // sides now match at five.
        view = finder.findRequiredView(source, R.id.return_journey_passenger_rl_05, "field 'returnJourneyPassengerRl05'");
        target.returnJourneyPassengerRl05 = finder.castView(view, R.id.return_journey_passenger_rl_05, "field 'returnJourneyPassengerRl05'");
        // returnJourneyRelativeLayout is a single field for the return block's relative layout. It
        // is bound after its contents, which does not matter because every view is looked up
        // independently under source.
        view = finder.findRequiredView(source, R.id.return_journey_relativeLayout, "field 'returnJourneyRelativeLayout'");
        target.returnJourneyRelativeLayout = finder.castView(view, R.id.return_journey_relativeLayout, "field 'returnJourneyRelativeLayout'");
        // The first divider of each side is bound last, after dividers 02 to 05. Both are still
        // required and are cleared at the end of unbind in the same order.
        view = finder.findRequiredView(source, R.id.passenger_divider_01, "field 'passengerDivider01'");
        target.passengerDivider01 = finder.castView(view, R.id.passenger_divider_01, "field 'passengerDivider01'");
        view = finder.findRequiredView(source, R.id.return_journey_passenger_divider_01, "field 'returnJourneyPassengerDivider01'");
        target.returnJourneyPassengerDivider01 = finder.castView(view, R.id.return_journey_passenger_divider_01, "field 'returnJourneyPassengerDivider01'");
        // This id is read from the R class under com.amap.im.demo rather than the app's own R. The
        // view it names must still sit under source, or this last required lookup throws after
        // every other field is already set.
        view = finder.findRequiredView(source, com.amap.im.demo.R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, com.amap.im.demo.R.id.scrollView, "field 'scrollView'");
    }

    /**
     * unbind sets each field that bind assigns back to null, in the same order. It does not use
     * finder or source, so it also runs after a bind that stopped partway; fields that were never
     * set just stay null.
     */
    @Override
    public void unbind(T target) {
        // After these assignments the activity no longer refers to the old views through these
        // fields. Any code that reads one of them after unbind gets null.
        target.btnBack = null;
        target.myTitle = null;
        target.btnRight = null;
        target.progressBar = null;
        target.refresh = null;
        target.tvCountDown = null;
        target.tvTrainNo = null;
        target.tvTrainTime = null;
        target.tvTrainStartStation = null;
        target.tvTrainStartTime = null;
        target.tvTrainArrivalStation = null;
        target.tvTrainArrivalTime = null;
        target.passenger01TvLeft02 = null;
        target.passenger01TvLeft03 = null;
        target.passenger01TvRight01 = null;
        target.passenger01TvRight02 = null;
        target.passenger01TvRight03 = null;
        target.passengerRl01 = null;
        target.passengerDivider02 = null;
        target.passenger02TvLeft01 = null;
        target.passenger02TvLeft02 = null;
        target.passenger02TvLeft03 = null;
        target.passenger02TvRight01 = null;
        target.passenger02TvRight02 = null;
        target.passenger02TvRight03 = null;
        target.passengerRl02 = null;
        target.passengerDivider03 = null;
        target.passenger03TvLeft01 = null;
        target.passenger03TvLeft02 = null;
        target.passenger03TvLeft03 = null;
        target.passenger03TvRight01 = null;
        target.passenger03TvRight02 = null;
        target.passenger03TvRight03 = null;
        target.passengerRl03 = null;
        target.passengerDivider04 = null;
        target.passenger04TvLeft01 = null;
        target.passenger04TvLeft02 = null;
        target.passenger04TvLeft03 = null;
        target.passenger04TvRight01 = null;
        target.passenger04TvRight02 = null;
        target.passenger04TvRight03 = null;
        target.passengerRl04 = null;
        target.passengerDivider05 = null;
        target.passenger05TvLeft01 = null;
        target.passenger05TvLeft02 = null;
        target.passenger05TvLeft03 = null;
        target.passenger05TvRight01 = null;
        target.passenger05TvRight02 = null;
        target.passenger05TvRight03 = null;
        target.passengerRl05 = null;
        // tvTotalPrice, btnToPay and btnCancleOrder are cleared in the order bind assigned them.
        target.tvTotalPrice = null;
        target.btnToPay = null;
        target.btnCancleOrder = null;
        target.tvTicketOrderNo = null;
        // passenger01TvLeft01 is cleared here, after the order number, matching where bind set it
        // rather than with the rest of slot one.
        target.passenger01TvLeft01 = null;
        // The return-journey fields are cleared from here on. Keeping them in the same order as
        // bind makes it easy to check that each bound field has a matching null.
        target.returnJourneyTvTicketOrderNo = null;
        target.returnJourneyTvTrainTime = null;
        target.returnJourneyTvTrainStartStation = null;
        target.returnJourneyTvTrainStartTime = null;
        target.returnJourneyTvTrainArrivalStation = null;
        target.returnJourneyTvTrainArrivalTime = null;
        target.returnJourneyTvTrainNo = null;
        target.returnJourneyTitleLl = null;
        target.returnJourneyPassenger01TvLeft01 = null;
        target.returnJourneyPassenger01TvLeft02 = null;
        target.returnJourneyPassenger01TvLeft03 = null;
        target.returnJourneyPassenger01TvRight01 = null;
        target.returnJourneyPassenger01TvRight02 = null;
        target.returnJourneyPassenger01TvRight03 = null;
        target.returnJourneyPassengerRl01 = null;
        target.returnJourneyPassengerDivider02 = null;
        target.returnJourneyPassenger02TvLeft01 = null;
        target.returnJourneyPassenger02TvLeft02 = null;
        target.returnJourneyPassenger02TvLeft03 = null;
        target.returnJourneyPassenger02TvRight01 = null;
        target.returnJourneyPassenger02TvRight02 = null;
        target.returnJourneyPassenger02TvRight03 = null;
        target.returnJourneyPassengerRl02 = null;
        target.returnJourneyPassengerDivider03 = null;
        target.returnJourneyPassenger03TvLeft01 = null;
        target.returnJourneyPassenger03TvLeft02 = null;
        target.returnJourneyPassenger03TvLeft03 = null;
        target.returnJourneyPassenger03TvRight01 = null;
        target.returnJourneyPassenger03TvRight02 = null;
        target.returnJourneyPassenger03TvRight03 = null;
        target.returnJourneyPassengerRl03 = null;
        target.returnJourneyPassengerDivider04 = null;
        target.returnJourneyPassenger04TvLeft01 = null;
        target.returnJourneyPassenger04TvLeft02 = null;
        target.returnJourneyPassenger04TvLeft03 = null;
        target.returnJourneyPassenger04TvRight01 = null;
        target.returnJourneyPassenger04TvRight02 = null;
        target.returnJourneyPassenger04TvRight03 = null;
        target.returnJourneyPassengerRl04 = null;
        target.returnJourneyPassengerDivider05 = null;
        target.returnJourneyPassenger05TvLeft01 = null;
        target.returnJourneyPassenger05TvLeft02 = null;
        target.returnJourneyPassenger05TvLeft03 = null;
        target.returnJourneyPassenger05TvRight01 = null;
        target.returnJourneyPassenger05TvRight02 = null;
        target.returnJourneyPassenger05TvRight03 = null;
        target.returnJourneyPassengerRl05 = null;
        target.returnJourneyRelativeLayout = null;
        // The two leading dividers are cleared last but one, just as they were bound.
        target.passengerDivider01 = null;
        target.returnJourneyPassengerDivider01 = null;
        // scrollView is the final field cleared, matching its place as the last lookup in bind.
        target.scrollView = null;
    }
}
