/*
 * Shared string keys and integer codes, kept as static constants so every caller uses the same
 * spelling and value. The class has no instance state, so implementing Serializable adds nothing
 * to serialize.
 */
package com.qualavik.mvc.model;

import java.io.Serializable;

public class CommonConstant implements Serializable {
    public static final String KEY_PERSON = "person";
    public static final String KEY_MODIFY = "modify";
    /**
     * Modify types run from 1 to 7 with no gaps. The request codes below reuse the same numbers,
     * so 1 means TYPE_MODIFY_EMAIL in one group and REQUEST_MEDICAL_EDIT_TAG in the other. Compare
     * a value only against constants of its own group.
     */
    public static final int TYPE_MODIFY_EMAIL = 1;
    public static final int TYPE_MODIFY_PASSWORD = 2;
    public static final int TYPE_MODIFY_FAMILY = 3;
    public static final int TYPE_MODIFY_NAME = 4;
    public static final int TYPE_MODIFY_ADDRESS = 5;
    public static final int TYPE_MODIFY_MOBILE = 6;
    public static final int TYPE_MODIFY_COUNTRY = 7;

    public static final String KEY_COUNTRY = "country";
    public static final String KEY_AREA = "area";

    /**
     * Request codes run from 1 to 8, counting REQUEST_EVALUATE_MASTER, and each value is distinct
     * within this group.
     */
    public static final int REQUEST_MEDICAL_EDIT_TAG = 1;
    public static final int REQUEST_MEDICAL_CREATE_RESULT = 2;
    public static final int REQUEST_MEDICAL_INVITE_MASTER = 3;
    public static final int REQUEST_MEDICAL_CAMERA = 4;
    public static final int REQUEST_MEDICAL_ALBUM = 5;
    public static final int REQUEST_MEDICAL_ADD_CARE = 6;
    public static final int REQUEST_MEDICAL_ADD_ADVICE = 7;
    public static final int REQUEST_EVALUATE_MASTER = 8;
    public static final String EXTRA_AVATAR_EDIT = "is_edit_avatar";
    public static final String EXTRA_IS_CAMERA = "is_camera";
    public static final String OUTPUT_ALBUM = "album_name";
    public static final String PHOTO_PATH = "photo_path";
    public static final String PHOTO_PATH_LIST = "photo_path_list";

    public static final String KEY_MATCH_ID = "matchId";
    public static final String KEY_PRO_ID = "proId";
    public static final String KEY_PRO_FLAG = "FLAG";
    public static final String KEY_USER_INFO = "userInfo";

    /**
     * 0x100 is 256, which is above the 1 to 8 request codes, so this code can never equal one of
     * them.
     */
    public static final int REQUEST_MODIFY_MOBILE = 0x100;    //修改手机请求码
}
