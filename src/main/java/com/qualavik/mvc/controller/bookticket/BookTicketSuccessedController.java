/*
 * Adds a booked train ticket to the user's trip list. It posts the user id, date, train number and
 * both station names to the app's API, then reports the outcome as EventAddTicketToTrip through
 * notifyEvent inherited from BaseBizModule. The single instance is built when the class loads and
 * is reached through getInstance.
 */
package com.qualavik.mvc.controller.bookticket;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualavik.mvc.controller.user.BaseBizModule;
import com.qualavik.until.HiTuHttpUtils;
import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.api.ErrorCode;

import java.util.HashMap;
import java.util.Map;

/**
 * 预定车票
 */
public class BookTicketSuccessedController extends BaseBizModule {

    private static BookTicketSuccessedController sInstance;

    public static BookTicketSuccessedController getInstance() {
        return sInstance;
    }

    static {
        sInstance = new BookTicketSuccessedController();
    }

    private BookTicketSuccessedController() {
    }

    public void addTicketToTrip(String cookieKey,String userId,String toDate, String toTrainNo, String toStation, String toNextStation) {
        String url = "https://api.service.example/api/addtfpo";
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("date", toDate);
        params.put("trainNo", toTrainNo);
        // toStation and toNextStation are sent as fromStationName and toStationName, so the first
        // is the departure end of the leg.
        params.put("fromStationName", toStation);
        params.put("toStationName", toNextStation);

        HiTuHttpUtils.post(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventAddTicketToTrip.class,ErrorCode.SUCCESS,response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notifyEvent(EventAddTicketToTrip.class,ErrorCode.SERVER_ERROR,volleyError.getMessage());
            }
        }, params);

    }

    /**
     * Listeners receive SUCCESS with the raw response body, or SERVER_ERROR with the Volley error
     * message, which may be null.
     */
    public  interface  EventAddTicketToTrip extends Event{
        public void addTicketToTripResult(ErrorCode errorCode, String response);
    }
}
