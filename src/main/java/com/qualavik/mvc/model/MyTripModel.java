/*
 * Holds a trip reply as three nested beans. The outer model wraps DataBean, whose datas list
 * carries one DatasBean per trip alongside three summary strings. Every value except a trip's id
 * is a String, so callers must parse durations, counts and distances before doing arithmetic.
 * Getters return the stored references, so the list from getDatas is the same object kept here.
 */
package com.qualavik.mvc.model;

import com.qualavik.mvc.model.base.BaseModel;

import java.util.List;

/**
 * 我的行程 (api/mytrip): the trips not yet finished, and the totals over the finished ones.
 */
public class MyTripModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Kept as text, like each trip's own duration. The outer lishi and the inner lishi share a
         * name but sit at different levels of the reply.
         */
        private String lishi;
        /**
         * A number sent as text. Integer.parseInt on it throws NumberFormatException if it is
         * empty or not numeric, so check it before parsing.
         */
        private String count;
        /**
         * Total distance as text, the same kind of value as each trip's mileage.
         */
        private String mileage;
        /**
         * Stays null unless setDatas runs or the field is written directly. Callers that iterate
         * it should check for both null and empty.
         */
        private List<DatasBean> datas;

        public String getLishi() {
            return lishi;
        }

        public void setLishi(String lishi) {
            this.lishi = lishi;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getMileage() {
            return mileage;
        }

        public void setMileage(String mileage) {
            this.mileage = mileage;
        }

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        /**
         * One trip: train, boarding date, the two stops with their times, duration "HH:mm", km, waiting room, platform and a status text.
         */
        public static class DatasBean {
            /**
             * The only numeric field of a trip. It stays 0 if nothing writes it.
             */
            private int id;
            private String ticketNo;
            private String startDate;
            /**
             * fromNo and toNo are strings kept beside the station names. Nothing in this class
             * links a number to its station.
             */
            private String fromNo;
            private String toNo;
            private String fromStation;
            private String startTime;
            private String toStation;
            private String arriveTime;
            /**
             * Duration as text. With the "HH:mm" form noted above, "02:35" split on ':' gives 2
             * hours and 35 minutes.
             */
            private String lishi;
            /**
             * Text, so parse it before summing. Compared as Strings, "9" sorts after "10".
             */
            private String mileage;
            private String waitRoom;
            private String platfrom;
            /**
             * A status text shown as it is. Nothing in this class interprets it.
             */
            private String distanceTrips;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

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

            public String getLishi() {
                return lishi;
            }

            public void setLishi(String lishi) {
                this.lishi = lishi;
            }

            public String getMileage() {
                return mileage;
            }

            public void setMileage(String mileage) {
                this.mileage = mileage;
            }

            public String getWaitRoom() {
                return waitRoom;
            }

            public void setWaitRoom(String waitRoom) {
                this.waitRoom = waitRoom;
            }

            public String getPlatfrom() {
                return platfrom;
            }

            public void setPlatfrom(String platfrom) {
                this.platfrom = platfrom;
            }

            public String getDistanceTrips() {
                return distanceTrips;
            }

            public void setDistanceTrips(String distanceTrips) {
                this.distanceTrips = distanceTrips;
            }

            /** The phone the trip was booked with (when the server sends it; the blog's trip picker marks it). */
            private String phone;

            /**
             * Stays null unless setPhone runs or the field is written directly. It is declared
             * after the other accessors, but field order changes nothing in Java.
             */
            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }
    }
}
