/*
 * Stand-in for the picture selector library (com.luck.picture.lib, not served by any registry):
 * starts a pick from the system gallery or camera, turns the returned pictures into LocalMedia
 * (copied into PictureFileUtils' folder so they can be read as files), and shows pictures with
 * the system viewer.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    /** Extra holding a ready ArrayList of LocalMedia; read in preference to returned Uris. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    /** The pick last started, whose answer obtainMultipleResult reads. */
    static PictureSelectionModel pending;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, true);
    }

    /** Shows the picture at position with the system viewer. */
    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        // A bad position or a null path does nothing here. The library opens its own preview
        // screen rather than the system viewer.
        if (medias == null || position < 0 || position >= medias.size() || medias.get(position).getPath() == null) return;
        String path = medias.get(position).getPath();
        Uri uri = path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            // no viewer on the device, or a file Uri the system refuses to hand on
        }
    }

    /**
     * The pictures an answer of the gallery or camera carries: the list extra if present, else
     * each returned Uri (or the camera's picture) copied into the picture folder. A multiple pick
     * keeps the pictures passed to selectionMedia first, up to maxSelectNum in all.
     */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // The library reads only the list extra, and gives an empty list without it. Here the last
        // started pick also turns returned Uris into LocalMedia.
        PictureSelectionModel request = pending;
        pending = null;
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) return result;
        Serializable extra = data.getSerializableExtra(EXTRA_RESULT_SELECTION);
        if (extra instanceof List) {
            result.addAll((List<LocalMedia>) extra);
            return result;
        }
        if (request == null) return result;
        Context context = request.activity.getApplicationContext();
        List<LocalMedia> picked = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                addPicked(context, request, clip.getItemAt(i).getUri(), picked);
            }
        } else if (data.getData() != null) {
            addPicked(context, request, data.getData(), picked);
        } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            // a camera answer without an output file carries the picture itself
            File file = newFile(context, ".jpg");
            OutputStream out = null;
            try {
                out = new FileOutputStream(file);
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                picked.add(new LocalMedia(file.getAbsolutePath()));
            } catch (IOException e) {
                file.delete();
            } finally {
                close(out);
            }
        }
        if (!request.camera && request.selectionMode == PictureConfig.MULTIPLE) {
            result.addAll(request.selection);
        }
        for (LocalMedia media : picked) {
            if (!request.camera && result.size() >= Math.max(request.maxSelectNum, 1)) break;
            result.add(media);
        }
        return result;
    }

    private static void addPicked(Context context, PictureSelectionModel request, Uri uri, List<LocalMedia> picked) {
        if (uri == null) return;
        if ("file".equals(uri.getScheme())) {
            picked.add(new LocalMedia(uri.getPath()));
            return;
        }
        String type = context.getContentResolver().getType(uri);
        if (!request.gif && "image/gif".equals(type)) return;
        File file = newFile(context, "image/gif".equals(type) ? ".gif" : type != null && type.endsWith("png") ? ".png" : ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) throw new IOException("no stream for " + uri);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            picked.add(new LocalMedia(file.getAbsolutePath()));
        } catch (IOException | SecurityException e) {
            file.delete();
        } finally {
            close(in);
            close(out);
        }
    }

    private static void close(java.io.Closeable stream) {
        if (stream == null) return;
        try {
            stream.close();
        } catch (IOException ignored) {
        }
    }

    private static File newFile(Context context, String suffix) {
        File dir = PictureFileUtils.getCacheDir(context);
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + suffix);
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + i + suffix);
        }
        return file;
    }
}
