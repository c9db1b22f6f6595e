/*
 * Holds a chat room's default-user payload: a BaseModel wrapping a DataBean with a user count and
 * a list of UserBean entries, each with an id, avatar path, nickname and send count. UserBean is
 * an inner CheckModel whose string getters use checkNullString. DataBean extends nothing and
 * returns its list as stored.
 */
package com.qualavik.mvc.model.social;

import com.qualavik.mvc.model.base.BaseModel;
import com.qualavik.mvc.model.base.CheckModel;

import java.util.List;

/**
 * 聊天默认用户model
 */
public class ChatDefaultUserModel extends BaseModel {
    /**
     * Null until setData is called, so callers must check it before reading the user count or
     * list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public class UserBean extends CheckModel {
        /**
         * 用户ID
         */
        private int id;
        /**
         * 头像地址
         */
        private String imgPath;
        /**
         * 昵称
         */
        private String nickName;
        /**
         * 发送信息次数
         */
        private int sendnum;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImgPath() {
            return checkNullString(imgPath);
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        public String getNickName() {
            return checkNullString(nickName);
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getSendnum() {
            return sendnum;
        }

        public void setSendnum(int sendnum) {
            this.sendnum = sendnum;
        }
    }

    /**
     * userNum is stored separately from usersByGroup, so it need not equal the list's size;
     * nothing here keeps the two in step, and the list is null if never set.
     */
    public class DataBean {
        /**
         * 用户人数
         */
        private int userNum;
        /**
         * 聊天室默认用户列表
         */
        private List<UserBean> usersByGroup;

        public int getUserNum() {
            return userNum;
        }

        public void setUserNum(int userNum) {
            this.userNum = userNum;
        }

        public List<UserBean> getUsersByGroup() {
            return usersByGroup;
        }

        public void setUsersByGroup(List<UserBean> usersByGroup) {
            this.usersByGroup = usersByGroup;
        }
    }
}
