/*
 * Response model for a carpool list. It adds to BaseModel's status fields a data wrapper that
 * holds a count string and the list of CarpoolModel entries. getData and getAllCarpools can return
 * null, and only getNewConfirmNum falls back to an empty string.
 */
package com.qualavik.mvc.model.carpool;

import com.qualavik.mvc.model.base.BaseModel;
import com.qualavik.mvc.model.base.CheckModel;

import java.util.List;

public class CarpoolListModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public class DataBean extends CheckModel {
        /**
         * Kept as a string, so the count must be parsed before doing arithmetic with it.
         */
        private String newConfirmNum;

        public String getNewConfirmNum() {
            return checkNullString(newConfirmNum);
        }

        public void setNewConfirmNum(String newConfirmNum) {
            this.newConfirmNum = newConfirmNum;
        }

        private List<CarpoolModel> allCarpools;

        public List<CarpoolModel> getAllCarpools() {
            return allCarpools;
        }

        public void setAllCarpools(List<CarpoolModel> allCarpools) {
            this.allCarpools = allCarpools;
        }
    }
}
