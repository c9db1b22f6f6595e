/*
 * Holds one user's card: a BaseModel wrapping a DataBean whose single cardInfo field is a
 * UserCardInfoModel. That inner CheckModel carries id, avatar, nickname, phone, send count, email,
 * site, position, card name, sex and personal sign. Every String getter goes through
 * checkNullString, and every int is returned as stored. A DataBean or cardInfo never set stays
 * null, so callers reach the fields through two null checks.
 */
package com.qualavik.mvc.model.social;

import com.qualavik.mvc.model.base.BaseModel;
import com.qualavik.mvc.model.base.CheckModel;

/**
 * 互动聊天用户信息
 */
public class UserCardModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public class UserCardInfoModel extends CheckModel {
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
         * 电话
         */
        private String tel_phone;
        /**
         * 发言次数
         */
        private int sendnum;
        /**
         * 邮箱
         */
        private String card_email;
        /**
         * 站点
         */
        private String site;
        /**
         * 职位
         */
        private String position;
        /**
         * 卡片名称
         */
        private String card_name;
        /**
         * 性别
         */
        private int sex;
        /**
         * 个性签名
         */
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

        /**
         * The accessors are named getPhone and setPhone while the field is tel_phone, so tools
         * that map by accessor name see a phone property and tools that map by field name see
         * tel_phone.
         */
        public String getPhone() {
            return checkNullString(tel_phone);
        }

        /**
         * Writes into tel_phone; there is no setTel_phone, so this is the only setter for that
         * field.
         */
        public void setPhone(String phone) {
            this.tel_phone = phone;
        }

        /**
         * sendnum is a plain int; the setter stores any value, negatives included, and a card
         * never set reads as 0.
         */
        public int getSendnum() {
            return sendnum;
        }

        public void setSendnum(int sendnum) {
            this.sendnum = sendnum;
        }

        public String getCard_email() {
            return checkNullString(card_email);
        }

        public void setCard_email(String card_email) {
            this.card_email = card_email;
        }

        public String getSite() {
            return checkNullString(site);
        }

        public void setSite(String site) {
            this.site = site;
        }

        public String getPosition() {
            return checkNullString(position);
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getCard_name() {
            return checkNullString(card_name);
        }

        public void setCard_name(String card_name) {
            this.card_name = card_name;
        }

        /**
         * sex is a bare int with no named values defined here; a card never set reads as 0.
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

    /**
     * DataBean extends nothing and holds just the card; getCardInfo returns it as stored, null if
     * never set.
     */
    public class DataBean {
        private UserCardInfoModel cardInfo;

        public UserCardInfoModel getCardInfo() {
            return cardInfo;
        }

        public void setCardInfo(UserCardInfoModel cardInfo) {
            this.cardInfo = cardInfo;
        }
    }
}
