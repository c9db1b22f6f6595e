package com.qualavik.until.web;

import com.android.volley.VolleyError;

/**
 * Holder only; callers implement Listener and ErrorListener as separate callbacks.
 */
public class HiTuHttpListener{

	/**
	 * Callback for a successful response.
	 * @param <T>
	 */
	public interface Listener<T>  {
		void onResponse(T response);
	}
	
	/**
	 * Callback for a failed Volley request.
	 */
	public interface ErrorListener{
		void onErrorResponse(VolleyError error);
	}
}
