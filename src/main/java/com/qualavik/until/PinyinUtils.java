/*
 * Turns text into pinyin one character at a time through pinyin4j, with no separators between
 * syllables.
 */
package com.qualavik.until;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Chinese text to pinyin (lower case, no tones); other characters stay as they are.
 */
public class PinyinUtils {

    /**
     * Null input gives "".
     */
    public static String getPingYin(String text) {
        if (text == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // the format above is valid
            }
            // A character with several readings takes the first one, and a character with no
            // reading is copied as it is, so "北京A" becomes "beijingA".
            sb.append(readings == null || readings.length == 0 ? String.valueOf(c) : readings[0]);
        }
        return sb.toString();
    }
}
