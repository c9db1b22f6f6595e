/*
 * Holds a chat room's member list: a BaseModel wrapping a DataBean whose allUsersByGroup list
 * carries ChatMemberModel entries. Each entry has an id, avatar path, nickname, send count, sex
 * and a personal_sign string. ChatMemberModel is an inner CheckModel, so its string getters go
 * through checkNullString, while id, sendnum and sex are ints returned as stored.
 */
package com.qualavik.mvc.model.social;

import com.qualavik.mvc.model.base.BaseModel;
import com.qualavik.mvc.model.base.CheckModel;

import java.util.List;

public class ChatMemberListModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public class ChatMemberModel extends CheckModel {
        /**
         * 用户ID
         */
        private int id;
        /**
         * 头像
         */
        private String imgPath;
        /**
         * 昵称
         */
        private String nickName;
        /**
         * 发言次数
         */
        private int sendnum;
        /**
         * 性别
         */
        private int sex;
        private String personal_sign;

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

        /**
         * sex is a bare int with no named values defined here; a member never set reads as 0.
         */
        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getPersonal_sign() {
            return checkNullString(personal_sign);
        }

        public void setPersonal_sign(String personal_sign) {
            this.personal_sign = personal_sign;
        }
    }

    public class DataBean {
        /**
         * 室内成员列表
         */
        private List<ChatMemberModel> allUsersByGroup;

        /**
         * Returns the stored list itself, null if never set; because it is not copied, edits
         * through the returned reference change this model.
         */
        public List<ChatMemberModel> getAllUsersByGroup() {
            return allUsersByGroup;
        }

        public void setAllUsersByGroup(List<ChatMemberModel> allUsersByGroup) {
            this.allUsersByGroup = allUsersByGroup;
        }
    }
}
