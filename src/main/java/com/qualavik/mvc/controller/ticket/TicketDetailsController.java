/*
 * Makes two backend calls on the way to booking a ticket. getTicketsDetails GETs seat and price
 * details for one train between two stations on a date, with all seven values in the query string.
 * getLoginState POSTs eight order fields as a form to the submitOrderRequest endpoint. Each call
 * reports its raw response or Volley error message through its own Event interface.
 * EventRefreshTicketDetails carries only an ErrorCode and no payload.
 */
package com.qualavik.mvc.controller.ticket;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualavik.mvc.controller.user.BaseBizModule;
import com.qualavik.until.HiTuHttpUtils;
import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.api.ErrorCode;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询票详情
 */
public class TicketDetailsController extends BaseBizModule {
    private static TicketDetailsController sInstance = new TicketDetailsController();

    public static TicketDetailsController getInstance() {
        return sInstance;
    }

    private TicketDetailsController() {

    }

    /**
     * 获得车票详情
     */
    public void getTicketsDetails(String trainNo, String fromStationNo, String toStationNo, String seatTypes, String
            fromStation, String toStation, String date) {
        // The query parameters appear in the same order as the method parameters, joined as given
        // with no encoding call.
        String url = "https://app.railticket.example/ticket/ypinfo?trainNo="+ trainNo + "&fromStationNo=" +
                fromStationNo + "&toStationNo=" + toStationNo + "&seatTypes=" + seatTypes +
                "&fromStation=" + fromStation + "&toStation=" + toStation + "&date=" + date;
        // A GET, since every value is in the URL; the response body goes to EventGetTicketsDetails
        // listeners without being parsed.
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventGetTicketsDetails.class, ErrorCode.SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyEvent(EventGetTicketsDetails.class, ErrorCode.SERVER_ERROR, error.getMessage());
            }
        });
    }

    public interface EventGetTicketsDetails extends Event {
        void getTicketsDetails(ErrorCode errorCode, String result);
    }

    /**
     * 确定登录状态
     */
    public void getLoginState(String cookieKey, String secretStr, String train_date, String back_train_date, String
            tour_flag, String purpose_codes, String query_from_station_name, String query_to_station_name) {
        // Despite the method name, the request goes to submitOrderRequest, carrying the session
        // key and the trip fields.
        String url = "https://app.railticket.example/ticket/submitOrderRequest";
        Map<String, String> map = new HashMap<>();
        map.put("cookieKey", cookieKey);
        map.put("secretStr", secretStr);
        map.put("train_date", train_date);
        map.put("back_train_date", back_train_date);
        map.put("tour_flag", tour_flag);
        map.put("purpose_codes", purpose_codes);
        map.put("query_from_station_name", query_from_station_name);
        map.put("query_to_station_name", query_to_station_name);
        // All eight values go as form fields in the body; the listener receives the raw response
        // and must read any outcome from it.
        HiTuHttpUtils.post(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventGetLoginState.class, ErrorCode.SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyEvent(EventGetLoginState.class, ErrorCode.SERVER_ERROR, error.getMessage());
            }
        }, map);
    }

    public interface EventGetLoginState extends Event {
        void getLoginState(ErrorCode errorCode, String result);
    }

    /**
     * Carries only an error code, so listeners get a signal to refresh but no data.
     */
    public interface EventRefreshTicketDetails extends Event {
        void refresh(ErrorCode errorCode);
    }
}
