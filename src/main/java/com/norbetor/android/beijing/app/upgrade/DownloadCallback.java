package com.norbetor.android.beijing.app.upgrade;

/**
 * Receives DownloadAsyncTask events; onCancel is polled repeatedly to decide whether to stop.
 */
public interface DownloadCallback {
    void onDownloadPrepare();
    void onCompleted();
    void onProgress(int progress);
    void onFail();
    boolean onCancel();
}
