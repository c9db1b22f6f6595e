/*
 * Models a list of chat rooms: a BaseModel holding a DataBean whose datas list carries
 * ChatListItem entries. Each item stores an int id beside a String chat_id, owner fields, display
 * text, start and end times as strings, an int status and a total user count. String getters pass
 * through checkNullString, which ChatListItem inherits from CheckModel. Ints and the list are
 * returned as stored.
 */
package com.qualavik.mvc.model.social;

import com.qualavik.mvc.model.base.BaseModel;
import com.qualavik.mvc.model.base.CheckModel;

import java.util.List;

/**
 * 互动聊天列表
 */
public class ChatListModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public class ChatListItem extends CheckModel {
        /**
         * The int id and the String chat_id are two distinct identifiers with no link enforced
         * here; getId and getChat_id read different values.
         */
        private int id;
        /**
         * 群组id
         */
        private String chat_id;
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
         * 简介
         */
        private String notice;
        /**
         * 名称
         */
        private String name;
        /**
         * start_time, end_time and create_time are raw strings with no parsing or ordering check,
         * so nothing here ensures start precedes end, and comparing times requires parsing by the
         * caller.
         */
        private String start_time;
        private String end_time;
        private int status;
        private String create_time;
        /**
         * 聊天室总人数
         */
        private int totaluser;

        public int getId() {
            return id;
        }

        public String getChat_id() {
            return checkNullString(chat_id);
        }

        public void setChat_id(String chat_id) {
            this.chat_id = chat_id;
        }

        public void setId(int id) {
            this.id = id;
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

        public String getNotice() {
            return checkNullString(notice);
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getName() {
            return checkNullString(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStart_time() {
            return checkNullString(start_time);
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return checkNullString(end_time);
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        /**
         * status is a bare int with no named values in this class; an item never set reads as 0.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCreate_time() {
            return checkNullString(create_time);
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        /**
         * Stored as given by the setter; it is not computed from any member list, so it can differ
         * from a count obtained elsewhere.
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
    }

    /**
     * DataBean extends nothing; getDatas returns the list as stored, so it is null when never set,
     * and callers must check before iterating.
     */
    public class DataBean {
        private List<ChatListItem> datas;

        public List<ChatListItem> getDatas() {
            return datas;
        }

        public void setDatas(List<ChatListItem> datas) {
            this.datas = datas;
        }
    }
}
