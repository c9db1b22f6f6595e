package com.qualavik.until.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.qualavik.base.CommonBaseApplication;
import com.qualavik.hitumediaapp.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Generic usage Text Utils
 */
public abstract class TextUtil {
	
	private static final int MIN_LENGTH = 8;

	static Pattern NUMBER_PATTERN = Pattern.compile("^[0-9]+$");
	
	public static final long HOUR_PER_DAY = 24; // one day has 24 hours
	public static final long MINUTE_PER_HOUR = 60; // one hour has 60 minutes
	public static final long MILLSECORD_PER_SECOND = 1000;// one second has 1000 mill second
	
    /**
     * 当用户名为空的时候，使用默认的用户名
     * @param username
     * @return
     */
    public static String formatUsername(String username) {
    	if (isEmpty(username)) {
    		return CommonBaseApplication.getApp().getResources().getString(R.string.app_name);
    	} else {
    		return username;
    	}
    }
	/**
	 * Returns true if the GBK byte length of the trimmed string is greater than or equal to the given length
	 * or the encoding is unsupported; false for null
	 * 
	 * @param content
	 * @param length
	 * @return
	 */
	public static boolean lengthBlow(String content, int length) {
		if (content != null) {
			try {
				// Trimming happens before measuring, so surrounding spaces never count toward
				// length.
				if (content.trim().getBytes("GBK").length >= length)
					return true;
			} catch (UnsupportedEncodingException ignored) {
				// Without GBK support this reports true, the same as "long enough".
				return true;
			}
		}
		return false;
	}

    /**
     * Returns true if the GBK byte length of the trimmed string is less than or equal to the given length
     * or the encoding is unsupported; false for null
     *
     * @param content
     * @param maxLength
     * @return
     */
    public static boolean lengthBeyond(String content, int maxLength) {
        if (content != null) {
            try {
                if (content.trim().getBytes("GBK").length <= maxLength)
                    return true;
            } catch (UnsupportedEncodingException ignored) {
                // Without GBK support this reports true, the same as "within the limit".
                return true;
            }
        }
        return false;
    }

	public static final String decode(String message) {
		if (message == null) {
			return null;
		}

		try {
			return URLDecoder.decode(message, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always present on the JVM, so this only wraps a checked exception.
			// Malformed escapes throw IllegalArgumentException, which is not caught.
			throw new RuntimeException(e);
		}
	}

	public static int textLength(String info) {
		if (info == null) {
			return 0;
		}
		int iLength = 0;
		char c;
		char[] temp = info.toCharArray();
		for (int i = 0; i < temp.length; i++) {
			c = temp[i];
			// Characters from 0x0391 to 0xFFE5, such as Greek and CJK, count 2. Characters up to
			// 255 count 1, and those from 256 to 0x0390 count 0. For example, "a中" gives 3.
			if (c >= 0x0391 && c <= 0xFFE5) {
				iLength += 2;
			} else if (c >= 0 && c <= 255) {
				iLength += 1;
			}
		}
		return iLength;
	}

	/**
	 * Remove the string of all spaces, returns, tabs, newline
	 * 
	 * @param str
	 * @return
	 */
	public static String replaceBlank(String str) {
		String dest = "";
		if (str != null) {
			// "\\s*" can match empty, so it removes every whitespace run. The other alternatives
			// are never reached.
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(str);
			dest = m.replaceAll("");
		}
		return dest;
	}

	public static final String encode(String text) {
		try {
			return isEmpty(text) ? "" : URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	public static String formatUsername(String username, int maxChar) {
		String result = formatUsername(username);
		int len = result.length();
		// maxChar is measured in width units where chars above 0x80 count 2. Strings of at most
		// maxChar/2 chars always fit and skip the scan.
		if (len > (maxChar / 2)) {
			int i, c;
			// c advances once per char, plus once more for wide chars, so the loop stops once
			// maxChar units are used.
			for (i = 0, c = 0; c < maxChar && i < len; i++, c++) {
				if (result.charAt(i) > 0x80) {
					c++;
				}
			}
			if (i < len) {
				// One more char is dropped to leave room for "...". With maxChar 4 and "abcdef", i
				// is 4 and the result is "abc...".
				result = result.substring(0, i - 1) + "...";
			}
		}
		return result;
	}

	private static Map<String, String> parseEncodedQuery(final String encoded_query) {
		final Map<String, String> data = new HashMap<String, String>();
		if (!isEmpty(encoded_query)) {
			final String[] keyValuePairs = encoded_query.split("&");
			for (String pair : keyValuePairs) {
				if (pair.contains("=")) {
					// Pairs such as "a=b=c" or "a=" split into something other than 2 parts and
					// are skipped, not stored partially.
					final String[] subStrings = pair.split("=");
					if (subStrings.length == 2) {
						// A duplicate key keeps the last value.
						data.put(subStrings[0], subStrings[1]);
					}
				}
			}
		}
		return data;
	}

	private static Map<String, String> decodeParams(Map<String, String> param) {
		final Map<String, String> decodedParams;

		if (param == null) {
			decodedParams = null;
		} else {
			decodedParams = new HashMap<String, String>();

			for (Map.Entry<String, String> entry : param.entrySet())
				decodedParams.put(entry.getKey(), Uri.decode(entry.getValue()));
		}
		return decodedParams;
	}

	public static Map<String, String> parseEncodedQueryThenDecode(String encoded_query) {
		return decodeParams(parseEncodedQuery(encoded_query));
	}

	public static int parseInteger(String string) {
		// -1 marks any failure, so a real "-1" looks the same as bad input.
		int result = -1;
		try {
			result = Integer.parseInt(string);
		} catch (Exception e) {
		}

		return result;
	}

	public static long parseLong(String string) {
		// 0 marks any failure, including null.
		long result = 0;
		try {
			result = Long.parseLong(string);
		} catch (Exception e) {
		}

		return result;
	}

	public static boolean isInteger(String str) {
		if (str == null) {
			return false;
		}

		// Only ASCII digits match, with no sign, and length is unlimited. A value that matches can
		// still overflow parseInteger.
		return NUMBER_PATTERN.matcher(str).matches();
	}

	public static String getCurrentTime() {
		Date time = new Date();
		// HH is the 24-hour clock, so morning and evening times print differently.
		DateFormat df = new SimpleDateFormat("MM月dd日 HH:mm");
		return df.format(time);
	}

	public static String md5(String plainText) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] b = md.digest(plainText.getBytes("UTF-8"));
			StringBuffer buf = new StringBuffer();
			for (int offset = 0; offset < b.length; offset++) {
				// 0x100 keeps a leading zero for single-digit hex values
				int i = b[offset] & 0xff | 0x100;
				buf.append(Integer.toHexString(i).substring(1));
			}
			return buf.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}

	}

