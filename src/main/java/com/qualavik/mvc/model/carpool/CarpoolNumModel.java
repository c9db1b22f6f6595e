package com.qualavik.mvc.model.carpool;

import com.qualavik.mvc.model.base.BaseModel;

/**
 * Answer of carpool/carpoolNums: how many carpools are open, shown on Home's carpool entry.
 * getData returns null when the response carries no data.
 */
public class CarpoolNumModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public class DataBean {
        /**
         * An int, so an absent count reads as 0, the same as no open carpools.
         */
        private int carpoolNums;

        public int getCarpoolNums() {
            return carpoolNums;
        }

        public void setCarpoolNums(int carpoolNums) {
            this.carpoolNums = carpoolNums;
        }
    }
}
