/*
 * Hosts a WebView that loads a URL from the launching Intent and lets the page drive the activity
 * through links of the app's own scheme. onCreate reads the extras (URL, title resource, integer
 * type), then sets up the layout, WebView settings and cookies before the first load. The two
 * client classes show the loading, error and progress views and route each navigated URL to
 * dialing, another activity, a local method or the WebView. Once a page has loaded, lifecycle
 * hooks call into it through javascript: URLs, and MyHandler reacts to order and address events.
 */
package com.qualavik.until.web;

import activity.MainActivity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualavik.HiTuApplication;
import com.qualavik.base.BaseActivity;
import com.qualavik.base.BaseConfig;
import com.qualavik.base.DirectoryManager;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.mine.address.AddressManagerActivity;
import com.qualavik.mvc.controller.p.PController;
import com.qualavik.mvc.controller.user.AddressController;
import com.qualavik.until.Timber;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.FileHelper;
import com.qualavik.until.helper.ImageHelper;
import com.qualavik.until.helper.NetHelper;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.until.utils.DensityUtil;
import com.qualavik.until.utils.TextUtil;
import com.qualavik.until.utils.security.MD5Util;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web page container; pages call local methods through links of the app scheme.
 */
public class WebActivity extends BaseActivity {

	private static final String INPUT_URL  = "input_url";
	private static final String INPUT_TITTLE  = "input_tittle";
	private static final String TYPE = "type";
	private static final String JS_PREFIX  = "";
	/** Path prefix of links that call local methods */
	private static final String JS_FUNCTION_PREFIX = "/js";
	private static final String KEY_IS_FULLSCREEN  = "full_screen";
	private static final String KEY_TITLE          = "layoutTitle";
	private static final String KEY_ENABLE         = "enable";
	private static final String KEY_CONTENT        = "content";
	private static final String KEY_TYPE        = "type";
	private static final String KEY_LOG            = "log_name";
	private static final String KEY_URL            = "url";
	private static final String KEY_FROM           = "from";
	private static final String KEY_DEST           = "dest";
	private static final String KEY_IMAGE          = "image";
	/**
	 * Capture modes and the login request code, which startActivityForResult passes for app-scheme
	 * links whose path ends in "login".
	 */
	private static final int CAPTURE_FULL_SCREEN = 0x0;
	private static final int CAPTURE_WEB_VIEW    = 0x1;
	private static final int URL_BITMAP          = 0x2;
	private static final int REQUEST_LOGIN       = 0x1;

	private String inputUrl = "";
	private int activityTitle = R.string.multiplex_web_title;
	private WebView mWebView;
	private TextView txtTitle;
	private String currentUrl;
	private View errorView;
	private View loadingView;
	private ProgressBar mPB;
	/**
	 * The page is always fetched from the network rather than the WebView cache; onCreate applies
	 * this value to the settings.
	 */
	private int cacheMode = WebSettings.LOAD_NO_CACHE;
	private TextView btn_close;
	private RelativeLayout rl_body;

	private RelativeLayout layoutTitle;
	/**
	 * Integer mode from the Intent extras: 110 returns to MainActivity on back and exit, 99 and
	 * 110 resize the body, 33 uses the ad title, 266 hides the title bar and shows the browser
	 * controls, and 0 with no title hides the title bar.
	 */
	private int type =0;
	/**
	 * Host of inputUrl, stored by setupCookie and used as the cookie domain for every cookie it
	 * sets.
	 */
	private String host;

