/*
 * Holds the account's passengers, as read from passenger/getCommonPersonals, together with state
 * the order screen keeps on each row. Unlike most reply models here it does not extend BaseModel:
 * numMax and data sit at the top and nothing is inherited. Each DatasBean mixes fields read from
 * the reply with selected and the hasChoice fields, which stay false, null or 0 until code sets
 * them. Every field has a getter and setter and none is null-checked.
 */
package com.qualavik.mvc.model.ticket;

import java.util.List;

/**
 * The account's passengers (passenger/getCommonPersonals reply) with the choices the order screen adds to each row:
 * ticket type, seat class and the number of child tickets attached to an adult.
 */
public class PassengerModel {
    /**
     * Kept as text, so using it as a number needs a parse such as Integer.parseInt, which throws
     * on null or non-digit text.
     */
    private String numMax;
    private DataBean data;

    public String getNumMax() {
        return numMax;
    }

    public void setNumMax(String numMax) {
        this.numMax = numMax;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        /**
         * One passenger row; the passenger_ fields, phones, sex_code and status come with the
         * reply, the hasChoice fields and selected record choices made later.
         */
        public static class DatasBean {
            /**
             * Selection flag; a boolean field starts false, so a new row reads unselected.
             */
            private boolean selected;
            private String passenger_name;
            private String passenger_id_no;
            /**
             * ID type as a code, with passenger_id_type_name as its text beside it.
             */
            private String passenger_id_type_code;
            private String passenger_id_type_name;
            /**
             * Passenger type code, with passenger_type_name beside it as text.
             */
            private String passenger_type;
            private String passenger_type_name;
            /**
             * Two phone fields, mobile_no and phone_no, each text and possibly null.
             */
            private String mobile_no;
            private String phone_no;
            private String sex_code;
            private String status;
            /**
             * Chosen ticket type name, set by the order screen; null until then.
             */
            private String hasChoiceTicketName;
            /**
             * Chosen seat class as text, null until set.
             */
            private String hasChoiceSeatType;
            /**
             * Chosen ticket type as text, kept apart from the name above; null until set.
             */
            private String hasChoiceTicketType;
            /**
             * A count, 0 when no child tickets are attached; setHasYoungTicket(2) records two.
             */
            private int hasYoungTicket;

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public String getPassenger_name() {
                return passenger_name;
            }

            public void setPassenger_name(String passenger_name) {
                this.passenger_name = passenger_name;
            }

            public String getPassenger_id_no() {
                return passenger_id_no;
            }

            public void setPassenger_id_no(String passenger_id_no) {
                this.passenger_id_no = passenger_id_no;
            }

            public String getPassenger_id_type_code() {
                return passenger_id_type_code;
            }

            public void setPassenger_id_type_code(String passenger_id_type_code) {
                this.passenger_id_type_code = passenger_id_type_code;
            }

            public String getPassenger_id_type_name() {
                return passenger_id_type_name;
            }

            public void setPassenger_id_type_name(String passenger_id_type_name) {
                this.passenger_id_type_name = passenger_id_type_name;
            }

            public String getPassenger_type() {
                return passenger_type;
            }

            public void setPassenger_type(String passenger_type) {
                this.passenger_type = passenger_type;
            }

            public String getPassenger_type_name() {
                return passenger_type_name;
            }

            public void setPassenger_type_name(String passenger_type_name) {
                this.passenger_type_name = passenger_type_name;
            }

            public String getMobile_no() {
                return mobile_no;
            }

            public void setMobile_no(String mobile_no) {
                this.mobile_no = mobile_no;
            }

            public String getPhone_no() {
                return phone_no;
            }

            public void setPhone_no(String phone_no) {
                this.phone_no = phone_no;
            }

            public String getSex_code() {
                return sex_code;
            }

            public void setSex_code(String sex_code) {
                this.sex_code = sex_code;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getHasChoiceTicketName() {
                return hasChoiceTicketName;
            }

            public void setHasChoiceTicketName(String hasChoiceTicketName) {
                this.hasChoiceTicketName = hasChoiceTicketName;
            }

            public String getHasChoiceSeatType() {
                return hasChoiceSeatType;
            }

            public void setHasChoiceSeatType(String hasChoiceSeatType) {
                this.hasChoiceSeatType = hasChoiceSeatType;
            }

            public String getHasChoiceTicketType() {
                return hasChoiceTicketType;
            }

            public void setHasChoiceTicketType(String hasChoiceTicketType) {
                this.hasChoiceTicketType = hasChoiceTicketType;
            }

            public int getHasYoungTicket() {
                return hasYoungTicket;
            }

            public void setHasYoungTicket(int hasYoungTicket) {
                this.hasYoungTicket = hasYoungTicket;
            }
        }
    }
}
