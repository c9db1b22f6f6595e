/*
 * A data holder for a trip's stop list: the model wraps one DataBean with outTime and a list of
 * DatasBean stops. Every field except isarrive is a String, and nothing is parsed or validated, so
 * callers convert times and durations themselves. The data object, the list and every String field
 * start as null.
 */
package com.qualavik.mvc.model.tirp;

import com.qualavik.mvc.model.base.BaseModel;

import java.util.List;

/**
 * 行程时刻 (api/trainrun): the stops of a trip with the live running state.
 */
public class TimetableModel extends BaseModel {
    /**
     * Null until setData runs; check it before reading the stops.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String outTime;
        /**
         * May be null; the setter keeps the given list reference as is.
         */
        private List<DatasBean> datas;

        public String getOutTime() {
            return outTime;
        }

        public void setOutTime(String outTime) {
            this.outTime = outTime;
        }

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        /**
         * One stop; isarrive 1 once the train has reached it, journeyTime the minutes from the previous stop.
         */
        public static class DatasBean {
            private String stationName;
            private String stopoverTime;
            private String arriveTime;
            private String diffTime;
            /**
             * Text, so totalling a journey means parsing each stop's value; a null or non-numeric
             * entry must be handled by the caller.
             */
            private String journeyTime;
            /**
             * An int, so a stop whose value was never set reads as 0, the same as an explicit 0.
             */
            private int isarrive;

            public String getStationName() {
                return stationName;
            }

            public void setStationName(String stationName) {
                this.stationName = stationName;
            }

            public String getStopoverTime() {
                return stopoverTime;
            }

            public void setStopoverTime(String stopoverTime) {
                this.stopoverTime = stopoverTime;
            }

            public String getArriveTime() {
                return arriveTime;
            }

            public void setArriveTime(String arriveTime) {
                this.arriveTime = arriveTime;
            }

            public String getDiffTime() {
                return diffTime;
            }

            public void setDiffTime(String diffTime) {
                this.diffTime = diffTime;
            }

            public String getJourneyTime() {
                return journeyTime;
            }

            public void setJourneyTime(String journeyTime) {
                this.journeyTime = journeyTime;
            }

            public int getIsarrive() {
                return isarrive;
            }

            public void setIsarrive(int isarrive) {
                this.isarrive = isarrive;
            }
        }
    }
}
