/*
 * Posts a nickname change and four phone-number requests, and reports each result by broadcasting
 * an Event class through notifyEvent. The nickname request uses a fixed URL, while the phone
 * methods take their URL from the caller. Success sends (SUCCESS, response) and failure sends
 * (SERVER_ERROR, error message). modifyNick and updatePhone also append the value they submitted
 * as a third argument.
 */
package com.qualavik.mvc.controller.user;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualavik.event.user.EventModifyNickName;
import com.qualavik.event.user.EventMotifyYzm;
import com.qualavik.event.user.EventTestPhone;
import com.qualavik.event.user.EventUpdatePhone;
import com.qualavik.event.user.EventYzmCheck;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.HiTuHttpUtils;
import com.qualavik.until.helper.api.ErrorCode;

import java.util.HashMap;
import java.util.Map;

public class ModifyInformationController extends BaseBizModule {

	private static ModifyInformationController sInstance = new ModifyInformationController();
	/**
	 * These are form parameter names. The user id key here is camelCase userId, unlike the userid
	 * key in AddressController, while the stored value is read under "user_id" throughout this
	 * file.
	 */
	private final String  nickName = "nickName";
	private final String  userId = "userId";
	private final String  phone = "phone";
	private final String  YZM = "yzm";

	public static ModifyInformationController getInstance() {
		return sInstance;
	}

	private ModifyInformationController() {
	}
	 //修改昵称
	public void modifyNick(Context context, final String nick) {
		String url = "https://app.example/user/updateNickName";
		Map<String, String> map = new HashMap<String, String>();
		// nick is final so the callbacks can capture it and hand it back to EventModifyNickName
		// listeners with either outcome.
		map.put(nickName, nick);
		map.put(userId, ConfigUtils.getString(context, "user_id"));
		HiTuHttpUtils.post(url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				notifyEvent(EventModifyNickName.class, ErrorCode.SUCCESS,
						response, nick);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				notifyEvent(EventModifyNickName.class,
						ErrorCode.SERVER_ERROR, error.getMessage(), nick);
			}
		}, map);
	}

	 //验证手机号
	public void testPhone(Context context, String url, final String tel) {
		// Only the phone number is posted, with no user id, to whatever url the caller passes.
		Map<String, String> map = new HashMap<String, String>();
		map.put(phone, tel);
		HiTuHttpUtils.post(url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				notifyEvent(EventTestPhone.class, ErrorCode.SUCCESS, response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				notifyEvent(EventTestPhone.class, ErrorCode.SERVER_ERROR,
						error.getMessage());
			}
		}, map);
	}
	//添加手机号发送验证码
	public void modifyYZM(Context context, String url, final String tel) {
		// Unlike testPhone, this request also carries the user id.
		Map<String, String> map = new HashMap<String, String>();
		map.put(phone, tel);
		map.put(userId, ConfigUtils.getString(context, "user_id"));
		HiTuHttpUtils.post(url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				notifyEvent(EventMotifyYzm.class, ErrorCode.SUCCESS, response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				notifyEvent(EventMotifyYzm.class, ErrorCode.SERVER_ERROR,
						error.getMessage());
			}
		}, map);
	}
	//验证验证码和电话号码
	public void yzmCheck(Context context, String url, final String tel, final String yzm) {
		// Sends the phone number together with the code, under the key held in YZM; no user id is
		// added.
		Map<String, String> map = new HashMap<String, String>();
		map.put(phone, tel);
		map.put(YZM,yzm);
		HiTuHttpUtils.post(url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				notifyEvent(EventYzmCheck.class, ErrorCode.SUCCESS, response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				notifyEvent(EventYzmCheck.class, ErrorCode.SERVER_ERROR,
						error.getMessage());
			}
		}, map);
	}
	//验证手机号和验证码后更新手机号
	public void updatePhone(Context context, String url, final String tel) {
		// tel is passed back to EventUpdatePhone listeners after the response or the error, so
		// they get the number that was submitted. Nothing here checks that a yzmCheck call
		// succeeded first; that order is left to the caller.
		Map<String, String> map = new HashMap<String, String>();
		map.put(phone, tel);
		map.put(userId, ConfigUtils.getString(context, "user_id"));
		HiTuHttpUtils.post(url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				notifyEvent(EventUpdatePhone.class, ErrorCode.SUCCESS, response,tel);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				notifyEvent(EventUpdatePhone.class, ErrorCode.SERVER_ERROR,
						error.getMessage(), tel);
			}
		}, map);
	}

}
