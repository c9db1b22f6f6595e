/*
 * Reply bean with a code-and-description header and a list obj of tickets, each ticket carrying
 * its own list of status entries. Unlike the BaseModel subclasses, it declares returnCode and
 * returnDesc itself and extends nothing. Every level has getters and setters. The getters return
 * the stored lists, so edits made through them change this model.
 */
package com.qualavik.mvc.model.bookticket;

import java.util.List;

/**
 * Tracking of an order's tickets (ticket/orderDetail reply with status 0): per ticket its train, seat class,
 * stations and the list of operations done on it.
 */
public class OrderTrackingModel {
    /**
     * Held as text. Compare it with equals, not ==, because == on Strings compares references.
     */
    private String returnCode;
    /**
     * A text message paired with returnCode. Nothing in this class reads it.
     */
    private String returnDesc;
    /**
     * One ObjBean per ticket. Null if never set, so check before iterating.
     */
    private List<ObjBean> obj;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnDesc() {
        return returnDesc;
    }

    public void setReturnDesc(String returnDesc) {
        this.returnDesc = returnDesc;
    }

    public List<ObjBean> getObj() {
        return obj;
    }

    public void setObj(List<ObjBean> obj) {
        this.obj = obj;
    }

    public static class ObjBean {
        private String passenger_name;
        /**
         * The train code of this ticket. seat_type_code and seat_type_name beside it give the seat
         * class as a code and a label.
         */
        private String board_train_code;
        private String seat_type_code;
        private String seat_type_name;
        private String from_station_name;
        private String to_station_name;
        /**
         * Entries stay in the order received. Nothing here sorts them by operate_time.
         */
        private List<StatusInfoBean> status_info;

        public String getPassenger_name() {
            return passenger_name;
        }

        public void setPassenger_name(String passenger_name) {
            this.passenger_name = passenger_name;
        }

        public String getBoard_train_code() {
            return board_train_code;
        }

        public void setBoard_train_code(String board_train_code) {
            this.board_train_code = board_train_code;
        }

        public String getSeat_type_code() {
            return seat_type_code;
        }

        public void setSeat_type_code(String seat_type_code) {
            this.seat_type_code = seat_type_code;
        }

        public String getSeat_type_name() {
            return seat_type_name;
        }

        public void setSeat_type_name(String seat_type_name) {
            this.seat_type_name = seat_type_name;
        }

        public String getFrom_station_name() {
            return from_station_name;
        }

        public void setFrom_station_name(String from_station_name) {
            this.from_station_name = from_station_name;
        }

        public String getTo_station_name() {
            return to_station_name;
        }

        public void setTo_station_name(String to_station_name) {
            this.to_station_name = to_station_name;
        }

        public List<StatusInfoBean> getStatus_info() {
            return status_info;
        }

        public void setStatus_info(List<StatusInfoBean> status_info) {
            this.status_info = status_info;
        }

        public static class StatusInfoBean {
            private String office_name;
            /**
             * Time as text. Sorting on it compares characters, not times, so it gives time order
             * only if every value has the same fixed-width format.
             */
            private String operate_time;
            private String status_name;

            public String getOffice_name() {
                return office_name;
            }

            public void setOffice_name(String office_name) {
                this.office_name = office_name;
            }

            public String getOperate_time() {
                return operate_time;
            }

            public void setOperate_time(String operate_time) {
                this.operate_time = operate_time;
            }

            public String getStatus_name() {
                return status_name;
            }

            public void setStatus_name(String status_name) {
                this.status_name = status_name;
            }
        }
    }
}
