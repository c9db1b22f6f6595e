/*
 * Read-only bean for a train search reply. DataBean carries the neighbouring days and one
 * DatasBean per train. Each train row holds names, telecodes and station numbers for both ends,
 * times, duration, a secret string and eleven seat counts ending in Num. All of these are Strings
 * with only getters.
 */
package com.qualavik.mvc.model.bookticket;

import java.util.List;

/**
 * Reply of ticket/yupiao: the trains between two stations on one day with their seat counts.
 * Each count is "--" (class absent), "无", "有" or a number.
 */
public class TicketModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** The day before and after the requested one, "yyyy-MM-dd". */
        private String prev;
        /**
         * Same format as prev.
         */
        private String next;
        /**
         * Null if nothing writes it. Check it before iterating.
         */
        private List<DatasBean> datas;

        public String getPrev() {
            return prev;
        }

        public String getNext() {
            return next;
        }

        public List<DatasBean> getDatas() {
            return datas;
        }

        /**
         * A count field cannot be parsed as a number in general. Of the four kinds of value, only
         * the numeric one parses, so test for "--", "无" and "有" before calling Integer.parseInt.
         */
        public static class DatasBean {
            private String trainNo;
            private String stationTrainCode;
            private String fromStationName;
            private String toStationName;
            private String fromStationTelecode;
            private String toStationTelecode;
            /**
             * Station numbers are text. Compare them only after parsing, since as Strings "10"
             * sorts before "9".
             */
            private String fromStationNo;
            private String toStationNo;
            private String startTime;
            private String arriveTime;
            /**
             * Duration as text, as in the other train lists.
             */
            private String lishi;
            /**
             * A single string covering every seat class of the train. Nothing in this class splits
             * it.
             */
            private String seatTypes;
            /**
             * Kept as text. Nothing in this class reads or changes it.
             */
            private String secretStr;
            private String message;
            private String tzNum;
            private String swzNum;
            private String zyNum;
            private String zeNum;
            private String grNum;
            private String rwNum;
            private String ywNum;
            private String rzNum;
            private String yzNum;
            private String wzNum;
            private String qtNum;

            public String getTrainNo() {
                return trainNo;
            }

            public String getStationTrainCode() {
                return stationTrainCode;
            }

            public String getFromStationName() {
                return fromStationName;
            }

            public String getToStationName() {
                return toStationName;
            }

            public String getFromStationTelecode() {
                return fromStationTelecode;
            }

            public String getToStationTelecode() {
                return toStationTelecode;
            }

            public String getFromStationNo() {
                return fromStationNo;
            }

            public String getToStationNo() {
                return toStationNo;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getArriveTime() {
                return arriveTime;
            }

            public String getLishi() {
                return lishi;
            }

            public String getSeatTypes() {
                return seatTypes;
            }

            public String getSecretStr() {
                return secretStr;
            }

            public String getMessage() {
                return message;
            }

            public String getTzNum() {
                return tzNum;
            }

            public String getSwzNum() {
                return swzNum;
            }

            public String getZyNum() {
                return zyNum;
            }

            public String getZeNum() {
                return zeNum;
            }

            public String getGrNum() {
                return grNum;
            }

            public String getRwNum() {
                return rwNum;
            }

            public String getYwNum() {
                return ywNum;
            }

            public String getRzNum() {
                return rzNum;
            }

            public String getYzNum() {
                return yzNum;
            }

            public String getWzNum() {
                return wzNum;
            }

            public String getQtNum() {
                return qtNum;
            }
        }
    }
}
