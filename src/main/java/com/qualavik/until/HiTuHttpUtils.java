/*
 * Sends Volley string requests that carry an encrypted tk token. Most methods first subscribe to
 * getInitParams, which builds and encrypts the token on an IO thread and delivers it on the main
 * thread. The callback then adds the token as a tk form field for POST or a tk query parameter for
 * GET, sets a retry policy and queues the request. The two cache variants can instead answer from
 * ConfigCacheUtils, reporting the stored text through EventCenter rather than the listener.
 */
package com.qualavik.until;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.qualavik.HiTuApplication;
import com.qualavik.until.aes.AES;
import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.Event.EventCenter;
import com.qualavik.until.helper.api.ErrorCode;

import com.qualavik.until.utils.TextUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class HiTuHttpUtils {


    /**
     * The token is written into the caller's map, so the map must be mutable and non-null, and any
     * tk entry already in it is replaced. The request goes to the given queue instead of the
     * application's.
     */
    public static void post(final String url, final Response.Listener listener, final Response.ErrorListener errorListener, final Map<String, String> map,RequestQueue requestQueue) {
        getInitParams().subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                map.put("tk", s);
                HiTuStringRequest stringRequest = new HiTuStringRequest(Request.Method.POST, url, listener, errorListener, map);
                // Volley's DefaultRetryPolicy takes a timeout in milliseconds, a retry count and a
                // backoff multiplier: 200,000 ms is a 200-second timeout, and with zero retries
                // the 1.0 multiplier is never applied.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(200000,
                        0, 1.0f));
                requestQueue.add(stringRequest);
            }
        });
    }

    public static void postFile(final String url, final Response.Listener listener, final Response.ErrorListener errorListener, final Map<String, File> map,RequestQueue requestQueue) {

    }


    /**
     * Same as the queue-taking post, but the request goes to the application-wide queue.
     */
    public static  void post(final String url, final Response.Listener listener, final Response.ErrorListener errorListener, final Map<String, String> map) {
        getInitParams().subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                map.put("tk", s);
                HiTuStringRequest stringRequest = new HiTuStringRequest(Request.Method.POST, url, listener, errorListener, map);
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(200000,
                        0, 1.0f));

                HiTuApplication.getInstance().getRequestQueue().add(stringRequest);
            }
        });
    }


    /**
     * Passes responseHeaders and isReturnHeader through to HiTuStringRequest, which decides how
     * they are used.
     */
    public static void post(final String url, final Response.Listener listener, final Response.ErrorListener errorListener, final Map<String, String> map, final Map<String,String> responseHeaders,final boolean isReturnHeader) {
        getInitParams().subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                map.put("tk", s);
                HiTuStringRequest stringRequest = new HiTuStringRequest(Request.Method.POST, url, listener, errorListener, map,responseHeaders,isReturnHeader);
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(200000,
                        0, 1.0f));

                HiTuApplication.getInstance().getRequestQueue().add(stringRequest);
            }
        });
    }

    /**
     * Same flow, forwarding isReturnAdvert and the Cookie string to the request.
     */
    public static void post(final String url, final Response.Listener listener, final Response.ErrorListener errorListener, final Map<String, String> map, final boolean isReturnAdvert,final String Cookie) {
        getInitParams().subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                map.put("tk", s);
                HiTuStringRequest stringRequest = new HiTuStringRequest(Request.Method.POST, url, listener, errorListener, map,isReturnAdvert,Cookie);
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(200000,
                        0, 1.0f));

                HiTuApplication.getInstance().getRequestQueue().add(stringRequest);
            }
        });
    }

    /**
     * Same flow, with the local flag passed first to the request constructor.
     */
    public static void post(boolean local,final String url, final Response.Listener listener, final Response.ErrorListener errorListener, final Map<String, String> map) {
        getInitParams().subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                map.put("tk", s);
                HiTuStringRequest stringRequest = new HiTuStringRequest(local,Request.Method.POST, url, listener, errorListener, map);
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(200000,
                        0, 1.0f));

                HiTuApplication.getInstance().getRequestQueue().add(stringRequest);
            }
        });
    }

    /**
     * The cache key is url plus map.toString(), so it depends on the map's iteration order; the
     * same entries in a differently ordered map miss the cache. On a hit the listener is never
     * called and the event fires at once on the caller's thread. On a miss the request is sent
     * without a tk field and with Volley's default retry policy.
     */
    public static void postCache(final String url, final Response.Listener listener, final Response.ErrorListener errorListener, final Map<String, String> map, final Class<? extends Event> eventClass) {
        String result = ConfigCacheUtils.getString(HiTuApplication.getInstance(), url+map.toString());
        if (TextUtil.isEmpty(result)) {
            HiTuStringRequest stringRequest = new HiTuStringRequest(Request.Method.POST, url, listener, errorListener, map);
            HiTuApplication.getInstance().getRequestQueue().add(stringRequest);
        } else {
            EventCenter.getInstance().notifyAll(eventClass, ErrorCode.SUCCESS, result);
        }
    }


    /**
     * A query value URL-encoded as UTF-8; null is sent as the text "null".
     */
    public static String encode(String value) {
        // Java guarantees UTF-8 support, so the fallback that returns the raw text is not reached
        // in practice. Spaces become + under this form encoding.
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    public static void get(final String url, final Response.Listener listener, final Response.ErrorListener errorListener) {
        getInitParams().subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                try {
                    // Encoded because the token goes straight into a query string; an unencoded +
                    // would be read back by the server as a space.
                    s = URLEncoder.encode(s, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                String u;
                // A url that already has a query gets &tk, otherwise ?tk starts one: /list becomes
                // /list?tk=T and /list?page=2 becomes /list?page=2&tk=T.
                if (url.contains("?")) {
                    u = url + "&tk=" + s;
                } else {
                    u = url + "?tk=" + s;
                }
                HiTuStringRequest stringRequest = new HiTuStringRequest(Request.Method.GET, u, listener, errorListener);
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(200000,
                        0, 1.0f));
                HiTuApplication.getInstance().getRequestQueue().add(stringRequest);
            }
        });
    }


    /**
     * Identical to the plain get except that isLocal is forwarded to the request.
     */
    public static void get(final String url, final Response.Listener listener, final Response.ErrorListener errorListener, final boolean isLocal) {
        getInitParams().subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                try {
                    s = URLEncoder.encode(s, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                String u;
                if (url.contains("?")) {
                    u = url + "&tk=" + s;
                } else {
                    u = url + "?tk=" + s;
                }
                HiTuStringRequest stringRequest = new HiTuStringRequest(Request.Method.GET, u, listener, errorListener,isLocal);
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(200000,
                        0, 1.0f));
                HiTuApplication.getInstance().getRequestQueue().add(stringRequest);
            }
        });
    }


    /**
     * Forwards responseHeaders and the type flag to the request; the token handling matches the
     * plain get.
     */
    public static void get(final String url, final Response.Listener listener, final Response.ErrorListener errorListener,  final Map<String,String> responseHeaders,boolean type) {
        getInitParams().subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                try {
                    s = URLEncoder.encode(s, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                String u;
                if (url.contains("?")) {
                    u = url + "&tk=" + s;
                } else {
                    u = url + "?tk=" + s;
                }
                HiTuStringRequest stringRequest = new HiTuStringRequest(Request.Method.GET, u, listener, errorListener,responseHeaders,type);
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(200000,
                        0, 1.0f));
                HiTuApplication.getInstance().getRequestQueue().add(stringRequest);
            }
        });
    }

    /**
     * Adds isLocal and a tag to the request; what the tag does is decided inside
     * HiTuStringRequest.
     */
    public static void get(final String url, final Response.Listener listener, final Response.ErrorListener errorListener, final boolean isLocal, final String tag) {
        getInitParams().subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                try {
                    s = URLEncoder.encode(s, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                String u;
                if (url.contains("?")) {
                    u = url + "&tk=" + s;
                } else {
                    u = url + "?tk=" + s;
                }
                HiTuStringRequest stringRequest = new HiTuStringRequest(Request.Method.GET, u, listener, errorListener, isLocal, tag);
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(200000,
                        0, 1.0f));
                HiTuApplication.getInstance().getRequestQueue().add(stringRequest);
            }
        });

    }

    /**
     * Unlike postCache, the token is built before the cache check, so a hit still costs one
     * encryption, and the event then fires on the main thread because of observeOn.
     */
    public static void getCache(final String url, final Response.Listener listener, final Response.ErrorListener errorListener, final Class<? extends Event> eventClass) {
        getInitParams().subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                try {
                    s = URLEncoder.encode(s, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                String u;
                if (url.contains("?")) {
                    u = url + "&tk=" + s;
                } else {
                    u = url + "?tk=" + s;
                }
                // Looked up under the plain url, the key the callers store the answer under.
                String result = ConfigCacheUtils.getString(HiTuApplication.getInstance(), url);
                if (TextUtil.isEmpty(result)) {
                    // Nothing in this method writes the response into the cache; the listener
                    // receives it like any other request.
                    HiTuStringRequest stringRequest = new HiTuStringRequest(Request.Method.GET, u, listener, errorListener);
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(200000,
                            0, 1.0f));
                    HiTuApplication.getInstance().getRequestQueue().add(stringRequest);
                } else {
                    EventCenter.getInstance().notifyAll(eventClass, ErrorCode.SUCCESS, result);
                }
            }
        });

    }



    /**
     * Observable.create runs its body once per subscription, so each request gets a fresh
     * timestamp and a new ciphertext. subscribeOn moves the MAC lookup and encryption to an IO
     * thread, and observeOn delivers the token on the main thread, where callers add to the
     * request queue.
     */
    private static Observable<String> getInitParams() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {
                //日期 + ! + mac地址 + ! + 标识 + ! + 时间戳，整体AES加密后作为tk参数
                String str = DateUtils.getCurrentDay() + "!" + HiTuApplication.getMac() + "!hituappmedia!" + System.currentTimeMillis();
                AES mAes = new AES();
                String enString = null;
                byte[] mBytes=null;
                try {
                    // getBytes uses the platform default charset, which is UTF-8 on Android.
                    mBytes=str.getBytes();
                }catch (Exception ee){

                }
                enString = mAes.encrypt(mBytes);
                // Only one value is emitted and onComplete is never called, so each caller's
                // Consumer runs once per subscription.
                e.onNext(enString);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

}