	private CookieSyncManager instance;
	private long startTime;
	/**
	 * Set on the first finished page and never cleared; it gates the javascript: callbacks from
	 * the lifecycle hooks so they are not sent before a page exists.
	 */
	private boolean isPageLoaded = false;
	private ImageView btn_back;
	private ViewGroup mControllerPanel;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so events reach this activity only
	 * while it exists.
	 */
	MyHandler myHandler;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		myHandler = new MyHandler(this);
		myHandler.register();
		layoutTitle = (RelativeLayout) findViewById(com.amap.im.demo.R.id.title);
		txtTitle = (TextView) findViewById(R.id.myTitle);
		mWebView = (WebView) findViewById(R.id.webview);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_close = (TextView) findViewById(R.id.btn_close);
		btn_close.setVisibility(View.GONE);
		
		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rl_body = (RelativeLayout) findViewById(R.id.rl_body);
		
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (type==110) {
					Intent mainIntent = new Intent(WebActivity.this,MainActivity.class);
					startActivity(mainIntent);
				}
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				} else {
					finish();
				}
			}
		});
		errorView = findViewById(R.id.load_error);
		loadingView = findViewById(R.id.loading_layout);
		
		errorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onErrorViewClicked();
			}
		});
		// The sync manager must exist before onPause and onResume call startSync and stopSync on
		// it.
		instance  = CookieSyncManager.createInstance(mWebView.getContext());
		assert instance != null;
		instance.startSync();
		mControllerPanel = (ViewGroup) findViewById(R.id.browser_controller_panel);

		// Must run after the title, title bar and body views are found, since it changes them, and
		// before setupCookie and loadUrl, which read the inputUrl it sets.
		initIntentData();
		if(type==266){
			mControllerPanel.setVisibility(View.VISIBLE);
		} else {
			mControllerPanel.setVisibility(View.GONE);
		}
		if (activityTitle > 0) {
			txtTitle.setText(activityTitle);
		}
		mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		WebSettings settings = mWebView.getSettings();
		settings.setDefaultTextEncodingName("utf-8");
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(cacheMode);
		mWebView.setWebViewClient(new IknowWebViewClient());
		mWebView.requestFocusFromTouch();
		mWebView.getSettings().setDomStorageEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(false);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		
		
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		
		currentUrl = inputUrl;
		// Cookies are cleared and rebuilt before the first load so the page's first request
		// carries only the cookies setupCookie adds.
		CookieManager.getInstance().removeAllCookie();
		setupCookie();
		mWebView.loadUrl(currentUrl);
		findViewById(R.id.browser_back_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				} else {
					finish();
				}
			}
		});
		findViewById(R.id.browser_forward_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mWebView.canGoForward()) {
					mWebView.goForward();
				}
			}
		});
		findViewById(R.id.browser_home_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// When the current URL contains "subCar", the page's own functionfresh() runs instead of a
		// full reload, so page state is not reloaded from the network.
		findViewById(R.id.browser_refress_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Timber.i("----currentUrl----"+currentUrl);
				if (currentUrl.contains("subCar")) {
					 mWebView.loadUrl("JavaScript:functionfresh()");
				}else{
					mWebView.reload();
				}
			}
		});
		mPB = (ProgressBar) findViewById(R.id.activity_webview_pb);
		mWebView.setWebChromeClient(new IKnowWebChromeClient());
	}
	
	private void initIntentData() {
		Intent intent = getIntent();
		// Null when the extra is absent; setupCookie then returns early, and the WebView is asked
		// to load a null URL.
		inputUrl = intent.getStringExtra(INPUT_URL);

		// The title extra must be present as an Integer or unboxing throws; both createIntent
		// overloads put it, and a value of zero or less means no title resource.
		activityTitle = (int) intent.getExtras().get(INPUT_TITTLE );
		if (activityTitle > 0) {
			txtTitle.setText(getString(activityTitle));
		}

		// getInt returns 0 when the extra is absent, which is the case for the three-argument
		// createIntent.
		type = intent.getExtras().getInt(TYPE);
		if(type ==0 && activityTitle <= 0){
			layoutTitle.setVisibility(View.GONE);
		}
		if (type==33) {
			txtTitle.setText(HiTuApplication.getAdTitle());
		}
		if (type ==99 || type ==110) {
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			int height = wm.getDefaultDisplay().getHeight();
			int margin = DensityUtil.dip2px(this,48);
			Timber.i("--------height------->"+height+"---->"+margin);
			LinearLayout.LayoutParams linearParams =	(LinearLayout.LayoutParams) rl_body.getLayoutParams();
			// The body becomes the display height minus the 48dp margin plus 55 pixels: with a
			// 1920-pixel display and a 144-pixel margin it is 1831 pixels.
			linearParams.height=(height-margin)+55;
			rl_body.setLayoutParams(linearParams);
		} else if(type==266)
		{
			layoutTitle.setVisibility(View.GONE);
		}
		intent.getFlags();
	}

	/**
	 * Always enables cookies. Extra cookies are set only when inputUrl is non-empty and its host
	 * ends with a fixed domain suffix.
	 */
	private void setupCookie() {
		CookieManager.getInstance().setAcceptCookie(true);
		if(inputUrl == null || TextUtil.isEmpty(inputUrl)) {
			return;
		}
		Uri uri = Uri.parse(inputUrl);
		host = uri.getHost();

		StringBuilder builder = new StringBuilder();
		if(!TextUtil.isEmpty(host) && host.endsWith(".baidu.com")) {
			builder.append(";path=/;");
			// Tracing ";path=/;": the split gives "" and "path=/", only the second has two parts,
			// so one cookie "path=/" is set on the host.
			Map<String, String> cookie = syncCookie(builder.toString());
			for(Map.Entry<String, String> entry : cookie.entrySet()) {
				StringBuilder s = new StringBuilder();
				CookieManager.getInstance().setCookie(host, s.append(entry.getKey()).append("=").append(entry.getValue())
						.toString());
			}

			if(host.contains("baike.baidu.com")) {
				CookieManager.getInstance().setCookie(host, "iknow_app=1");
			}
			
			// Screen size cookies for the page layout
			DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
			// applyDimension multiplies dp by the display density and the cast truncates: at
			// density 3 the title bar is 129 and the status bar 75 pixels, so a 1920-pixel screen
			// gives height 1716.
			final int titleBarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 43, displayMetrics);
			final int statusBarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, displayMetrics);
			final int width = displayMetrics.widthPixels;
			final int height = displayMetrics.heightPixels - titleBarHeight - statusBarHeight;
			
			
			CookieManager.getInstance().setCookie(host, "width=" + width);
			CookieManager.getInstance().setCookie(host, "titleHeight=" + titleBarHeight);
			CookieManager.getInstance().setCookie(host, "height=" + height);
			CookieManager.getInstance().setCookie(host, "IK_NATIVE=" + "android");
			
		}

	}

	/**
	 * Splits on semicolons with any following whitespace, keeping only pieces with exactly one
	 * '='. Pieces such as "a=b=c" or "flag" are dropped, and a repeated name keeps its last value.
	 */
	private Map<String, String> syncCookie(String cookie) {
			Map<String, String> cookies;
			if (TextUtil.isEmpty(cookie)) {
				cookies = new HashMap<String, String>();
			} else {
				cookies = new HashMap<String, String>();
				for (String s : cookie.split(";\\s*")) {
					String[] ss = s.split("=");
					if (ss.length == 2) {
						cookies.put(ss[0], ss[1]);
					}
				}
			}
			return cookies;
	}

	@Override
	protected void onPause() {
		super.onPause();
		instance.startSync();
		// Measured from the startTime set in onResume.
		long elapsedTime = System.currentTimeMillis() - startTime;
		if(mWebView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cookies are rebuilt on every resume, so the host cookies are set again each time the
		// activity returns to the foreground.
		instance.stopSync();
		setupCookie();
		startTime = System.currentTimeMillis();
		if(isPageLoaded) {
			// Calls window.iknow_local.activityOnRestart() in the page; onRestart and onStop send
			// the same call.
			callJSMethod("activityOnRestart");
		}
		if(mWebView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if(isPageLoaded) {
			callJSMethod("activityOnRestart");
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if(isPageLoaded) {
			callJSMethod("activityOnRestart");
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mWebView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// On API levels below HONEYCOMB this block is skipped and the WebView is not destroyed
			// here.
			mWebView.removeJavascriptInterface(JS_PREFIX);
			mWebView.destroy();
		}
		myHandler.unregister();
	}

	/**
	 * Builds a javascript: URL, e.g. "activityOnRestart" becomes
	 * javascript:window.iknow_local.activityOnRestart(). The page must define that object or the
	 * call has no effect.
	 */
	private void callJSMethod(String func) {
		StringBuilder url = new StringBuilder();
		url.append("javascript:window.iknow_local.").append(func.trim()).append("()");
		mWebView.loadUrl(url.toString());
	}

	/**
	 * Returns true only for setFullScreen, setTitle, copy, exit and description. For the other
	 * names, or a path without exactly two segments, it returns false, and
	 * shouldOverrideUrlLoading passes that false on so the WebView loads the link itself.
	 */
	private boolean executeLocalMethod(Uri uri) {
		boolean isExecuted = false;
		if(uri != null && uri.getPath() != null) {
			// "/js/setTitle" loses its leading slash and splits into "js" and "setTitle"; only the
			// second segment chooses the case.
			String[] ss = uri.getPath().substring(1).split("/");
			if(ss.length == 2) {
				isExecuted = false;
				Map<String, String> params = TextUtil.parseEncodedQueryThenDecode(uri.getEncodedQuery());
				switch(ss[1]) {
					case JsInterface.Update:
						break;
					case JsInterface.FullScreen:
						String fullScreen = params.get(KEY_IS_FULLSCREEN);
						// Only the exact string "true" counts as true.
						this.setFullScreen(fullScreen != null && "true".equals(fullScreen));
						isExecuted = true;
						break;
					case JsInterface.Title:
						String title = params.get(KEY_TITLE);
						txtTitle.setText(title);
						isExecuted = true;
						break;
					case JsInterface.Copy:
						String content = params.get(KEY_CONTENT);
						this.copy(content);
						isExecuted = true;
						break;
					case JsInterface.Exit:
						// For type 110 the main screen is opened before this activity finishes.
						if (type ==110) {
							Intent mainIntent = new Intent(WebActivity.this,MainActivity.class);
							startActivity(mainIntent);
						}
						finish();
						isExecuted = true;
						break;
					case JsInterface.DisableSlide:
						String enable = params.get(KEY_ENABLE);
						break;
					case JsInterface.Description:
						String desc = params.get(KEY_CONTENT);
						isExecuted = true;
						break;
					case JsInterface.Log:
						String logName = params.get(KEY_LOG);
						params.remove(KEY_LOG);

						break;
					case JsInterface.TOAST:
						String toastMessage = params.get(KEY_CONTENT);
						showToast(toastMessage);
						break;
				}
			}
		}
		return isExecuted;
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Hides the title bar.
	 */
	public void setFullScreen(boolean isFullscreen) {
			// Hides the title bar whatever value is passed.
			layoutTitle.setVisibility(View.GONE);
	}

	public void copy(String content) {
		ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(content);
	}

	/**
	 * Draws the window's decor view into an RGB_565 bitmap, which has no alpha, and writes it to
	 * the temp directory. The file is named by the current time in milliseconds, so two captures
	 * in the same millisecond share one file.
	 */
	private File captureScreen(Activity context) {
		View cv = context.getWindow().getDecorView();
		Bitmap bmp = Bitmap.createBitmap(cv.getWidth(), cv.getHeight(), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bmp);
		cv.draw(canvas);
		File d = DirectoryManager.getDirectory(DirectoryManager.DIR.TMP);
		File ff = new File(d, System.currentTimeMillis() + ".png");
		if(bmp != null) {
			ImageHelper.writeImage(ff, bmp);
		}
		return ff;
	}

	/**
	 * Same as captureScreen, but draws a Picture recorded from the WebView, so the image can be
	 * larger than the screen.
	 */
	private File captureWebView(Picture snapShot) {
		Bitmap bmp = Bitmap.createBitmap(snapShot.getWidth(), snapShot.getHeight(), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bmp);
		snapShot.draw(canvas);
		File d = DirectoryManager.getDirectory(DirectoryManager.DIR.TMP);	
		File ff = new File(d, System.currentTimeMillis() + ".png");
		if(bmp != null) {
			ImageHelper.writeImage(ff, bmp);
		}
		return ff;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with type 110 skips the page history, opens the main screen and finishes. Otherwise
		// back steps through the history and finishes when it is empty, and other keys go to the
		// default handling.
		if ((keyCode == android.view.KeyEvent.KEYCODE_BACK ) && type==110) {
			// Back from this type returns to the main screen
			Intent mainIntent = new Intent(WebActivity.this,MainActivity.class);
			startActivity(mainIntent);
			finish();
		} else if ((keyCode == android.view.KeyEvent.KEYCODE_BACK && mWebView.canGoBack())) {
			mWebView.goBack();
		} else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * Retries the last successfully finished URL, or inputUrl if no page has finished yet, and
	 * only when a network connection is reported.
	 */
	protected void onErrorViewClicked() {
		if(NetHelper.isNetworkConnected()) {
			mWebView.loadUrl(currentUrl);
			loadingView.setVisibility(View.VISIBLE);
			errorView.setVisibility(View.GONE);
		} else {
			showToast(R.string.network_unavailable);
		}
	}

	private class IknowWebViewClient extends WebViewClient {

		  
	    
	    /**
	     * Set by onReceivedError for inputUrl and reset at the end of each onPageFinished, so it
	     * affects only the next finish.
	     */
	    private boolean loadError = false;
	    /**
	     * Incremented per finished page and decremented per reported error; nothing in this class
	     * reads it.
	     */
	    private int loadTime = 0;
	    @Override
	    public void onPageStarted(WebView view, String url, Bitmap favicon) {
	    	// The WebView stays hidden while loading, behind the loading view, until
	    	// onPageFinished decides between the page and the error view.
	    	mWebView.setVisibility(View.GONE);
			errorView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
	    }
	    
	    @Override
		public void onPageFinished(WebView view, String url) {
	    	if (!loadError) {
	    		// currentUrl is updated only on a successful finish, so retry and refresh use the
	    		// last page that loaded without error.
	    		currentUrl = url;
				mWebView.setVisibility(View.VISIBLE);
				errorView.setVisibility(View.GONE);

			} else {
				mWebView.setVisibility(View.GONE);
				errorView.setVisibility(View.VISIBLE);
				
			}
			// The Handler binds to the looper of the thread running this callback, the UI thread,
			// so hiding the loading view 500 ms later runs on that thread.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Timber.i("webView\u5ef6\u8fdf\u6267\u884c");
					loadingView.setVisibility(View.GONE);
				}
			}, 500);
			loadError = false;
	        // Asks the page to pass its document.layoutTitle to iknow_local.setTitle after every
	        // load.
	        final String JS_CALL_TITILE = "javascript:window.iknow_local.setTitle(document.layoutTitle);";
	        view.loadUrl(JS_CALL_TITILE);
	        isPageLoaded = true;
	        loadTime++;
		}
	    
	    @Override
	    public void onReceivedError(WebView view, int errorCode, String description, String url) {
	    	super.onReceivedError(view, errorCode, description, url);
            // Only errors for the starting URL count. The flag is flipped rather than set, so two
            // such errors before one finish leave it false.
            if (url != null && url.equals(inputUrl)) {
                view.stopLoading();
                loadError = !loadError;
            }
            loadTime--;
	    }
	    
	    /**
	     * Handles tel links, ad links, app scheme links and apk downloads.
	     */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Timber.i("url------>"+url);
			// Checks run in order: tel links open the dialer, links containing the fixed ad
			// fragment open the address manager, app-scheme links go to local methods or
			// activities, and everything else is handled by the WebView.
			if (url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				startActivity(intent);
				return true;
			} else if (url.contains("promo.example/ad")) {
				WebActivity.this.startActivity(AddressManagerActivity.createIntent(WebActivity.this));
				return true;
			} else {
				Timber.i("url---elseeee--->"+url);
			}
			
			Uri uri = Uri.parse(url);
			String path = uri.getPath();
			String scheme = BaseConfig.getScheme();
			// BaseConfig.getScheme() must not return null, since equals is called on it.
			if(scheme.equals(uri.getScheme())) {
				if(path != null && path.startsWith(JS_FUNCTION_PREFIX)) {
					return executeLocalMethod(uri);
				} else {
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					if(path != null) {
						// Uri paths normally begin with '/', so this check only matches a path
						// that has no leading slash.
						if(path.startsWith("home")) {
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						}
						try {
							if(path.endsWith("login")) {
								WebActivity.this.startActivityForResult(intent, REQUEST_LOGIN);
							} else {
								WebActivity.this.startActivity(intent);
							}
						} catch(ActivityNotFoundException e) {
						}
					}
				}
			} else {
		            // Download apk
		            if (url.endsWith(".apk")) {
		                try {
		                    final Intent intent = new Intent(Intent.ACTION_VIEW);
		                    intent.setData(uri);
		                    startActivity(intent);
		                    return true;
		                } catch (ActivityNotFoundException e) {
		                }
		            } else if (!"about:blank".equals(url)) {
		                // The URL is loaded explicitly and the method then returns false.
		                // about:blank skips both and is blocked by the final return true.
		                view.loadUrl(url);
		                return false;
		            }
			}
			return true;
		}
		
	}

	private class IKnowWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 100 the bar hides. Below that it is shown again if hidden and updated, so each
			// new load brings it back.
			if (newProgress == 100) {
				mPB.setVisibility(View.GONE);
			} else {
				if (mPB.getVisibility() == View.GONE) {
					mPB.setVisibility(View.VISIBLE);
				}
				mPB.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}

	}
	
	/**
	 * Names of local methods, matched against the second path segment in executeLocalMethod: a
	 * link ending "/js/toast?content=hi" shows the toast "hi".
	 */
	private interface JsInterface {
		static final String Share            = "share";

		static final String TOAST            = "toast";

		static final String Title            = "setTitle";
		static final String FullScreen       = "setFullScreen";
		static final String Copy             = "copy";
		static final String Exit             = "exit";
		static final String Update           = "update";
		static final String DisableSlide     = "disableSlide";
		static final String Description      = "description";
		static final String Log              = "log";
	}
	
	public class MyHandler extends EventHandler implements PController.EventOrderSuccess,AddressController.EventAdd,AddressController.EventDefaultAdd {

		public MyHandler(Context context) {
			super(context);
		}
		
		@Override
		public void orderSuccessResult(ErrorCode errorCode, String result) {
			try {
				JSONObject object = new JSONObject(result);
				String returnCode = object.getString("returnCode");
				if (returnCode.equals("00000")) {
					WebActivity.this.finish();
				}
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}

		@Override
		public void defaultAddResult(ErrorCode errorCode, String result, int position) {
			try {
				JSONObject js = new JSONObject(result);
				String ret = js.getString("result");
				if (ret.equals("success")) {
					Timber.i("---mWebView-default-reload-");
					mWebView.loadUrl("javascript:refresh()");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void addResult(ErrorCode errorCode, String result) {
			JSONObject js = null;
			try {
				js = new JSONObject(result);
				String ret = js.getString("result");
				if (ret.equals("success")) {
					Timber.i("---mWebView-add-reload-");
					mWebView.loadUrl("javascript:refresh()");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	

	// Saves a base64 image data URL to the image directory
	public static File saveWebViewImage(String content) {
		File file = null;
		// Without a comma dataIndex is -1 and substring throws, so content must contain a comma.
		int dataIndex = content.indexOf(",");
		int typeIndex = content.indexOf(":");
		String dataInfo =  content.substring(typeIndex + 1, dataIndex);
		if(!TextUtil.isEmpty(dataInfo)) {
			String[] infos = dataInfo.split(";");
			if(infos.length == 2 && infos[0] != null && infos[0].startsWith("image")) {
				int imageIndex = infos[0].indexOf("/");
				String extension = infos[0].substring(imageIndex + 1);
				if("base64".equals(infos[1])) {
					String data = content.substring(dataIndex + 1);
					// The file name is derived from the whole content string, so saving the same
					// data URL twice writes the same file.
					String fileName = MD5Util.toMd5(content.getBytes(), true);
					DirectoryManager.DIR dir = DirectoryManager.DIR.IMAGE;	
					File d = DirectoryManager.getDirectory(dir);
					File current = new File(d, "/webview/");
					// Returns null if the format does not match or the directory cannot be
					// created. If the write fails, the IOException is swallowed and the File is
					// still returned.
					boolean result = current.exists() || current.mkdirs();
					if(result) {
						file = new File(current, fileName + "." + extension);
						try {
							FileHelper.write(Base64.decode(data.getBytes(), Base64.DEFAULT), file);
						} catch(IOException e) {
						}
					}
				}
			}
		}
		return file;
	}
	
	/**
	 * Looks up a name, extension included, in the same webview subdirectory that saveWebViewImage
	 * writes to, and returns null when the file does not exist.
	 */
	public Bitmap getWebViewImage(String name) {
		DirectoryManager.DIR dir = DirectoryManager.DIR.IMAGE;	
		File d = DirectoryManager.getDirectory(dir);
		File current = new File(d, "/webview/" + name);
		if(!current.exists()) return null;
		else return BitmapFactory.decodeFile(current.getPath());
	}

	/**
	 * Leaves out the type extra, so initIntentData reads type 0. The title must be a string
	 * resource id, or zero or less for none.
	 */
	public static Intent createIntent(Context context,String url,int title){
		Intent intent = new Intent(context,WebActivity.class);
		intent.putExtra(INPUT_URL,url);
		intent.putExtra(INPUT_TITTLE,title);
		return intent;
	}

	/**
	 * The type chooses the modes listed on the type field, such as 110 for returning to the main
	 * screen.
	 */
	public static Intent createIntent(Context context,String url,int title,int type){
		Intent intent = new Intent(context,WebActivity.class);
		intent.putExtra(INPUT_URL,url);
		intent.putExtra(INPUT_TITTLE,title);
		intent.putExtra(TYPE,type);
		return intent;
	}

}
