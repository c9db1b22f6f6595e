/*
 * A data holder for a station-to-station result: the model wraps one DataBean, which carries prev,
 * date and a list of DatasBean rows, one per train. All values are Strings, including times,
 * durations and station numbers, so any arithmetic or ordering must parse them first. Nothing is
 * checked or defaulted: the data object, the list and every field are null until their setters
 * run.
 */
package com.qualavik.mvc.model.tirp;

import com.qualavik.mvc.model.base.BaseModel;

import java.util.List;

/**
 * 站站查询 (api/traintime): the trains between two stations on a date.
 */
public class StSModel extends BaseModel {
    /**
     * Null until setData runs; check it before reading prev, date or the list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both are plain text with no format enforced here; pass date through a parser before
         * using it as a date.
         */
        private String prev;
        private String date;
        /**
         * May be null or empty; the setter keeps the caller's list reference rather than copying
         * it.
         */
        private List<DatasBean> datas;

        public String getPrev() {
            return prev;
        }

        public void setPrev(String prev) {
            this.prev = prev;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        /**
         * One train; lishi "99:99" means its timetable is being changed.
         */
        public static class DatasBean {
            private String stationTrainCode;
            private String trainNo;
            /**
             * Check for the special value before converting: a parser that splits on ':' would
             * read "99:99" as 99 h 99 min, which is 6039 minutes, and a text sort puts it after
             * every real HH:MM value such as "12:30".
             */
            private String lishi;
            private String startTime;
            private String arriveTime;
            private String fromStationName;
            private String toStationName;
            /**
             * The telecode and name fields are independent strings; nothing here keeps them
             * consistent with each other.
             */
            private String fromStationTelecode;
            private String toStationTelecode;
            /**
             * Station numbers are text, so "02" and "2" compare as different values and "10" sorts
             * before "9".
             */
            private String fromStationNo;
            private String toStationNo;
            /**
             * Text like the rest; parse it before adding it to a date.
             */
            private String dayDifference;

            public String getStationTrainCode() {
                return stationTrainCode;
            }

            public void setStationTrainCode(String stationTrainCode) {
                this.stationTrainCode = stationTrainCode;
            }

            public String getTrainNo() {
                return trainNo;
            }

            public void setTrainNo(String trainNo) {
                this.trainNo = trainNo;
            }

            public String getLishi() {
                return lishi;
            }

            public void setLishi(String lishi) {
                this.lishi = lishi;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getArriveTime() {
                return arriveTime;
            }

            public void setArriveTime(String arriveTime) {
                this.arriveTime = arriveTime;
            }

            public String getFromStationName() {
                return fromStationName;
            }

            public void setFromStationName(String fromStationName) {
                this.fromStationName = fromStationName;
            }

            public String getToStationName() {
                return toStationName;
            }

            public void setToStationName(String toStationName) {
                this.toStationName = toStationName;
            }

            public String getFromStationTelecode() {
                return fromStationTelecode;
            }

            public void setFromStationTelecode(String fromStationTelecode) {
                this.fromStationTelecode = fromStationTelecode;
            }

            public String getToStationTelecode() {
                return toStationTelecode;
            }

            public void setToStationTelecode(String toStationTelecode) {
                this.toStationTelecode = toStationTelecode;
            }

            public String getFromStationNo() {
                return fromStationNo;
            }

            public void setFromStationNo(String fromStationNo) {
                this.fromStationNo = fromStationNo;
            }

            public String getToStationNo() {
                return toStationNo;
            }

            public void setToStationNo(String toStationNo) {
                this.toStationNo = toStationNo;
            }

            public String getDayDifference() {
                return dayDifference;
            }

            public void setDayDifference(String dayDifference) {
                this.dayDifference = dayDifference;
            }
        }
    }
}
