/*
 * Holds one row of a carpool list that mixes section titles and trip entries. The row kind is kept
 * in type and returned through getItemType, so a multi-type adapter can choose a layout. The kind
 * is fixed by the constructor and can be changed later with setItemType, while the remaining
 * fields carry trip details and paging data filled in by setters. String getters pass each field
 * through checkNullString from CheckModel instead of returning it directly, and int fields read as
 * zero until set.
 */
package com.qualavik.adapter.multi;

import com.dd.library.adapter.base.entity.MultiItemEntity;
import com.qualavik.mvc.model.base.CheckModel;

public class CarpoolMyItem extends CheckModel implements MultiItemEntity {
    /**
     * Row kinds 0 to 4 are titles and contents for trips in progress and completed, plus a second
     * completed-content layout. The values must stay distinct because the adapter tells rows apart
     * by them.
     */
    public static final int TYPE_DOING_TITLE = 0;//正在进行中的拼车标题
    public static final int TYPE_DOING_CONTENT =1;//正在进行中的拼车内容
    public static final int TYPE_DONE_TITLE = 2;//已完成的拼车标题
    public static final int TYPE_DONE_CONTENT = 3;//已完成的拼车内容
    public static final int TYPE_DONE_LITTLE_CONTENT = 4;//已完成的拼车内容
    /**
     * Page marker for paged loading; zero until setPageNow is called.
     */
    private int pageNow;//分页id


    private String start_time;//出发时间
    private int id;//拼车id
    private int user_id;//用户id
    private String from_station;//出发地点
    private String arrive;//目的地
    private int number;//人数
    private String message;//留言
    private int confirmNum;//确认人数
    private String create_time;//创建时间
    /**
     * Set by the constructor or setItemType and reported by getItemType; title rows can leave
     * every trip field unset.
     */
    private int type;//列表条目类型
    private String time;//时间
    private int focusCount;
    /**
     * Kept as a String, unlike focusCount, and read through checkNullString like the other text
     * fields.
     */
    private String newCount;

    public CarpoolMyItem(int type) {
        this.type = type;
    }

    public String getStart_time() {
        return checkNullString(start_time);
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getFrom_station() {
        return checkNullString(from_station);
    }

    public void setFrom_station(String from_station) {
        this.from_station = from_station;
    }

    public String getArrive() {
        return checkNullString(arrive);
    }

    public void setArrive(String arrive) {
        this.arrive = arrive;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getMessage() {
        return checkNullString(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getConfirmNum() {
        return confirmNum;
    }

    public void setConfirmNum(int confirmNum) {
        this.confirmNum = confirmNum;
    }

    public String getCreate_time() {
        return checkNullString(create_time);
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getTime() {
        return checkNullString(time);
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getFocusCount() {
        return focusCount;
    }

    public void setFocusCount(int focusCount) {
        this.focusCount = focusCount;
    }

    public int getPageNow() {
        return pageNow;
    }

    public void setPageNow(int pageNow) {
        this.pageNow = pageNow;
    }

    public void setItemType(int type) {
        this.type = type;
    }


    @Override
    public int getItemType() {
        return type;
    }


    public String getNewCount() {
        return checkNullString(newCount);
    }

    public void setNewCount(String newCount) {
        this.newCount = newCount;
    }
}
