/*
 * Train list bean for building a grab task. The outer model wraps DataBean, whose datas holds one
 * DatasBean per train. DatasBean has only getters, while DataBean also has setDatas.
 */
package com.qualavik.mvc.model.grabticket;

import java.util.List;

/**
 * Reply of api/grabselect: the trains of a route on one day, to pick the main and alternative
 * trains of a grab task.
 */
public class GrabTicketModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        /**
         * Replaces the whole list reference. The list held before is not changed by this call.
         */
        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        public static class DatasBean {
            private String trainNo;
            private String stationTrainCode;
            /**
             * Station numbers are text. Parse them before comparing them as numbers.
             */
            private String fromStationNo;
            private String toStationNo;
            /**
             * Every seat class of the train in one string. Nothing in this class splits it.
             */
            private String seatTypes;
            private String fromStationName;
            private String toStationName;
            private String startTime;
            private String arriveTime;
            /**
             * Duration as text.
             */
            private String lishi;

            public String getTrainNo() {
                return trainNo;
            }

            public String getStationTrainCode() {
                return stationTrainCode;
            }

            public String getFromStationNo() {
                return fromStationNo;
            }

            public String getToStationNo() {
                return toStationNo;
            }

            public String getSeatTypes() {
                return seatTypes;
            }

            public String getFromStationName() {
                return fromStationName;
            }

            public String getToStationName() {
                return toStationName;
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
        }
    }
}
