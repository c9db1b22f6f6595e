/*
 * Models one post's detail: the outer BaseModel holds a DataBean, and that DataBean holds the post
 * as a BlogInfoModel, its comments as a list of CommentModel, a praise flag string and smallUrl.
 * All three nested types are non-static inner classes extending CheckModel, so each instance is
 * tied to an enclosing BlogDetailModel. String getters pass their field through checkNullString.
 * Ints, lists and nested objects come back as stored, so an int never set reads as 0 and a list or
 * object never set reads as null.
 */
package com.qualavik.mvc.model.social;

import com.qualavik.mvc.model.base.BaseModel;
import com.qualavik.mvc.model.base.CheckModel;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 动迷详情
 */
public class BlogDetailModel extends BaseModel {
    /**
     * Stays null until setData is called, and the post and its comments are reached only through
     * it, so check it before chaining getData().getDyInfo().
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One comment on the post; as a non-static inner class it can only be built through an
     * enclosing instance, as in outer.new CommentModel().
     */
    public class CommentModel extends CheckModel {
        private int dy_id;
        private int user_id_review;
        private int id;
        private String review;
        private String time;
        /**
         * Like user_id_review and dy_id this is a primitive int, so a value never set reads as 0
         * rather than null, and code testing for absence must compare with 0.
         */
        private int user_id_by_reply;
        /**
         * 被回复者昵称
         */
        private String byReplyNickName;
        /**
         * 回复者头像
         */
        private String mesImg;
        /**
         * 回复者昵称
         */
        private String reviewNickName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUser_id_review() {
            return user_id_review;
        }

        public void setUser_id_review(int user_id_review) {
            this.user_id_review = user_id_review;
        }

        public int getDy_id() {
            return dy_id;
        }

        public void setDy_id(int dy_id) {
            this.dy_id = dy_id;
        }

        /**
         * review, time and the three name and image strings are all read through checkNullString,
         * while every setter stores whatever it is given, null included.
         */
        public String getReview() {
            return checkNullString(review);
        }

        public void setReview(String review) {
            this.review = review;
        }

        public String getTime() {
            return checkNullString(time);
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getUser_id_by_reply() {
            return user_id_by_reply;
        }

        public void setUser_id_by_reply(int user_id_by_reply) {
            this.user_id_by_reply = user_id_by_reply;
        }

        public String getByReplyNickName() {
            return checkNullString(byReplyNickName);
        }

        public void setByReplyNickName(String byReplyNickName) {
            this.byReplyNickName = byReplyNickName;
        }

        public String getMesImg() {
            return checkNullString(mesImg);
        }

        public void setMesImg(String mesImg) {
            this.mesImg = mesImg;
        }

        public String getReviewNickName() {
            return checkNullString(reviewNickName);
        }

        public void setReviewNickName(String reviewNickName) {
            this.reviewNickName = reviewNickName;
        }
    }

    /**
     * The post itself; praiseCount, mesCount and shareCount are plain ints with no bounds check,
     * so setters accept any value, negatives included, and a caller changing a count locally must
     * set the new total itself.
     */
    public class BlogInfoModel extends CheckModel {
        /**
         * 动迷id
         */
        private int id;
        /**
         * 车次
         */
        private String train_code;
        /**
         * 用户id
         */
        private int user_id;
        /**
         * 用户昵称
         */
        private String user_name;
        /**
         * 用户头像
         */
        private String user_img;
        /**
         * 动迷内容
         */
        private String say;
        /**
         * 动迷图片
         */
        private String say_img;
        /**
         * 状态
         */
        private int state;
        /**
         * 动迷点赞数
         */
        private int praiseCount;
        /**
         * 动迷评论数
         */
        private int mesCount;
        /**
         * 动迷分享数
         */
        private int shareCount;
        /**
         * 行程id
         */
        private int mytrip_id;
        /**
         * 标签
         */
        private int label;
        /**
         * 创建时间
         */
        private String create_time;
        /**
         * 性别
         */
        private int sex;
        /**
         * 动迷图片
         */
        private List<LocalMedia> images;

        /**
         * Returns the stored list reference itself, so edits the caller makes show up in this
         * model; say_img and images are separate fields and neither is derived from the other
         * here.
         */
        public List<LocalMedia> getImages() {
            return images;
        }

        public void setImages(List<LocalMedia> images) {
            this.images = images;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTrain_code() {
            return checkNullString(train_code);
        }

        public void setTrain_code(String train_code) {
            this.train_code = train_code;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return checkNullString(user_name);
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_img() {
            return checkNullString(user_img);
        }

        public void setUser_img(String user_img) {
            this.user_img = user_img;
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

        /**
         * state, label and sex are bare ints with no named values defined in this class, so their
         * meaning is set by the code that reads them.
         */
        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getCreate_time() {
            return checkNullString(create_time);
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getLabel() {
            return label;
        }

        public void setLabel(int label) {
            this.label = label;
        }

        public int getMytrip_id() {
            return mytrip_id;
        }

        public void setMytrip_id(int mytrip_id) {
            this.mytrip_id = mytrip_id;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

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

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }
    }

    /**
     * The payload under data; only isPraiseType and smallUrl go through checkNullString, while
     * dyInfo and dmList are returned exactly as stored.
     */
    public class DataBean extends CheckModel {
        private List<CommentModel> dmList;
        private BlogInfoModel dyInfo;
        /**
         * 是否点赞
         */
        private String isPraiseType;
        private String smallUrl;

        public BlogInfoModel getDyInfo() {
            return dyInfo;
        }

        public void setDyInfo(BlogInfoModel dyInfo) {
            this.dyInfo = dyInfo;
        }

        /**
         * Returns the stored list, null if never set, so callers iterating the comments need a
         * null check first.
         */
        public List<CommentModel> getDmList() {
            return dmList;
        }

        public void setDmList(List<CommentModel> dmList) {
            this.dmList = dmList;
        }

        /**
         * Kept as a String rather than a boolean, so callers compare its text, which is routed
         * through checkNullString first.
         */
        public String getIsPraiseType() {
            return checkNullString(isPraiseType);
        }

        public void setIsPraiseType(String isPraiseType) {
            this.isPraiseType = isPraiseType;
        }

        public String getSmallUrl() {
            return checkNullString(smallUrl);
        }

        public void setSmallUrl(String smallUrl) {
            this.smallUrl = smallUrl;
        }
    }
}
