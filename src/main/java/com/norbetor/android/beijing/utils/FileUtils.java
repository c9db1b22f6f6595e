/*
 * Manages the app's folder tree with log, map, theme and apk subfolders. The root sits on external
 * storage, or in internal files storage when external storage is unusable. Each folder getter
 * derives the root, appends its subfolder and creates it on demand. Further helpers delete folders
 * recursively, copy an asset to a path, check a file's size and hash a key to MD5 hex.
 */
package com.norbetor.android.beijing.utils;

import android.content.Context;
import android.os.Environment;

import com.norbetor.android.beijing.constant.FileProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtils {

    public static final String LOG = "/log";

    public static final byte FILE_TYPE_LOG = 0;

    public static final byte FILE_TYPE_TEMP = 1;

    private static final String MAP = "/map";

    private static final String THEME = "/theme";

    public static final String ROOT = "/norbetor_beijingzhan";

    public static final String APKS = "/apks";

    /**
     * SD卡是否经安装
     */
    public static boolean hasSDCard() {
        String state = Environment.getExternalStorageState();
        // True when external storage is mounted, or when it is built in rather than removable even
        // if not mounted.
        return Environment.MEDIA_MOUNTED.equals(state) || !Environment.isExternalStorageRemovable();
    }

    /**
     * 获取项目根目录
     */
    public static String getRootDir(Context context) {
        // With external storage the root is the external storage path plus /norbetor_beijingzhan;
        // otherwise it is the same suffix under the app's files folder.
        return hasSDCard() ? Environment.getExternalStorageDirectory().getAbsolutePath() + ROOT : context
                .getFilesDir().getAbsolutePath()
                + ROOT;
    }

    /**
     * 获取日志文件目录
     */
    public static String getLogDir(Context context) {
        // The trailing separator added here is dropped again, since createDirectory returns the
        // File's absolute path.
        String dir = getRootDir(context) + LOG + File.separator;
        return createDirectory(dir);
    }

    /**
     * 地图存储文件夹
     */
    public static String getMapDir(Context context) {
        String dir = getRootDir(context) + MAP + File.separator;
        return createDirectory(dir);
    }

    /**
     * 安装包存放文件夹
     */
    public static String getApksDir(Context context) {
        String dir = getRootDir(context) + APKS + File.separator;
        return createDirectory(dir);
    }

    /**
     * 地图使用的皮肤存放文件夹
     */
    public static String getThemeDir(Context context) {
        String dir = getRootDir(context) + THEME + File.separator;
        return createDirectory(dir);
    }

    public static String createFile(Context context, int type) {
        switch (type) {
            case FILE_TYPE_LOG:
                // getLogDir returns no trailing separator, so one is added; the name is the
                // current millisecond time plus .log, giving log/<millis>.log.
                String filePath = getLogDir(context) + File.separator + System.currentTimeMillis() + FileProperties.FILE_MIME_LOG;
                return filePath;
            // Any other type, FILE_TYPE_TEMP included, is rejected.
            default:
                throw new IllegalArgumentException("Unsupported file type: " + type);
        }
    }

    public static void clear(Context context) {
        // Removes the whole root folder and everything under it.
        deleteDirectory(getRootDir(context));
    }


    /**
     * 创建路径下的文件夹
     */
    public static String createDirectory(String parentDir) {
        String result = null;
        if (parentDir == null) {
            return result;
        }
        File dir = new File(parentDir);
        if (!dir.exists()) {
            // The result of mkdirs is not checked, so the path is returned even if creation
            // failed.
            dir.mkdirs();
        }
        result = dir.getAbsolutePath();
        return result;
    }

    /**
     * 删除文件路径下的文件
     */
    public static boolean deleteDirectory(String fileDir) {
        boolean result = false;
        if (fileDir == null) {
            return result;
        }
        File file = new File(fileDir);
        // Returns true once an existing path was processed, whether or not each delete succeeded;
        // a missing path returns false.
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                // Recurses into subfolders first so each folder is empty before its own delete.
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    File f = files[i];
                    if (f.isDirectory()) {
                        deleteDirectory(f.getAbsolutePath());
                    } else {
                        f.delete();
                    }
                }
            }
            file.delete();
            result = true;
        }
        return result;
    }

    /**
     * 获取文件名
     */
    public static String getSimpleName(String path) {
        // Splits only on '/', e.g. /a/b/c.apk gives c.apk; a path without '/' is returned whole.
        int index = path.lastIndexOf('/');
        if (index != -1) {
            return path.substring(index + 1);
        }
        return path;
    }

    /**
     * 生成MD5
     */
    public static String hashKeyForDisk(String key) {
        String cacheKey;
        try {
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            // Encodes the key with the platform default charset.
            mDigest.update(key.getBytes());
            cacheKey = bytesToHexString(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            // Falls back to the decimal String.hashCode when MD5 is unavailable.
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    public static void copyAssetsToSdcard(Context context, String assetsFileName, String sdFileName)
            throws IOException {
        File file = new File(sdFileName);
        File parentFile = file.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }
        if (!file.exists()) {
            file.createNewFile();
        }
        InputStream is = context.getAssets().open(assetsFileName);
        // FileOutputStream truncates an existing file, so the copy overwrites it from the start;
        // the data moves in 1024-byte chunks.
        OutputStream os = new FileOutputStream(sdFileName);
        byte[] buffer = new byte[1024];
        int len;
        while ((len = is.read(buffer)) != -1) {
            os.write(buffer, 0, len);
        }
        os.flush();
        is.close();
        os.close();
    }

    public static boolean isSameFile(File f, long length) {
        boolean flag = false;
        boolean diff = f.exists();
        FileInputStream fis;
        try {
            if (diff) {
                fis = new FileInputStream(f);
                // available() stands in for the file size; a mismatching file is deleted, and a
                // missing file returns false.
                long available = fis.available();
                if (available == length) {
                    flag = true;
                } else {
                    f.delete();
                }
                fis.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return flag;
    }


    /**
     * 将字节数据转换成16进制
     */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking to 0..255 stops negative bytes from sign-extending, and single digits get a
            // leading zero, e.g. 0x0A gives 0a and -1 gives ff.
            int decimal = bytes[i] & 0xFF;
            String hex = Integer.toHexString(decimal);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }
}
