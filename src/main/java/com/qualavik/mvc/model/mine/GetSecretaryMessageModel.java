/*
 * Holds the assistant's notices; getData().getSmallNotice() replaces a missing list with an empty
 * one, though getData() itself can still be null.
 */
package com.qualavik.mvc.model.mine;

import com.qualavik.mvc.model.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The assistant's notices (card requests, carpool requests, reports): data.smallNotice.
 */
public class GetSecretaryMessageModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<SecretaryMessageModel> smallNotice;

        public List<SecretaryMessageModel> getSmallNotice() {
            // Each null read builds a fresh list, so adding to it does not change the stored
            // field.
            return smallNotice == null ? new ArrayList<SecretaryMessageModel>() : smallNotice;
        }
    }
}
