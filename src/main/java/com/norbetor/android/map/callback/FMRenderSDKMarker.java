/*
 * Resolves an image path to a bitmap with the same tag rules as FMRenderImageMarker. The
 * difference is that an untagged path is read through the asset adapter instead of the file
 * system, and a failed asset load is dropped without logging. The result is a fresh ARGB_8888
 * copy, or null when nothing can be loaded. As with the other renderer, draw returns null and the
 * application context must already be set in FMMapSDK.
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

import java.io.File;

/**
 * 马可点渲染示例类
 */
class FMRenderSDKMarker implements FMRenderMarker {

    private Paint paint;

    private FMAssetAdapter adapter;
    private Resources res;

    public FMRenderSDKMarker() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        adapter = new FMAssetAdapter(FMMapSDK.getApplicationContext());
        res = FMMapSDK.getApplicationContext().getResources();
    }

    @Override
    public Bitmap draw(FMNode node) {
        return null;
    }

    /**
     * 渲染方法
     * @param imagePath 图片路径
     * @return Bitmap
     */
    public Bitmap drawSDKMarker(String imagePath) {
        Bitmap dest = null;
        Bitmap marker = null;
        if (imagePath == null || "".equals(imagePath)) {
            return null;
        }
        // 判断字符串中是否包含有“pic_as_fm2015”字符串
        int index = imagePath.lastIndexOf(FMResource.PIC_ASSETS_STR);
        if (index != -1) {
            try {
                // Everything before the last tag is the asset path. For example, "img/a.png"
                // followed by the asset tag loads "img/a.png", and any exception leaves marker
                // null.
                String path = imagePath.substring(0, index);
                marker = adapter.getBitmap(path);
            } catch (Exception e) {
            }
        } else {
            // 判断字符串中是否包含有“pic_rs_fm2015”字符串
            index = imagePath.lastIndexOf(FMResource.PIC_RES_STR);
            if (index != -1) {
                String id = imagePath.substring(0, index);
                // A non-numeric prefix throws a NumberFormatException from here, because this
                // branch has no try block.
                marker = BitmapFactory.decodeResource(res, Integer.parseInt(id));
            } else {
                // 判断字符串中是否包含有“pic_sd_fm2015”字符串
                index = imagePath.lastIndexOf(FMResource.PIC_SDCARD_STR);
                if (index != -1) {
                    String path = imagePath.substring(0, index);
                    File file = new File(path);
                    if (file.exists()) {
                        marker = BitmapFactory.decodeFile(path);
                    }
                } else {
                    try {
                        // An untagged path is looked up among the assets, and an exception simply
                        // leaves the result null.
                        marker = adapter.getBitmap(imagePath);
                    } catch (Exception e) {
                    }
                }
            }
        }
        if (marker != null) {
            // The source bitmap is copied and then recycled, so only the returned copy is valid
            // afterwards.
            dest = Bitmap.createBitmap(marker.getWidth(), marker.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(dest);
            canvas.drawBitmap(marker, 0, 0, paint);
            marker.recycle();
        }
        return dest;
    }

}
