/*
 * Checks in the background whether a newer build of the app is published and, if so, offers it in
 * a dialog that can start a download and install. doInBackground sends the installed version name
 * and package name as a form post, parses the JSON reply into an ApkInfo and stores today's date
 * under CHECK_DATE in AppConfig. onPostExecute then runs on the main thread with that result. A
 * null result, a declined dialog, a failed download or a cancelled one each end in the listener's
 * onDisupgrade, so the listener must be set before the task finishes to hear any of them.
 */
package com.norbetor.android.beijing.app.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.norbetor.android.beijing.app.AppConfig;
import com.norbetor.android.beijing.utils.DialogUtils;
import com.norbetor.android.beijing.utils.FileUtils;
import com.norbetor.android.beijing.utils.NetworkUtils;
import com.qualavik.hitumediaapp.R;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Like any AsyncTask, an instance runs once; the Integer arguments passed to execute are ignored.
 */
public class CheckUpdateAsyncTask extends AsyncTask<Integer, Integer, ApkInfo> {

    private static final int DEFAULT_CHECK_UPDATE_DAY = 7;
    public static final String CHECK_DATE = "checkdate";

    /**
     * Formats only the day as year-month-day, so two checks on the same day store the same text.
     */
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private static final String NOTE = "有最新的软件包，赶紧下载吧~";

    private final AppConfig mAppConfig;

    /**
     * Must be an Activity whenever an update is found, because showNoticeDialog casts it to build
     * the dialog.
     */
    private final Context mContext;

    private OnCheckUpdateListener mOnCheckUpdateListener;

    public interface OnCheckUpdateListener {
        void onDisupgrade();
        void onUpgrade();
    }


    public CheckUpdateAsyncTask(Context context) {
        mContext = context;
        mAppConfig = AppConfig.getAppConfig(context);
    }

