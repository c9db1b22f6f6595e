/*
 * Wraps the feed's ad list reply; getData().getEvents() returns the BlogAdModel list as stored,
 * which may be null.
 */
package com.qualavik.mvc.model.social;

import com.qualavik.mvc.model.base.BaseModel;

import java.util.List;

/**
 * 动迷广告列表
 */
public class GetBlogAdModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BlogAdModel> events;

        public List<BlogAdModel> getEvents() {
            return events;
        }
    }
}
