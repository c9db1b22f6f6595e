/*
 * Wraps the chat user lookup reply; getData().getDatas() returns a single UserInfoModel from the
 * db package, not a list, despite the plural name.
 */
package com.qualavik.mvc.model.social;

import com.qualavik.db.UserInfoModel;
import com.qualavik.mvc.model.base.BaseModel;

/**
 * 聊天用户信息
 */
public class ChatUserInfoModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private UserInfoModel datas;

        public UserInfoModel getDatas() {
            return datas;
        }
    }
}
