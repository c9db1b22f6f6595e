/*
 * Holds the reply that lists comments on the user's posts and replies to the user, reached through
 * getData().getDyMesList(), which never hands back null.
 */
package com.qualavik.mvc.model.mine;

import com.qualavik.mvc.model.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments on the user's posts and replies to the user: data.dyMesList.
 */
public class GetCommentMessageModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CommentMessageModel> dyMesList;

        public List<CommentMessageModel> getDyMesList() {
            // A null list yields a new empty list on each call, so items added to that result are
            // not kept in the field.
            return dyMesList == null ? new ArrayList<CommentMessageModel>() : dyMesList;
        }
    }
}
