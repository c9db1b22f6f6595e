package com.norbetor.android.beijing.utils;

import android.content.Context;

public class SystemUtils {
	/**
	 * 将dip值转换为px
	 *
	 * @param context
	 * @param dp
	 * @return 转换后的px值
	 */
	public static float dpToPx(Context context, float dp) {
		float desity = context.getResources().getDisplayMetrics().density;
		// The result is not rounded. 16dp at density 2.0 gives 32.0px.
		float px = dp * desity;
		return px;
	}
}
