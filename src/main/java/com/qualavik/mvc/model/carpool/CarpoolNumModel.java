package com.qualavik.mvc.model.carpool;

/**
 * Reply of carpool/carpoolNums: how many carpools are open, shown on the Home tab.
 */
public class CarpoolNumModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int carpoolNums;

        public int getCarpoolNums() {
            return carpoolNums;
        }
    }
}
