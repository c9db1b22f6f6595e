/*
 * Seat-class list bean whose only mutable part is the per-seat flag sel. Everything else has
 * getters only.
 */
package com.qualavik.mvc.model.grabticket;

import java.util.List;

/**
 * Reply of api/getseats: the seat classes of the chosen trains, with the user's picks (sel).
 */
public class GrabSeat {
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
            private String seatName;
            private String seatCode;
            private String seatPrice;
            /**
             * Starts false unless written. setSel lets a screen toggle a seat in place.
             */
            private boolean sel;

            public String getSeatName() {
                return seatName;
            }

            public String getSeatCode() {
                return seatCode;
            }

            public String getSeatPrice() {
                return seatPrice;
            }

            public boolean isSel() {
                return sel;
            }

            /**
             * Changes the bean inside the stored list, so the choice stays in this model for later
             * reads of getDatas.
             */
            public void setSel(boolean sel) {
                this.sel = sel;
            }
        }
    }
}
