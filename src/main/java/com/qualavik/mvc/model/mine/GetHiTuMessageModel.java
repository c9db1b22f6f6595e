/*
 * Holds one page of official messages; unlike the comment and assistant lists, getOfficiaNotice
 * returns null when the list is absent, and getData() may be null too, so callers check both.
 */
package com.qualavik.mvc.model.mine;

import com.qualavik.mvc.model.base.BaseModel;

import java.util.List;

/**
 * One page of official messages: data.officiaNotice.
 */
public class GetHiTuMessageModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<HiTuMessageModel> officiaNotice;

        public List<HiTuMessageModel> getOfficiaNotice() {
            return officiaNotice;
        }
    }
}
