/*
 * Fetches station suggestions for a departure field and an arrival field from the backend, and
 * hands the raw response text to listeners through the event mechanism inherited from
 * BaseBizModule. Each lookup issues one GET through HiTuHttpUtils. On success the listener is
 * notified with ErrorCode.SUCCESS and the response body; on failure it gets ErrorCode.SERVER_ERROR
 * and the Volley error message. Callers reach the one shared instance through getInstance and
 * receive results by implementing the matching Event interface.
 */
package com.qualavik.mvc.controller.station;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualavik.mvc.controller.user.BaseBizModule;
import com.qualavik.until.HiTuHttpUtils;
import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.api.ErrorCode;

/**
 * @describe 查询车票 车站
 */
public class StationScreenController extends BaseBizModule {
    /**
     * Built eagerly when the class loads, so getInstance never returns null and every caller
     * shares this one instance.
     */
    private static StationScreenController sInstance = new StationScreenController();

    public static StationScreenController getInstance() {
        return sInstance;
    }

    private StationScreenController() {

    }

    /**
     * @describe 查车票 车站 联想词 出发地
     */
    public void getStationScreenFrom(String stationCedoe){
        String url = "https://app.railticket.example/api/screenfrom?stationCode="+stationCedoe;
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventGetStationScreenFrom.class, ErrorCode.SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // For some Volley errors getMessage() returns null, so on failure the result
                // string can be null.
                notifyEvent(EventGetStationScreenFrom.class, ErrorCode.SERVER_ERROR, error.getMessage());
            }
        });
    }

    /**
     * Listeners implement this to receive departure suggestions; result is the raw body when
     * errorCode is SUCCESS and the error message when it is SERVER_ERROR.
     */
    public interface EventGetStationScreenFrom extends Event {
        void getStationScreenFrom(ErrorCode errorCode, String result);
    }

    /**
     * @describe 查车票 车站 联想词 目的地
     */
    public void getStationScreenTo(String stationCedoe){
        // Same flow as getStationScreenFrom, but it calls the screento endpoint and notifies
        // EventGetStationScreenTo, so departure and arrival results reach different listeners.
        String url = "https://app.railticket.example/api/screento?stationCode="+stationCedoe;
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventGetStationScreenTo.class, ErrorCode.SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyEvent(EventGetStationScreenTo.class, ErrorCode.SERVER_ERROR, error.getMessage());
            }
        });
    }

    public interface EventGetStationScreenTo extends Event {
        void getStationScreenTo(ErrorCode errorCode, String result);
    }
}
