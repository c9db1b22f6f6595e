/*
 * One carpool entry in a list, holding ids, route, times, poster details and a page number. String
 * getters return empty strings for null fields through CheckModel, and int getters return 0 for
 * fields that were never set. It shares most fields with the detail model's CarpoolDetail, adding
 * id and pageNow and leaving out the users list. The two classes are separate, so changing one
 * does not change the other.
 */
package com.qualavik.mvc.model.carpool;

import com.qualavik.mvc.model.base.CheckModel;

public class CarpoolModel extends CheckModel {
    private int id;
    private int user_id;
    /**
     * Underscored names match between field and accessor, as in from_station and getFrom_station.
     * Keep them paired when renaming.
     */
    private String from_station;
    private String arrive;
    /**
     * start_time, time and create_time are three separate strings. None of them is parsed or
     * checked here, so their format is whatever the setter received.
     */
    private String start_time;
    private String message;
    private String time;
    private String create_time;
    /**
     * Exposed as getImgPath here, while the detail model's CarpoolDetail exposes the same kind of
     * field as getImagePath.
     */
    private String imgPath;
    private String nickName;
    private int focusCount;
    private int number;
    private int sex;
    private int pageNow;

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

    public int getFocusCount() {
        return focusCount;
    }

    public void setFocusCount(int focusCount) {
        this.focusCount = focusCount;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getPageNow() {
        return pageNow;
    }

    public void setPageNow(int pageNow) {
        this.pageNow = pageNow;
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

    public String getStart_time() {
        return checkNullString(start_time);
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getMessage() {
        return checkNullString(message);
    }

    public void setMessage(String message) {
        this.message = message;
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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getNickName() {
        return checkNullString(nickName);
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImgPath() {
        return checkNullString(imgPath);
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

}
