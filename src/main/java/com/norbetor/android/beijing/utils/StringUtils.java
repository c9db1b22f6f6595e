/*
 * Empty utility class with no members.
 */
package com.norbetor.android.beijing.utils;

public class StringUtils {
}
