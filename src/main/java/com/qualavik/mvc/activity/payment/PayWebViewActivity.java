package com.qualavik.mvc.activity.payment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.controller.ticketOrder.UntreatedOrderController;
import com.qualavik.until.Timber;
import com.qualavik.until.helper.Event.EventCenter;
import com.qualavik.until.helper.api.ErrorCode;

import java.io.File;
import java.io.FileOutputStream;

public class PayWebViewActivity extends BaseActivity {

    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.myTitle)
    TextView myTitle;
    @Bind(R.id.btn_right)
    ImageView btnRight;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.refresh)
    TextView refresh;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.tv_has_trouble)
    TextView tvHasTrouble;

    /**
     * Filled from the USE_CLIENT extra in initData. It decides whether a link that is not http or
     * https is passed to the system.
     */
    private boolean UsingClient = false;
    private static final String HTML_CONTENT = "HTML_CONTENT";
    private static final String USE_CLIENT = "USE_CLIENT";
    private static final String TITLE = "TITLE";
    /**
     * Static, so every instance and saveFile share it. The most recent writeFile call decides
     * which file initData loads.
     */
    private static String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_web_view);
        ButterKnife.bind(this);

        // If the TITLE extra is missing, string concatenation turns it into the text null before
        // the suffix.
        myTitle.setText(getIntent().getStringExtra(TITLE) + "支付");
        refresh.setText("支付完成");
        refresh.setVisibility(View.VISIBLE);
        // Both the completion button and the trouble link only close the screen. The order
        // notification comes later, from onDestroy.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvHasTrouble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs on every exit, whether by back, by completion or by the trouble link, so
        // listeners always receive SUCCESS here.
        EventCenter.getInstance().notifyAll(UntreatedOrderController.EventTestOrder.class, ErrorCode.SUCCESS);
    }

    private void initData() {
        String html = getIntent().getStringExtra(HTML_CONTENT);
        UsingClient = getIntent().getBooleanExtra(USE_CLIENT,false);
        // Writes the HTML to the app's private files directory as hitu.html. The same call also
        // sets filePath, which loadUrl uses below.
        writeFile(new File(getFilesDir(), "hitu.html"), html);
        Timber.i("---------------->" + getIntent().getStringExtra(HTML_CONTENT));
        Timber.i("-----------path----->" + filePath);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new IknowWebViewClient());
        webView.requestFocusFromTouch();
        webView.getSettings().setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);//设置可以访问文件
        webSettings.setSupportZoom(true);//设置可以支持缩放
        webSettings.setBuiltInZoomControls(true);//设置内置的缩放控件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //其他细节操作
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);


        webView.loadUrl("file://" + filePath);
    }

    /**
     * 将内容写入文件（用来在加载webView时传递数据的一种方式）
     *
     * @param msg 内容
     */
    public static void saveFile(String msg) {
        // Uses the root of external storage when it is mounted, and the download cache directory
        // otherwise. Either way it also replaces the shared filePath.
        String path = "";
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            //获取跟目录
            path = Environment.getExternalStorageDirectory().toString() + File.separator + "hitu.html";
        } else {
            path = Environment.getDownloadCacheDirectory().toString() + File.separator + "hitu.html";
        }
        writeFile(new File(path), msg);
    }

    private static void writeFile(File file, String msg) {
        // The path is recorded before anything is written, so initData still loads this path even
        // if the write below fails.
        filePath = file.getPath();
        try {
            // Creates the parent directories and an empty file only when the file is missing. An
            // existing file is reused.
            if (!file.exists()) {
                //文件不存在，则创建文件
                File dir = new File(file.getParent());
                dir.mkdirs();
                file.createNewFile();
            }
            // A FileOutputStream opened without append truncates the file, so the old page content
            // is replaced. A null msg makes getBytes throw, and the catch below just prints the
            // stack trace.
            FileOutputStream outStream = new FileOutputStream(file);
            //保存content字节
            outStream.write(msg.getBytes());
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides where links clicked inside the loaded page are opened.
     */
    private class IknowWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Passes SSL errors to the base WebViewClient, which applies the WebView's default
            // handling.
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        // 重写此方法表明点击网页里面的链接还是在当前的webView里跳转，不跳到浏览器那边
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Timber.e(url);
            // http and https links reload inside this WebView. Returning true tells the WebView
            // that the navigation has been handled.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                view.loadUrl(url);
                return true;
            } else {
               // Other schemes go to whatever app handles ACTION_VIEW, but only when the caller
               // allowed it. If no app can open the link, the error is logged.
               if(UsingClient){
                   Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                   try {
                       startActivity(intent);
                   } catch (ActivityNotFoundException e) {
                       Timber.e(e.toString());
                   }
               }
            }
            // False lets the WebView try the URL itself. This also happens after the link has been
            // handed to another app.
            return false;
        }
    }

    /**
     * 对外的跳转方法
     *
     * @param context
     * @param content 要显示的Html文本内容
     * @param canGoAndroid 标志是否调用Intent.ACTION_VIEW 来加载外部链接
     * @return
     */
    public static Intent createIntent(Context context, String content, boolean canGoAndroid,String title) {
        // Stores the three extras under the same keys that onCreate and initData read back.
        Intent intent = new Intent(context, PayWebViewActivity.class);
        intent.putExtra(HTML_CONTENT, content);
        intent.putExtra(USE_CLIENT,canGoAndroid);
        intent.putExtra(TITLE,title);
        return intent;
    }

    /**
     * Called through the debounced listener set up by the binder. The back button only finishes,
     * which starts onDestroy's notification.
     */
    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }
}
