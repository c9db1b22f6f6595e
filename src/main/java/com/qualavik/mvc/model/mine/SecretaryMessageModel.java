/*
 * Models one notice entry that can carry up to three nested payloads: a user relation, a carpool
 * confirmation and a chat inform, each its own inner class. It also holds flat inform_time and
 * inform_content strings. getItemType returns notice_state, the value a multi-type list reads to
 * choose the entry's view type. The three payload classes are non-static inner classes, so each of
 * their instances belongs to an enclosing SecretaryMessageModel. String getters go through the
 * inherited checkNullString, except getArrive in CarpoolConfirm.
 */
package com.qualavik.mvc.model.mine;

import com.dd.library.adapter.base.entity.MultiItemEntity;
import com.qualavik.mvc.model.base.CheckModel;

public class SecretaryMessageModel extends CheckModel implements MultiItemEntity {

    private int id;
    private int user_id;
    /**
     * notice_state also serves as the item type returned by getItemType, so changing it changes
     * how a list sorts the entry into a view type. It is separate from state.
     */
    private int notice_state;
    private int notice_id;
    private String create_time;
    private int state;
    private UserRelation userRelation;
    private CarpoolConfirm carpoolConfirm;
    /**
     * The field is named inform but exposed as getChatInform and setChatInform. If either side is
     * renamed, keep the pair linked.
     */
    private ChatInform inform;
    /**
     * These flat inform_time and inform_content fields sit beside the same-named fields inside
     * ChatInform. The outer getters read only these flat fields, never the nested ones.
     */
    private String inform_time;
    private String inform_content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNotice_id() {
        return notice_id;
    }

    public void setNotice_id(int notice_id) {
        this.notice_id = notice_id;
    }

    public int getNotice_state() {
        return notice_state;
    }

    public void setNotice_state(int notice_state) {
        this.notice_state = notice_state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getCreate_time() {
        return checkNullString(create_time);
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * The three payload getters return the nested object as stored, with no null check, so callers
     * must handle a missing payload.
     */
    public UserRelation getUserRelation() {
        return userRelation;
    }

    public void setUserRelation(UserRelation userRelation) {
        this.userRelation = userRelation;
    }

    public CarpoolConfirm getCarpoolConfirm() {
        return carpoolConfirm;
    }

    public void setCarpoolConfirm(CarpoolConfirm carpoolConfirm) {
        this.carpoolConfirm = carpoolConfirm;
    }

    public ChatInform getChatInform() {
        return inform;
    }

    public void setChatInform(ChatInform chatInform) {
        this.inform = chatInform;
    }

    public String getInform_time() {
        return checkNullString(inform_time);
    }

    public void setInform_time(String inform_time) {
        this.inform_time = inform_time;
    }

    public String getInform_content() {
        return checkNullString(inform_content);
    }

    public void setInform_content(String inform_content) {
        this.inform_content = inform_content;
    }

    /**
     * Returns notice_state directly, which is 0 if it was never set.
     */
    @Override
    public int getItemType() {
        return this.notice_state;
    }

    /**
     * This is a non-static inner class, so an instance can only be created with an enclosing
     * SecretaryMessageModel and keeps a reference to it.
     */
    public class ChatInform extends CheckModel {
        private String copywriting;
        private String inform_time;
        private String inform_content;

        public String getInform_content() {
            return checkNullString(inform_content);
        }

        public void setInform_content(String inform_content) {
            this.inform_content = inform_content;
        }

        public String getInform_time() {
            return checkNullString(inform_time);
        }

        public void setInform_time(String inform_time) {
            this.inform_time = inform_time;
        }

        public String getCopywriting() {
            return checkNullString(copywriting);
        }

        public void setCopywriting(String copywriting) {
            this.copywriting = copywriting;
        }
    }

    /**
     * Carpool confirmation payload. Like the other payloads, it needs an enclosing
     * SecretaryMessageModel instance.
     */
    public class CarpoolConfirm extends CheckModel{

        private int id;
        private int carpooling_id;
        private int user_id;
        private String create_time;
        private String nickName;
        private String from_station;
        private String arrive;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCarpooling_id() {
            return carpooling_id;
        }

        public void setCarpooling_id(int carpooling_id) {
            this.carpooling_id = carpooling_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getCreate_time() {
            return checkNullString(create_time);
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getNickName() {
            return checkNullString(nickName);
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getFrom_station() {
            return checkNullString(from_station);
        }

        public void setFrom_station(String from_station) {
            this.from_station = from_station;
        }

        /**
         * Unlike the other String getters here, arrive is returned without checkNullString, so a
         * field that was never set comes back as null.
         */
        public String getArrive() {
            return arrive;
        }

        public void setArrive(String arrive) {
            this.arrive = arrive;
        }
    }

    /**
     * User relation payload with ids, exchange_type, state and display fields. Only its String
     * getters apply checkNullString.
     */
    public class UserRelation extends CheckModel {
        private int id;
        private int user_id;
        private int exchange_type;
        private int state;
        private int relation_userid;
        /**
         * This field is spelled creat_time, while the other classes use create_time, and its
         * getter and setter use the same spelling.
         */
        private String creat_time;
        /**
         * 头像
         */
        private String imgPath;
        /**
         * 用户昵称
         */
        private String nickName;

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

        public int getRelation_userid() {
            return relation_userid;
        }

        public void setRelation_userid(int relation_userid) {
            this.relation_userid = relation_userid;
        }

        public String getCreat_time() {
            return checkNullString(creat_time);
        }

        public void setCreat_time(String creat_time) {
            this.creat_time = creat_time;
        }

        public int getExchange_type() {
            return exchange_type;
        }

        public void setExchange_type(int exchange_type) {
            this.exchange_type = exchange_type;
        }

        /**
         * This state belongs to the relation and is separate from the outer notice's state and
         * notice_state.
         */
        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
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
    }
}
