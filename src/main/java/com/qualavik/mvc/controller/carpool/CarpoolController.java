/*
 * Wraps the carpool endpoints of the app's API: publishing a ride, listing rides, listing the
 * user's own published and joined rides, fetching one ride, deleting and confirming. Each method
 * builds a URL or form map and sends it through HiTuHttpUtils. On either outcome it calls
 * notifyEvent, inherited from BaseBizModule, with its own Event interface: ErrorCode.SUCCESS plus
 * the raw response string, or ErrorCode.SERVER_ERROR plus the Volley error message. Publishing is
 * the only POST; the rest are GET requests with query parameters. The controller keeps no state
 * between calls beyond its single instance.
 */
package com.qualavik.mvc.controller.carpool;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualavik.mvc.controller.user.BaseBizModule;
import com.qualavik.until.HiTuHttpUtils;
import com.qualavik.until.StringUtil;
import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.api.ErrorCode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 拼车模块
 */
public class CarpoolController extends BaseBizModule {
    /**
     * Built once in the static block, so getInstance hands every caller the same object.
     */
    private static CarpoolController sInstance;
    public static CarpoolController getInstance() {
        return sInstance;
    }

    static {
        sInstance = new CarpoolController();
    }

    private CarpoolController() {
    }
    /**
     *发布
     */
    public void publishCarpool(int userid, String time, String startplace, String stopplace, int carnumber, String note) {
        String url = "https://api.service.example/carpool/publishCarpool";
        // The form map holds only strings, so the integer arguments are converted. For example,
        // userid 7 and carnumber 3 are sent as user_id=7 and number=3.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(userid) );
        params.put("number", String.valueOf(carnumber));
        params.put("start_time", time);
        params.put("from_station", startplace);
        params.put("arrive", stopplace);
        params.put("message", note);

        HiTuHttpUtils.post(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                notifyEvent(EventCarpoolPublish.class,ErrorCode.SUCCESS,s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notifyEvent(EventCarpoolPublish.class,ErrorCode.SERVER_ERROR,volleyError.getMessage());
            }
        }, params);

    }

    /**
     * Receives the publish result: the server body on SUCCESS or the error message on
     * SERVER_ERROR.
     */
    public  interface  EventCarpoolPublish extends Event{
        public void publish(ErrorCode errorCode, String response);
    }

    /**
     *列表
     */
    public void getCarpoolList(int pageNow, int flag, String time, String from, int userid) {
        // The place name (Chinese text) is URL-encoded; the time is plain ASCII.
        String url = "";
        // pageNow, flag and userId are always sent; start_time and from are appended only when
        // StringUtil.isNull returns false for them. For pageNow 2, flag 0, userid 7, no time and
        // from "A B", the URL ends in ?pageNow=2&flag=0&userId=7&from=A+B.
        url = "https://api.service.example/carpool/allCarpoolings" + "?pageNow=" + pageNow + "&flag=" + flag + "&userId=" + userid;
        if(!StringUtil.isNull(time)){
            // time is appended without encoding, so it must not contain characters such as & or
            // spaces that would split or break the query.
            url += "&start_time=" + time;
        }
        if (!StringUtil.isNull(from)){
            try {
                url += "&from=" + URLEncoder.encode(from, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                url += "&from=" + from;
            }
        }
        // The requested page number is passed back unchanged with both the success and error
        // events, letting the listener match the outcome to the page it asked for.
        final int page = pageNow;
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                notifyEvent(EventCarpoolList.class,ErrorCode.SUCCESS,s, page);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notifyEvent(EventCarpoolList.class,ErrorCode.SERVER_ERROR,volleyError.getMessage(), page);
            }
        });
    }

    public  interface  EventCarpoolList extends Event{
        public void getCarpoolList(ErrorCode errorCode, String response, int page);
    }

    /**
     *
     我的列表
     *
     */
    public void getCarpoolMyPublish(int userId,int page,int flag) {
        // Only user_id is sent. page and flag never reach the server; they are only echoed back in
        // EventCarpoolMyPublish.
        String url = "https://api.service.example/carpool/myCarpoolPublish" + "?user_id=" + userId;
        final int pageNow = page;
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                notifyEvent(EventCarpoolMyPublish.class,ErrorCode.SUCCESS,s, pageNow, flag);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notifyEvent(EventCarpoolMyPublish.class,ErrorCode.SERVER_ERROR,volleyError.getMessage(), pageNow, flag);
            }
        });
    }

    public void getCarpoolMyJoin(int userId,int page,int flag) {
        String url = "";
        // Follows the same pattern as getCarpoolMyPublish but calls the myCarpoolAttend endpoint
        // and reports as EventCarpoolMyJoin.
        url = "https://api.service.example/carpool/myCarpoolAttend" + "?user_id=" + userId;
        final int pageNow = page;
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                notifyEvent(EventCarpoolMyJoin.class,ErrorCode.SUCCESS,s, pageNow, flag);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notifyEvent(EventCarpoolMyJoin.class,ErrorCode.SERVER_ERROR,volleyError.getMessage(), pageNow, flag);
            }
        });
    }

    /**
     * Both own-list interfaces receive the page and flag given to the request, unchanged, after
     * the error code and response.
     */
    public  interface  EventCarpoolMyPublish extends Event{
        public void getCarpoolMyPublish(ErrorCode errorCode, String response, int page, int flag);
    }

    public  interface  EventCarpoolMyJoin extends Event{
        public void getCarpoolMyJoin(ErrorCode errorCode, String response, int page, int flag);
    }

    /**
     *详情/carpoolDetail
     */
    public void getCarpoolDetail(int carpoolid,int userId) {
        String url = "";
        // For carpoolid 5 and userId 7 the query is ?id=5&user_id=7.
        url = "https://api.service.example/carpool/carpoolDetail" + "?id=" + carpoolid + "" + "&user_id=" + userId;

        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                notifyEvent(EventCarpoolDetail.class,ErrorCode.SUCCESS,s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notifyEvent(EventCarpoolDetail.class,ErrorCode.SERVER_ERROR,volleyError.getMessage());
            }
        });
    }

    public  interface  EventCarpoolDetail extends Event{
        public void getCarpoolDetail(ErrorCode errorCode, String response);
    }

    /**
     *
     *删除
     *
     */
    public void carpoolDelete(int carpoolid) {
        String url = "";
        url = "https://api.service.example/carpool/deleteCarpool" + "?carpooling_id=" + carpoolid;

        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                notifyEvent(EventCarpoolDelete.class,ErrorCode.SUCCESS,s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notifyEvent(EventCarpoolDelete.class,ErrorCode.SERVER_ERROR,volleyError.getMessage());
            }
        });
    }

    public  interface  EventCarpoolDelete extends Event{
        public void carpoolDelete(ErrorCode errorCode, String response);
    }

    /**
     * Calls the same deleteCarpool URL as carpoolDelete; the only difference is that the result
     * goes out as EventCarpoolDeleteList. This lets two callers receive delete results through
     * separate interfaces.
     */
    public void carpoolDeleteList(int carpoolid) {
        String url = "";
        url = "https://api.service.example/carpool/deleteCarpool" + "?carpooling_id=" + carpoolid;

        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                notifyEvent(EventCarpoolDeleteList.class,ErrorCode.SUCCESS,s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notifyEvent(EventCarpoolDeleteList.class,ErrorCode.SERVER_ERROR,volleyError.getMessage());
            }
        });
    }

    /**
     * Its method has the same name and signature as the one in EventCarpoolDelete. A class
     * implementing both interfaces therefore has one method for both results and cannot tell them
     * apart by method.
     */
    public  interface  EventCarpoolDeleteList extends Event{
        public void carpoolDelete(ErrorCode errorCode, String response);
    }

    /**
     *
     *确认
     *
     */
    public void carpoolConfirm(int carpoolid,int userId) {
        String url = "";
        // Confirmation sends both the ride id and the user id, e.g. ?carpooling_id=5&user_id=7.
        url = "https://api.service.example/carpool/confirmCarpool" + "?carpooling_id=" + carpoolid + "&user_id=" + userId;

        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                notifyEvent(EventCarpoolConfirm.class,ErrorCode.SUCCESS,s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notifyEvent(EventCarpoolConfirm.class,ErrorCode.SERVER_ERROR,volleyError.getMessage());
            }
        });
    }

    /**
     * Receives the confirm result: the server body on SUCCESS, or the error message, possibly
     * null, on SERVER_ERROR.
     */
    public  interface  EventCarpoolConfirm extends Event{
        public void carpoolConfirm(ErrorCode errorCode, String response);
    }
}
