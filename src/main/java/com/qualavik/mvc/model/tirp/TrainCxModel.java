/*
 * A data holder for one train's stop list: the model wraps one DataBean carrying trainNo,
 * trainCode and a list of DatasBean stops. The stop fields are Strings except selected, which
 * holds per-row UI state alongside the data. Nothing is validated; the data object, the list and
 * every String field start as null.
 */
package com.qualavik.mvc.model.tirp;

import com.qualavik.mvc.model.base.BaseModel;

import java.util.List;

/**
 * 车次查询 (api/traincode): a train and its stops on a date.
 */
public class TrainCxModel extends BaseModel {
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
        private String trainNo;
        private String trainCode;
        /**
         * May be null; the setter stores the caller's list reference without copying.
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

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        /**
         * One stop; selected is set on the client when the user ticks it.
         */
        public static class DatasBean {
            /**
             * Text, so "10" sorts before "9" unless it is parsed first.
             */
            private String stationNo;
            private String stationName;
            private String arriveTime;
            private String startTime;
            private String stopoverTime;
            /**
             * False on every new object, so a list rebuilt from fresh data loses all ticks unless
             * the caller copies them across.
             */
            private boolean selected;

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

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
