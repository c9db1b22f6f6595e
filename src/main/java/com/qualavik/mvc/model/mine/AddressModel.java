/*
 * Address list bean whose data is a list of DataBean rather than a wrapper object. Each entry
 * extends CheckModel and passes its six text fields through checkNullString. receipt_id and
 * is_default are ints returned as stored.
 */
package com.qualavik.mvc.model.mine;

import com.qualavik.mvc.model.base.BaseModel;
import com.qualavik.mvc.model.base.CheckModel;

import java.util.List;

/**
 * The user's delivery addresses: data is the list itself.
 */
public class AddressModel extends BaseModel {

    /**
     * Null if nothing writes it. Check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * is_default: 1 for the default address.
     */
    public static class DataBean extends CheckModel {
        /**
         * Reads 0 if nothing writes it, like any int field.
         */
        private int receipt_id;
        private String receipt_name;
        private String receipt_phone;
        private String province_name;
        private String city_name;
        private String area_name;
        private String detail_addr;
        /**
         * The only field with a setter, so a screen can change the default flag on one entry in
         * place. Clearing the flag on other entries is left to the caller.
         */
        private int is_default;

        public int getReceipt_id() {
            return receipt_id;
        }

        /**
         * Each text getter goes through checkNullString. The ints need no such check.
         */
        public String getReceipt_name() {
            return checkNullString(receipt_name);
        }

        public String getReceipt_phone() {
            return checkNullString(receipt_phone);
        }

        public String getProvince_name() {
            return checkNullString(province_name);
        }

        public String getCity_name() {
            return checkNullString(city_name);
        }

        public String getArea_name() {
            return checkNullString(area_name);
        }

        public String getDetail_addr() {
            return checkNullString(detail_addr);
        }

        public int getIs_default() {
            return is_default;
        }

        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }
    }
}
