/*
 * Holds the tags that the image renderers look for at the end of a path to choose assets, app
 * resources or an SD card file, together with an enum naming those sources.
 */
package com.norbetor.android.map.callback;

class FMResource {
    // 判断地图中是否包括字符串“pic_as_fm2015”，如果包括，则是assets文件夹下的图片资源
    public static final String PIC_ASSETS_STR  = "pic_as_fm2015";
    // 判断地图中是否包括字符串“pic_rs_fm2015”，如果包括，则是res文件夹下的图片资源
    public static final String PIC_RES_STR     = "pic_rs_fm2015";
    // 判断地图中是否包括字符串“pic_sd_fm2015”，如果包括，则是sd卡文件夹下的图片资源
    public static final String PIC_SDCARD_STR  = "pic_sd_fm2015";

    enum FMResouceFrom {
        PIC_SDCARD,
        PIC_ASSETS,
        PIC_RES
    }
}
