/*
 * Holds a reply made of four status strings and one nested ObjBean of fifteen string fields. Both
 * classes are plain mutable beans with no logic. Every value is whatever was last set, and fields
 * never set stay null.
 */
package com.qualavik.mvc.model.ticket;

public class OrderResultModel {
    /**
     * Every status value is kept as raw text, so checking a code means string equality, not
     * numeric comparison. Nothing here checks that the status fields agree with one another.
     */
    private String callStatus;
    /**
     * Null until setObj is called, and no getter creates a default instance, so readers of the
     * nested fields must null-check it first.
     */
    private ObjBean obj;
    private String returnCode;
    private String returnDesc;
    private String returnName;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public String getReturnName() {
        return returnName;
    }

    public void setReturnName(String returnName) {
        this.returnName = returnName;
    }

    public String getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(String callStatus) {
        this.callStatus = callStatus;
    }

    public String getReturnDesc() {
        return returnDesc;
    }

    public void setReturnDesc(String returnDesc) {
        this.returnDesc = returnDesc;
    }

    /**
     * Declared static so an ObjBean can be built on its own, without an enclosing
     * OrderResultModel. Each of its fifteen String fields has one getter and one setter, with no
     * validation.
     */
    public static class ObjBean {
        /**
         * Codes and train numbers kept as text keep any leading zeros or letters that a numeric
         * type would lose.
         */
        private String fromStationTelecode;
        private String imageUrl;
        /**
         * Stored as text rather than a boolean, so callers decide which values count as true; an
         * absent value reads back as null.
         */
        private String isvalidate;
        private String keyCheckIsChange;
        /**
         * leftTicket and leftTicketStr are separate fields; setting one never updates the other.
         */
        private String leftTicket;
        private String leftTicketStr;
        private String purposeCodes;
        private String stationTrainCode;
        private String toStationTelecode;
        /**
         * Returned exactly as set, with no expiry; a later step that needs it must read it from
         * the same ObjBean instance that was filled.
         */
        private String token;
        private String trainLocation;
        private String trainNo;
        /**
         * The image dimensions are strings too, so they must be parsed, for example with
         * Integer.parseInt, before any arithmetic, and a null or non-numeric value makes that
         * parse throw.
         */
        private String validateImageHeight;
        private String validateImageQuestionHeight;
        private String validateImageWidth;

        public String getIsvalidate() {
            return isvalidate;
        }

        public void setIsvalidate(String isvalidate) {
            this.isvalidate = isvalidate;
        }

        public String getLeftTicket() {
            return leftTicket;
        }

        public void setLeftTicket(String leftTicket) {
            this.leftTicket = leftTicket;
        }

        public String getPurposeCodes() {
            return purposeCodes;
        }

        public void setPurposeCodes(String purposeCodes) {
            this.purposeCodes = purposeCodes;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getLeftTicketStr() {
            return leftTicketStr;
        }

        public void setLeftTicketStr(String leftTicketStr) {
            this.leftTicketStr = leftTicketStr;
        }

        public String getToStationTelecode() {
            return toStationTelecode;
        }

        public void setToStationTelecode(String toStationTelecode) {
            this.toStationTelecode = toStationTelecode;
        }

        public String getValidateImageQuestionHeight() {
            return validateImageQuestionHeight;
        }

        public void setValidateImageQuestionHeight(String validateImageQuestionHeight) {
            this.validateImageQuestionHeight = validateImageQuestionHeight;
        }

        public String getFromStationTelecode() {
            return fromStationTelecode;
        }

        public void setFromStationTelecode(String fromStationTelecode) {
            this.fromStationTelecode = fromStationTelecode;
        }

        public String getTrainNo() {
            return trainNo;
        }

        public void setTrainNo(String trainNo) {
            this.trainNo = trainNo;
        }

        public String getValidateImageWidth() {
            return validateImageWidth;
        }

        public void setValidateImageWidth(String validateImageWidth) {
            this.validateImageWidth = validateImageWidth;
        }

        public String getValidateImageHeight() {
            return validateImageHeight;
        }

        public void setValidateImageHeight(String validateImageHeight) {
            this.validateImageHeight = validateImageHeight;
        }

        public String getKeyCheckIsChange() {
            return keyCheckIsChange;
        }

        public void setKeyCheckIsChange(String keyCheckIsChange) {
            this.keyCheckIsChange = keyCheckIsChange;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getTrainLocation() {
            return trainLocation;
        }

        public void setTrainLocation(String trainLocation) {
            this.trainLocation = trainLocation;
        }

        public String getStationTrainCode() {
            return stationTrainCode;
        }

        public void setStationTrainCode(String stationTrainCode) {
            this.stationTrainCode = stationTrainCode;
        }
    }
}
