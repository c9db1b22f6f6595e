/*
 * Posts a user's feedback to /userCenter/feekback and publishes the outcome through the inherited
 * notifyEvent as EventSuggest. The raw response body goes out on success, and the error message on
 * failure.
 */
package com.qualavik.mvc.controller;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualavik.mvc.controller.user.BaseBizModule;
import com.qualavik.until.HiTuHttpUtils;
import com.qualavik.until.StringUtil;
import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.api.ErrorCode;

import java.util.HashMap;
import java.util.Map;

public class SuggestController extends BaseBizModule {
    /**
     * Eager single instance, returned by every getInstance call.
     */
    private static SuggestController sInstance = new SuggestController();
    public static SuggestController getInstance() {
        return sInstance;
    }
    private SuggestController() {
    }
    /**
     * 提交意见建议
     * userCenter/feekback
     */
    public interface EventSuggest extends Event {
        void getSuggestResult(ErrorCode errorCode, String json);
    }

    /**
     * user_id and type are turned into strings, and content is always sent, while the image URL
     * and contact are optional.
     */
    public void suggest(int user_id,int type,String content,String upload_img_url,String contact){

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://app.transit.example");
        urlBuilder.append("/userCenter/feekback");
        String url = urlBuilder.toString();

        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", String.valueOf(user_id));
        params.put("type", String.valueOf(type));
        params.put("content", content);
        if (!StringUtil.isNull(upload_img_url)) {
            // The parameter upload_img_url is posted under the key upload_img.
            params.put("upload_img", upload_img_url);
        }
        // When contact is null or StringUtil.isNull judges it empty, the form holds only user_id,
        // type, content and possibly upload_img.
        if (!StringUtil.isNull(contact)) {
            params.put("contact", contact);
        }
        HiTuHttpUtils.post(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                notifyEvent(EventSuggest.class, ErrorCode.SUCCESS, json);
            }},
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        notifyEvent(EventSuggest.class, ErrorCode.SERVER_ERROR, error.getMessage());
                    }
                },params);
    }

}
