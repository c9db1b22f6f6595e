/*
 * Requests one ticket order's details by POSTing cookieKey, orderdto and status through
 * HiTuHttpUtils. The two request methods build the same map and call the same URL. They differ
 * only in which Event interface class is passed to notifyEvent. Success passes the raw body with
 * SUCCESS, and failure passes the Volley message with SERVER_ERROR.
 */
package com.qualavik.mvc.controller.ticketOrder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualavik.mvc.controller.user.BaseBizModule;
import com.qualavik.until.HiTuHttpUtils;
import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.api.ErrorCode;

import java.util.HashMap;
import java.util.Map;

/**
 * 票务订购详情   退款订单详情  废订订单详情   （都通用一个接口） 
 
 */
public class TicketOrderDetailsController extends BaseBizModule{
	
	//订单状态  0: 预订取票（订购详情）  1: 未完成（退款回执）   2: 已完成（快递详情）   3: 已取消（废订详情）
	
    public static final String DDGZ = "0"; //代订故障
	
    /**
     * These four string codes, 0 to 3, line up with the status values listed in the request
     * methods' comments.
     */
    public static final String TKXQ = "1"; //退款详情
	
    public static final String KDXQ = "2"; //快递详情
	
    public static final String BX = "3"; //废订详情
    

	/**
	 * Eager singleton: getInstance returns this instance, and the private constructor blocks any
	 * other.
	 */
	private static TicketOrderDetailsController sInstance = new TicketOrderDetailsController();


	public static TicketOrderDetailsController getInstance() {
		return sInstance;
	}

	private TicketOrderDetailsController() {

	}


	/**
	 * 获取票务订单详情
	 * @param status
	 * 订单状态  0: 预订取票（订购详情）  1: 未完成（退款回执）   2: 已完成（快递详情）   3: 已取消（废订详情）
	 */
	public void getTicketOrderDetails(String cookieKey, String orderdto, String status){
		String url = "https://app.railbooking.example/ticket/orderDetail";
		Map<String, String> map = new HashMap<String ,String>();
		map.put("cookieKey",cookieKey);
		map.put("orderdto",orderdto);
		// status is sent as given, and nothing here limits it to the four listed codes.
		map.put("status",status);

		HiTuHttpUtils.post(url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				notifyEvent(EventGetTicketOrderDetails.class, ErrorCode.SUCCESS, response);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// getMessage can be null, so listeners may see a null json on some failures.
				notifyEvent(EventGetTicketOrderDetails.class, ErrorCode.SERVER_ERROR, error.getMessage());
			}
		}, map);
	}


	/**
	 * 获取订单追踪详情
	 * @param status
	 * 订单状态  0: 预订取票（订购详情）  1: 未完成（退款回执）   2: 已完成（快递详情）   3: 已取消（废订详情）
	 */
	public void getTicketOrderTrackingDetails(String cookieKey, String orderdto, String status){
		// Same endpoint and fields as getTicketOrderDetails; only the notified event differs.
		String url = "https://app.railbooking.example/ticket/orderDetail";
		Map<String, String> map = new HashMap<String ,String>();
		map.put("cookieKey",cookieKey);
		map.put("orderdto",orderdto);
		map.put("status",status);

		HiTuHttpUtils.post(url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				notifyEvent(EventGetTicketOrderTrackingDetails.class, ErrorCode.SUCCESS, response);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				notifyEvent(EventGetTicketOrderTrackingDetails.class, ErrorCode.SERVER_ERROR, error.getMessage());
			}
		}, map);
	}




	//事件通知函数声明
	public interface EventGetTicketOrderDetails extends Event {
		public void getTicketOrderDetailsResult(ErrorCode err, String json);
	}

	public interface EventGetTicketOrderTrackingDetails extends Event {
		public void getTicketOrderTrackingDetailsResult(ErrorCode err, String json);
	}



}
