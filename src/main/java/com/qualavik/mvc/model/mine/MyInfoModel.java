/*
 * Wraps the user's profile reply: getData() leads to a DataBean holding one UserInfo, whose text
 * getters go through checkNullString while the two int fields come back as stored. The outer model
 * and DataBean have setters, so a profile can be assembled or replaced in code; UserInfo itself
 * has none and is only read.
 */
package com.qualavik.mvc.model.mine;

import com.qualavik.mvc.model.base.BaseModel;
import com.qualavik.mvc.model.base.CheckModel;

/**
 * The user's profile; it sits under data.userInfo.
 */
public class MyInfoModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private UserInfo userInfo;

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }
    }

    /**
     * sex: 1 female, 2 male, else unknown; ishode: whether the sex is hidden.
     */
    public static class UserInfo extends CheckModel {
        private String personal_sign;
        /**
         * An int left unset reads 0, which falls in the unknown case beside 1 and 2.
         */
        private int sex;
        private String location;
        private String nickName;
        private String imgPath;
        private int ishode;

        public String getPersonal_sign() {
            return checkNullString(personal_sign);
        }

        public int getSex() {
            return sex;
        }

        public String getLocation() {
            return checkNullString(location);
        }

        public String getNickName() {
            return checkNullString(nickName);
        }

        public String getImgPath() {
            return checkNullString(imgPath);
        }

        public int getIshode() {
            return ishode;
        }
    }
}
