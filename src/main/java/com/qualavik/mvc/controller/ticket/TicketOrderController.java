/*
 * Sends two ticket-order requests, a verification-code refresh and a booking confirmation, each as
 * a POST of a string map through HiTuHttpUtils. Neither method returns a value. Results arrive
 * later in the Volley callbacks. They are passed to the inherited notifyEvent, keyed by one of the
 * nested Event interfaces, with SUCCESS and the raw response body or with SERVER_ERROR and the
 * error message.
 */
package com.qualavik.mvc.controller.ticket;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualavik.mvc.controller.user.BaseBizModule;
import com.qualavik.until.HiTuHttpUtils;
import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.api.ErrorCode;

import java.util.HashMap;
import java.util.Map;

public class TicketOrderController extends BaseBizModule{	
	
	/**
	 * Created eagerly when the class loads, so getInstance always returns this same object, and
	 * the private constructor stops other instances being made.
	 */
	private static TicketOrderController sInstance = new TicketOrderController();
	
	
	public static TicketOrderController getInstance() {
        return sInstance;
    }
	
	private TicketOrderController(){
		
    }
	
	
	
	/**
	 * 刷新验证码
	 */
	public void refreshTicketOrderYZM(String cookieKey) {

		String url = "https://app.railbooking.example/ticket/saveValidateCode";
		Map<String, String> map = new HashMap<String, String>();
		// cookieKey and a fixed refStatus of "1" are the only form fields sent.
		map.put("cookieKey", cookieKey);
		map.put("refStatus", "1");
		HiTuHttpUtils.post(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				notifyEvent(EventRefreshTicketOrderYZM.class, ErrorCode.SUCCESS, response);

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// getMessage comes from Throwable and can be null, so listeners must accept a null
				// json with SERVER_ERROR.
				notifyEvent(EventRefreshTicketOrderYZM.class, ErrorCode.SERVER_ERROR, error.getMessage());
			}
		}, map);

	}




	/**
	 * 预定车票
	 */
	public void bookTicket(String cookieKey, String randCode, String token,
						   String keyCheckIsChange, String leftTicketStr, String purposeCodes,
						   String trainLocation, String oldPassengerStr, String passengerTicketStr,
						   String tourFlag, String trainNo, String stationTrainCode,
						   String seatType, String fromStationTelecode, String toStationTelecode,
						   String dwAll, String leftTicket, String cancelFlag,
						   String bedLevelOrderNum, String trainDate,String isvalidate) {
		// Each of the twenty-one arguments goes into a form field of the same name, and only
		// trainDate is changed before sending.
		String url = "https://app.railbooking.example/ticket/confirmSingleInfo";
		Map<String, String> map = new HashMap<String, String>();
		map.put("cookieKey", cookieKey);
		map.put("isvalidate", isvalidate);
		map.put("randCode", randCode);
		map.put("token", token);
		map.put("keyCheckIsChange", keyCheckIsChange);
		map.put("leftTicketStr", leftTicketStr);
		map.put("purposeCodes", purposeCodes);
		map.put("trainLocation", trainLocation);
		map.put("oldPassengerStr", oldPassengerStr);
		map.put("passengerTicketStr", passengerTicketStr);
		map.put("tourFlag", tourFlag);
		map.put("trainNo", trainNo);
		map.put("toStationTelecode", toStationTelecode);
		map.put("stationTrainCode", stationTrainCode);
		map.put("seatType", seatType);
		map.put("fromStationTelecode", fromStationTelecode);
		map.put("dwAll", dwAll);
		map.put("leftTicket", leftTicket);
		map.put("cancelFlag", cancelFlag);
		map.put("bedLevelOrderNum", bedLevelOrderNum);
		// Rewrites three spellings of the +08:00 zone label to CST, so "... 00:00:00 GMT+08:00
		// ..." becomes "... 00:00:00 CST ...". The first pattern cannot match inside "GMT+08:00"
		// because of the T, so the order of the three calls does not change the result for these
		// labels. A null trainDate throws NullPointerException here, before any request is sent.
		map.put("trainDate", trainDate.replace("GM+08:00", "CST").replace("格林尼治标准时间+0800", "CST").replace("GMT+08:00", "CST"));


		HiTuHttpUtils.post(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				notifyEvent(EventBookTicket.class, ErrorCode.SUCCESS, response);

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				notifyEvent(EventBookTicket.class, ErrorCode.SERVER_ERROR, error.getMessage());
			}
		}, map);

	}



	/*****************
	 * 刷新验证码
	 *****************/
	public interface EventRefreshTicketOrderYZM extends Event {
		public void refreshTicketOrderYZM(ErrorCode error, String json);
	}

	/*****************
	 * 预定车票
	 *****************/
	public interface EventBookTicket extends Event {
		public void bookTicket(ErrorCode error, String json);
	}
	
    

}
