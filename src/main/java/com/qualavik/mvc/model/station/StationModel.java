/*
 * Holds one train's run as read from api/traincode: the train's identifiers, end stations, times
 * and lishi at the top, and a list of its stops below. Every level has plain getters and setters
 * with no null checks, so a model can be filled in code as well as parsed, and any missing field
 * reads null. Times stay as text, so arithmetic on them needs parsing first.
 */
package com.qualavik.mvc.model.station;

import com.qualavik.mvc.model.base.BaseModel;

import java.util.List;

/**
 * 正晚点 (api/traincode): a train with its whole run and stops.
 */
public class StationModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Top level of the train; its startTime and arriveTime cover the whole run, while each stop
     * has its own.
     */
    public static class DataBean {
        private String trainNo;
        private String trainCode;
        private String startStation;
        private String endStation;
        /**
         * Kept as text as received; like the times, no format is checked here.
         */
        private String lishi;
        private String startTime;
        private String arriveTime;
        /**
         * The stops, one DatasBean each; null when absent, since the getter adds no empty-list
         * default as some other models do.
         */
        private List<DatasBean> datas;

        public String getTrainNo() {
            return trainNo;
        }

        public void setTrainNo(String trainNo) {
            this.trainNo = trainNo;
        }

        public String getTrainCode() {
            return trainCode;
        }

        public void setTrainCode(String trainCode) {
            this.trainCode = trainCode;
        }

        public String getStartStation() {
            return startStation;
        }

        public void setStartStation(String startStation) {
            this.startStation = startStation;
        }

        public String getEndStation() {
            return endStation;
        }

        public void setEndStation(String endStation) {
            this.endStation = endStation;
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

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        /**
         * One stop of the train.
         */
        public static class DatasBean {
            /**
             * Stop number as text, so sorting by it compares characters, where "10" comes before
             * "2".
             */
            private String stationNo;
            private String stationName;
            private String arriveTime;
            private String startTime;
            /**
             * Stay at this stop, kept as text like the arrival and departure times.
             */
            private String stopoverTime;

            public String getStationNo() {
                return stationNo;
            }

            public void setStationNo(String stationNo) {
                this.stationNo = stationNo;
            }

            public String getStationName() {
                return stationName;
            }

            public void setStationName(String stationName) {
                this.stationName = stationName;
            }

            public String getArriveTime() {
                return arriveTime;
            }

            public void setArriveTime(String arriveTime) {
                this.arriveTime = arriveTime;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getStopoverTime() {
                return stopoverTime;
            }

            public void setStopoverTime(String stopoverTime) {
                this.stopoverTime = stopoverTime;
            }
        }
    }
}
