/*
 * Holds one comment notification: numeric ids and a read flag, plus display strings. Int getters
 * return the stored field directly. Each String getter passes its field through checkNullString,
 * inherited from CheckModel, instead of returning it raw.
 */
package com.qualavik.mvc.model.mine;

import com.qualavik.mvc.model.base.CheckModel;

public class CommentMessageModel extends CheckModel {

    private int id;
    private int dy_id;
    private int user_id_review;
    private int user_id_by_reply;
    /**
     * The read flag is an int, not a boolean, and its getter and setter pass any value through
     * unchanged, so nothing limits it to two states.
     */
    private int is_read;
    private String reviewNickName;
    private String mesImg;
    private String time;
    private String review;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDy_id() {
        return dy_id;
    }

    public void setDy_id(int dy_id) {
        this.dy_id = dy_id;
    }

    public int getUser_id_review() {
        return user_id_review;
    }

    public void setUser_id_review(int user_id_review) {
        this.user_id_review = user_id_review;
    }

    public int getUser_id_by_reply() {
        return user_id_by_reply;
    }

    public void setUser_id_by_reply(int user_id_by_reply) {
        this.user_id_by_reply = user_id_by_reply;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    /**
     * All four String getters work the same way: setters store the value as given, and the check
     * runs only when the value is read.
     */
    public String getReviewNickName() {
        return checkNullString(reviewNickName);
    }

    public void setReviewNickName(String reviewNickName) {
        this.reviewNickName = reviewNickName;
    }

    public String getMesImg() {
        return checkNullString(mesImg);
    }

    public void setMesImg(String mesImg) {
        this.mesImg = mesImg;
    }

    public String getTime() {
        return checkNullString(time);
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getReview() {
        return checkNullString(review);
    }

    public void setReview(String review) {
        this.review = review;
    }
}
