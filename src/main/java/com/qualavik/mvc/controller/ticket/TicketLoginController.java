/*
 * Handles logging in to the ticket site. getLoginImage GETs the init endpoint with the session
 * cookieKey and forwards the text to EventGetLoginImage. login12306 POSTs the username, password,
 * the user's randCode and the fixed rand "sjrand" to the login endpoint and reports through
 * EventLogin12306. A second, multi-step chain also exists. It posts randCode to validateInit and
 * reads a follow-up URL and rand from the JSON reply. It then posts to that URL with a stored
 * cookie, and finally forwards the reply to validateRandCode. Failure at any step is reported on
 * EventLogin12306.
 */
package com.qualavik.mvc.controller.ticket;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualavik.mvc.controller.user.BaseBizModule;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.HiTuHttpUtils;
import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.api.ErrorCode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketLoginController extends BaseBizModule {
    /**
     * Created eagerly at class load, so getInstance never returns null and all callers share one
     * instance.
     */
    private static TicketLoginController sInstance = new TicketLoginController();
    private String path;
    private String cookieKey;

    public static TicketLoginController getInstance() {
        return sInstance;
    }

    private TicketLoginController() {

    }

    /**
     * 获得登录图片
     */
    public void getLoginImage(String cookieKey, Context context) {
        // Delegates straight to loadImage, so the image data arrives later as an
        // EventGetLoginImage event, not as a return value.
        loadImage(cookieKey);
    }

    /**
     * 获得登录图片数据
     * @param cookieKey
     */
    private void loadImage(String cookieKey){
        String url = "https://app.railticket.example/ticket/init?cookieKey=" + cookieKey;
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The response text is forwarded unparsed; turning it into an image is left to the
                // listener.
                notifyEvent(EventGetLoginImage.class, ErrorCode.SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyEvent(EventGetLoginImage.class, ErrorCode.SERVER_ERROR, error.getMessage());
            }
        });
    }

    private void loginNewForthSep(){

    }

    private void loginNewFifthSep(){

    }

    /**
     * Appends the cookie to upload_url with "&" and calls a HiTuHttpUtils.get overload that also
     * takes true and path. Its results go to EventGetLoginImage, as loadImage's do, so a listener
     * cannot tell which method produced them.
     */
    private void loadImageNew(String upload_url,String method,String Cookie,String path ){
        String url = upload_url+"&Cookie="+Cookie;
        Map<String,String> map_header = new HashMap<>();
        map_header.put("url",upload_url);
        map_header.put("method",method);
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventGetLoginImage.class, ErrorCode.SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyEvent(EventGetLoginImage.class, ErrorCode.SERVER_ERROR, error.getMessage());
            }
        },true,path);
    }

    public interface EventGetLoginImage extends Event {
        void getLoginImage(ErrorCode errorCode, String result);
    }

    /**
     * Counterpart of EventGetLoginImage whose payload is raw bytes instead of text.
     */
    public interface EventGetLoginImageByte extends Event {
        void getLoginImageByte(ErrorCode errorCode, byte[] result);
    }

    /**
     * 登录
     */
    public void login12306(String cookieKey, final String user_name, final String passwrod, final String randCode,
                           final Context context) {
        // Uses the single-request login, so the outcome arrives on EventLogin12306 and not as a
        // return value.
        login(cookieKey, user_name, passwrod, randCode);
    }

    /**
     * 登录新流程第一步骤
     */
    private void loginNewFirstStep(final String cookieKey, final String user_name, final String passwrod, final String randCode,
                          final Context context){
        // The first step of the chain posts only randCode. On success the body is passed to
        // loginNewSecondStep together with the caller's inputs. On failure EventLogin12306 gets
        // SERVER_ERROR and the chain stops.
        String url = "https://app.railticket.example/ticket/validateInit";
        Map<String, String> map = new HashMap<>();
        map.put("randCode", randCode);
        HiTuHttpUtils.post(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The parameters are final because the anonymous listener captures them and
                // carries them into the next step.
                loginNewSecondStep(cookieKey,user_name,passwrod,randCode,response,context);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyEvent(EventLogin12306.class, ErrorCode.SERVER_ERROR, error.getMessage());
            }
        }, map);
    }

    /**
     * 登录流程第二步骤
     */
    private void loginNewSecondStep(final String cookieKey, final String user_name, final String passwrod, final String randCode,
                          String response,final Context context){
        try {
            JSONObject object = new JSONObject(response);
            String returnCode = object.getString("returnCode");
            // Only the exact string "00000" continues. Any other code, for example "10001", sends
            // SERVER_ERROR with a fixed message and ends the chain.
            if (!returnCode.equals("00000")){
                notifyEvent(EventLogin12306.class, ErrorCode.SERVER_ERROR, "error login second step");
                return;
            }
            // The expected reply looks like
            // {"returnCode":"00000","obj":{"method":"post","url":"...","addressData":{"rand":"..."}}}.
            // A missing key throws JSONException and lands in the catch below.
            JSONObject addressDataJSONObject = object.getJSONObject("obj");
            String method = addressDataJSONObject.getString("method");
            // Only method "post" leads to a request; any other value, such as "get", leaves the
            // method without a request or an event.
            if (method.equals("post")) {
                // The next request goes to the URL given in the server's reply, not to a fixed
                // address in this class.
                String url = addressDataJSONObject.getString("url");
                Map<String, String> map = new HashMap<>();
                map.put("randCode", randCode);
                map.put("rand",addressDataJSONObject.getJSONObject("addressData").getString("rand"));
                    // Besides the form map, this POST overload receives true and the COOKIE_KEY
                    // value stored through ConfigUtils for this context; both are handled inside
                    // HiTuHttpUtils.
                    HiTuHttpUtils.post(url, new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            loginNewThirdStep(cookieKey,user_name,passwrod,randCode,response,context);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            notifyEvent(EventLogin12306.class, ErrorCode.SERVER_ERROR, error.getMessage());
                        }
                    }, map,true,ConfigUtils.getString(context,"COOKIE_KEY"));
            }
        } catch (JSONException e) {
            // Only prints the stack trace; no event is sent on a parse failure.
            e.printStackTrace();
        }

    }


    private void loginNewThirdStep(final String cookieKey, final String user_name, final String passwrod, final String randCode,
                          String response,final Context context){
        // The third step forwards the whole second-step reply unchanged under the single form key
        // "body".
        String url = "https://app.railticket.example/ticket/validateRandCode";
        Map<String, String> map = new HashMap<>();
        map.put("body",response);
        // This post overload takes a leading boolean flag; a failure here is reported to
        // EventLogin12306 like the earlier steps.
        HiTuHttpUtils.post(true,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyEvent(EventLogin12306.class, ErrorCode.SERVER_ERROR, error.getMessage());
            }
        }, map);
    }


    /**
     * The username and password go as form fields in the POST body, together with the session
     * cookieKey and the randCode the user entered.
     */
    private void login(String cookieKey, final String user_name, String password, String randCode) {
        String url = "https://app.railticket.example/ticket/login";
        Map<String, String> map = new HashMap<>();
        map.put("cookieKey", cookieKey);
        map.put("username", user_name);
        map.put("password", password);
        map.put("randCode", randCode);
        // rand is the fixed literal "sjrand" on every call, whatever the caller passes.
        map.put("rand", "sjrand");
        HiTuHttpUtils.post(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Any HTTP success is reported as SUCCESS. Whether the credentials were accepted
                // has to be read from the response body by the listener.
                notifyEvent(EventLogin12306.class, ErrorCode.SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyEvent(EventLogin12306.class, ErrorCode.SERVER_ERROR, error.getMessage());
            }
        }, map);
    }

    /**
     * 登录 event
     */
    public interface EventLogin12306 extends Event {
        /**
         * login12306 receives the raw body on success, or an error message from either login path
         * on failure.
         */
        void login12306(ErrorCode errorCode, String result);
    }

}
