package com.qualavik.until.utils;

import android.content.Context;

import com.qualavik.until.PhoneUtil;

/**
 * dp to px, as PhoneUtil does it.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        // Delegates so that the result always matches PhoneUtil.dip2px.
        return PhoneUtil.dip2px(context, dpValue);
    }
}
