/* Stand-in for the Umeng share SDK: a watermark laid on a share thumbnail. */
package com.umeng.social.tool;

import android.graphics.Bitmap;

public class UMImageMark {
    private int gravity;
    private Bitmap markBitmap;

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setMarkBitmap(Bitmap markBitmap) {
        this.markBitmap = markBitmap;
    }

    public int getGravity() {
        return gravity;
    }

    public Bitmap getMarkBitmap() {
        return markBitmap;
    }
}