	/**
	 * Check if the string is empty for the display
	 * 
	 * @param source
	 *            Need to display the string
	 * @return true if null, blank or "null"
	 */
	public static boolean isEmpty(CharSequence source) {
		// A plain String equal to "null" is empty. Since CharSequence.equals is used, a
		// StringBuilder holding "null" is not.
		return (source == null || TextUtils.isEmpty(source.toString().trim()) || source.equals("null")) ? true : false;
	}

	/**
	 * Crop the string
	 * 
	 * @param source
	 * @param titleLength
	 * @return String[2]
	 */
	public static String[] split(String source, int titleLength) {
		if (source != null) {
			String[] splits = new String[2];
			String str = source.trim();
			int subStringLength = 0;
			boolean needCrop = false;
			for (int charIndex = 0; charIndex < str.length(); charIndex++) {
				char ch = str.charAt(charIndex);
				// Chars above 0x80 count 2, the same width rule as subByteAsGBK.
				subStringLength += (ch > 0x80) ? 2 : 1;
				if (subStringLength > titleLength) {
					// Despite its name, splits[1] holds the cropped prefix and splits[0] the full
					// trimmed text. If no crop is needed, splits[0] is "".
					splits[1] = str.substring(0, charIndex).trim();
					needCrop = true;
					break;
				}
			}
			if (!needCrop) {
				splits[0] = "";
				splits[1] = str.trim();
				return splits;
			}
			splits[0] = str.trim();
			return splits;
		}
		return null;
	}

	/**
	 * 以中文编码byte作为长度基准，获取给定长度的字符
	 * 
	 * @param source 原字符串
	 * @param byteLength 要获取的字符串的字节长度
	 * @return 新的字符串
	 */
	public static String subByteAsGBK(String source, int byteLength) {
		if (source == null) {
			return null;
		}
		int byteLen = 0;
		int sourceLength = source.length();
		String ret = source;

		for (int index = 0; index < sourceLength; index++) {
			char ch = source.charAt(index);
			// This is an estimate from the char value, not real GBK encoding. Chars above 0x80
			// count 2, and the char that would exceed the limit is excluded.
			byteLen += (ch > 0x80) ? 2 : 1;
			if (byteLen > byteLength) {
				ret = source.substring(0, index);
				break;
			}
		}
		return ret;
	}

	/**
	 * 以utf8编码byte作为长度基准，获取给定长度的字符
	 * 
	 * @param source 原字符串
	 * @param byteLength 要获取的字符串的字节长度
	 * @return 新的字符串
	 */
	public static String subByteAsUTF8(String source, int byteLength) {
		if (source == null) {
			return null;
		}
		int byteLen = 0;
		int sourceLength = source.length();
		String ret = source;

		for (int index = 0; index < sourceLength; index++) {
			char ch = source.charAt(index);
			// Non-ASCII counts 3, as in UTF-8 for BMP CJK. A surrogate pair counts 6 and can be
			// cut in half.
			byteLen += (ch > 0x80) ? 3 : 1;
			if (byteLen > byteLength) {
				ret = source.substring(0, index);
				break;
			}
		}
		return ret;
	}

	public static String formatDate(Date time) {
		return format("yyyy-MM-dd", time);
	}

	public static String formatTime(Date time) {
		return format("HH:mm", time);
	}

