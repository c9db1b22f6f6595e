/*
 * Loads files bundled in the app's assets through the stored Context's asset manager and returns
 * them as a Drawable, a Bitmap or a raw stream. The two getters open the named asset, decode it
 * and close the stream themselves.
 */
package com.norbetor.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * assets资源适配器
 */

public class FMAssetAdapter {

	private final Context context;

	public FMAssetAdapter(Context context) {

		this.context = context;

	}

	/**
	 * 获取asset图片drawable
	 * 
	 * @param cardPicName
	 * @throws Exception
	 */
	public Drawable getDrawable(String cardPicName) throws Exception {

		Drawable d = null;

		InputStream in = context.getAssets().open(cardPicName);

		if (in != null) {
			d = Drawable.createFromStream(in, null);
			in.close();
		}

		return d;
	}

	/**
	 * 获取asset图片bitmap
	 * 
	 * @param picName
	 * @throws Exception
	 */
	public Bitmap getBitmap(String picName) throws Exception {

		InputStream in = context.getAssets().open(picName);

		Bitmap b = null;

		if (in != null) {
			// decodeStream returns null rather than throwing when the data cannot be decoded as an
			// image.
			b = BitmapFactory.decodeStream(in);
			in.close();
		}

		return b;
	}


	/**
	 * The caller owns the returned stream and must close it.
	 */
	public InputStream open(String fileName) throws Exception {

		return context.getAssets().open(fileName);

	}
}
