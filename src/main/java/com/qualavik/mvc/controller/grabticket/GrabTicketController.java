/*
 * Looks up trains and remaining seats for a journey and submits a new task to the server. The two
 * lookups are GETs whose values go into the URL query. The submit is a POST whose fourteen fields
 * travel as a form map. Each method reports through notifyEvent with its own event interface:
 * SUCCESS plus the reply body, or SERVER_ERROR plus the Volley error message. The seat-update
 * interfaces at the end give listeners the same (ErrorCode, String) result shape.
 */
package com.qualavik.mvc.controller.grabticket;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualavik.mvc.controller.user.BaseBizModule;
import com.qualavik.until.HiTuHttpUtils;
import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.api.ErrorCode;

import java.util.HashMap;
import java.util.Map;

public class GrabTicketController extends BaseBizModule {
    private GrabTicketController() {
    }

    private static GrabTicketController sInstance = new GrabTicketController();

    public static GrabTicketController getInstance() {
        return sInstance;
    }

    /**
     * 查询抢票车次
     */
    public void selectGrabTaskTrainNo(String date, String fromStation, String toStation) {
        // The query follows the order date, fromStation, toStation. For example, date D, from A
        // and to B give ...grabselect?date=D&fromStation=A&toStation=B.
        String url = "https://app.railtrip.example/api/grabselect?date=" + date + "&fromStation=" + fromStation + "&toStation=" + toStation;
        Map<String, String> map = new HashMap<>();
        map.put("date", date);
        map.put("fromStation", fromStation);
        map.put("toStation", toStation);
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventSelectGrabTaskTrainNo.class, ErrorCode.SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyEvent(EventSelectGrabTaskTrainNo.class, ErrorCode.SERVER_ERROR, error.getMessage());
            }
        });
    }

    /**
     * Listeners receive the raw reply string; nothing in this class parses it.
     */
    public interface EventSelectGrabTaskTrainNo extends Event {
        void selectGrabTaskTrainNoResult(ErrorCode errorCode, String response);
    }

    /**
     * 查询剩余座次
     */
    public void selectGrabTaskSeat(String date, String data) {
        // One slash before "api": a path starting with "//" is refused by the server (HTTP 400).
        String url = "https://app.railtrip.example/api/getseats?date=" + date + "&data=" + data;
        Map<String, String> map = new HashMap<>();
        map.put("date", date);
        map.put("data", data);
        // The lookup value travels in the data parameter next to the date. The result goes to
        // EventSelectGrabTaskSeat listeners with SUCCESS or SERVER_ERROR.
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventSelectGrabTaskSeat.class, ErrorCode.SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyEvent(EventSelectGrabTaskSeat.class, ErrorCode.SERVER_ERROR, error.getMessage());
            }
        });
    }

    public interface EventSelectGrabTaskSeat extends Event {
        void selectGrabTaskSeatResult(ErrorCode errorCode, String response);
    }

    /**
     * Each argument is put into the form map under a key spelled like the parameter, including
     * persional, oldPassengerStr and rodeDate. Renaming a Java parameter leaves the request
     * unchanged, but editing a key string changes what the server receives. The reply body or
     * error message goes to EventSubmitGrabTask listeners.
     */
    public void submitGrabTask(String cookieKey,
                               String hituUid,
                               String userName,
                               String fromStation,
                               String fromStationCode,
                               String toStation,
                               String toStationCode,
                               String persional,
                               String oldPassengerStr,
                               String trainNo,
                               String submitType,
                               String seats,
                               String phone,
                               String rodeDate) {
        // The URL carries no query string; all fourteen task fields go in the POST body built
        // below.
        String url = "https://app.railtrip.example/ticket/addgrab";
        Map<String, String> map = new HashMap<>();
        map.put("cookieKey", cookieKey);
        map.put("hituUid", hituUid);
        map.put("userName", userName);
        map.put("fromStation", fromStation);
        map.put("fromStationCode", fromStationCode);
        map.put("toStation", toStation);
        map.put("toStationCode", toStationCode);
        // The order of put calls does not matter, because a HashMap keeps no insertion order.
        map.put("submitType", submitType);
        map.put("persional", persional);
        map.put("oldPassengerStr", oldPassengerStr);
        map.put("trainNo", trainNo);
        map.put("seats", seats);
        map.put("phone", phone);
        map.put("rodeDate", rodeDate);
        // This post overload receives the map after the two listeners and takes no request queue
        // argument, unlike the login calls.
        HiTuHttpUtils.post(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventSubmitGrabTask.class, ErrorCode.SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyEvent(EventSubmitGrabTask.class, ErrorCode.SERVER_ERROR, error.getMessage());
            }
        }, map);
    }

    /**
     * Listeners get SUCCESS with the server's reply body, or SERVER_ERROR with a message that may
     * be null.
     */
    public interface EventSubmitGrabTask extends Event {
        void submitGrabTaskResult(ErrorCode errorCode, String response);
    }

    /**
     * This interface and the two below share the (ErrorCode, String) callback shape of the other
     * events, each under its own method name.
     */
    public interface EventUpdateGrabTaskSeat extends Event {
        void updateGrabTaskSeatResult(ErrorCode errorCode, String response);
    }

    public interface EventUpdateMainSeat extends Event {
        void updateMainSeat(ErrorCode errorCode, String response);
    }

    public interface EventUpdateAlternativeSeat extends Event {
        void updateAlternativeSeat(ErrorCode errorCode, String response);
    }

}
