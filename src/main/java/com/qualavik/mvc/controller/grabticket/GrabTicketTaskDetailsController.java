/*
 * Fetches one task's details and cancels a task, each by id through a GET to its own endpoint.
 * Each reply or failure goes to notifyEvent under that method's own event interface, as SUCCESS
 * with the body or SERVER_ERROR with the error message. The class is a stateless singleton created
 * when it loads.
 */
package com.qualavik.mvc.controller.grabticket;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualavik.mvc.controller.user.BaseBizModule;
import com.qualavik.until.HiTuHttpUtils;
import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.api.ErrorCode;

public class GrabTicketTaskDetailsController extends BaseBizModule {
    private GrabTicketTaskDetailsController() {
    }

    private static GrabTicketTaskDetailsController sInstance = new GrabTicketTaskDetailsController();

    public static GrabTicketTaskDetailsController getInstance() {
        return sInstance;
    }

    /**
     * 抢票任务详情
     */
    public void grabTaskDetails(final String id) {
        // Here id is a String, unlike the int taken by delTask, and it is appended to the query as
        // given.
        String url = "https://app.railtrip.example/ticket/grabshow?id=" + id;
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventGrabTaskDetails.class, ErrorCode.SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyEvent(EventGrabTaskDetails.class, ErrorCode.SERVER_ERROR, error.getMessage());
            }
        });
    }

    public interface EventGrabTaskDetails extends Event {
        /**
         * The response holds the raw JSON text on SUCCESS and the Volley message on SERVER_ERROR.
         */
        void grabTaskDetailsResult(ErrorCode errorCode, String response);
    }

    /**
     * 取消抢票任务
     */
    public void cancleGrabTask(final String id) {
        // Cancelling goes to the cancelgrab endpoint, separate from the delgrab endpoint that
        // delTask uses. The reply goes to EventCancleGrabTask listeners.
        String url = "https://app.railtrip.example/ticket/cancelgrab?id=" + id;
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventCancleGrabTask.class, ErrorCode.SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyEvent(EventCancleGrabTask.class, ErrorCode.SERVER_ERROR, error.getMessage());
            }
        });
    }

    public interface EventCancleGrabTask extends Event {
        void cancleGrabTaskResult(ErrorCode errorCode, String response);
    }
}
