/*
 * Loads the saved ticket buyers for a session by POSTing the cookieKey with a fixed flag, and
 * reports the raw response through EventGetPassenger. Failures are reported on that same event
 * with SERVER_ERROR and the Volley message. The controller is an eagerly created singleton.
 */
package com.qualavik.mvc.controller.ticket;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualavik.mvc.controller.user.BaseBizModule;
import com.qualavik.until.HiTuHttpUtils;
import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.api.ErrorCode;

import java.util.HashMap;
import java.util.Map;

public class SelectPassengerController extends BaseBizModule {
    private static SelectPassengerController sInstance = new SelectPassengerController();

    public static SelectPassengerController getInstance() {
        return sInstance;
    }

    private SelectPassengerController() {

    }

    /**
     * 获得常用购票人
     *
     * @param cookieKey 必填
     */
    public void getPassenger(String cookieKey) {
        String url = "https://app.railticket.example/passenger/getCommonPersonals";
        Map<String, String> map = new HashMap<>();
        map.put("cookieKey", cookieKey);
        // flag is always the literal "1"; callers cannot change it through this method.
        map.put("flag", "1");
        // The two values go as form fields in the POST body, so cookieKey does not appear in the
        // URL.
        HiTuHttpUtils.post(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventGetPassenger.class, ErrorCode.SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyEvent(EventGetPassenger.class, ErrorCode.SERVER_ERROR, error.getMessage());
            }
        }, map);
    }

    public interface EventSelectPassenger extends Event {
        void selectPassenger(ErrorCode errorCode, String result);
    }

    /**
     * 获得所有购票人信息
     */
    public interface EventGetPassenger extends Event {
        /**
         * Implemented by listeners of getPassenger; result is the body on SUCCESS and the error
         * message on SERVER_ERROR.
         */
        void getPassenger(ErrorCode errorCode, String result);
    }
}
