/*
 * Fetches data from the ecenterBase endpoint and uploads an image file, broadcasting each result
 * as an Event. getMyPic posts through HiTuHttpUtils.post like the other controllers. uploadImage
 * instead builds a MultipartRequest and adds it straight to the application's Volley request
 * queue. Both read the user id from ConfigUtils under "user_id" and send it as userId.
 */
package com.qualavik.mvc.controller.user;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualavik.HiTuApplication;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.HiTuHttpUtils;
import com.qualavik.until.MultipartRequest;
import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.api.ErrorCode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadImageController extends BaseBizModule{
	private static UploadImageController sInstance = new UploadImageController();

	public static UploadImageController getInstance() {
		return sInstance;
	}

	private UploadImageController() {
	}
	//获取头像地址
	public void getMyPic() {
		Map<String, String> map = new HashMap<String, String>();
		// The user id is read through the application instance rather than a caller's Context, so
		// this method needs no arguments.
		map.put("userId", ConfigUtils.getString(HiTuApplication.getInstance(), "user_id"));
		String url = "https://app.example/user/ecenterBase";
		HiTuHttpUtils.post(url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				notifyEvent(EventGetImage.class, ErrorCode.SUCCESS, response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				notifyEvent(EventGetImage.class, ErrorCode.SERVER_ERROR,
						error.getMessage());
			}
		}, map);
	}
	//上传头像
	public void uploadImage(Context conext , File file) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", ConfigUtils.getString(conext,"user_id"));


		// MultipartRequest takes a list, so the single file is wrapped in one. It is sent under
		// the part name "file", with params as the remaining form fields.
		List<File> f = new ArrayList<>();
		f.add(file);

		MultipartRequest request = new MultipartRequest("https://app.example/user/upload",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						notifyEvent(EventUpLoadImage.class, ErrorCode.SUCCESS, response);
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				notifyEvent(EventUpLoadImage.class, ErrorCode.SERVER_ERROR,
						error.getMessage());
			}
		}, "file", f, params);
		// Adding the request to the queue is what starts the upload; without this line the request
		// is built but never sent, and no EventUpLoadImage is raised.
		HiTuApplication.getInstance().getRequestQueue().add(request);
	}
	public interface EventGetImage extends Event {
		void getImage(ErrorCode error, String response);
	}

	public interface EventGetImageSuc extends Event {
		void getImage(String response);
	}
	public interface EventUpLoadImage extends Event{
		void getUpLoadImageResult(ErrorCode error, String response);
	}
}
