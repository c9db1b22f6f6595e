/*
 * Holds the priority passenger reservations found for a query, one row per reservation under
 * getData().getDatas(), with no null guards on the list or fields.
 */
package com.qualavik.mvc.model.service;

import com.qualavik.mvc.model.base.BaseModel;

import java.util.List;

/**
 * Priority passenger reservations found: data.datas (state 0/1/2, number, creation time in ms,
 * sick type "1" illness, companions).
 */
public class SpecialTourModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public static class DatasBean {
            private int reservation_state;
            private String reservation_no;
            /**
             * A boxed Long, null when missing; unboxing it to long then throws
             * NullPointerException.
             */
            private Long createDate;
            /**
             * Text, so the "1" illness case needs a string comparison.
             */
            private String sick_type;
            /**
             * Number of companions; an unset int reads 0.
             */
            private int people;

            public int getReservation_state() {
                return reservation_state;
            }

            public String getReservation_no() {
                return reservation_no;
            }

            public Long getCreateDate() {
                return createDate;
            }

            public String getSick_type() {
                return sick_type;
            }

            public int getPeople() {
                return people;
            }
        }
    }
}
