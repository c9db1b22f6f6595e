/*
 * Holds a station board from api/screenfrom or api/screento: getData().getDatas() lists one
 * DatasBean per train, with its end stations, times, state, waiting room, platform and late flag.
 * The same shape serves departures and arrivals, so which one a list holds depends on the call
 * that filled it. All fields are text with plain getters and setters and no null handling.
 */
package com.qualavik.mvc.model.station;

import com.qualavik.mvc.model.base.BaseModel;

import java.util.List;

/**
 * 车站大屏 (api/screenfrom, api/screento): departures or arrivals at a station.
 */
public class StationScreenModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Only wraps the list; it may be null since the getter adds no default.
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
         * One train on the board; islate "0" means on time.
         */
        public static class DatasBean {
            private String trainNo;
            private String startStation;
            private String endStation;
            /**
             * Times are text as received, so comparing "9:05" with "10:00" as strings orders them
             * wrongly unless both are zero-padded.
             */
            private String startTime;
            private String arriveTime;
            /**
             * State text as received; this class does not check its values.
             */
            private String states;
            private String waitRoom;
            private String platform;
            /**
             * Text, so the "0" on-time case needs "0".equals(islate); == on strings compares
             * references, not content.
             */
            private String islate;

            public String getTrainNo() {
                return trainNo;
            }

            public void setTrainNo(String trainNo) {
                this.trainNo = trainNo;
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

            public String getStates() {
                return states;
            }

            public void setStates(String states) {
                this.states = states;
            }

            public String getWaitRoom() {
                return waitRoom;
            }

            public void setWaitRoom(String waitRoom) {
                this.waitRoom = waitRoom;
            }

            public String getPlatform() {
                return platform;
            }

            public void setPlatform(String platform) {
                this.platform = platform;
            }

            public String getIslate() {
                return islate;
            }

            public void setIslate(String islate) {
                this.islate = islate;
            }
        }
    }
}
