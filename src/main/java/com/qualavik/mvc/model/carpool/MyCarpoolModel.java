/*
 * Response model whose data wrapper holds two lists of CarpoolMyItem, carpingList and carpEndList.
 * data and both lists stay null until set, and no getter supplies a default.
 */
package com.qualavik.mvc.model.carpool;

import com.qualavik.adapter.multi.CarpoolMyItem;
import com.qualavik.mvc.model.base.BaseModel;

import java.util.List;

public class MyCarpoolModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A different class from the DataBean nested in the other carpool models; each one is reached
     * only through its own outer class.
     */
    public class DataBean {
        private List<CarpoolMyItem> carpEndList;
        private List<CarpoolMyItem> carpingList;

        public List<CarpoolMyItem> getCarpingList() {
            return carpingList;
        }

        public void setCarpingList(List<CarpoolMyItem> carpingList) {
            this.carpingList = carpingList;
        }

        public List<CarpoolMyItem> getCarpEndList() {
            return carpEndList;
        }

        public void setCarpEndList(List<CarpoolMyItem> carpEndList) {
            this.carpEndList = carpEndList;
        }
    }
}
