/*
 * Singleton controller that fetches trip and station data over HTTP and reports each outcome
 * through the base module's notifyEvent. Each public method builds an endpoint URL, with query
 * parameters for a GET or a form map for a POST, and hands it to HiTuHttpUtils with a success
 * listener and an error listener. The method then returns at once, and results arrive later in
 * those listeners. Each request pairs with one nested Event interface. Success passes
 * ErrorCode.SUCCESS with the raw response string, unparsed, and failure passes
 * ErrorCode.SERVER_ERROR with the Volley error message. Callers reach the controller only through
 * getInstance.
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
import com.qualavik.until.utils.TextUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的行程
 */
public class MyTripController extends BaseBizModule {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking and every caller
     * shares this one instance.
     */
    private static MyTripController sInstance = new MyTripController();

    public static MyTripController getInstance() {
        return sInstance;
    }

    /**
     * Private, so sInstance stays the only instance.
     */
    private MyTripController() {

    }

    /**
     * Fetches trips for the stored user. The value read from ConfigUtils under "user_id" is
     * appended to the query exactly as it is returned.
     */
    public void getMyTrip(){

        String url =  "https://app.railtrip.example/api/mytrip?userId="+ ConfigUtils.getString(
                HiTuApplication.getInstance(), "user_id");

        HiTuHttpUtils.get(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The body is forwarded without parsing; decoding it is left to whoever
                        // handles EventGetMyTrip.
                        notifyEvent(EventGetMyTrip.class, ErrorCode.SUCCESS, response);

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Volley routes every failure here, whether a timeout, a lost connection
                        // or an HTTP error status, so all of them surface as SERVER_ERROR with
                        // Volley's message as the result string.
                        notifyEvent(EventGetMyTrip.class, ErrorCode.SERVER_ERROR, error.getMessage());

                    }
                });

    }

    /**
     * Sends the same request and raises the same EventGetMyTrip as the no-argument overload, but
     * for an explicit id. For example, userId "7" makes the URL end in "?userId=7". A listener
     * cannot tell which overload produced a given result.
     */
    public void getMyTrip(String userId){

        String url =  "https://app.railtrip.example/api/mytrip?userId="+ userId;

        HiTuHttpUtils.get(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        notifyEvent(EventGetMyTrip.class, ErrorCode.SUCCESS, response);

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        notifyEvent(EventGetMyTrip.class, ErrorCode.SERVER_ERROR, error.getMessage());

                    }
                });

    }

    /**
     * 删除行程
     */
    public void getDelTrip(int id){


        // The delete goes ahead only when a user id is stored. If TextUtil reports it empty, the
        // method returns before any request, so no EventDelTrip of either code arrives for that
        // call.
        String user_id = ConfigUtils.getString(HiTuApplication.getInstance(), "user_id");
        if (TextUtil.isEmpty(user_id)){
            return;
        }

        String url =   "https://app.railtrip.example/api/deltrip";

        // The trip id travels as a form field, turned into text by concatenation, so id 42 becomes
        // "42". The stored user id only decides whether the call is made and is not put in the
        // map.
        Map<String, String> param = new HashMap<String, String>();
        param.put("id", id+"");

        HiTuHttpUtils.post(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // SUCCESS means only that Volley delivered a response; any deletion status
                        // inside the body is left for the listener to read.
                        notifyEvent(EventDelTrip.class, ErrorCode.SUCCESS, response);

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        notifyEvent(EventDelTrip.class, ErrorCode.SERVER_ERROR, error.getMessage());

                    }
                }, param);

    }

    /**
     * Posts the city name under the key "cityName" to the getCityId endpoint and passes the reply
     * to EventGeWeather untouched.
     */
    public void getWeather(String cityName) {
        String url = "https://app.railtrip.example/weather/getCityId";

        Map<String, String> param = new HashMap<String, String>();
        param.put("cityName", cityName);

        HiTuHttpUtils.post(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        notifyEvent(EventGeWeather.class, ErrorCode.SUCCESS, response);

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        notifyEvent(EventGeWeather.class, ErrorCode.SERVER_ERROR, error.getMessage());

                    }
                }, param);

    }

    /**
     * The argument is sent under the form key "address", not "cityName", so renaming the parameter
     * does not change what the server receives.
     */
    public void getDefaultStation(String cityName){

        String url ="https://app.railtrip.example/navigation/getStationByAddress";

        Map<String, String> param = new HashMap<String, String>();
        param.put("address", cityName);


        HiTuHttpUtils.post(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        notifyEvent(EventGeDefaultStation.class, ErrorCode.SUCCESS, response);

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        notifyEvent(EventGeDefaultStation.class, ErrorCode.SERVER_ERROR, error.getMessage());

                    }
                }, param);

    }

    /**
     * getStationInfo, getStationDetails, getStationTel and getStationMapId each post the single
     * field "station" and differ only in endpoint and event interface. One station name can drive
     * all four lookups, but the requests run independently, so their events may arrive in any
     * order.
     */
    public void getStationInfo(String stationName){

        String url ="https://app.railtrip.example/navigation/getStationImgAndAddr";

        Map<String, String> param = new HashMap<String, String>();
        param.put("station", stationName);

        HiTuHttpUtils.post(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        notifyEvent(EventGeStationInfo.class, ErrorCode.SUCCESS, response);

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        notifyEvent(EventGeStationInfo.class, ErrorCode.SERVER_ERROR, error.getMessage());

                    }
                }, param);


    }

    /**
     * Same "station" form field as getStationInfo, sent to the getDetail endpoint, with the result
     * reported under EventGetStationDetails.
     */
    public void getStationDetails(String stationName) {

        String url ="https://app.railtrip.example/navigation/getDetail";

        Map<String, String> param = new HashMap<String, String>();
        param.put("station", stationName);


        HiTuHttpUtils.post(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        notifyEvent(EventGetStationDetails.class, ErrorCode.SUCCESS, response);

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        notifyEvent(EventGetStationDetails.class, ErrorCode.SERVER_ERROR, error.getMessage());

                    }
                }, param);


    }

    public void getStationTel(String stationName) {

        String url ="https://app.railtrip.example/navigation/getStationPhone";

        Map<String, String> param = new HashMap<String, String>();
        param.put("station", stationName);


        HiTuHttpUtils.post(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        notifyEvent(EventGetStationTel.class, ErrorCode.SUCCESS, response);

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        notifyEvent(EventGetStationTel.class, ErrorCode.SERVER_ERROR, error.getMessage());

                    }
                }, param);


    }

    /**
     * Posts the station name to the getMap endpoint and hands the raw reply to
     * EventGetStationMapId, the same way the other station lookups do.
     */
    public void getStationMapId(String stationName) {


        String url ="https://app.railtrip.example/navigation/getMap";

        Map<String, String> param = new HashMap<String, String>();
        param.put("station", stationName);


        HiTuHttpUtils.post(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        notifyEvent(EventGetStationMapId.class, ErrorCode.SUCCESS, response);

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        notifyEvent(EventGetStationMapId.class, ErrorCode.SERVER_ERROR, error.getMessage());

                    }
                }, param);
    }


    /**
     * Each interface here declares one method taking an ErrorCode and a String, matching the two
     * values that every request in this class passes to notifyEvent along with the interface
     * class.
     */
    public interface EventGetMyTrip extends Event {
        void getMyTrip(ErrorCode code, String resultStr);
    }

    public interface EventGeWeather extends Event {
        void getWeather(ErrorCode code, String resultStr);
    }

    public interface EventGeDefaultStation extends Event {

        void getDefaultStation(ErrorCode code, String resultStr);
    }

    public interface EventGeStationInfo extends Event {

        void getStationInfo(ErrorCode code, String resultStr);
    }

    public interface EventGetStationDetails extends Event {

        void getStationDetails(ErrorCode code, String resultStr);
    }

    public interface EventGetStationTel extends Event {

        void getStationTel(ErrorCode code, String resultStr);
    }

    public interface EventGetStationMapId extends Event {

        void getStationMapId(ErrorCode code, String resultStr);
    }

    public interface EventGetStationMsg extends Event {

        void getStationMsg(ErrorCode code, String resultStr);
    }

    public interface EventDelTrip extends Event {

        void delTrip(ErrorCode code, String resultStr);
    }
}
