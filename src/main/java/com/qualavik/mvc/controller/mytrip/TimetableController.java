/*
 * Singleton controller that loads a train's running timetable between two stops, serving a stored
 * copy first and then refreshing it from the network. The cache lives in ConfigUtils under a key
 * made of TIMETABLE_CACH plus the full request URL, so each distinct combination of ticket, date
 * and stop numbers has its own entry.
 */
package com.qualavik.mvc.controller.mytrip;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualavik.HiTuApplication;
import com.qualavik.mvc.controller.user.BaseBizModule;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.HiTuHttpUtils;
import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.until.utils.TextUtil;

/***
 * 时间表
 */
public class TimetableController extends BaseBizModule {

    private static TimetableController sInstance = new TimetableController();

    public static TimetableController getInstance() {
        return sInstance;
    }

    private TimetableController() {

    }

    private static final String TIMETABLE_CACH = "TIMETABLE_CACH";

    public void getSectionTimtable(String ticketNo,String rodeDate,String fromNo,String toNo){

        final String url = "https://app.railtrip.example/api/trainrun?ticketNo="+ticketNo+"&rodeDate="+rodeDate+"&fromNo="+fromNo+"&toNo="+toNo;

        // When a cached copy exists, it is sent as SUCCESS before the request. One call can
        // therefore yield two events: cached SUCCESS then fresh SUCCESS, or cached SUCCESS then
        // SERVER_ERROR.
        final String cach = ConfigUtils.getString(HiTuApplication.getInstance(), TIMETABLE_CACH + url);

        if (!TextUtil.isEmpty(cach)){
            notifyEvent(EventSectionTimtable.class, ErrorCode.SUCCESS, cach);
        }

        HiTuHttpUtils.get(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The cache is written before listeners are notified, so the next call
                        // with the same URL starts from this reply.
                        ConfigUtils.put(HiTuApplication.getInstance(), TIMETABLE_CACH + url, response);

                        notifyEvent(EventSectionTimtable.class, ErrorCode.SUCCESS, response);

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        notifyEvent(EventSectionTimtable.class, ErrorCode.SERVER_ERROR, error.getMessage());

                    }
                });

    }

    public interface EventSectionTimtable extends Event {
        void getSectionTimtable(ErrorCode code, String resultStr);
    }
}
