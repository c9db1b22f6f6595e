package com.qualavik.until.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class StringUtil {
    public static String stringFilter(String str) throws PatternSyntaxException {
        // The pattern is one character class, so every listed character is removed wherever it
        // appears. A null str throws here.
        String regEx = "[/\\:*?<>|\"\n\t]"; // Character to be replaced
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /***
     * Assign a string is empty
     *
     * @param str
     * Incoming CharSequence object
     * @return true or false
     */
    public static boolean isNull(CharSequence str) {
        // A non-null CharSequence is handed to the String overload, so "null", blank and empty all
        // count as empty here too.
        return str == null ? true : isNull(str.toString());
    }

    /**
     * This assumes the query returns a non-null cursor with at least one row. moveToFirst's result
     * is not checked, so an empty result fails at getString.
     */
    public static String getFilePathFromUri(Context act, Uri cameraURI) {
        String[] proj = {MediaStore.Images.Media.DATA};
        ContentResolver cr = act.getContentResolver();
        Cursor cursor = cr.query(cameraURI, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        cursor.close();
        return path;
    }

    /**
     * MD5
     */
    public static String getMD5(String info) {
        // On any caught exception the result stays the empty string, so callers cannot tell a
        // failure from a hash.
        String s = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(info.getBytes("UTF-8"));
            byte[] encryption = md5.digest();

            StringBuffer strBuf = new StringBuffer();
            for (int i = 0; i < encryption.length; i++) {
                // The mask turns a signed byte into 0..255, so -1 becomes "ff" and 5 is padded to
                // "05". Each byte always yields two hex digits, 32 in all.
                if (Integer.toHexString(0xff & encryption[i]).length() == 1) {
                    strBuf.append("0").append(Integer.toHexString(0xff & encryption[i]));
                } else {
                    strBuf.append(Integer.toHexString(0xff & encryption[i]));
                }
            }

            s = strBuf.toString();
        } catch (NoSuchAlgorithmException e) {
        } catch (UnsupportedEncodingException e) {
        }
        return s;
    }

    /***
     * Assign a string is empty
     *
     * @param str
     * Incoming String object
     * @return true or false
     */
    public static boolean isNull(String str) {
        // The literal text "null" counts as empty, but "NULL" and " null " with spaces around it
        // do not.
        return str == null || "".equals(str) || "".equals(str.trim()) || "null".equals(str) ? true : false;
    }

    /***
     * Returns "" if the string is empty, otherwise the string prefixed with "+" and followed by a space
     **/
    public static String formatNull(String str) {
        // Empty input gives "" with no "+" or trailing space, so callers can concatenate without
        // checks. "5" gives "+5 ".
        return isNull(str) ? "" : "+" + str + " ";
    }

    /***
     * Returns "暂无" if the time string contains "1900", otherwise the given substring
     */
    public static String subTimeString(String str, int start, int end) {
        String start1 = "1900";
        // start and end go straight to substring. A string without "1900" that is shorter than end
        // throws StringIndexOutOfBoundsException.
        return str.contains(start1) ? "暂无" : str.substring(start, end);

    }

    /****
     * @Title: getStr
     * @Description: Change string
     */
    public static String getStr(String str) {
        String str_replace = "";
        if (isNull(str)) {
            str_replace = "暂无";
        } else {
            str_replace = str;
        }
        return str_replace;
    }

    /****
     * Change gender to a string
     */
    public static String formatGender(String str) {
        // A null str throws NullPointerException. Any code other than "1" or "2" maps to "保密".
        if (str.equals("0")) {
            return "保密";
        } else if (str.equals("1")) {
            return "男";
        } else if (str.equals("2")) {
            return "女";
        } else {
            return "保密";
        }
    }

    public static String formatTitle(String str) {
        if (str.equals("[点击选择]")) {
            return "";
        } else {
            return str;
        }
    }

    public static int getGender(String str) {
        int gender = 0;
        if (str.equals("保密")) {
            gender = 0;
        } else if (str.equals("男")) {
            gender = 1;
        } else if (str.equals("女")) {
            gender = 2;
        }
        return gender;
    }

    /**
     * Every value other than "0" and "1", including an empty string, maps to "已婚".
     */
    public static String formatMarry(String str) {
        if (str.equals("0")) {
            return "保密";
        } else if (str.equals("1")) {
            return "未婚";
        } else {
            return "已婚";
        }

    }

    /**
     * Unknown labels fall back to 0, the same as "保密", so a bad label cannot be told apart from
     * the default.
     */
    public static int getMarry(String str) {
        int marry = 0;
        if (str.equals("保密")) {
            marry = 0;
        } else if (str.equals("未婚")) {
            marry = 1;
        } else if (str.equals("已婚")) {
            marry = 2;
        }
        return marry;
    }

    /****
     * Change 0 to a string
     */
    public static String formatZero(String str) {
        // Every non-"0" value becomes "保密", never the input itself.
        if (str.equals("0")) {
            return "暂无";
        } else {
            return "保密";
        }
    }

    /***
     * String to renminbi
     */
    public static String toRMB(String d) {
        Double d1;
        try {
            // Unparseable text becomes 0.0, so "abc" shows as the zero amount. A null d throws
            // NullPointerException, which is not caught.
            d1 = Double.valueOf(d);
        } catch (NumberFormatException e) {
            d1 = 0.0;
        }
        // Locale.CHINA fixes the currency symbol and grouping whatever the device locale is.
        return NumberFormat.getCurrencyInstance(Locale.CHINA).format(d1);

    }

    /**
     * Underline
     *
     * @param tv
     */
    public static void addUnderline(TextView tv) {
        // The text is rebuilt from a plain String, so any spans already on the TextView are
        // dropped.
        SpannableStringBuilder spannable = new SpannableStringBuilder(tv.getText().toString());
        if (spannable.length() > 0) {
            CharacterStyle span = new UnderlineSpan();
            // The span covers the whole current text. An empty TextView is left unchanged.
            spannable.setSpan(span, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(spannable);
        }
    }

    /**
     * @return String
     * @Title: toTimeStyle
     * @Description: Millisecond format date
     */
    @SuppressLint("SimpleDateFormat")
    public static String toTimeStyle(Long time) {
        // Create a format date
        SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy年MM月dd日");
        // The calendar uses the device's default time zone, so the same millisecond value can
        // print as a different day on devices in other zones.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return dateformat1.format(c.getTime());
    }

    /**
     * @return String
     * @Title: toTimeStyle
     * @Description: Millisecond format date
     */
    public static String toTimeStyle(String time) {
        // A non-numeric string throws NumberFormatException.
        return toTimeStyle(Long.parseLong(time));
    }

    /**
     * @return String
     * @Title: toDetailTimeStyle
     * @Description: Millisecond format date and time
     */
    @SuppressLint("SimpleDateFormat")
    public static String toDetailTimeStyle(Long time) {
        // Create a format date
        SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return dateformat1.format(c.getTime());
    }

    /**
     * @return String
     * @Title: toDetailTimeStyle
     * @Description: Millisecond format date and time
     */
    public static String toDetailTimeStyle(String time) {
        // A non-numeric string throws NumberFormatException.
        return toDetailTimeStyle(Long.parseLong(time));
    }

}
