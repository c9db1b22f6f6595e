/*
 * Sends five address requests as form posts through HiTuHttpUtils.post: the list, add, edit,
 * isDefault and isdelet endpoints. Each outcome is broadcast as an Event through the inherited
 * notifyEvent instead of being returned. Callers get the shared instance from getInstance, call a
 * request method, and receive the raw response string on whatever implements the matching nested
 * interface. Every request adds the user id read from ConfigUtils under "user_id". Every failure
 * is reported as ErrorCode.SERVER_ERROR with the Volley error message in place of a response.
 */
package com.qualavik.mvc.controller.user;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.HiTuHttpUtils;
import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.api.ErrorCode;

import java.util.HashMap;
import java.util.Map;

public class AddressController extends BaseBizModule {
	/**
	 * Created eagerly when the class loads, and the constructor is private, so every caller shares
	 * this one instance and its inherited thread pool.
	 */
	private static AddressController sInstance = new AddressController();

	public static AddressController getInstance() {
		return sInstance;
	}

	private AddressController() {
	}

	/**
	 * Posts only the user id. Listeners get (SUCCESS, response) with the body unparsed, or
	 * (SERVER_ERROR, message), where the message can be null because Throwable.getMessage may
	 * return null.
	 */
	public void getAddress(Context context) {
		String url = "https://app.example/shop/appAddr/addrList";
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid",
				ConfigUtils.getString(context, "user_id"));

		HiTuHttpUtils.post(url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				notifyEvent(EventGetAddress.class, ErrorCode.SUCCESS, response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				notifyEvent(EventGetAddress.class, ErrorCode.SERVER_ERROR,
						error.getMessage());
			}
		}, map);

	}

	/**
	 * The six fields go into the form under the server's snake_case keys exactly as given. Nothing
	 * is checked or trimmed here, so null or empty values reach HiTuHttpUtils.post unchanged.
	 */
	public void add(final String receipt_name, final String receipt_phone,
			final String province_name, final String city_name,
			final String area_name, final String detail_addr, Context context) {
		String url = "https://app.example/shop/appAddr/addAddrInfo";
		Map<String, String> map = new HashMap<String, String>();
		map.put("receipt_name", receipt_name);
		map.put("receipt_phone", receipt_phone);
		map.put("province_name", province_name);
		map.put("city_name", city_name);
		map.put("area_name", area_name);
		map.put("detail_addr", detail_addr);
		map.put("userid", ConfigUtils.getString(context, "user_id"));
		HiTuHttpUtils.post(url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				notifyEvent(EventAdd.class, ErrorCode.SUCCESS, response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				notifyEvent(EventAdd.class, ErrorCode.SERVER_ERROR,
						error.getMessage());
			}
		}, map);
	}

	/**
	 * Sends the same form as add plus receipt_id, which names the record the server should change;
	 * results go to EventEditAdd listeners.
	 */
	public void edit(final String receipt_name, final String receipt_phone,
			final String province_name, final String city_name,
			final String area_name, final String detail_addr,
			final String receipt_id, Context context) {
		String url = "https://app.example/shop/appAddr/editAddress";
		Map<String, String> map = new HashMap<String, String>();
		map.put("receipt_name", receipt_name);
		map.put("receipt_phone", receipt_phone);
		map.put("province_name", province_name);
		map.put("city_name", city_name);
		map.put("area_name", area_name);
		map.put("detail_addr", detail_addr);
		map.put("receipt_id", receipt_id);
		map.put("userid", ConfigUtils.getString(context, "user_id"));
		HiTuHttpUtils.post(url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				notifyEvent(EventEditAdd.class, ErrorCode.SUCCESS, response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				notifyEvent(EventEditAdd.class, ErrorCode.SERVER_ERROR,
						error.getMessage());
			}
		}, map);
	}

	/**
	 * position is never sent to the server. The callbacks capture it and pass it back as the last
	 * argument, so a call with position 3 yields (SUCCESS, response, 3) or (SERVER_ERROR, message,
	 * 3).
	 */
	public void def(final String receipt_id, Context context,
			final int position) {
		String url = "https://app.example/shop/appAddr/isDefault";
		Map<String, String> map = new HashMap<String, String>();
		map.put("receipt_id", receipt_id);
		map.put("userid", ConfigUtils.getString(context, "user_id"));
		HiTuHttpUtils.post(url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				notifyEvent(EventDefaultAdd.class, ErrorCode.SUCCESS, response,
						position);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				notifyEvent(EventDefaultAdd.class, ErrorCode.SERVER_ERROR,
						error.getMessage(), position);
			}
		}, map);

	}

	/**
	 * Works like def: receipt_id and the user id are posted, and position is echoed unchanged to
	 * EventDeleteAdd listeners on either outcome.
	 */
	public void del(String receipt_id, Context context,
			final int position) {
		String url = "https://app.example/shop/appAddr/isdelet";
		Map<String, String> map = new HashMap<String, String>();
		map.put("receipt_id", receipt_id);
		map.put("userid", ConfigUtils.getString(context, "user_id"));
		HiTuHttpUtils.post(url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				notifyEvent(EventDeleteAdd.class, ErrorCode.SUCCESS, response,
						position);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				notifyEvent(EventDeleteAdd.class, ErrorCode.SERVER_ERROR,
						error.getMessage(), position);
			}
		}, map);

	}

	/**
	 * The arguments of each notifyEvent call follow the parameter order of these methods:
	 * (ErrorCode, String), or (ErrorCode, String, int) for the two events that carry a position.
	 * Keep both sides in step when changing either.
	 */
	public interface EventGetAddress extends Event {
		void getAddressResult(ErrorCode error, String response);
	}

	public interface EventAdd extends Event {
		void addResult(ErrorCode error, String response);
	}

	public interface EventEditAdd extends Event {
		void editAddResult(ErrorCode error, String response);
	}

	public interface EventDefaultAdd extends Event {
		void defaultAddResult(ErrorCode error, String response, int position);
	}

	public interface EventDeleteAdd extends Event {
		void deleteAddResult(ErrorCode error, String response, int position);
	}

}
