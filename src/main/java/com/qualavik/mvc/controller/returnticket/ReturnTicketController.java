/*
 * Sends ticket-return requests for one passenger seat: cancleTicketCost posts to the return-affirm
 * endpoint and refundTicket posts to the return endpoint. Both build the same fifteen-field form
 * from their arguments and post it through HiTuHttpUtils. They differ only in URL and in which
 * event interface receives the result. Results arrive asynchronously via notifyEvent, as
 * ErrorCode.SUCCESS with the raw response or ErrorCode.SERVER_ERROR with the error message. Both
 * calls go through one eagerly created instance.
 */
package com.qualavik.mvc.controller.returnticket;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualavik.mvc.controller.user.BaseBizModule;
import com.qualavik.until.HiTuHttpUtils;
import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.api.ErrorCode;

import java.util.HashMap;
import java.util.Map;

public class ReturnTicketController extends BaseBizModule {

    /**
     * Built once at class load, so getInstance always hands back the same object.
     */
    private static ReturnTicketController sInstance = new ReturnTicketController();

    public static ReturnTicketController getInstance() {
        return sInstance;
    }

    private ReturnTicketController() {

    }

    /**
     * Receives the outcome of cancleTicketCost. json is the raw response text on success, or the
     * Volley error message, possibly null, on failure.
     */
    public interface EventCancleTicketCost extends Event {
        void cancleTicketCostResult(ErrorCode errorCode, String json);
    }

    /**
     * Receives the outcome of refundTicket, in the same shape as the cancel-cost event.
     */
    public interface EventRefundTicket extends Event {
        void refundTicketResult(ErrorCode errorCode, String json);
    }

    /**
     * Each argument is stored under a key spelled like the parameter. All fifteen parameters are
     * Strings, so passing two in the wrong order still compiles and sends the values under the
     * wrong keys.
     */
    public void cancleTicketCost(String cookieKey, String batch_no, String coach_name,
                                 String from_station_name, String passenger_name,
                                 String seat_name, String seat_no, String seat_type_name,
                                 String sequence_no, String start_train_date_page,
                                 String to_station_name, String train_code,
                                 String train_date, String start_time, String coach_no) {

        String url = "https://app.example/ticket/returnTicketAffirm";

        // HashMap accepts null values, so a null argument is stored here rather than rejected.
        Map<String, String> map = new HashMap<>();
        map.put("cookieKey", cookieKey);
        map.put("batch_no", batch_no);
        map.put("coach_name", coach_name);
        map.put("from_station_name", from_station_name);
        map.put("passenger_name", passenger_name);
        map.put("seat_name", seat_name);
        map.put("seat_no", seat_no);
        map.put("seat_type_name", seat_type_name);
        map.put("sequence_no", sequence_no);
        map.put("start_train_date_page", start_train_date_page);
        map.put("to_station_name", to_station_name);
        map.put("train_code", train_code);
        map.put("train_date", train_date);
        map.put("start_time", start_time);
        map.put("coach_no", coach_no);

        // The method returns right after queuing the post; the form contents reach the caller only
        // through the event fired below.
        HiTuHttpUtils.post(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventCancleTicketCost.class, ErrorCode.SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyEvent(EventCancleTicketCost.class, ErrorCode.SERVER_ERROR, error.getMessage());
            }
        }, map);

    }

    /**
     * Builds exactly the same fifteen-key form as cancleTicketCost. A change to the field list in
     * one method does not carry over to the other.
     */
    public void refundTicket(String cookieKey, String batch_no, String coach_name,
                             String from_station_name, String passenger_name,
                             String seat_name, String seat_no, String seat_type_name,
                             String sequence_no, String start_train_date_page,
                             String to_station_name, String train_code,
                             String train_date, String start_time, String coach_no) {

        String url = "https://app.example/ticket/returnTicket";

        Map<String, String> map = new HashMap<>();
        map.put("cookieKey", cookieKey);
        map.put("batch_no", batch_no);
        map.put("coach_name", coach_name);
        map.put("from_station_name", from_station_name);
        map.put("passenger_name", passenger_name);
        map.put("seat_name", seat_name);
        map.put("seat_no", seat_no);
        map.put("seat_type_name", seat_type_name);
        map.put("sequence_no", sequence_no);
        map.put("start_train_date_page", start_train_date_page);
        map.put("to_station_name", to_station_name);
        map.put("train_code", train_code);
        map.put("train_date", train_date);
        map.put("start_time", start_time);
        map.put("coach_no", coach_no);

        HiTuHttpUtils.post(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventRefundTicket.class, ErrorCode.SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are reported on EventRefundTicket, not EventCancleTicketCost, so a
                // listener for one request never sees the other's errors.
                notifyEvent(EventRefundTicket.class, ErrorCode.SERVER_ERROR, error.getMessage());
            }
        }, map);

    }

}
