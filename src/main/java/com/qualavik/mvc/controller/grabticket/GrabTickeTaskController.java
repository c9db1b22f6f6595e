/*
 * Requests a user's task list from the joblist endpoint and deletes a task by id, each as one HTTP
 * GET sent through HiTuHttpUtils. Each request method builds its URL, sends it, and turns the two
 * Volley callbacks into a notifyEvent call. That call names an event interface, an ErrorCode and a
 * string: the reply body with SUCCESS, or the error message with SERVER_ERROR. The single instance
 * holds no request state, so calls can overlap and each reply is reported on its own.
 */
package com.qualavik.mvc.controller.grabticket;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualavik.mvc.controller.user.BaseBizModule;
import com.qualavik.until.HiTuHttpUtils;
import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.api.ErrorCode;

public class GrabTickeTaskController extends BaseBizModule {
    private GrabTickeTaskController() {
    }

    /**
     * Created when the class loads; with the private constructor this is the only instance, and
     * getInstance returns it.
     */
    private static GrabTickeTaskController sInstance = new GrabTickeTaskController();

    public static GrabTickeTaskController getInstance() {
        return sInstance;
    }

    /**
     * The uid is appended to the query as given. The reply goes to EventGetTaskList listeners
     * only, never to EventGetTaskList2, so listeners of one method never receive replies meant for
     * the other.
     */
    public void getTaskList(final String hituUid) {
        String url = "https://app.railtrip.example/ticket/joblist?hituUid=" + hituUid;
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventGetTaskList.class, ErrorCode.SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The string passed here is error.getMessage(), which Throwable allows to be null,
                // so listeners must handle a null response on SERVER_ERROR.
                notifyEvent(EventGetTaskList.class, ErrorCode.SERVER_ERROR, error.getMessage());
            }
        });
    }

    public interface EventGetTaskList extends Event {
        void getTaskListResult(ErrorCode errorCode, String response);
    }

    /**
     * Same request as getTaskList, reported through EventGetTaskList2
     */
    public void getTaskList2(final String hituUid) {
        String url = "https://app.railtrip.example/ticket/joblist?hituUid=" + hituUid;
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventGetTaskList2.class, ErrorCode.SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyEvent(EventGetTaskList2.class, ErrorCode.SERVER_ERROR, error.getMessage());
            }
        });
    }

    /**
     * Has the same method signature as EventGetTaskList; the two interfaces act as separate event
     * keys for notifyEvent.
     */
    public interface EventGetTaskList2 extends Event {
        void getTaskListResult(ErrorCode errorCode, String response);
    }

    /**
     * del task
     */
    public void delTask(int id) {
        // id is an int, so it is appended as decimal text; for example id 42 gives
        // ...delgrab?id=42.
        String url = "https://app.railtrip.example/ticket/delgrab?id=" + id;
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventDelGrabTask.class, ErrorCode.SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyEvent(EventDelGrabTask.class, ErrorCode.SERVER_ERROR, error.getMessage());
            }
        });
    }

    public interface EventDelGrabTask extends Event {
        void delGrabTaskResult(ErrorCode errorCode, String response);
    }
}
