/*
 * Queries the trains at a station on a given date, with optional time and train-type filters, by
 * POSTing them as form parameters. The raw response text, or the Volley error message, is then
 * reported through EventGetStationTrainQuery. The controller is an eagerly built singleton reached
 * through getInstance.
 */
package com.qualavik.mvc.controller.station;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualavik.mvc.controller.user.BaseBizModule;
import com.qualavik.until.HiTuHttpUtils;
import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.api.ErrorCode;

import java.util.HashMap;
import java.util.Map;

/**
 * @describe 查询车次
 */
public class StationTrainQueryController extends BaseBizModule {
    private static StationTrainQueryController sInstance = new StationTrainQueryController();

    public static StationTrainQueryController getInstance() {
        return sInstance;
    }

    private StationTrainQueryController() {

    }

    /**
     * @describe 按车站查询车次
     */
    public void getStationTrainQuery(String date,String stationCode,String startTime,String arriveTime,String trainType ){
        String url = "https://app.railticket.example/api/stationticket";
        // The map keys must match the backend's form field names; the order of a HashMap is
        // irrelevant for form parameters.
        Map<String,String> params = new HashMap<>();
        //Date
        params.put("date",date);
        //出发地
        params.put("stationCode",stationCode);
        //发车时间
        params.put("startTime",startTime);
        //到站时间
        params.put("arriveTime",arriveTime);
        //车次类型
        params.put("trainType",trainType);
        // Unlike the station suggestion lookups, this is a POST with params as the last argument,
        // so the values travel in the request body, not in the URL.
        HiTuHttpUtils.post(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventGetStationTrainQuery.class, ErrorCode.SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyEvent(EventGetStationTrainQuery.class, ErrorCode.SERVER_ERROR, error.getMessage());
            }
        }, params);
    }

    /**
     * result carries the response body when errorCode is SUCCESS and the Volley error message when
     * it is SERVER_ERROR.
     */
    public interface EventGetStationTrainQuery extends Event {
         void getStationTrainQuery(ErrorCode errorCode, String result);
    }

}
