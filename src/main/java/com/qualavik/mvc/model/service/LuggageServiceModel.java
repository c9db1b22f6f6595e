/*
 * Holds the luggage reservations found for a query as rows under getData().getDatas(), each with
 * state, number, creation time and bag count; nothing is null-guarded.
 */
package com.qualavik.mvc.model.service;

import com.qualavik.mvc.model.base.BaseModel;

import java.util.List;

/**
 * Luggage reservations found: data.datas (state 0/1/2, number, creation time in ms, bags).
 */
public class LuggageServiceModel extends BaseModel {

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
            /**
             * Declared as Object, so its runtime type depends on how the reply was read;
             * String.valueOf turns it into text whatever that type is.
             */
            private Object reservation_no;
            /**
             * A boxed Long, null when missing; unboxing it to long then throws
             * NullPointerException.
             */
            private Long createDate;
            private int luggage_num;

            public int getReservation_state() {
                return reservation_state;
            }

            public Object getReservation_no() {
                return reservation_no;
            }

            public Long getCreateDate() {
                return createDate;
            }

            public int getLuggage_num() {
                return luggage_num;
            }
        }
    }
}
