/*
 * Singleton controller for station-to-station train listings. A GET lists trains between two
 * stations for a date, and a POST saves a chosen train as a trip for the stored user. Both hand
 * the request to HiTuHttpUtils and report the raw reply, or the Volley error message, through
 * notifyEvent with the matching nested Event interface.
 */
package com.qualavik.mvc.controller.mytrip;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualavik.HiTuApplication;
import com.qualavik.mvc.controller.user.BaseBizModule;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.HiTuHttpUtils;
import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.api.ErrorCode;

import java.util.HashMap;
import java.util.Map;

/**
 * 站到站列表
 */
public class StationToStationController extends BaseBizModule {

    private static StationToStationController sInstance = new StationToStationController();

    public static StationToStationController getInstance() {
        return sInstance;
    }

    private StationToStationController() {

    }

    /**
     * The four arguments are concatenated into the query string unchanged, in the order date,
     * fromStation, toStation, sort. Whatever text the caller passes is exactly what appears in the
     * URL.
     */
    public void getStationToStation(String date,String fromStation,String toStation,String sort){

        String url =  "https://app.railtrip.example/api/traintime?date="+date+"&fromStation="+fromStation+"&toStation="+toStation+"&sort="+sort;

        HiTuHttpUtils.get(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        notifyEvent(EventStationToStation.class, ErrorCode.SUCCESS, response);

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        notifyEvent(EventStationToStation.class, ErrorCode.SERVER_ERROR, error.getMessage());

                    }
                });

    }

    /**
     * Each argument becomes a form field with the same name, so these exact keys are what the
     * server receives. The user id is not a parameter; it is read from ConfigUtils under "user_id"
     * at call time.
     */
    public void addStationToStation(String date,String trainNo,String stationTrainCode,String fromStationTelecode,String fromStationName,
                                    String toStationTelecode,String toStationName,String startTime,String arriveTime,String fromStationNo,
                                    String toStationNo,String lishi,String dayDifference){

        String url = "https://app.railtrip.example/api/addmytrip";

        Map<String, String> param = new HashMap<String, String>();

        param.put("date", date);
        param.put("trainNo", trainNo);
        param.put("stationTrainCode", stationTrainCode);
        param.put("fromStationTelecode", fromStationTelecode);
        param.put("fromStationName", fromStationName);
        param.put("toStationTelecode", toStationTelecode);

        param.put("toStationName", toStationName);
        param.put("startTime", startTime);
        param.put("arriveTime", arriveTime);
        param.put("fromStationNo", fromStationNo);
        param.put("userId", ConfigUtils.getString(
                HiTuApplication.getInstance(), "user_id"));

        param.put("toStationNo", toStationNo);
        param.put("lishi", lishi);
        param.put("dayDifference", dayDifference);

        HiTuHttpUtils.post(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Saves report under EventStationToStationAdd, separate from the listing
                        // event, so a save result is never delivered to a listing handler.
                        notifyEvent(EventStationToStationAdd.class, ErrorCode.SUCCESS, response);

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        notifyEvent(EventStationToStationAdd.class, ErrorCode.SERVER_ERROR, error.getMessage());

                    }
                }, param);

    }

    public interface EventStationToStation extends Event {
        void getStationToStation(ErrorCode code, String resultStr);
    }

    public interface EventStationToStationAdd extends Event {
        void getAddResult(ErrorCode code, String resultStr);
    }
}
