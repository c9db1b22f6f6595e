/*
 * Holds one recommended chat room: a BaseModel wrapping a DataBean whose datas field holds a
 * single YaoYiYaoItem rather than a list. The item is an inner CheckModel with the same room
 * fields as ChatListItem except notice and the three time strings. Its string getters use
 * checkNullString, except getChat_id, and its ints are returned as stored.
 */
package com.qualavik.mvc.model.social;

import com.qualavik.mvc.model.base.BaseModel;
import com.qualavik.mvc.model.base.CheckModel;

/**
 * 互动推荐列表
 */
public class YaoYiYaoModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public class YaoYiYaoItem extends CheckModel {
        private int id;
        /**
         * 群组名称
         */
        private String name;
        private String img_url;
        private String train_no;
        /**
         * 室主id
         */
        private int owner_id;
        private String owner_img;
        /**
         * 群组昵称
         */
        private String nickName;
        /**
         * 聊天室状态
         */
        private int status;
        /**
         * 聊天室人数
         */
        private int totaluser;
        /**
         * 聊天室群id
         */
        private String chat_id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return checkNullString(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg_url() {
            return checkNullString(img_url);
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getTrain_no() {
            return checkNullString(train_no);
        }

        public void setTrain_no(String train_no) {
            this.train_no = train_no;
        }

        public int getOwner_id() {
            return owner_id;
        }

        public void setOwner_id(int owner_id) {
            this.owner_id = owner_id;
        }

        public String getOwner_img() {
            return checkNullString(owner_img);
        }

        public void setOwner_img(String owner_img) {
            this.owner_img = owner_img;
        }

        /**
         * status is a bare int with no named values here; an item never set reads as 0.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Stored as given by the setter, not counted from any member list in this model.
         */
        public int getTotaluser() {
            return totaluser;
        }

        public void setTotaluser(int totaluser) {
            this.totaluser = totaluser;
        }

        public String getNickName() {
            return checkNullString(nickName);
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        /**
         * Unlike the other String getters in this item, this returns chat_id as stored without
         * checkNullString, so it is null when never set.
         */
        public String getChat_id() {
            return chat_id;
        }

        public void setChat_id(String chat_id) {
            this.chat_id = chat_id;
        }
    }

    /**
     * DataBean extends nothing; datas is a single item, so callers read one room through
     * getData().getDatas() and get null if it was never set.
     */
    public class DataBean {
        /**
         * 聊天室推荐
         */
        private YaoYiYaoItem datas;

        public YaoYiYaoItem getDatas() {
            return datas;
        }

        public void setDatas(YaoYiYaoItem datas) {
            this.datas = datas;
        }
    }
}
