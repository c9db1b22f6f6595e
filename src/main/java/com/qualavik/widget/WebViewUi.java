/*
 * WebView subclass whose only addition is a single-Context constructor.
 */
package com.qualavik.widget;

import android.content.Context;
import android.webkit.WebView;

public class WebViewUi extends WebView {


	 public WebViewUi(Context context) {
		super(context);
	}

}
