/*
 * Holds the string fields of an offered release, filled through setters. Only log and url can be
 * read back; date, versionCode and size appear just in toString.
 */
package com.norbetor.android.beijing.app.upgrade;

/** A release of the app offered by the upgrade check. */
public class ApkInfo {
    private String date;
    private String log;
    private String versionCode;
    private String url;
    private String size;

    public void setDate(String date) {
        this.date = date;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSize(String size) {
        this.size = size;
    }

    @Override
    public String toString() {
        // Fields never set print as null.
        return "ApkInfo(" + versionCode + ", " + date + ", " + size + ", " + url + ")";
    }
}