	public static String formatDateAndTime(Date time) {
		return format("yyyy-MM-dd HH:mm", time);
	}

	public static String getDuration(Date dateTime) {
		Context application = CommonBaseApplication.getApp();
		long time = dateTime.getTime();
		long curTime = System.currentTimeMillis();
		// in seconds
		long durTimeInSec = (curTime - time) / MILLSECORD_PER_SECOND;
		// in minutes
		long durTimeInMin = durTimeInSec / MINUTE_PER_HOUR;
		// in hours
		long durTimeInHour = durTimeInMin / MINUTE_PER_HOUR;

		// A future timestamp, such as from clock skew, reads as "刚刚".
		if (durTimeInSec < 0) {
			return "刚刚";
		}

		String result = null;
		Date curDate = new Date(curTime);
		if (durTimeInSec < MINUTE_PER_HOUR) {
			// Zero seconds shows as 1 so that "0 seconds ago" is never shown.
			if (durTimeInSec == 0) {
				durTimeInSec = 1;
			}

			result = application.getString(R.string.n_second_ago, durTimeInSec);
		} else if (durTimeInMin < MINUTE_PER_HOUR) {
			result = application.getString(R.string.n_minute_ago, durTimeInMin);
		} else if (durTimeInMin < MINUTE_PER_HOUR * HOUR_PER_DAY && curDate.getDate() == dateTime.getDate()) {
			result = application.getString(R.string.n_hour_ago, durTimeInHour);
		} else {
			result = formatDate(dateTime);
		}

		return result;
	}

	private static String format(String format, Date time) {
		return new SimpleDateFormat(format, Locale.getDefault()).format(time);
	}

	public static String formatMessageNumber(int count) {
		return count > 99 ? "99+" : "" + count;
	}

	public static String getThumbnailUrl(String url) {
		// Only that exact host prefix is rewritten, and only the first "/pic/". A null url throws.
		return url.startsWith("http://d.hiphotos.baidu.com/zhidao/pic/item/") ? url.replaceFirst("/pic/", "/abpic/")
				: url;
	}
	
	/**
	 * Intercepts a specified string length
	 * 
	 * @param content
	 * @param length
	 * @return
	 */
	public static String subPrefix(String content,  int length) {
		if (content == null) {
			content = "";
		} else if (content.length() > length) {
			content = content.substring(0, length);
		}
		return content;

	}
	/**
	 * Judge whether the content contains personal information
	 * @param str
	 * @return false if an e-mail address or QQ number is found, otherwise true
	 */
	public static boolean hasPersonalInformation(String str){
		str = str.replaceAll("\n", " ");
		// The character class accepts full-width ＠ as well.
		Pattern pattern_email = Pattern
	             .compile("([\\d\\w])+(?:[\\.-]{0,1})([@＠]){1}([\\d\\w])+((?:[\\.]){1}([\\d\\w])+){1,}");
		Matcher matcher_email = pattern_email.matcher(str);
		// [qqQQ] is the class {q,Q}, so "qq", "Qq" and the rest match, followed by an optional
		// colon and digits.
		Pattern pattern_qq = Pattern.compile("[qqQQ]{2}[:：]?[\\d]+");
		Matcher matcher_qq = pattern_qq.matcher(str);
		if(matcher_email.find()||matcher_qq.find()){
			return false;
    	}
		return true;
	}

	/**
	 * Original String makes Sqllite-friendly escape.
	 *
	 * Excape:
	 * <ul>
	 * <li>Replace /,%,&,_,(,) with /x, which x in /,%,&,_,(,) respectively</li>
	 * <li>Replace ' by ''.</li>
	 * <li>Replace [,] by /[ and /], respectively.</li>
	 * </ul>
	 *
	 * @param originString
	 * @return a Sqllite-friendly String.
	 */
	public static String getSqlliteEscapeString(String originString){
		// "/" is doubled first so that the escape slashes added later are not doubled again. This
		// matches an ESCAPE '/' clause in the query. Reordering would break it.
		return originString.replace("/", "//").replace("'", "''").replace("[", "/[").replace("]", "/]").replace("%", "/%").replace("&", "/&").replace("_", "/_").replace("(", "/(").replace(")", "/)");
	}
	
	public static String toReadableTime(long secondsSinceEpoch){
		String readableTime;
		long current = new Date().getTime();
		// Input is seconds while Date is milliseconds, hence the multiplication. Future times and
		// anything under 1s show "1秒".
		long diff = current - secondsSinceEpoch*1000L;
		long second = 1000L;
		long minute = 60 * 1000L;
		long hour = 60 * 60 * 1000L;
		long day = 24 * 60 * 60 * 1000L;
		if(diff < second){
			readableTime = "1秒";
		}else if(diff < minute){
			readableTime = diff/(second)+"秒";
		}else if(diff < hour){
			readableTime = diff/(minute)+"分钟";
		}else if(diff < day){
			readableTime = diff/(hour)+"小时";
		}else{
			readableTime = diff/(day)+"天";
		}
		return readableTime;
	}
}
