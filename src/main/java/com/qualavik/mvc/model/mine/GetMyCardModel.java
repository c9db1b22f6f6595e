/*
 * Wraps the response for the user's own card: data holds a DataBean, which holds one MyCardModel
 * with contact and company strings. MyCardModel is a static nested class declared Serializable, so
 * it can be created without a GetMyCardModel instance. The inner DataBean cannot.
 */
package com.qualavik.mvc.model.mine;

import com.qualavik.mvc.model.base.BaseModel;
import com.qualavik.mvc.model.base.CheckModel;

import java.io.Serializable;

public class GetMyCardModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so every instance needs an enclosing GetMyCardModel.
     */
    public class DataBean {
        private MyCardModel myCard;

        public MyCardModel getMyCard() {
            return myCard;
        }

        public void setMyCard(MyCardModel myCard) {
            this.myCard = myCard;
        }
    }

    public static class MyCardModel extends CheckModel implements Serializable {
        private String tel_phone;
        private String card_email;
        private String card_name;
        private String company;
        private String site;
        private String position;

        /**
         * Each String getter in MyCardModel returns its field through checkNullString from
         * CheckModel.
         */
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

        /**
         * getPhone and setPhone read and write the field tel_phone, so the accessor names differ
         * from the field name. If either side is renamed, the pair must stay linked.
         */
        public String getPhone() {
            return checkNullString(tel_phone);
        }

        public void setPhone(String phone) {
            this.tel_phone = phone;
        }

        public String getCompany() {
            return checkNullString(company);
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getCard_email() {
            return checkNullString(card_email);
        }

        public void setCard_email(String card_email) {
            this.card_email = card_email;
        }

        public String getCard_name() {
            return checkNullString(card_name);
        }

        public void setCard_name(String card_name) {
            this.card_name = card_name;
        }
    }
}
