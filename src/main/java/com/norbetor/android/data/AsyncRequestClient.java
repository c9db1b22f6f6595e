/*
 * Wraps one loopj AsyncHttpClient so requests can run on a thread pool the caller supplies. Each
 * request is a GET whose URL first passes through HiTuApplication.rewrite, tagged with the stored
 * context.
 */
package com.norbetor.android.data;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.qualavik.HiTuApplication;

import java.util.concurrent.ExecutorService;

/** Requests to the map service (the key check), on the data manager's threads. */
class AsyncRequestClient {
    private final Context context;
    private final AsyncHttpClient client = new AsyncHttpClient();

    AsyncRequestClient(Context context, ExecutorService executor) {
        this.context = context;
        // With no executor, the client keeps its own default pool.
        if (executor != null) {
            client.setThreadPool(executor);
        }
    }

    void request(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.get(context, HiTuApplication.rewrite(url), params, handler);
    }
}
