package com.qualavik.until;

/**
 * String checks and conversions: the helpers of utils.StringUtil plus number parsing and
 * phone/e-mail checks.
 */
public class StringUtil extends com.qualavik.until.utils.StringUtil {

    /** The number in the text, or 0 when it is empty or not a number. */
    public static int toInt(String str) {
        try {
            // Surrounding spaces are allowed; null, "12a" or a value past int range, e.g.
            // "3000000000", give 0.
            return Integer.parseInt(str.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static long toLong(String str) {
        try {
            // The same rules as toInt, with long range.
            return Long.parseLong(str.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static boolean isPhone(String str) {
        return RegularUtil.isMobileNO(str);
    }

    public static boolean isEmail(String str) {
        // The domain needs at least one dot, so "a@b" fails.
        return str != null && str.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }
}
