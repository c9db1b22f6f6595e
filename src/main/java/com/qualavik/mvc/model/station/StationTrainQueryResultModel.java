/*
 * Holds the trains stopping at a station from api/stationticket as a list under
 * getData().getDatas(); each row names the train's origin and terminal with their times, not the
 * queried station's own times. Everything is text with plain accessors and no null handling.
 */
package com.qualavik.mvc.model.station;

import com.qualavik.mvc.model.base.BaseModel;

import java.util.List;

/**
 * 车站列车查询 (api/stationticket): the trains stopping at a station.
 */
public class StationTrainQueryResultModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Wrapper for the list only; getDatas returns null when the list is absent.
     */
    public static class DataBean {
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        /**
         * One train: origin with its departure, terminal with its arrival.
         */
        public static class DatasBean {
            private String startStation;
            /**
             * Departure time at the origin, paired with startStation.
             */
            private String startTime;
            private String endStation;
            /**
             * Arrival time at the terminal, paired with endStation.
             */
            private String arriveTime;
            /**
             * Train code as text; the row carries no other train identifier.
             */
            private String stationTrainCode;

            public String getStartStation() {
                return startStation;
            }

            public void setStartStation(String startStation) {
                this.startStation = startStation;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndStation() {
                return endStation;
            }

            public void setEndStation(String endStation) {
                this.endStation = endStation;
            }

            public String getArriveTime() {
                return arriveTime;
            }

            public void setArriveTime(String arriveTime) {
                this.arriveTime = arriveTime;
            }

            public String getStationTrainCode() {
                return stationTrainCode;
            }

            public void setStationTrainCode(String stationTrainCode) {
                this.stationTrainCode = stationTrainCode;
            }
        }
    }
}
