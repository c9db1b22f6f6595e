/*
 * Carries one official message; each getter passes its text field through the inherited
 * checkNullString before returning it.
 */
package com.qualavik.mvc.model.mine;

import com.qualavik.mvc.model.base.CheckModel;

/**
 * An official message: picture, link, text and time (yyyy-MM-dd HH:mm:ss).
 */
public class HiTuMessageModel extends CheckModel {
    private String img;
    private String url;
    private String message;
    /**
     * Kept as text in the yyyy-MM-dd HH:mm:ss form, so turning it into a time needs a parse with
     * that pattern.
     */
    private String send_time;

    public String getImg() {
        return checkNullString(img);
    }

    public String getUrl() {
        return checkNullString(url);
    }

    public String getMessage() {
        return checkNullString(message);
    }

    public String getSend_time() {
        return checkNullString(send_time);
    }
}
