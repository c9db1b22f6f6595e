/*
 * Fetches train timetables, a train's full stop list and late-running status. The timetable method
 * chooses between two endpoints with a type flag. The stop list is a GET that sends the same
 * values under different parameter names. The lateness request is a POST with a four-field form.
 * Each method reports through notifyEvent with its own event interface, carrying SUCCESS with the
 * body or SERVER_ERROR with the error message.
 */
package com.qualavik.mvc.controller.mytrip;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualavik.mvc.controller.user.BaseBizModule;
import com.qualavik.until.HiTuHttpUtils;
import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.api.ErrorCode;

import java.util.HashMap;
import java.util.Map;

public class AllTimeTableController extends BaseBizModule {
    private AllTimeTableController() {
    }

    private static AllTimeTableController sInstance = new AllTimeTableController();

    public static AllTimeTableController getInstance() {
        return sInstance;
    }

    /**
     * 全部时刻表
     *
     * @param type 0 查询 timetable，其他值查询 traintimes
     */
    public void getAllTimeTable(String ticketNo, String rodeDate, int type) {
        // Both branches below assign url, so it is never null by the time of the request.
        String url = null;
        // Only 0 selects timetable; any other value, for example 1 or -1, selects traintimes. Both
        // endpoints get the same ticketNo and rodeDate parameters and report to
        // EventGetAllTimeTable, so the callback alone does not show which endpoint answered.
        if (type == 0) {
            url = "https://app.railtrip.example/api/timetable?ticketNo=" + ticketNo + "&rodeDate=" + rodeDate;
        } else {
            url = "https://app.railtrip.example/api/traintimes?ticketNo=" + ticketNo + "&rodeDate=" + rodeDate;
        }
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventGetAllTimeTable.class, ErrorCode.SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyEvent(EventGetAllTimeTable.class, ErrorCode.SERVER_ERROR, error.getMessage());
            }
        });
    }

    public interface EventGetAllTimeTable extends Event {
        void getAllTimeTable(ErrorCode errorCode, String response);
    }

    /**
     * 车次的所有站点
     */
    public void getAllStation(String ticketNo, String rodeDate) {
        // The same two values go out under other names here: ticketNo as trainNo and rodeDate as
        // date. For example, ticketNo T and rodeDate R give ...traincode?trainNo=T&date=R.
        String url = "https://app.railtrip.example/api/traincode?trainNo=" + ticketNo + "&date=" + rodeDate;
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventGetAllStation.class, ErrorCode.SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyEvent(EventGetAllStation.class, ErrorCode.SERVER_ERROR, error.getMessage());
            }
        });
    }

    public interface EventGetAllStation extends Event {
        void getAllStation(ErrorCode errorCode, String response);
    }

    /**
     * 列车延迟状态
     * /api/late
     */
    public void getTrainLateMsg(String ticketNo, String stationName, String arrivTime, String stationNo) {
        // The four values go into the POST body under the same names as the parameters, so the
        // form key stays arrivTime.
        Map<String, String> map = new HashMap<>();
        map.put("ticketNo", ticketNo);
        map.put("stationName", stationName);
        map.put("arrivTime", arrivTime);
        map.put("stationNo", stationNo);
        // The endpoint is passed inline rather than through a local url variable; the map is the
        // last argument.
        HiTuHttpUtils.post("https://app.railtrip.example/api/late", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventTrainLateMsg.class, ErrorCode.SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyEvent(EventTrainLateMsg.class, ErrorCode.SERVER_ERROR, error.getMessage());
            }
        }, map);
    }

    /**
     * Listeners get SUCCESS with the raw reply, or SERVER_ERROR with a message that may be null.
     */
    public interface EventTrainLateMsg extends Event {
        void getTrainLateMsg(ErrorCode errorCode, String response);
    }
}
