package com.norbetor.android.data;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.norbetor.android.FMMapSDK;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Where the SDK keeps map files and themes (under the app's files, fmmap/map/ and fmmap/theme/),
 * and what a data manager does with them.
 */
public abstract class FMDataManager {
    /** whether the map service accepted the app's key */
    protected boolean isCheckKey = false;
    /**
     * Two threads. After releaseThreadPool, no new work is accepted.
     */
    protected ExecutorService executorService = Executors.newFixedThreadPool(2);

    private static String root() {
        File dir = new File(FMMapSDK.getApplicationContext().getFilesDir(), "fmmap");
        return dir.getAbsolutePath() + File.separator;
    }

    /** ends with a separator */
    public String getDefaultMapDirectory() {
        String dir = root() + "map" + File.separator;
        // Created on each call if missing; an existing directory is left as it is.
        new File(dir).mkdirs();
        return dir;
    }

    /** ends with a separator */
    public static String getDefaultThemeDirectory() {
        String dir = root() + "theme" + File.separator;
        new File(dir).mkdirs();
        return dir;
    }

    public abstract File getLocalData(String mapId);

    public abstract void deleteLocalData(String mapId);

    public abstract void deleteAllLocalData();

    public abstract void cancelAllDownloadTask();

    public abstract void cancelDownloadTask(String mapId);

    protected abstract void checkKey(String url, RequestParams param, AsyncHttpResponseHandler handler);

    public void releaseThreadPool() {
        // Tasks already submitted still run; later submissions are rejected.
        executorService.shutdown();
    }
}
