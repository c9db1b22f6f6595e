/*
 * Read-only bean for one task. data.datas is a single object, not a list as in the task list
 * reply, and data.people lists the passengers. The task and each passenger carry their own
 * jobStatus int.
 */
package com.qualavik.mvc.model.grabticket;

import java.util.List;

/**
 * Reply of ticket/grabshow: one grab task (datas) and its passengers (people).
 */
public class GrabTicketTaskDetailsModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A single DatasBean, so code written against the list-shaped datas of the other replies
         * does not fit here.
         */
        private DatasBean datas;
        /**
         * Null if nothing writes it. Check it before iterating.
         */
        private List<PeopleBean> people;

        public DatasBean getDatas() {
            return datas;
        }

        public List<PeopleBean> getPeople() {
            return people;
        }

        public static class DatasBean {
            private String trainNo;
            /**
             * An int count that reads 0 if nothing writes it.
             */
            private int runCount;
            private String rodeDate;
            private String fromStation;
            private String toStation;
            private String startTime;
            private String arriveTime;
            private String lishi;
            private String seats;
            private String phone;
            private String message;
            /**
             * Status for the whole task. Each PeopleBean has its own status, which can hold a
             * different value.
             */
            private int jobStatus;

            public String getTrainNo() {
                return trainNo;
            }

            public int getRunCount() {
                return runCount;
            }

            public String getRodeDate() {
                return rodeDate;
            }

            public String getFromStation() {
                return fromStation;
            }

            public String getToStation() {
                return toStation;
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

            public String getSeats() {
                return seats;
            }

            public String getPhone() {
                return phone;
            }

            public String getMessage() {
                return message;
            }

            public int getJobStatus() {
                return jobStatus;
            }
        }

        public static class PeopleBean {
            private String peopleName;
            private String peopleType;
            /**
             * Kept exactly as given. Nothing in this class checks or reformats it.
             */
            private String idCard;
            /**
             * Status for one passenger, separate from the task's status.
             */
            private int jobStatus;

            public String getPeopleName() {
                return peopleName;
            }

            public String getPeopleType() {
                return peopleType;
            }

            public String getIdCard() {
                return idCard;
            }

            public int getJobStatus() {
                return jobStatus;
            }
        }
    }
}
