/*
 * Submits reports to the /chatInform/report endpoint and publishes each outcome through the
 * inherited notifyEvent. reportChat and reportCarpool are GET shortcuts that fix type in the query
 * string to 1 and 5. report instead posts a form in which the caller supplies the type and an
 * optional image. Each method returns before the server replies. The result reaches the Event
 * sub-interface declared above it, either with ErrorCode.SUCCESS and the raw body or with
 * ErrorCode.SERVER_ERROR and the error message.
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

public class ReportController extends BaseBizModule {

    /**
     * Eager single instance, shared by all callers through getInstance.
     */
    private static ReportController sInstance = new ReportController();
    public static ReportController getInstance() {
        return sInstance;
    }
    private ReportController() {
    }
    /**
     * /chatInform/report
     * type 1.举报聊天记录 5.举报拼车
     */
    public interface EventReportChat extends Event {
        void reportChat(ErrorCode errorCode, String json);
    }
    /**
     * The String argument is sent as chat_id, not as type_id the way reportCarpool sends it. For
     * example, user_id 7 and "abc" give ?user_id=7&type=1&chat_id=abc.
     */
    public void reportChat(int user_id,String type_id){
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://app.transit.example");
        urlBuilder.append("/chatInform/report");
        urlBuilder.append("?user_id=").append(user_id);
        urlBuilder.append("&type=1");
        urlBuilder.append("&chat_id=").append(type_id);
        String url = urlBuilder.toString();

        HiTuHttpUtils.get(url,new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                notifyEvent(EventReportChat.class, ErrorCode.SUCCESS, json);
            }},
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        notifyEvent(EventReportChat.class, ErrorCode.SERVER_ERROR, error.getMessage());
                    }});
    }
    public interface EventReportCarpool extends Event {
        void reportCarpool(ErrorCode errorCode, String json);
    }
    /**
     * Fixes type to 5 and sends the integer id as type_id. For example, (7, 42) gives
     * ?user_id=7&type=5&type_id=42.
     */
    public void reportCarpool(int user_id,int type_id){
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://app.transit.example");
        urlBuilder.append("/chatInform/report");
        urlBuilder.append("?user_id=").append(user_id);
        urlBuilder.append("&type=5");
        urlBuilder.append("&type_id=").append(type_id);
        String url = urlBuilder.toString();

        HiTuHttpUtils.get(url,new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                notifyEvent(EventReportCarpool.class, ErrorCode.SUCCESS, json);
            }},
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        notifyEvent(EventReportCarpool.class, ErrorCode.SERVER_ERROR, error.getMessage());
                    }});
    }
    /**
     * The callback is named reportUser, and it is raised by the report method below.
     */
    public interface EventReport extends Event {
        void reportUser(ErrorCode errorCode, String json);
    }
    /**
     * The general form: the caller chooses type and type_id, and all fields go in a POST body
     * instead of the URL.
     */
    public void report(int user_id,int type,int type_id,String report_cause,String img){
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://app.transit.example");
        urlBuilder.append("/chatInform/report");
        String url = urlBuilder.toString();

        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", String.valueOf(user_id));
        params.put("type", String.valueOf(type));
        params.put("type_id", String.valueOf(type_id));
        params.put("report_cause",report_cause);
        // img is left out of the map when StringUtil.isNull(img) is true, so the request then has
        // no img key at all rather than an empty one.
        if (!StringUtil.isNull(img)) {
            params.put("img", img);
        }
        // post takes its arguments in the order URL, success listener, error listener, then
        // params.
        HiTuHttpUtils.post(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                notifyEvent(EventReport.class, ErrorCode.SUCCESS, json);
            }},
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        notifyEvent(EventReport.class, ErrorCode.SERVER_ERROR, error.getMessage());
                    }
                },params);
    }


}
