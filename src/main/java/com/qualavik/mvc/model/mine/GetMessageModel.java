/*
 * Wraps a message-page response by extending BaseModel with a data field. Its DataBean groups a
 * notify entry, a smallNotice entry, an unread count and a list of group entries.
 */
package com.qualavik.mvc.model.mine;

import com.qualavik.mvc.model.base.BaseModel;

import java.util.List;

public class GetMessageModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so each DataBean instance is tied to an enclosing
     * GetMessageModel and can only be built through one.
     */
    public class DataBean {

        private HiTuMessageModel notify;
        private SecretaryMessageModel smallNotice;
        private int unReadMes_count;
        private List<GroupMessageModel> groupsbyUser;

        public HiTuMessageModel getNotify() {
            return notify;
        }

        public void setNotify(HiTuMessageModel notify) {
            this.notify = notify;
        }

        public SecretaryMessageModel getSmallNotice() {
            return smallNotice;
        }

        public void setSmallNotice(SecretaryMessageModel smallNotice) {
            this.smallNotice = smallNotice;
        }

        public int getUnReadMes_count() {
            return unReadMes_count;
        }

        public void setUnReadMes_count(int unReadMes_count) {
            this.unReadMes_count = unReadMes_count;
        }

        /**
         * Returns the stored list itself, which is null if it was never set.
         */
        public List<GroupMessageModel> getGroupsbyUser() {
            return groupsbyUser;
        }

        public void setGroupsbyUser(List<GroupMessageModel> groupsbyUser) {
            this.groupsbyUser = groupsbyUser;
        }
    }
}
