/* Stand-in for the Umeng share SDK: a share thumbnail, from a URL or a drawable (with a watermark). */
package com.umeng.socialize.media;

import android.content.Context;

import com.umeng.social.tool.UMImageMark;

public class UMImage {
    private final String url;
    private final int resId;
    private final UMImageMark mark;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
        this.mark = null;
    }

    public UMImage(Context context, int resId) {
        this(context, resId, null);
    }

    public UMImage(Context context, int resId, UMImageMark mark) {
        this.url = null;
        this.resId = resId;
        this.mark = mark;
    }

    public String asUrlImage() {
        return url;
    }

    public int getResId() {
        return resId;
    }

    public UMImageMark getMark() {
        return mark;
    }
}