    @Override
    protected ApkInfo doInBackground(Integer... integers) {
        ApkInfo apkInfo = null;
        // The version request runs only when a network is available; the check date is then
        // written whether or not an update came back, and is not written at all when offline.
        if (checkTodayUpdate() && NetworkUtils.isNetworkAvailable(mContext)) {
            apkInfo = checkApkVersion();
            alreayCheckTodayUpdate();
        }
        return apkInfo;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(ApkInfo apkInfo) {
        // A non-null result means the server reported success and sent a download entry; from here
        // the listener hears only through the dialog's buttons and the download callbacks.
        if (apkInfo != null) {
            showNoticeDialog(apkInfo);
        } else {
            if (mOnCheckUpdateListener != null) {
                mOnCheckUpdateListener.onDisupgrade();
            }
            super.onPostExecute(apkInfo);
        }
    }

    private void showNoticeDialog(final ApkInfo apkInfo) {
        // The dialog is not cancelable and ignores outside touches, so only its two buttons close
        // it.
        final Dialog dialog = DialogUtils.getDialog((Activity)mContext, R.layout.dialog_upgrade);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        final TextView textMessage = (TextView) dialog.findViewById(R.id.txt_message);
        textMessage.setText(apkInfo.getLog());
        dialog.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The file keeps the part of the download URL from the last slash on, slash
                // included, so a URL ending in /files/app-2.apk is saved as the apks directory
                // plus /app-2.apk.
                String apkPath = FileUtils.getApksDir(mContext) + apkInfo.getUrl().substring(apkInfo.getUrl().lastIndexOf("/"));
                DownloadCallback downCallback = new DownloadInstall(mContext, apkPath){
                    @Override
                    public void onFail() {
                        super.onFail();
                        if (mOnCheckUpdateListener != null) {
                            mOnCheckUpdateListener.onDisupgrade();
                        }
                    }

                    boolean cancelTold;

                    @Override
                    public boolean onCancel() {
                        boolean isCancel = super.onCancel();
                        // the download asks this on its worker thread and again after it ends;
                        // the listener hears of a cancel once, on the main thread
                        if (isCancel && !cancelTold && Looper.myLooper() == Looper.getMainLooper() && mOnCheckUpdateListener != null) {
                            cancelTold = true;
                            mOnCheckUpdateListener.onDisupgrade();
                        }
                        return isCancel;
                    }
                };
                DownloadAsyncTask request = new DownloadAsyncTask(downCallback);
                // The URL and the target path are passed to execute as two arguments, in that
                // order.
                request.execute(apkInfo.getUrl(), apkPath);
            }
        });
        // Declining the update is reported the same way as having no update.
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (mOnCheckUpdateListener != null) {
                    mOnCheckUpdateListener.onDisupgrade();
                }
            }
        });
        dialog.show();
    }

    public void setOnCheckUpdateListener(OnCheckUpdateListener checkUpdateListener) {
        mOnCheckUpdateListener = checkUpdateListener;
    }

    private boolean checkTodayUpdate() {
        // Reads the day last stored by alreayCheckTodayUpdate.
        String checkDate = mAppConfig.getString(CHECK_DATE);
        if (TextUtils.isEmpty(checkDate)) {
        }
        return true;
    }

    /**
     * Any I/O, package lookup or JSON failure is printed and turns into a null result, which
     * onPostExecute treats as no update.
     */
    private ApkInfo checkApkVersion() {
        ApkInfo remoteInfo = null;
        try {
            String currentVersionName = getVersionName();
            String appid = mContext.getPackageName();
            Map<String,String> params = new HashMap<>();
            params.put("ver", currentVersionName);
            params.put("app_id", appid);
            remoteInfo = performRequest(params);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return remoteInfo;
    }

    ApkInfo performRequest(Map<String,String> params) throws IOException, JSONException {

        HttpURLConnection conn = openConnection();

        addBody(conn, params);

        // HttpURLConnection reports -1 when the reply is not valid HTTP, so this stops before
        // trying to read a body from it.
        if (conn.getResponseCode() == -1) {
            throw new IOException("Could not retrieve response code from HttpUrlConnection.");
        }
        InputStream is = conn.getInputStream();
        String responseText = inputStream2String(is);
        JSONObject obj = new JSONObject(responseText);
        // Only an error_code of 200 yields an ApkInfo; any other code returns null, while a
        // missing key inside result throws JSONException to the caller.
        boolean success = obj.getInt("error_code") == 200;
        ApkInfo apkInfo = null;
        if (success) {
            JSONObject jsonObject = obj.getJSONObject("result");
            apkInfo = new ApkInfo();
            apkInfo.setDate(jsonObject.getString("release_date"));
            apkInfo.setLog(jsonObject.getString("change_log"));
            apkInfo.setVersionCode(jsonObject.getString("version"));
            apkInfo.setUrl(jsonObject.getString("down_url"));
            // Integer division by 1024, so a size of 5000 is stored as "4".
            apkInfo.setSize(String.valueOf(jsonObject.getInt("size") / 1024));
        }
        return apkInfo;
    }

    private static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    @SuppressWarnings("deprecation")
    void addBody(HttpURLConnection conn, Map<String, String> params) throws IOException {
        StringBuilder encodedParams = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            encodedParams.append(URLEncoder.encode(entry.getKey(), DEFAULT_PARAMS_ENCODING));
            encodedParams.append('=');
            encodedParams.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), DEFAULT_PARAMS_ENCODING));
            encodedParams.append('&');
        }
        // getBytes uses the platform default charset, which on Android is UTF-8; URL-encoded text
        // is plain ASCII either way.
        byte[] body = encodedParams.toString().getBytes();

        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        out.write(body);
        out.close();
    }

    /**
     * Sets up a form POST that expects JSON, with a 10 second connect timeout and a 20 second read
     * timeout. Nothing is sent until addBody writes the body.
     */
    HttpURLConnection openConnection() throws IOException {
        URL url = new URL("");
        HttpURLConnection conn = (HttpURLConnection)url.openConnection();
        conn.setConnectTimeout(10 * 1000);
        conn.setReadTimeout(20 * 1000);
        conn.setRequestMethod("POST");
        conn.addRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        conn.addRequestProperty("Accept", "application/json");
        conn.setDoInput(true);
        conn.setDoOutput(true);
        return conn;
    }

    /**
     * Reads one byte at a time until the end of the stream, then decodes all the bytes with the
     * platform default charset.
     */
    String inputStream2String(InputStream is) throws  IOException{
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int len = -1;
        while((len = is.read()) != -1){
            baos.write(len);
        }
        return baos.toString();
    }

    private String getVersionName() throws PackageManager.NameNotFoundException {

        // Flags of 0 ask only for basic package info. versionName comes from the manifest and may
        // be null, in which case addBody sends ver as empty.
        PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        String versionName = packageInfo.versionName;
        return versionName;
    }



    /**
     * Stores the current day in AppConfig under CHECK_DATE, in the year-month-day format of
     * mDateFormat.
     */
    private void alreayCheckTodayUpdate() {
        String date = mDateFormat.format(new Date());
        mAppConfig.putString(CHECK_DATE, date);
    }
}
