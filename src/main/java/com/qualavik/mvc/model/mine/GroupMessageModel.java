/*
 * One group chat entry for the message list: ids, display strings, an unread count and the latest
 * message time as a long. String getters pass through the inherited checkNullString, and numeric
 * getters return fields as stored.
 */
package com.qualavik.mvc.model.mine;

import com.qualavik.mvc.model.base.CheckModel;

public class GroupMessageModel extends CheckModel{

    private int group_id;
    private String chat_id;
    private String img_url;
    private String name;
    private String create_time;
    private String notice;
    private int unreadNum;
    private String msg;
    /**
     * This time is stored as a long, unlike the String create_time, so ordering by it is a plain
     * numeric comparison.
     */
    private long msgTime;

    /**
     * getId and setId read and write group_id, not a field named id, so the accessor name does not
     * match the stored field.
     */
    public int getId() {
        return group_id;
    }

    public void setId(int id) {
        this.group_id = id;
    }

    public String getChat_id() {
        return checkNullString(chat_id);
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public String getImg_url() {
        return checkNullString(img_url);
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getName() {
        return checkNullString(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreate_time() {
        return checkNullString(create_time);
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getNotice() {
        return checkNullString(notice);
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    public String getMsg() {
        return checkNullString(msg);
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }
}
