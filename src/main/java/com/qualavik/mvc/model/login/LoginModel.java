/*
 * Two request inputs follow one pattern. A static factory wraps the private constructor, and the
 * instance keeps the caller's RequestQueue along with the form values. getParams turns those
 * values into a map for the request. LoginInput sends a phone and a code to the login path, while
 * Input sends only a phone to the register path. Each path is resolved through AppUrl once, when
 * its nested class is initialised.
 */
package com.qualavik.mvc.model.login;

import com.android.volley.RequestQueue;
import com.qualavik.AppUrl;
import com.qualavik.mvc.model.base.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LoginModel implements Serializable {

    public static class LoginInput implements InputBase {
        public static final String URL = AppUrl.getUrl("api/login");
        private String tel;
        private String code;
        RequestQueue requestQueue;

        public RequestQueue getRequestQueue() {
            return requestQueue;
        }

        @Override
        public Map<String, String> getParams() {
            // A new map is built on every call, so callers can change it without touching this
            // input. A null tel or code is stored as a null value, which HashMap allows.
            Map<String, String> params = new HashMap<>();
            params.put("phone", tel);
            params.put("yzm", code);
            return params;
        }

        public static String getURL() {
            return URL;
        }

        private LoginInput(RequestQueue requestQueue, String tel, String code){
            this.tel = tel;
            this.code = code;
            this.requestQueue = requestQueue;
        }

        /**
         * This is the only way to get an instance, because the constructor is private.
         */
        public static LoginInput buildInput(RequestQueue requestQueue, String tel, String code){
            return new LoginInput(requestQueue, tel, code);
        }
    }

    public static class Input implements InputBase {
        public static final String URL = AppUrl.getUrl("api/register");
        private String tel;
        RequestQueue requestQueue;

        public RequestQueue getRequestQueue() {
            return requestQueue;
        }

        @Override
        public Map<String, String> getParams() {
            // Only the phone key is sent, so this map never holds a code.
            Map<String, String> params = new HashMap<>();
            params.put("phone", tel);
            return params;
        }

        public static String getURL() {
            return URL;
        }

        private Input(RequestQueue requestQueue, String tel){
            this.tel = tel;
            this.requestQueue = requestQueue;
        }

        public static Input buildInput(RequestQueue requestQueue, String tel){
            return new Input(requestQueue, tel);
        }
    }
}
