/*
 * Wraps two payment calls to the shop order service in one shared instance. getPayMsg posts the
 * order number and pay type to fetch payment details, and orderSuccess posts the same two values
 * plus a trade number to report a finished payment. Each call returns at once. Its outcome arrives
 * later through notifyEvent, keyed by the matching event interface: ErrorCode.SUCCESS with the raw
 * response text, or ErrorCode.SERVER_ERROR with the Volley error message.
 */
package com.qualavik.mvc.controller.p;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualavik.mvc.controller.user.BaseBizModule;
import com.qualavik.until.HiTuHttpUtils;
import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.api.ErrorCode;

import java.util.HashMap;
import java.util.Map;

public class PController extends BaseBizModule {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares this one object.
     */
    private static PController sInstance = new PController();

    public static PController getInstance() {
        return sInstance;
    }

    private PController() {
    }

    /**
     * The callback for getPayMsg. result holds the raw response body on success, or the error
     * message on failure.
     */
    public interface EventPayMSG extends Event {
        void getPayMsgResult(ErrorCode error, String result);
    }

    public void getPayMsg(String orderNo, int type) {
        String url = "https://app.example/shop/order/getPayOrder";
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        // The int pay type is sent as its decimal text; for example, type 2 becomes "2".
        map.put("payType", type + "");
        HiTuHttpUtils.post(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventPayMSG.class,
                        ErrorCode.SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Throwable.getMessage() can return null, so a listener can receive SERVER_ERROR
                // with a null result.
                notifyEvent(EventPayMSG.class,
                        ErrorCode.SERVER_ERROR, volleyError.getMessage());

            }
        }, map);
    }

    public interface EventOrderSuccess extends Event {
        void orderSuccessResult(ErrorCode error, String result);
    }

    public void orderSuccess(String orderNo, String tranNo, int type) {
        String url = "https://app.example/shop/order/payFinish";
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        // The trade number goes out under the key tradeNo, taken from the tranNo parameter.
        map.put("tradeNo", tranNo);
        map.put("payType", type + "");
        HiTuHttpUtils.post(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventOrderSuccess.class,
                        ErrorCode.SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notifyEvent(EventOrderSuccess.class,
                        ErrorCode.SERVER_ERROR, volleyError.getMessage());

            }
        }, map);
    }
}
