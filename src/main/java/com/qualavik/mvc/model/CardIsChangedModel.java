/*
 * Wraps a reply whose data holds a single exchange record. The three levels have only getters, so
 * the fields can be set from outside only by writing them directly. Callers must check getData()
 * and getIsChangeInfo() for null before reading state or exchange_type.
 */
package com.qualavik.mvc.model;

import com.qualavik.mvc.model.base.BaseModel;

/**
 * 名片交换状态
 */
public class CardIsChangedModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the two users never asked for an exchange.
         */
        private IsChangeInfo isChangeInfo;

        public IsChangeInfo getIsChangeInfo() {
            return isChangeInfo;
        }
    }

    public static class IsChangeInfo {
        /**
         * 1 exchanged
         */
        private int state;
        /**
         * 1 phone, 2 card
         */
        private int exchange_type;

        /**
         * An int field that is never written keeps Java's default of 0. A missing value therefore
         * reads the same as a real 0.
         */
        public int getState() {
            return state;
        }

        public int getExchange_type() {
            return exchange_type;
        }
    }
}
