/*
 * A plain data holder three levels deep: the model wraps one DataBean, which wraps a list of
 * DatasBean rows, one per trip. Every trip field is a String, so dates, times, mileage and diff
 * are stored and returned as text, and any caller that needs a number or a date must parse it
 * itself. Nothing is validated or defaulted: the data object, the list and every field stay null
 * until a setter runs.
 */
package com.qualavik.mvc.model.tirp;

import com.qualavik.mvc.model.base.BaseModel;

import java.util.List;

/**
 * 历史行程 (api/historytrip): the finished trips, newest first.
 */
public class HistoryTripModel extends BaseModel {
    /**
     * Null until setData runs, so readers must check it before calling getDatas.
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
         * May be null as well as empty; the setter stores the caller's list reference, so later
         * changes to that list show through getDatas.
         */
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        /**
         * One finished trip; diff is the number of days since it.
         */
        public static class DatasBean {
            /**
             * Each of these fields holds text with no format check; an absent value reads as null,
             * not as an empty string.
             */
            private String ticketNo;
            private String startDate;
            private String rodeDate;
            private String fromNo;
            private String toNo;
            /**
             * Held as text, so sorting trips by it needs a numeric parse first: compared as
             * strings, "10" sorts before "9".
             */
            private String diff;
            private String fromStation;
            private String startTime;
            private String toStation;
            private String arriveTime;
            private String mileage;
            /**
             * Kept under its own name; nothing in this class converts or interprets it.
             */
            private String lishi;

            public String getTicketNo() {
                return ticketNo;
            }

            public void setTicketNo(String ticketNo) {
                this.ticketNo = ticketNo;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public String getRodeDate() {
                return rodeDate;
            }

            public void setRodeDate(String rodeDate) {
                this.rodeDate = rodeDate;
            }

            public String getFromNo() {
                return fromNo;
            }

            public void setFromNo(String fromNo) {
                this.fromNo = fromNo;
            }

            public String getToNo() {
                return toNo;
            }

            public void setToNo(String toNo) {
                this.toNo = toNo;
            }

            public String getDiff() {
                return diff;
            }

            public void setDiff(String diff) {
                this.diff = diff;
            }

            public String getFromStation() {
                return fromStation;
            }

            public void setFromStation(String fromStation) {
                this.fromStation = fromStation;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getToStation() {
                return toStation;
            }

            public void setToStation(String toStation) {
                this.toStation = toStation;
            }

            public String getArriveTime() {
                return arriveTime;
            }

            public void setArriveTime(String arriveTime) {
                this.arriveTime = arriveTime;
            }

            public String getMileage() {
                return mileage;
            }

            public void setMileage(String mileage) {
                this.mileage = mileage;
            }

            public String getLishi() {
                return lishi;
            }

            public void setLishi(String lishi) {
                this.lishi = lishi;
            }
        }
    }
}
