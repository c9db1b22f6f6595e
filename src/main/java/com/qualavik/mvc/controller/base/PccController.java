/*
 * Fetches province, city and county lists from a fixed external service and looks up ticket
 * agencies on the app's own API, reporting each result through notifyEvent inherited from
 * BaseBizModule. The three region lookups are GET requests through HiTuHttpUtils.getCache. On
 * success the raw response string is stored in ConfigCacheUtils under the full request URL and
 * then delivered with ErrorCode.SUCCESS; a Volley error delivers ErrorCode.SERVER_ERROR with the
 * error message. The city query takes a province name and the county query takes both names, so
 * the lists narrow step by step. The agency lookup is a POST whose result goes out as
 * EventGetAgency.
 */
package com.qualavik.mvc.controller.base;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualavik.HiTuApplication;
import com.qualavik.event.agent.EventGetAgency;
import com.qualavik.mvc.activity.base.PccActivity;
import com.qualavik.mvc.controller.user.BaseBizModule;
import com.qualavik.until.ConfigCacheUtils;
import com.qualavik.until.HiTuHttpUtils;
import com.qualavik.until.helper.api.ErrorCode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 省市区
 */
public class PccController extends BaseBizModule {
    /**
     * Created once by the static block when the class loads, so getInstance returns the same
     * object to every caller and never null.
     */
    private static PccController sInstance; //实例
    public static PccController getInstance() {
        return sInstance;
    }

    static {
        sInstance = new PccController();
    }

    private PccController() {
    }

    public void getProvince() {
        String url = "https://kyfw.12306.cn/otn/userCommon/allProvince";
        HiTuHttpUtils.getCache(url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String res) {
                // Saving before notifyEvent means the cache entry for this URL already holds the
                // response by the time listeners are told.
                ConfigCacheUtils.put(HiTuApplication.getInstance(), url, res);
                notifyEvent(PccActivity.EventGetProvice.class, ErrorCode.SUCCESS, res);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // getMessage returns null when the VolleyError carries no message, so the payload
                // sent with SERVER_ERROR can be null.
                notifyEvent(PccActivity.EventGetProvice.class, ErrorCode.SERVER_ERROR, volleyError.getMessage());
            }
        }, PccActivity.EventGetProvice.class);
    }

    /**
     * The province name is encoded as UTF-8 form data, so a space becomes "+" and non-ASCII
     * characters become %XX bytes. A null name makes URLEncoder throw NullPointerException before
     * any request is sent, and the checked UnsupportedEncodingException is passed on to the
     * caller.
     */
    public void getCity(String sel_province_name) throws UnsupportedEncodingException {
        String url = "https://kyfw.12306.cn/otn/queryAgencySellTicket/queryAgentSellCity?province="
                + URLEncoder.encode(sel_province_name, "UTF-8");
        HiTuHttpUtils.getCache(url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String res) {
                ConfigCacheUtils.put(HiTuApplication.getInstance(), url, res);
                notifyEvent(PccActivity.EventGetCity.class, ErrorCode.SUCCESS, res);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notifyEvent(PccActivity.EventGetCity.class, ErrorCode.SERVER_ERROR, volleyError.getMessage());
            }
        }, PccActivity.EventGetCity.class);
    }

    /**
     * Both names are encoded separately and joined with &city=, so each province and city pair
     * gets its own URL and therefore its own cache entry.
     */
    public void getCountry(String sel_province_name,String sel_city_name) throws UnsupportedEncodingException {
        String url = "https://kyfw.12306.cn/otn/queryAgencySellTicket/queryAgentSellCounty?province="
                + URLEncoder.encode(sel_province_name, "UTF-8")
                + "&city=" + URLEncoder.encode(sel_city_name, "UTF-8");
        HiTuHttpUtils.getCache(url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String res) {
                ConfigCacheUtils.put(HiTuApplication.getInstance(), url, res);
                notifyEvent(PccActivity.EventGetCountry.class, ErrorCode.SUCCESS, res);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notifyEvent(PccActivity.EventGetCountry.class, ErrorCode.SERVER_ERROR, volleyError.getMessage());
            }
        }, PccActivity.EventGetCountry.class);
    }

    /**
     * All four values go out as POST form fields. The province is sent under the key "privince"
     * exactly as written, so changing that spelling changes the request.
     */
    public void getTrainTicketingAgent(String newprovince,String newcity,String newcounty,String agencyname) throws UnsupportedEncodingException {
        String url = "https://api.service.example/personal/selllist?privince=" + newprovince + "&city=" +newcity;
        Map<String, String> map = new HashMap<>();
        map.put("privince", newprovince);
        map.put("city", newcity);
        map.put("county", newcounty);
        map.put("agencyName", agencyname);

        HiTuHttpUtils.post("https://api.service.example/personal/selllist", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventGetAgency.class,ErrorCode.SUCCESS,response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyEvent(EventGetAgency.class,ErrorCode.SERVER_ERROR,error.getMessage());
            }
        }, map);
    }
}
