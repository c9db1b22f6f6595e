/*
 * Sends a station-name lookup to a server URL the caller chooses and reports the outcome through
 * the EventTimeQuery contract. timeQuery builds a one-entry form map and posts it with
 * HiTuHttpUtils. Its two anonymous listeners hand notifyEvent the interface class, a result code,
 * and either the raw response body or the Volley error message.
 */
package com.qualavik.mvc.controller.timequery;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualavik.mvc.controller.user.BaseBizModule;
import com.qualavik.until.HiTuHttpUtils;
import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.api.ErrorCode;

import java.util.HashMap;
import java.util.Map;

public class TimeQueryController extends BaseBizModule {
    private TimeQueryController() {

    }

    /**
     * Created when the class loads; with the private constructor, getInstance is the only way to
     * reach it.
     */
    private static TimeQueryController sInstance = new TimeQueryController();
    private static final String STATION_NAME="station_name";

    public static TimeQueryController getInstance() {
        return sInstance;
    }


    public void timeQuery(Context context, String url, String station_name) {
        Map<String,String> map=new HashMap<>();
        map.put(STATION_NAME,station_name);
        HiTuHttpUtils.post(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent( EventTimeQuery.class, ErrorCode.SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyEvent( EventTimeQuery.class, ErrorCode.SERVER_ERROR, error.getMessage());
            }
        },map);
    }

    public interface EventTimeQuery extends Event {
        void getTime(ErrorCode code,String result);
    }
}
