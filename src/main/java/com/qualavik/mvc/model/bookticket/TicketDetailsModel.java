/*
 * Read-only bean for one train's seat and stop details. DataBean holds the two neighbouring-day
 * strings, a seat list and a stop list. No level has setters, so values are written to the fields
 * directly.
 */
package com.qualavik.mvc.model.bookticket;

import java.util.List;

/**
 * Reply of ticket/ypinfo for one train, segment and day: datas[0] carries only the booking
 * secret, datas[1..] one entry per seat class; czxx lists the train's stops. The data block is
 * passed on to the order screen as JSON.
 */
public class TicketDetailsModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String prev;
        private String next;
        /**
         * Index 0 carries only the secret, so a loop over seat classes starts at 1. With three
         * elements, indices 1 and 2 are the two classes.
         */
        private List<DatasBean> datas;
        private List<CzxxBean> czxx;

        public String getPrev() {
            return prev;
        }

        public String getNext() {
            return next;
        }

        public List<DatasBean> getDatas() {
            return datas;
        }

        public List<CzxxBean> getCzxx() {
            return czxx;
        }

        public static class DatasBean {
            private String secret;
            private String seatName;
            private String seatCode;
            /**
             * Price and count are text. Parse them before comparing them as numbers, since as
             * Strings "9" sorts after "10".
             */
            private String seatPrice;
            private String tickNum;
            /** "0" when the class cannot be booked. */
            private String canWebBuy;

            public String getSecret() {
                return secret;
            }

            public String getSeatName() {
                return seatName;
            }

            public String getSeatCode() {
                return seatCode;
            }

            public String getSeatPrice() {
                return seatPrice;
            }

            public String getTickNum() {
                return tickNum;
            }

            /**
             * Compare with "0".equals(...) so that a null value gives false instead of throwing
             * NullPointerException.
             */
            public String getCanWebBuy() {
                return canWebBuy;
            }
        }

        public static class CzxxBean {
            private String stationNo;
            private String stationName;
            private String arriveTime;
            private String startTime;
            /**
             * Stop length as text. There is one CzxxBean per stop, in the order received.
             */
            private String stopoverTime;

            public String getStationNo() {
                return stationNo;
            }

            public String getStationName() {
                return stationName;
            }

            public String getArriveTime() {
                return arriveTime;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getStopoverTime() {
                return stopoverTime;
            }
        }
    }
}
