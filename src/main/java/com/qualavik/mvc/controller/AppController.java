/*
 * Fetches app-wide data from fixed endpoints and publishes each reply through notifyEvent, which
 * is inherited from BaseBizModule. Each request method builds its URL and hands it to
 * HiTuHttpUtils with one success listener and one error listener, then returns at once, so the
 * result arrives later in a listener. On success the raw response body goes out with
 * ErrorCode.SUCCESS. On any Volley failure the error's message goes out with
 * ErrorCode.SERVER_ERROR. Both are keyed by the Event sub-interface declared just above the
 * method, and no state is kept between calls besides the single instance.
 */
package com.qualavik.mvc.controller;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualavik.mvc.controller.user.BaseBizModule;
import com.qualavik.until.HiTuHttpUtils;
import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.api.ErrorCode;

import java.util.HashMap;
import java.util.Map;

public class AppController extends BaseBizModule {
    /**
     * Created eagerly when the class loads, and the constructor is private, so getInstance returns
     * this same object on every call and all callers share one notifier.
     */
    private static AppController sInstance = new AppController();
    public static AppController getInstance() {
        return sInstance;
    }
    private AppController() {
    }

    //1./carpool/carpoolNums
    public interface EventAppCarpoolNum extends Event {
        /**
         * On success json is the unparsed body, but on failure it is the error message, so
         * receivers must check errorCode before parsing it.
         */
        void getAppCarpoolNum(ErrorCode errorCode, String json);
    }
    /**
     * Sends a GET with no query parameters. The method returns before the reply comes, so callers
     * listen for EventAppCarpoolNum instead of using a return value.
     */
    public void getCarpoolNum(){
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://app.transit.example").append("/carpool/carpoolNums");
        String url = urlBuilder.toString();
        HiTuHttpUtils.get(url,new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                notifyEvent(EventAppCarpoolNum.class, ErrorCode.SUCCESS, json);
            }},
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // VolleyError.getMessage() can be null for errors created without a
                        // message, so the json argument may be null here.
                        notifyEvent(EventAppCarpoolNum.class, ErrorCode.SERVER_ERROR, error.getMessage());
                    }});
    }
    //2./api/version
    public interface EventAppConfig extends Event {
        void getAppConfig(ErrorCode errorCode, String json);
    }
    /**
     * Sends meid as the only form field of a POST. For example, meid "A1" gives a params map with
     * the single entry meid -> A1.
     */
    public void getAppConfig(String meid){
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://app.transit.example").append("/api/version");
        String url = urlBuilder.toString();
        Map<String, String> params = new HashMap<String, String>();
        params.put("meid",meid);

        HiTuHttpUtils.post(url,new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                notifyEvent(EventAppConfig.class, ErrorCode.SUCCESS, json);
            }},
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        notifyEvent(EventAppConfig.class, ErrorCode.SERVER_ERROR, error.getMessage());
                    }},
                params);
    }
    //3./api/allstation
    public interface EventStationData extends Event {
        void getStationData(ErrorCode errorCode, String json);
    }
    /**
     * Uses the same GET-and-notify pattern as getCarpoolNum, but the result is keyed by
     * EventStationData.
     */
    public void getStationData(){
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://app.transit.example").append("/api/allstation");
        String url = urlBuilder.toString();
        HiTuHttpUtils.get(url,new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                notifyEvent(EventStationData.class, ErrorCode.SUCCESS, json);
            }},
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        notifyEvent(EventStationData.class, ErrorCode.SERVER_ERROR, error.getMessage());
                    }});
    }
    //4./api/favorite
    public interface EventCommonStation extends Event {
        void getCommonStation(ErrorCode errorCode, String json);
    }
    /**
     * Sends a plain GET with no parameters, and the reply is raised as EventCommonStation.
     */
    public void getCommonStation(){
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://app.transit.example").append("/api/favorite");
        String url = urlBuilder.toString();
        HiTuHttpUtils.get(url,new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                notifyEvent(EventCommonStation.class, ErrorCode.SUCCESS, json);
            }},
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        notifyEvent(EventCommonStation.class, ErrorCode.SERVER_ERROR, error.getMessage());
                    }});
    }

}
