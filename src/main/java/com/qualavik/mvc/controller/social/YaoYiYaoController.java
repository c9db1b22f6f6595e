/*
 * Sends the shake-lottery request through one shared instance. getYaoYiYao issues a parameterless
 * GET and reports through notifyEvent under EventYaoYiYao: the raw reply with ErrorCode.SUCCESS,
 * or the Volley error message with ErrorCode.SERVER_ERROR.
 */
package com.qualavik.mvc.controller.social;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualavik.mvc.controller.user.BaseBizModule;
import com.qualavik.until.HiTuHttpUtils;
import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.api.ErrorCode;

public class YaoYiYaoController extends BaseBizModule {

    /**
     * Built eagerly when the class loads; every caller gets this same object.
     */
    private static YaoYiYaoController sInstance = new YaoYiYaoController();

    public static YaoYiYaoController getInstance() {
        return sInstance;
    }

    private YaoYiYaoController() {

    }

    public interface EventYaoYiYao extends Event {
        void getYaoYiYao(ErrorCode code, String json);

    }

    /*摇一摇*/
    public void getYaoYiYao() {
        // The request carries no query parameters or body of its own.
        String url = "https://app.example/home/shakLottery";

        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                notifyEvent(EventYaoYiYao.class, ErrorCode.SUCCESS, s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // getMessage() can be null, so a listener may receive SERVER_ERROR with a null
                // json.
                notifyEvent(EventYaoYiYao.class, ErrorCode.SERVER_ERROR, volleyError.getMessage());
            }
        });

    }


}
