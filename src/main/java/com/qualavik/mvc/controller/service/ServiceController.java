/*
 * Runs a ride service query through one shared instance. serviceQuery posts the ride type, the
 * stored user id and a time range to a URL the caller supplies. It reports the raw reply or the
 * Volley error message through notifyEvent under EventService.
 */
package com.qualavik.mvc.controller.service;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualavik.event.service.EventService;
import com.qualavik.mvc.controller.user.BaseBizModule;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.HiTuHttpUtils;
import com.qualavik.until.helper.api.ErrorCode;

import java.util.HashMap;
import java.util.Map;

public class ServiceController extends BaseBizModule {
    private static ServiceController sInstance = new ServiceController();

    public static ServiceController getInstance() {
        return sInstance;
    }

    /**
     * Each final field must be assigned exactly once here. They hold the same key strings that
     * serviceQuery writes as literals.
     */
    private ServiceController() {
        rideType = "ride_type";
        userId = "userId";
        startTime = "time1";
        endTime = "time2";
    }

    /**
     * The endpoint comes from the caller, so this one method can post the same form to any URL.
     */
    public void serviceQuery(Context context, String url, String ride_type, String start_time, String end_time) {

        Map<String, String> maps = new HashMap<>();
        maps.put("ride_type", ride_type);
        // The user id is read from ConfigUtils under user_id on every call, so it reflects what is
        // stored at request time.
        maps.put("userId", ConfigUtils.getString(context, "user_id"));
        // The start and end times are passed through unchanged as time1 and time2.
        maps.put("time1", start_time);
        maps.put("time2", end_time);

        HiTuHttpUtils.post(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                notifyEvent(EventService.class, ErrorCode.SUCCESS, s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notifyEvent(EventService.class, ErrorCode.SERVER_ERROR, volleyError.getMessage());

            }
        }, maps);
    }

    private final String rideType;
    private final String userId;
    private final String startTime;
    private final String endTime;
}
