/*
 * Runs the remaining-ticket search as a GET with all parameters packed into the URL query string.
 * It then reports the raw response or the error message through notifyEvent under EventGetTicket,
 * with SUCCESS or SERVER_ERROR.
 */
package com.qualavik.mvc.controller.ticket;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualavik.mvc.controller.user.BaseBizModule;
import com.qualavik.until.HiTuHttpUtils;
import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.api.ErrorCode;

/**
 * 票务查询车票信息
 
 */
public class TicketSeachController extends BaseBizModule {
	
/**
 * Eager singleton, and the private constructor makes getInstance the only way to reach it.
 */
private static TicketSeachController sInstance = new TicketSeachController();
	
	
	public static TicketSeachController getInstance() {
        return sInstance;
    }
	
	private TicketSeachController(){
		
    }
	

	/**
	 * 查询余票
	 */
	public void getStationScreenFrom(String date, String purpose_codes, String fromStationCode, String endStationCode,
	                                 String sort, String trainType){
		// Values are concatenated with no URL encoding, so callers must pass strings already valid
		// in a query. A null argument becomes the text "null" in the URL.
		String url = "https://app.railbooking.example/ticket/yupiao?date="+date+
				"&purpose_codes="+purpose_codes+
				"&fromStation="+fromStationCode+
				"&toStation="+endStationCode+
				"&sort="+sort+
				"&trainType="+trainType;

		HiTuHttpUtils.get(url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				notifyEvent(EventGetTicket.class, ErrorCode.SUCCESS, response);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				notifyEvent(EventGetTicket.class, ErrorCode.SERVER_ERROR, error.getMessage());
			}
		});
	}
	
	
	


	// 事件通知函数声明
	public interface EventGetTicket extends Event {
		public void getTicket(ErrorCode error, String json);
	}
	

}
