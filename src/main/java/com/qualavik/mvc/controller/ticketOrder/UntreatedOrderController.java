/*
 * Wraps the order-management calls: a simulated payment finish, three order-list queries, two
 * kinds of cancellation, and payment. Each method fills a string map, starting with cookieKey, and
 * POSTs it through HiTuHttpUtils. The Volley callbacks then pass a nested Event interface class,
 * an ErrorCode, and either the raw response body or the error message to the inherited
 * notifyEvent. The three list queries share one endpoint and one event, told apart only by the
 * cancelStatus code 0, 1 or 2, which is also echoed as the event's last argument. The two cancel
 * methods likewise share EventCancleOrder.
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
 * 代订车票订单
 *
 */
public class UntreatedOrderController extends BaseBizModule {

	/**
	 * Eager singleton, reached only through getInstance.
	 */
	private static UntreatedOrderController sInstance = new UntreatedOrderController();

	public static UntreatedOrderController getInstance() {
		return sInstance;
	}

	private UntreatedOrderController() {

	}



	/**
	 * 模拟代订成功 
	 * @param cookieKey
	 * @param uid
	 */
	public void testOrder(String cookieKey,String uid){
		String url = "https://app.railbooking.example/ticket/payFinish";
		Map<String, String> map = new HashMap<String,String>();
		map.put("cookieKey",cookieKey);
		// finishStatus is fixed at "1", and only cookieKey and uid vary.
		map.put("finishStatus","1");
		map.put("uid",uid);

		HiTuHttpUtils.post(url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				// The result goes through EventTestOrderResult, which carries the response, not
				// EventTestOrder, which takes only an ErrorCode.
				notifyEvent(EventTestOrderResult.class, ErrorCode.SUCCESS, response);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				notifyEvent(EventTestOrderResult.class, ErrorCode.SERVER_ERROR, error.getMessage());
			}
		}, map);
	}
	



	/**
	 * 获取未处理订单列表
	 * 
	 */
	public void getUntreatedOrderDetails(String cookieKey){
		String url = "https://app.railbooking.example/ticket/getMyOrderInfo";
		Map<String, String> map = new HashMap<String,String>();
		map.put("cookieKey",cookieKey);
		// cancelStatus "0" selects this list. The same digit is passed as the fourth notifyEvent
		// argument, so one EventGetUntreatedOrderDetails listener can tell which query answered.
		map.put("cancelStatus","0");

		HiTuHttpUtils.post(url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				notifyEvent(EventGetUntreatedOrderDetails.class, ErrorCode.SUCCESS, response,"0");
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// The status tag is sent on failure too, so an error can be matched to its list.
				// getMessage may be null.
				notifyEvent(EventGetUntreatedOrderDetails.class, ErrorCode.SERVER_ERROR, error.getMessage(),"0");
			}
		}, map);
	}


	/**
	 * 获取完成中订单列表
	 * 
	 */
	public void getCompletedOrderDetails(String cookieKey){
		String url = "https://app.railbooking.example/ticket/getMyOrderInfo";
		Map<String, String> map = new HashMap<String,String>();
		map.put("cookieKey",cookieKey);
		// Same request as getUntreatedOrderDetails except for cancelStatus "1". Results go to
		// EventGetUntreatedOrderDetails with tag "1", not to EventGetCompletedOrderDetails.
		map.put("cancelStatus","1");

		HiTuHttpUtils.post(url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				notifyEvent(EventGetUntreatedOrderDetails.class, ErrorCode.SUCCESS, response,"1");
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				notifyEvent(EventGetUntreatedOrderDetails.class, ErrorCode.SERVER_ERROR, error.getMessage(),"1");
			}
		}, map);
	}



	/**
	 * 获取历史订单列表
	 * 
	 */
	public void getHistoryOrderDetails(String cookieKey){
		String url = "https://app.railbooking.example/ticket/getMyOrderInfo";
		Map<String, String> map = new HashMap<String,String>();
		map.put("cookieKey",cookieKey);
		// cancelStatus "2" and tag "2" mark the history list; otherwise this matches the two
		// methods above.
		map.put("cancelStatus","2");

		HiTuHttpUtils.post(url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				notifyEvent(EventGetUntreatedOrderDetails.class, ErrorCode.SUCCESS, response,"2");
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				notifyEvent(EventGetUntreatedOrderDetails.class, ErrorCode.SERVER_ERROR, error.getMessage(),"2");
			}
		}, map);
	}

	/**
	 * 取消订单
	 * @param cookieKey
	 * @param sequenceNo  订单号
	 */
	public void cancleOrder(String cookieKey, String sequenceNo, String cancelStatus){
		String url = "https://app.railbooking.example/ticket/cancelOrder";
		Map<String, String> map = new HashMap<String,String>();
		map.put("cookieKey",cookieKey);
		map.put("sequenceNo",sequenceNo);
		// cancelStatus comes from the caller here, unlike the fixed codes in the list queries.
		map.put("cancelStatus",cancelStatus);

		HiTuHttpUtils.post(url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				notifyEvent(EventCancleOrder.class, ErrorCode.SUCCESS, response);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				notifyEvent(EventCancleOrder.class, ErrorCode.SERVER_ERROR, error.getMessage());
			}
		}, map);
	}


	/**
	 * 改签未完成取消订单
	 * @param cookieKey
	 * @param sequenceNo  订单号
	 */
	public void cancleChangeTicketOrder(String cookieKey, String sequenceNo, String orderRequestDTOJson,String parOrderDTOJson){
		// The two JSON strings are sent as plain form fields and are not parsed or checked here.
		String url = "https://app.railbooking.example/ticket/cancelResign";
		Map<String, String> map = new HashMap<String,String>();
		map.put("cookieKey",cookieKey);
		map.put("sequenceNo",sequenceNo);
		map.put("orderRequestDTOJson",orderRequestDTOJson);
		map.put("parOrderDTOJson",parOrderDTOJson);

		HiTuHttpUtils.post(url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				// This uses EventCancleOrder like cancleOrder does, so the callback alone does not
				// show which cancel request replied when both are in flight.
				notifyEvent(EventCancleOrder.class, ErrorCode.SUCCESS, response);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				notifyEvent(EventCancleOrder.class, ErrorCode.SERVER_ERROR, error.getMessage());
			}
		}, map);
	}


	/**
	 * 支付订单
	 * 
	 */
	public void payOrder(String cookieKey,String sequenceNo,String bankId){
		String url = "https://app.railbooking.example/ticket/payOrder";
		Map<String, String> map = new HashMap<String,String>();
		map.put("cookieKey",cookieKey);
		map.put("sequenceNo",sequenceNo);
		// bankId is forwarded as given, along with the order's sequenceNo.
		map.put("bankId",bankId);

		HiTuHttpUtils.post(url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				notifyEvent(EventPayOrder.class, ErrorCode.SUCCESS, response);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				notifyEvent(EventPayOrder.class, ErrorCode.SERVER_ERROR, error.getMessage());
			}
		}, map);
	}


	//事件通知函数声明
	public interface EventTestOrder extends Event {
		public void testOrder(ErrorCode err);
	}

	public interface EventTestOrderResult extends Event {
		public void testOrderResult(ErrorCode err, String json);
	}

	public interface EventPaySuccessed extends Event {
		public void paySuccessed(ErrorCode err);
	}

	public interface EventPayFailed extends Event {
		public void paySuccessed(ErrorCode err);
	}

	public interface EventGetUntreatedOrderDetails extends Event {
		/**
		 * orderStatus receives the "0", "1" or "2" tag set by the three list queries, matching the
		 * cancelStatus each one sent.
		 */
		public void untreatedOrderDetails(ErrorCode err, String json,String orderStatus);
	}

	public interface EventGetCompletedOrderDetails extends Event {
		public void completedOrderDetails(ErrorCode err, String json);
	}

	public interface EventCancleOrder extends Event {
		public void cancleOrderResult(ErrorCode err, String json);
	}

	public interface EventPayOrder extends Event {
		public void payOrderResult(ErrorCode err, String json);
	}


}
