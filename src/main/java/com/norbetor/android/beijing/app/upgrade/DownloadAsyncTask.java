/*
 * Downloads a URL to a local file on a background thread and reports each stage to a
 * DownloadCallback: prepare before starting, whole-number percent progress, then completed or
 * fail. The callback's onCancel is polled between chunks to stop early. It is asked again at the
 * end, and that answer decides which final callback runs.
 */
package com.norbetor.android.beijing.app.upgrade;

import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadAsyncTask extends AsyncTask<String, Integer, String> {

    private HttpURLConnection mUrlConnection;
    private static final String RESULT_SUCCESS = "success";
    private static final String RESULT_FAIL = "fail";
    private DownloadCallback mDownCallBack;

    public DownloadAsyncTask(DownloadCallback downloadCallback) {
        mDownCallBack = downloadCallback;
    }

    @Override
    protected void onPreExecute() {
        mDownCallBack.onDownloadPrepare();
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        // The first argument to execute is the URL and the second is the output path. Fewer
        // arguments throw here, outside the try, so no fail callback follows.
        String downloadUrl = strings[0];
        String apkPath = strings[1];
        InputStream input = null;
        FileOutputStream fos = null;
        String requestState;
        try {
            URL url = new URL(downloadUrl);
            mUrlConnection = (HttpURLConnection) url.openConnection();
            input = mUrlConnection.getInputStream();

            int contentLength = mUrlConnection.getContentLength();

            fos = new FileOutputStream(apkPath);
            int total = 0;
            byte[] bytes = new byte[1024];
            int percent;
            float loadTotal;
            int len;
            // Cancellation is checked before each read. Leaving the loop this way still sets the
            // success result, and onPostExecute then routes it by asking onCancel again.
            while (!mDownCallBack.onCancel() && (len = input.read(bytes)) != -1) {
                total += len;
                // Example: 2048 of 8192 bytes gives 2048 / 8192 * 100 = 25. Fractions are
                // truncated by the int cast.
                loadTotal = (float)total / contentLength * 100;
                percent = (int) loadTotal;
                publishProgress(percent);
                fos.write(bytes, 0, len);
            }
            fos.flush();
            requestState = RESULT_SUCCESS;
        } catch (Exception e) {
            e.printStackTrace();
            requestState = RESULT_FAIL;
        } finally {
            // A failure while closing turns the result into failure, even after a full read.
            try {
                if (fos != null) {
                    fos.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                requestState = RESULT_FAIL;
            }
        }
        return requestState;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        int loadProgress = values[0];
        mDownCallBack.onProgress(loadProgress);
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(String s) {
        // If onCancel returns true here, neither onCompleted nor onFail is called, whatever the
        // result.
        if (mDownCallBack.onCancel()) {
            mDownCallBack.onCancel();
        } else if (RESULT_SUCCESS.equals(s)){
            mDownCallBack.onCompleted();
        } else {
            mDownCallBack.onFail();
        }
        super.onPostExecute(s);
    }

    @Override
    protected void onCancelled() {
        if (mUrlConnection != null) {
            mUrlConnection.disconnect();
        }
        super.onCancelled();
    }
}
