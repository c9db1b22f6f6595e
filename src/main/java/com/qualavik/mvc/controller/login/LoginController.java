/*
 * Sends the code request and the login request as POSTs, each using the URL, form params and
 * request queue supplied by its LoginModel input. Every reply or failure is forwarded through
 * notifyEvent as EventGetCode or EventLogin. On a login reply, saveUser parses the JSON and writes
 * up to seven user fields into ConfigUtils before EventLogin fires.
 */
package com.qualavik.mvc.controller.login;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualavik.HiTuApplication;
import com.qualavik.event.login.EventGetCode;
import com.qualavik.event.login.EventLogin;
import com.qualavik.mvc.controller.user.BaseBizModule;
import com.qualavik.mvc.model.login.LoginModel;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.HiTuHttpUtils;
import com.qualavik.until.helper.api.ErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这里只需要转发请求即可; only a login's user is stored first (saveUser).
 */
public class LoginController extends BaseBizModule {
    private LoginController() {
    }

    private static LoginController sInstance = new LoginController();

    public static LoginController getInstance() {
        return sInstance;
    }

    public void getCode(LoginModel.Input input) {
        // The code reply is forwarded untouched; nothing is stored for this request.
        HiTuHttpUtils.post(LoginModel.Input.getURL(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventGetCode.class, ErrorCode.SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyEvent(EventGetCode.class, ErrorCode.SERVER_ERROR, error.getMessage());
            }
        }, input.getParams(), input.getRequestQueue());
    }

    public void login(LoginModel.LoginInput input) {
        HiTuHttpUtils.post(LoginModel.LoginInput.getURL(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // EventLogin still fires with SUCCESS when saveUser stored nothing. SUCCESS here
                // only means the HTTP call returned a body, so listeners must read the result
                // field themselves.
                saveUser(response);
                notifyEvent(EventLogin.class, ErrorCode.SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyEvent(EventLogin.class, ErrorCode.SERVER_ERROR, error.getMessage());
            }
        }, input.getParams(), input.getRequestQueue());
    }

    /**
     * 保存登录用户：退出登录时删除的七项. Stored before any screen hears of the login, so the
     * screens that reload on it see the user; a reply that is no login stores nothing.
     */
    private void saveUser(String response) {
        // The application instance serves as the Context for every ConfigUtils.put below.
        Context context = HiTuApplication.getInstance();
        try {
            JSONObject obj = new JSONObject(response);
            // getString throws JSONException when result is absent, and the catch below absorbs
            // it. Any value other than "success" returns before anything is written.
            if (!"success".equals(obj.getString("result"))) {
                return;
            }
            JSONObject data = obj.getJSONObject("data");
            // user_id and phone use getInt and getString, which throw on a missing field and stop
            // the writes at that point. Writes already done are kept; for example, if phone is
            // missing, user_id is already stored and the other five are not.
            ConfigUtils.put(context, "user_id", String.valueOf(data.getInt("user_id")));
            ConfigUtils.put(context, "phone", data.getString("phone"));
            // The opt* reads never throw. A missing nickName, imgPath, personal_sign or location
            // is stored as an empty string, and a missing sex is stored as 0.
            ConfigUtils.put(context, "nickName", data.optString("nickName"));
            ConfigUtils.put(context, "imgPath", data.optString("imgPath"));
            ConfigUtils.put(context, "sex", data.optInt("sex"));
            // The server keys personal_sign and location are stored under the local keys signature
            // and user_address.
            ConfigUtils.put(context, "signature", data.optString("personal_sign"));
            ConfigUtils.put(context, "user_address", data.optString("location"));
        } catch (JSONException e) {
            // not stored: LoginActivity tells the user that the login failed
        }
    }
}
