/*
 * Read-only task list bean. data.datas holds one DatasBean per task, each with an id, route,
 * seats, date, time, message and an int status.
 */
package com.qualavik.mvc.model.grabticket;

import java.util.List;

/**
 * Reply of ticket/joblist: the user's grab-ticket tasks. jobStatus: 0 stopped, 1 grabbing,
 * 2 failed, 3 succeeded.
 */
public class GrabTickeTaskModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public static class DatasBean {
            /**
             * Identifies a task. It reads 0 if nothing writes it.
             */
            private int id;
            private String trainNo;
            private String fromStation;
            private String toStation;
            /**
             * Every chosen seat class in one string. Nothing in this class splits it.
             */
            private String seats;
            private String rodeDate;
            private String startTime;
            private String message;
            /**
             * An int, so a missing value reads 0. With the mapping above that looks like a stopped
             * task, and cannot be told apart from a real 0.
             */
            private int jobStatus;

            public int getId() {
                return id;
            }

            public String getTrainNo() {
                return trainNo;
            }

            public String getFromStation() {
                return fromStation;
            }

            public String getToStation() {
                return toStation;
            }

            public String getSeats() {
                return seats;
            }

            public String getRodeDate() {
                return rodeDate;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getMessage() {
                return message;
            }

            public int getJobStatus() {
                return jobStatus;
            }
        }
    }
}
