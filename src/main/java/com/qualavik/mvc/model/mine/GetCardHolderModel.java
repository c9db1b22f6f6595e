/*
 * Describes one card-holder list entry that also acts as a multi-type list item. getItemType
 * reports the type field, which callers set with setType to one of the two constants below. String
 * getters pass their fields through the inherited checkNullString, and int getters return fields
 * as stored.
 */
package com.qualavik.mvc.model.mine;

import com.dd.library.adapter.base.entity.MultiItemEntity;
import com.qualavik.mvc.model.base.CheckModel;

public class GetCardHolderModel extends CheckModel implements MultiItemEntity {

    /**
     * type is an int and starts at 0, so an instance that never gets setType reports TYPE_SEPARATE
     * from getItemType, not TYPE_NORMAL.
     */
    public static final int TYPE_SEPARATE = 0;
    public static final int TYPE_NORMAL = 1;

    private String position;
    private String phone;
    private String company;
    private int exchange_type;
    private int user_id;
    private String card_name;
    private String initials;
    private String imgPath;
    private int type;

    public String getPosition() {
        return checkNullString(position);
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPhone() {
        return checkNullString(phone);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCompany() {
        return checkNullString(company);
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getExchange_type() {
        return exchange_type;
    }

    public void setExchange_type(int exchange_type) {
        this.exchange_type = exchange_type;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getCard_name() {
        return checkNullString(card_name);
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public String getInitials() {
        return checkNullString(initials);
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public String getImgPath() {
        return checkNullString(imgPath);
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    /**
     * There is no getter named getType, so the value can be read back only through getItemType.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return this.type;
    }
}
