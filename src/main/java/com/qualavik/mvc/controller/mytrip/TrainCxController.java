/*
 * Singleton controller for looking up a train by number and saving it to the user's trips. The GET
 * carries the date and train number in the query. The POST sends the train's stops and names as
 * form fields, plus the user id read from ConfigUtils. Results go through notifyEvent as SUCCESS
 * with the raw body or SERVER_ERROR with Volley's message, under EventTrainCx or EventTrainCxAdd.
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
 * 车次查询
 *
 */
public class TrainCxController extends BaseBizModule {

    private static TrainCxController sInstance = new TrainCxController();

    public static TrainCxController getInstance() {
        return sInstance;
    }

    private TrainCxController() {

    }

    /**
     * Despite sharing its name with StationToStationController.getStationToStation, this queries
     * by train number. For example, trainNo "G1" appends "&trainNo=G1", and the result is reported
     * through EventTrainCx.
     */
    public void getStationToStation(String date,String trainNo) {

        String url =  "https://app.railtrip.example/api/traincode?date="+date+"&trainNo="+trainNo;

        HiTuHttpUtils.get(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        notifyEvent(EventTrainCx.class, ErrorCode.SUCCESS, response);

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        notifyEvent(EventTrainCx.class, ErrorCode.SERVER_ERROR, error.getMessage());

                    }
                });

    }



    /**
     * Filling the map before the URL is set has no effect on the request, since nothing is sent
     * until post is called. The endpoint and the field set both differ from
     * StationToStationController.addStationToStation, so the two save paths are not
     * interchangeable.
     */
    public void addTrainTrip(String date,String trainNo,String fromStationNo,String toStationNo,String fromStationName,String toStationName,
                             String trainCode){

        Map<String, String> param = new HashMap<String, String>();


        param.put("date", date);
        param.put("trainNo", trainNo);
        param.put("fromStationNo", fromStationNo);
        param.put("toStationNo", toStationNo);
        param.put("fromStationName", fromStationName);
        param.put("toStationName", toStationName);
        param.put("trainCode", trainCode);
        param.put("userId", ConfigUtils.getString(
                HiTuApplication.getInstance(), "user_id"));

        String url = "https://app.railtrip.example/api/addtfc";

        HiTuHttpUtils.post(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        notifyEvent(EventTrainCxAdd.class, ErrorCode.SUCCESS, response);

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        notifyEvent(EventTrainCxAdd.class, ErrorCode.SERVER_ERROR, error.getMessage());

                    }
                }, param);

    }

    /**
     * Lookup results and save results use separate interfaces, so a listener for one never
     * receives the other.
     */
    public interface EventTrainCx extends Event {
        void getTrainCx(ErrorCode code, String resultStr);
    }

    public interface EventTrainCxAdd extends Event {
        void getTrainCxAddResult(ErrorCode code, String resultStr);
    }
}
