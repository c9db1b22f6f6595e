/*
 * Wraps the reply to a picture upload; getData().getUploadImg() gives the stored names as one
 * comma-separated string after checkNullString.
 */
package com.qualavik.mvc.model.social;

import com.qualavik.mvc.model.base.BaseModel;
import com.qualavik.mvc.model.base.CheckModel;

/**
 * 上传图片结果
 */
public class UploadBlogPicModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends CheckModel {
        /**
         * The stored pictures' names, comma-separated.
         */
        private String uploadImg;

        public String getUploadImg() {
            return checkNullString(uploadImg);
        }
    }
}
