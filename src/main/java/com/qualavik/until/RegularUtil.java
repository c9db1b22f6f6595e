package com.qualavik.until;

/**
 * Regular-expression checks.
 */
public class RegularUtil {

    /** A mainland mobile number: 11 digits starting with 13-19. */
    public static boolean isMobileNO(String mobiles) {
        // matches() needs the whole string to fit, so spaces or a +86 prefix fail.
        return mobiles != null && mobiles.matches("1[3-9]\\d{9}");
    }
}
