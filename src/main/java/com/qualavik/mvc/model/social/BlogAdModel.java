/*
 * Carries an ad's image URL, link URL and send time as three strings; each getter passes its field
 * through checkNullString inherited from CheckModel, and each setter stores the value unchanged.
 */
package com.qualavik.mvc.model.social;

import com.qualavik.mvc.model.base.CheckModel;

/**
 * 动迷广告
 */
public class BlogAdModel extends CheckModel {
    private String img_url;
    private String link_url;
    private String send_time;

    public String getImg_url() {
        return checkNullString(img_url);
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getSend_time() {
        return checkNullString(send_time);
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getLink_url() {
        return checkNullString(link_url);
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }
}
