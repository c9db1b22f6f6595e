/*
 * Holds one page of the post feed: getData() gives the thumbnail suffix and the BlogItem rows.
 * Each row's getItemType returns its type field, so code asking a row for its item type gets 0 for
 * a post and 1 for an inserted ad, and setType, setSay and setSay_img let code build an ad row
 * directly. Text getters go through checkNullString; counters, like flag and images have setters
 * so a row can be changed after it is read.
 */
package com.qualavik.mvc.model.social;

import com.dd.library.adapter.base.entity.MultiItemEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.qualavik.mvc.model.base.BaseModel;
import com.qualavik.mvc.model.base.CheckModel;

import java.util.List;

/**
 * 动迷列表
 */
public class BlogListModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Extends CheckModel only to run smallUrl through checkNullString; the datas list is returned
     * as stored and may be null.
     */
    public static class DataBean extends CheckModel {
        /**
         * Suffix appended to every picture URL to ask for its thumbnail.
         */
        private String smallUrl;
        private List<BlogItem> datas;

        public String getSmallUrl() {
            return checkNullString(smallUrl);
        }

        public void setSmallUrl(String smallUrl) {
            this.smallUrl = smallUrl;
        }

        public List<BlogItem> getDatas() {
            return datas;
        }

        public void setDatas(List<BlogItem> datas) {
            this.datas = datas;
        }
    }

    /**
     * One row of the list: a post (type 0), or an ad inserted by the list (type 1, its link in
     * say and its picture in say_img).
     */
    public static class BlogItem extends CheckModel implements MultiItemEntity {
        /**
         * Drives getItemType; an unset int reads 0, so a row without a type counts as a post.
         */
        private int type;
        private int id;
        private int user_id;
        private String user_name;
        private String user_img;
        /**
         * Post text for type 0 but the ad's link for type 1, so its meaning depends on type.
         */
        private String say;
        /**
         * 图片, comma-separated relative names
         */
        private String say_img;
        private String train_code;
        private String create_time;
        private int praiseCount;
        private int shareCount;
        private int mesCount;
        /**
         * "1" when the current user liked it
         */
        private String isPraiseType;
        /**
         * 1 female, 2 male
         */
        private int sex;
        /**
         * Returned without a null guard, unlike the text getters.
         */
        private List<LocalMedia> images;

        /**
         * A public no-argument constructor, so a row such as an inserted ad can be made with new
         * and filled through the setters.
         */
        public BlogItem() {
        }

        /**
         * Returns type unchanged, so the 0 post and 1 ad values are exactly the item types a
         * caller sees.
         */
        @Override
        public int getItemType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getId() {
            return id;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return checkNullString(user_name);
        }

        public String getUser_img() {
            return checkNullString(user_img);
        }

        public String getSay() {
            return checkNullString(say);
        }

        public void setSay(String say) {
            this.say = say;
        }

        public String getSay_img() {
            return checkNullString(say_img);
        }

        public void setSay_img(String say_img) {
            this.say_img = say_img;
        }

        public String getTrain_code() {
            return checkNullString(train_code);
        }

        public String getCreate_time() {
            return checkNullString(create_time);
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        /**
         * Writable, so the count shown for this row can be set directly, for example from 12 to
         * 13.
         */
        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public int getShareCount() {
            return shareCount;
        }

        public void setShareCount(int shareCount) {
            this.shareCount = shareCount;
        }

        public int getMesCount() {
            return mesCount;
        }

        public void setMesCount(int mesCount) {
            this.mesCount = mesCount;
        }

        public String getIsPraiseType() {
            return checkNullString(isPraiseType);
        }

        /**
         * The like flag is text; "1" means liked, so a check must compare strings rather than use
         * ==.
         */
        public void setIsPraiseType(String isPraiseType) {
            this.isPraiseType = isPraiseType;
        }

        public int getSex() {
            return sex;
        }

        public List<LocalMedia> getImages() {
            return images;
        }

        public void setImages(List<LocalMedia> images) {
            this.images = images;
        }
    }
}
