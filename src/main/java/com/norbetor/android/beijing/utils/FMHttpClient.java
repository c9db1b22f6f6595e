/*
 * Thin wrapper over one AsyncHttpClient that sends GET requests and cancels them by context or all
 * at once. commitRequest tags requests with the context given at construction, while get takes a
 * context per call. cancelRequests matches requests by the context they were sent with.
 */
package com.norbetor.android.beijing.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

public class FMHttpClient {

    Context context;

    private AsyncHttpClient client;

    public FMHttpClient(Context context) {
        this.context = context;
        client = new AsyncHttpClient();
    }

    /**
     * Tags the request with the constructor's context, so cancelRequests called with that same
     * context reaches it.
     */
    public RequestHandle commitRequest(String url, RequestParams params,
                                       AsyncHttpResponseHandler responseHandler) {
        return client.get(context, url, params, responseHandler);
    }

    public void cancelRequests(Context context, boolean mayInterruptIfRunning) {
        client.cancelRequests(context, mayInterruptIfRunning);
    }

    public RequestHandle get(Context context, String url, RequestParams params,
                             ResponseHandlerInterface responseHandler) {
        return client.get(context, url, params, responseHandler);
    }

    /**
     * Cancels every pending request, whatever context it was sent with.
     */
    public void cancelAllRequests(boolean mayInterruptIfRunning) {
        client.cancelAllRequests(mayInterruptIfRunning);
    }
}
