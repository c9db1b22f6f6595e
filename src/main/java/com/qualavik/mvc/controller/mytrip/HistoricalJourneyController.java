/*
 * Fetches the current user's past trips with one GET, taking the user id from ConfigUtils storage.
 * The reply goes through notifyEvent as EventGetMyHistoryTrip, with SUCCESS and the body or
 * SERVER_ERROR and the Volley error message.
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

public class HistoricalJourneyController extends BaseBizModule {
    private HistoricalJourneyController() {
    }

    private static HistoricalJourneyController sInstance = new HistoricalJourneyController();

    public static HistoricalJourneyController getInstance() {
        return sInstance;
    }

    /**
     * 历史行程
     */
    public void getMyHistoryTrip() {
        // The id is read under the key user_id at call time, the key that LoginController.saveUser
        // writes after a successful login. A later login therefore takes effect on the next call
        // without any reset here.
        String url = "https://app.railtrip.example/api/historytrip?userId=" + ConfigUtils.getString(HiTuApplication.getInstance(), "user_id");
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventGetMyHistoryTrip.class, ErrorCode.SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The message passed on failure may be null, as Throwable.getMessage allows.
                notifyEvent(EventGetMyHistoryTrip.class, ErrorCode.SERVER_ERROR, error.getMessage());
            }
        });
    }

    public interface EventGetMyHistoryTrip extends Event {
        void getMyHistoryTrip(ErrorCode errorCode, String response);
    }

}
