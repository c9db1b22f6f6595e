/*
 * Static helpers with no shared state: MD5 hashing to hex, decoding an asset image, writing bytes
 * to a file, hiding the soft keyboard, finding the screen center and converting angles. Both angle
 * methods fold the angle into [-180, 180] degrees or the matching radian range.
 */
package com.amap.api.im.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class IMUtils {

	/**
	 * Hashes the UTF-8 bytes of the string and returns the 16-byte digest as 32 lowercase hex
	 * characters.
	 */
	public static String getMd5StandardString(String string) {

		MessageDigest md = null;
		String md5_string = null;

		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		try {
			md.update(string.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		md5_string = bytesToHexStr(md.digest());

		return md5_string;
	}

	/***
	 * 从assets读取图片并解码为Bitmap
	 * 
	 * @param sourcePath
	 * @return
	 */
	public static Bitmap makeImageStream(String sourcePath, Context context) {
		InputStream sourceStream = null;
		try {
			sourceStream = context.getAssets().open(sourcePath);
		} catch (IOException e) {
			IMLog.logd("file operate" + e);
		}

		return BitmapFactory.decodeStream(sourceStream);

	}

	public static String bytesToHexStr(byte[] bytes) {

		StringBuilder sb = new StringBuilder();

		for (byte b : bytes) {
			// Masking with 0xFF turns a negative byte into 0 to 255, e.g. -1 becomes "ff", and a
			// single digit such as "a" is padded to "0a" so each byte gives two characters.
			String tmp = Integer.toHexString(b & 0XFF);
			if (tmp.length() == 1) {
				tmp = "0" + tmp;
			}
			sb.append(tmp);
		}

		Log.e("Tag", "####### bytes:" + bytes.length + ", sb:" + sb.toString().length());

		return sb.toString();
	}

	public static void saveFile(byte[] data, String path) {
		// The part before the last separator is created as a directory first, and an existing file
		// is deleted before writing.
		String filePath = path.substring(0, path.lastIndexOf(File.separatorChar));
		 
		File dir = new File(filePath);

		dir.mkdirs();

		File file = new File(path);

		if (file.exists()) {
			file.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(data);

		} catch (IOException e) {

			e.printStackTrace();
		}

	}

	public static void hideInputMethod(Context context, View view) {
		if (context == null || view == null)
			return;
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Asks to hide only when the input method is active, using the view's window token.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public static PointF getScreenCenterPoint(Context context) {
		PointF pt = new PointF();

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		Display display = wm.getDefaultDisplay();
		display.getMetrics(dm);

		int width = dm.widthPixels;
		int height = dm.heightPixels;

		// Integer division, so an odd width such as 1081 gives 540, not 540.5.
		pt.x = width / 2;
		pt.y = height / 2;

		return pt;
	}

	public static float radianToDegree(float angleInRadian) {
		float angleInAngle = (float) (angleInRadian * 180 / Math.PI);

		// Folds into [-180, 180], e.g. 3π/2 radians is 270° and becomes -90°.
		while (angleInAngle > 180) {
			angleInAngle -= 360;
		}
		while (angleInAngle < -180) {
			angleInAngle += 360;
		}

		return angleInAngle;
	}

	public static float degreeToRadian(float angleInAngle) {
		float angleInRadian;

		// Normalizes the degrees first, so 270 is treated as -90 and returns about -1.5708.
		while (angleInAngle > 180) {
			angleInAngle -= 360;
		}
		while (angleInAngle < -180) {
			angleInAngle += 360;
		}

		angleInRadian = (float) (angleInAngle * Math.PI / 180.0);

		return angleInRadian;
	}

}
