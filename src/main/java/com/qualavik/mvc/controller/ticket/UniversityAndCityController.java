/*
 * Fetches two lookup lists, the universities of one province and all cities, by POSTing a form map
 * through HiTuHttpUtils. Each success hands the raw response body to notifyEvent under its own
 * Event interface with SUCCESS. Each failure hands over the Volley error message with
 * SERVER_ERROR, so listeners parse the JSON themselves.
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

public class UniversityAndCityController extends BaseBizModule{

	/**
	 * Built once at class load, and every getInstance call returns it.
	 */
	private static UniversityAndCityController sInstance = new UniversityAndCityController();
	
	
	public static UniversityAndCityController getInstance() {
        return sInstance;
    }
	
	private UniversityAndCityController(){
		
    }
	
	
	
	/**
	 * 根据省份查询大学
	 */
	public void getUniversity12306(String provinceCode) {
		String url = "https://app.railbooking.example/passenger/schoolNamesByPro";
		Map<String, String> map = new HashMap<String, String>();
		// provinceCode is the only field sent, and its format is not checked before sending.
		map.put("provinceCode", provinceCode);

		HiTuHttpUtils.post(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				notifyEvent(EventGetUniversity12306.class, ErrorCode.SUCCESS, response);

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// error.getMessage() may be null, so a SERVER_ERROR json argument can be null.
				notifyEvent(EventGetUniversity12306.class, ErrorCode.SERVER_ERROR, error.getMessage());
			}
		}, map);

	}
	
	
	
	/**
	 * 获取所有城市接口
	 */
	public void getAllCity12306() {
		String url = "https://app.railbooking.example/passenger/getAllCitys";
		// The map stays empty but is still passed, so this request carries no form fields.
		Map<String, String> map = new HashMap<String, String>();

		HiTuHttpUtils.post(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				notifyEvent(EventGetAllCity12306.class, ErrorCode.SUCCESS, response);

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				notifyEvent(EventGetAllCity12306.class, ErrorCode.SERVER_ERROR, error.getMessage());
			}
		}, map);

	}
	
	
	/*****************
	 * 通过省份获取大学
	 *****************/
	public interface EventGetUniversity12306 extends Event{
		public void getUniversity12306Result(ErrorCode errCode, String json);
	};

	/*****************
	 * 获取所有城市
	 *****************/
	public interface EventGetAllCity12306 extends Event {
		public void getAllCity12306Result(ErrorCode errCode, String json);
	};
	
	
	
}
