package com.qualavik.mvc.model;

import com.qualavik.mvc.model.base.BaseModel;

/**
 * A count sent as text under data.datas (unread notices, or the number of posts).
 */
public class GetNoticeNum extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The count arrives as text; parse it and handle null or non-numeric values before showing
         * or comparing.
         */
        private String datas;

        public String getDatas() {
            return datas;
        }

        public void setDatas(String datas) {
            this.datas = datas;
        }
    }
}
