/*
 * Extends Volley's StringRequest so a request can carry form parameters, a Cookie header and a
 * flag that turns off Volley's cache. It can also copy the response headers into a map the caller
 * supplies. The constructors chain down to the four-argument one, each adding one option.
 */
package com.qualavik.until;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's Volley request: form parameters for POST, the body read as UTF-8 unless the response
 * names another charset, optionally a cookie sent and the response headers handed back.
 */
public class HiTuStringRequest extends StringRequest {
    /**
     * Null unless a params constructor is used; a null map makes Volley send no form body.
     */
    private Map<String, String> params;
    /**
     * Owned by the caller; it is filled only when isReturnHeader is also true.
     */
    private Map<String, String> responseHeaders;
    private boolean isReturnHeader;
    private String cookie;

    public HiTuStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    public HiTuStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                             Map<String, String> params) {
        this(method, url, listener, errorListener);
        this.params = params;
    }

    public HiTuStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                             Map<String, String> params, Map<String, String> responseHeaders, boolean isReturnHeader) {
        this(method, url, listener, errorListener, params);
        this.responseHeaders = responseHeaders;
        this.isReturnHeader = isReturnHeader;
    }

    public HiTuStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                             Map<String, String> params, boolean isReturnAdvert, String cookie) {
        this(method, url, listener, errorListener, params);
        this.cookie = cookie;
    }

    /**
     * With local true, setShouldCache(false) stops Volley from storing or serving this request
     * from its cache.
     */
    public HiTuStringRequest(boolean local, int method, String url, Response.Listener<String> listener,
                             Response.ErrorListener errorListener, Map<String, String> params) {
        this(method, url, listener, errorListener, params);
        setShouldCache(!local);
    }

    public HiTuStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                             boolean isLocal) {
        this(method, url, listener, errorListener);
        setShouldCache(!isLocal);
    }

    public HiTuStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                             Map<String, String> responseHeaders, boolean isReturnHeader) {
        this(method, url, listener, errorListener);
        this.responseHeaders = responseHeaders;
        this.isReturnHeader = isReturnHeader;
    }

    /**
     * Goes through the isLocal constructor, so the cache setting applies, then sets the tag
     * callers can use to cancel the request.
     */
    public HiTuStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                             boolean isLocal, String tag) {
        this(method, url, listener, errorListener, isLocal);
        setTag(tag);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // When a cookie is set, the returned map holds only the Cookie header and replaces the
        // headers super would have given rather than adding to them.
        if (cookie == null || cookie.isEmpty()) {
            return super.getHeaders();
        }
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Cookie", cookie);
        return headers;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // Volley calls this before delivering to the listener, so the caller's map is filled by
        // the time the listener runs; entries are added to whatever the map already holds.
        if (isReturnHeader && responseHeaders != null && response.headers != null) {
            responseHeaders.putAll(response.headers);
        }
        String parsed;
        try {
            // Uses the charset named in Content-Type: "text/html; charset=GBK" decodes as GBK, and
            // a response with no charset decodes as UTF-8.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name falls back to the platform default encoding.
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
