/*
 * Holds a train's full timetable from api/timetable or api/traintimes as a list of stops under
 * getData().getDatas(). Each stop carries an int id plus the same text fields as a StationModel
 * stop, all with plain accessors and no null handling.
 */
package com.qualavik.mvc.model.tirp;

import com.qualavik.mvc.model.base.BaseModel;

import java.util.List;

/**
 * 全程时刻表 (api/timetable, api/traintimes): every stop of a train.
 */
public class AllTimeTableModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Wraps only the list; unlike StationModel's DataBean it has no train-level fields.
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
         * One stop of the train.
         */
        public static class DatasBean {
            /**
             * An int, so a missing id reads 0 rather than null.
             */
            private int id;
            /**
             * Stop number as text; sorting by it as strings puts "10" before "2", so parse it to
             * order stops numerically.
             */
            private String stationNo;
            private String stationName;
            /**
             * Arrival, departure and stay times stay text as received; no format is enforced.
             */
            private String arriveTime;
            private String startTime;
            private String stopoverTime;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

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
