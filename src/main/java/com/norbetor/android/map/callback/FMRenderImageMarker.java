/*
 * Loads a marker image from a source picked by a tag at the end of the path, and returns an
 * ARGB_8888 copy of it. The constructor reads the application context from FMMapSDK, so that
 * context must be set before an instance is made. The interface method draw returns null, and
 * drawMarker does the work.
 */
package com.norbetor.android.map.callback;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.norbetor.android.FMMapSDK;
import com.norbetor.android.map.marker.FMNode;
import com.norbetor.android.utils.FMAssetAdapter;
import com.norbetor.android.utils.FMLog;

import java.io.File;

/**
 * 马克点渲染类，若单点或marker设置有style，则调用本渲染类
 */
class FMRenderImageMarker implements FMRenderMarker {

    private Paint paint;

    private FMAssetAdapter adapter;
    private Resources res;

    public FMRenderImageMarker() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        adapter = new FMAssetAdapter(FMMapSDK.getApplicationContext());
        res = FMMapSDK.getApplicationContext().getResources();
    }

    @Override
    public Bitmap draw(FMNode node) {
        return null;
    }

    /**
     * 渲染自定义图片方法
     * @param imagePath 图片路径
     * @return Bitmap
     */
    public Bitmap drawMarker(String imagePath) {
        Bitmap dest = null;
        Bitmap marker = null;
        if (imagePath == null || "".equals(imagePath)) {
            return null;
        }
        // The last occurrence of the tag splits the path, and the text before it names the source.
        // For example, "icons/shop.png" followed by PIC_ASSETS_STR loads the asset
        // "icons/shop.png", and a failed asset load is logged and leaves the result null.
        int index = imagePath.lastIndexOf(FMResource.PIC_ASSETS_STR);
        if (index != -1) {
            try {
                String path = imagePath.substring(0, index);
                marker = adapter.getBitmap(path);
            } catch (Exception e) {
                FMLog.le("imagePath error", e.getMessage());
            }
        } else {
            index = imagePath.lastIndexOf(FMResource.PIC_RES_STR);
            if (index != -1) {
                String id = imagePath.substring(0, index);
                // The prefix must be a decimal resource id, and anything else makes
                // Integer.parseInt throw a NumberFormatException out of this method.
                marker = BitmapFactory.decodeResource(res, Integer.parseInt(id));
            } else {
                index = imagePath.lastIndexOf(FMResource.PIC_SDCARD_STR);
                if (index != -1) {
                    String path = imagePath.substring(0, index);
                    File file = new File(path);
                    if (file.exists()) {
                        marker = BitmapFactory.decodeFile(path);
                    }
                } else {
                    // With no tag, the whole string is treated as a file path, and a missing file
                    // gives null.
                    File file = new File(imagePath);
                    if (file.exists()) {
                        marker = BitmapFactory.decodeFile(imagePath);
                    }
                }
            }
        }
        if (marker != null) {
            // The decoded image is drawn into a new bitmap of the same size and then recycled, so
            // the caller only ever receives the copy.
            dest = Bitmap.createBitmap(marker.getWidth(), marker.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(dest);
            canvas.drawBitmap(marker, 0, 0, paint);
            marker.recycle();
        }

        return dest;
    }

}
