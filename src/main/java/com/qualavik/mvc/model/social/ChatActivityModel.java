/*
 * Pairs an int msgType with an ActivityModel carrying an image URL and an activity page URL. The
 * outer class extends neither BaseModel nor CheckModel, so only the inner ActivityModel routes its
 * strings through checkNullString. data stays null until it is set.
 */
package com.qualavik.mvc.model.social;

import com.qualavik.mvc.model.base.CheckModel;

/**
 * 聊天室进入活动model
 */
public class ChatActivityModel {

    private int msgType;
    private ActivityModel data;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public ActivityModel getData() {
        return data;
    }

    public void setData(ActivityModel data) {
        this.data = data;
    }

    public class ActivityModel extends CheckModel {
        private String imgUrl;
        private String activityPageUrl;

        public String getImgUrl() {
            return checkNullString(imgUrl);
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getActivityPageUrl() {
            return checkNullString(activityPageUrl);
        }

        public void setActivityPageUrl(String activityPageUrl) {
            this.activityPageUrl = activityPageUrl;
        }
    }
}
