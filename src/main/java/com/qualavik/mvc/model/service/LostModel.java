/*
 * Holds the lost-item services found for a query: getData().getDatas() lists rows, each with a
 * state code, service number, creation time, station-or-train flag and place. No getter guards
 * against null, so the list and its text fields may be null.
 */
package com.qualavik.mvc.model.service;

import com.qualavik.mvc.model.base.BaseModel;

import java.util.List;

/**
 * Lost-item services found: data.datas (state 0/1/2, number, creation time as text of ms,
 * "1" station / else train, where it was lost).
 */
public class LostModel extends BaseModel {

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
            private int service_state;
            private String service_no;
            /**
             * Milliseconds kept as text, so it must be parsed to a long before it can be formatted
             * as a date.
             */
            private String createDate;
            private String station_type;
            private String lost_place_info;

            public int getService_state() {
                return service_state;
            }

            public String getService_no() {
                return service_no;
            }

            public String getCreateDate() {
                return createDate;
            }

            public String getStation_type() {
                return station_type;
            }

            public String getLost_place_info() {
                return lost_place_info;
            }
        }
    }
}
