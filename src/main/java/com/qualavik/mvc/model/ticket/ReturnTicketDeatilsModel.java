/*
 * Holds an order's refund records from ticket/orderDetail: a return code and description at the
 * top and ObjBean rows in obj. Like PassengerModel it extends nothing, so its outcome comes only
 * from returnCode and returnDesc. Each row holds passenger, status, amount, origin, date,
 * transaction number and title, all as text with plain accessors.
 */
package com.qualavik.mvc.model.ticket;

import java.util.List;

/**
 * Refund records of an order (ticket/orderDetail reply with status 1).
 */
public class ReturnTicketDeatilsModel {
    /**
     * Result code as text; comparing it needs equals, not ==.
     */
    private String returnCode;
    private String returnDesc;
    /**
     * The refund rows; null when absent, as the getter adds no default.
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
        private String status;
        /**
         * Amount as text; adding rows needs parsing first, and new BigDecimal("12.50") keeps the
         * cents exact where a double may not.
         */
        private String transAmount;
        private String origin_name;
        /**
         * Date kept as text in whatever form it arrived.
         */
        private String transDate;
        private String transNo;
        private String title;

        public String getPassenger_name() {
            return passenger_name;
        }

        public void setPassenger_name(String passenger_name) {
            this.passenger_name = passenger_name;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTransAmount() {
            return transAmount;
        }

        public void setTransAmount(String transAmount) {
            this.transAmount = transAmount;
        }

        public String getOrigin_name() {
            return origin_name;
        }

        public void setOrigin_name(String origin_name) {
            this.origin_name = origin_name;
        }

        public String getTransDate() {
            return transDate;
        }

        public void setTransDate(String transDate) {
            this.transDate = transDate;
        }

        public String getTransNo() {
            return transNo;
        }

        public void setTransNo(String transNo) {
            this.transNo = transNo;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
