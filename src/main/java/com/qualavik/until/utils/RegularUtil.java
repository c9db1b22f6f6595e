package com.qualavik.until.utils;

/**
 * Same check as com.qualavik.until.RegularUtil, under the package some screens import.
 */
public class RegularUtil extends com.qualavik.until.RegularUtil {
}
