package com.qualavik.mvc.model.mine;

import com.qualavik.mvc.model.base.BaseModel;

import java.util.List;
import java.util.Map;

/**
 * The card holder: data.reslist, one map per card, keyed by the upper-case initial of the name.
 */
public class GetCardHolderListModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Each map holds one card under its initial; merging maps would drop cards that share a
         * letter.
         */
        private List<Map<String, GetCardHolderModel>> reslist;

        public List<Map<String, GetCardHolderModel>> getReslist() {
            return reslist;
        }
    }
}
