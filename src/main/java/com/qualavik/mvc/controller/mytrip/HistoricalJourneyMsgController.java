/*
 * Fetches the details of one past trip with one GET, identified by train number, ride date and the
 * from and to station numbers. The result goes through notifyEvent as EventGetMyHistoryMsg, with
 * SUCCESS and the body or SERVER_ERROR and the error message.
 */
package com.qualavik.mvc.controller.mytrip;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualavik.mvc.controller.user.BaseBizModule;
import com.qualavik.until.HiTuHttpUtils;
import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.api.ErrorCode;

public class HistoricalJourneyMsgController extends BaseBizModule {
    private HistoricalJourneyMsgController() {
    }

    private static HistoricalJourneyMsgController sInstance = new HistoricalJourneyMsgController();

    public static HistoricalJourneyMsgController getInstance() {
        return sInstance;
    }

    /**
     * 历史行程详情
     */
    public void getMyHistoryMsg(String ticketNo, String rodeDate, String fromNo, String toNo) {
        // Parameters appear in the order ticketNo, rodeDate, fromNo, toNo. For example, ticketNo
        // T, rodeDate R, fromNo 1 and toNo 5 give
        // ...message?ticketNo=T&rodeDate=R&fromNo=1&toNo=5.
        String url = "https://app.railtrip.example/api/message?ticketNo=" + ticketNo
                + "&rodeDate=" + rodeDate
                + "&fromNo=" + fromNo
                + "&toNo=" + toNo;
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventGetMyHistoryMsg.class, ErrorCode.SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure listeners receive error.getMessage(), which may be null.
                notifyEvent(EventGetMyHistoryMsg.class, ErrorCode.SERVER_ERROR, error.getMessage());
            }
        });
    }

    public interface EventGetMyHistoryMsg extends Event {
        void getMyHistoryMsg(ErrorCode errorCode, String response);
    }

}
