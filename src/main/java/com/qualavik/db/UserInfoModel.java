/*
 * A plain bean with an empty constructor, a constructor that takes every field, and a getter and
 * setter for each field.
 */
package com.qualavik.db;

/**
 * A chat user's profile, cached in table USER_INFO_MODEL; also the shape of the user-info answer.
 */
public class UserInfoModel {
    /**
     * Boxed, so a model can exist with no id.
     */
    private Long id;
    private String phone;
    private String imgPath;
    private String nickName;
    /**
     * A primitive long, so it reads 0 when never set.
     */
    private long addTime;

    public UserInfoModel() {
    }

    /**
     * Takes the fields in the order id, phone, imgPath, nickName, addTime.
     */
    public UserInfoModel(Long id, String phone, String imgPath, String nickName, long addTime) {
        this.id = id;
        this.phone = phone;
        this.imgPath = imgPath;
        this.nickName = nickName;
        this.addTime = addTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }
}
