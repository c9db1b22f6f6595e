/*
 * Static helpers for an Android app: relative and absolute time labels, keyword highlighting with
 * spans, dp and px conversion, package, version and signature lookups, clipboard access, HTTP
 * proxy creation and string cleanup. The time helpers do not share one unit: some take epoch
 * milliseconds and others epoch seconds, so check each caller's unit. Several of them reuse one
 * static Date and a set of static SimpleDateFormat objects, setting the Date right before
 * formatting it. Relative labels come from string resources of HiTuApplication.getInstance(), and
 * local-day comparisons go through localDay. The singleton from getInstance() is needed only to
 * call isAddShortCut, the one instance method.
 */
package com.qualavik.until.utils;

import activity.MainActivity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.qualavik.HiTuApplication;
import com.qualavik.hitumediaapp.R;

import java.lang.reflect.Method;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Has no state of its own beyond the static fields; the private constructor allows only the
 * ourInstance object.
 */
public class Utils {
    //////一秒钟多少毫秒
    public static final long MILLSECORD_PER_SECOND = 1000;
    //////一小时多少分钟
    public static final long MINUTE_PER_HOUR = 60;
    //////一天多少小时
    public static final long HOUR_PER_DAY = 24;
    //////暂定一年的时间
    private static final long ONE_YEAR = 3600L * 24 * 365 * 1000;
    /**
     * Scratch Date shared by getDuration(long, boolean), getDateTimeFox and getFamilyTime; each
     * sets its time right before formatting it.
     */
    private static Date date = new Date();
    /**
     * Static formatters reused across calls instead of being built per call as format(String,
     * Date) does; birthdayFormatter parses compact yyyyMMdd birthdays for getAge(String) and
     * getBirthday.
     */
    private static SimpleDateFormat yearFormater = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private static SimpleDateFormat monthFromater = new SimpleDateFormat("MM-dd", Locale.getDefault());
    private static SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    public static SimpleDateFormat timeHMFormatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private static SimpleDateFormat familyDataTimeFormatter = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    private static SimpleDateFormat dateTimeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    private static SimpleDateFormat birthdayFormatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

    /**
     * Eagerly created single instance, used to reach the instance method isAddShortCut.
     */
    private static Utils ourInstance = new Utils();

    public static Utils getInstance() {
        return ourInstance;
    }

    private static Handler handler = new Handler(Looper.getMainLooper());

    private Utils() {
    }

    /**
     * Calls View.isHardwareAccelerated through reflection, so it returns false when the method
     * does not exist and logs any other invocation failure.
     */
    public static boolean isHardwareAccelerated(View view) {
        boolean accelerated = false;
        try {
            Method method = View.class.getMethod("isHardwareAccelerated");
            accelerated = ((Boolean) method.invoke(view)).booleanValue();
        } catch (NoSuchMethodException e) {
        } catch (Exception e) {
            Log.e("isHardwareAccelerated", e.toString());
        }
        return accelerated;
    }

    /**
     * Reads the FLAG_HARDWARE_ACCELERATED constant by reflection; -1 is the sentinel for "field
     * not available".
     */
    private static int getFlagHardWareAccelerated() {
        int flag = -1;
        try {
            flag = WindowManager.LayoutParams.class.getField("FLAG_HARDWARE_ACCELERATED").getInt(WindowManager.LayoutParams.class);
        } catch (Exception e) {
        }
        return flag;
    }

    /**
     * Passes the flag as both value and mask, so only that bit of the window flags is set; nothing
     * happens when the lookup returned -1.
     */
    public static void setWindowHardWareAccelerated(Activity activity) {
        int flag = getFlagHardWareAccelerated();
        if (flag != -1)
            activity.getWindow().setFlags(flag, flag);
    }


    /**
     * 判断字符串是否为null或空串
     *
     * @param string 待校验字符串
     * @return null或空串返回true，否则返回false
     */
    public static boolean isEmptyOrBlank(String string) {
        return string == null || string.equals("");
    }

    /**
     * 判断字符串是否为null或空串
     *
     * @param string 待校验字符串
     * @return null或空串返回true，否则返回false
     */
    public static boolean isEmpty(String string) {
        return string == null || string.equals("");
    }

    /**
     * 创建代理
     * 请保证 proxy 和 port 合法
     *
     * @throws UnknownHostException
     */
    public static Proxy createProxy(String proxy, int port) throws UnknownHostException {
        Proxy uPxy = null;
        // find() rather than matches(), so a dotted quad anywhere in the string takes this branch;
        // each group of up to three digits is parsed and narrowed to one byte.
        Pattern p = Pattern.compile("(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})");
        Matcher m = p.matcher(proxy);
        if (m.find()) {
            byte[] buffer = new byte[4];
            buffer[0] = (byte) Integer.parseInt(m.group(1));
            buffer[1] = (byte) Integer.parseInt(m.group(2));
            buffer[2] = (byte) Integer.parseInt(m.group(3));
            buffer[3] = (byte) Integer.parseInt(m.group(4));
            // getByAddress keeps the given text as the host name and uses the four bytes as the
            // address, without a name lookup.
            InetAddress address = InetAddress.getByAddress(proxy, buffer);
            uPxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(address, port));
        } else {
            // Any other text is resolved with getByName, which may do a name lookup and throws
            // UnknownHostException when it fails.
            InetAddress address = InetAddress.getByName(proxy);
            uPxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(address, port));
        }
        return uPxy;
    }

    /**
     * Counts up to 9999 print as digits; larger counts are divided by 10000 and truncated, e.g.
     * 123456 gives "12万"; anything above 9999999 prints the fixed cap "999万". ctx is not used.
     */
    public static String formatCount(Context ctx, int count) {
        String result;
        if (count <= 9999) {
            result = "" + count;
        } else if (count > 9999999) {
            result = "999万";
        } else {
            int num = count / 10000;
            result = num + "万";
        }
        return result;
    }

    /**
     * 获取ListView的背景
     */
    public static Drawable getListBackground(Context context) {
        return new ColorDrawable(0xf8f8f8);
    }

    /**
     * 格式化日期
     */
    public static String formatDate(Date date) {
        return format("yyyy-MM-dd", date);
    }

    public static String formatDate(long date) {
        return format("yyyy-MM-dd", new Date(date));
    }

    /**
     * 格式化时间
     */
    public static String formatTime(Date date) {
        return format("HH:mm", date);
    }

    /**
     * 格式化日期与时间
     */
    public static String formatDateAndTime(Date date) {
        return format("yyyy-MM-dd HH:mm", date);
    }

    /**
     * Builds a new SimpleDateFormat in the default locale on each call, unlike the shared static
     * formatters.
     */
    public static String format(String pattern, Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * Relative label for a Date: seconds under 60 (0 is shown as 1), then minutes under 60, then
     * hours when under 24 hours and Date.getDate gives the same day of month, else yyyy-MM-dd. A
     * Date in the future gives the fixed "刚刚" text.
     */
    public static String getDuration(Date date) {
        Context context = HiTuApplication.getInstance().getApplicationContext();
        long dateTime = date.getTime();
        long currentTime = System.currentTimeMillis();
        long duration = currentTime - dateTime;
        // MINUTE_PER_HOUR also serves as seconds per minute here, since both are 60.
        long durInSec = duration / MILLSECORD_PER_SECOND;
        long durInMin = durInSec / MINUTE_PER_HOUR;
        long durInHour = durInMin / MINUTE_PER_HOUR;
        String result;
        if (durInSec < 0) {
            result = "刚刚";
        } else {
            Date currentDate = new Date(currentTime);
            if (durInSec < MINUTE_PER_HOUR) {
                // 60秒以内, 显示“1秒前”
                if (durInSec == 0) {
                    durInSec = 1;
                }
                result = context.getString(R.string.n_second_ago, durInSec);
            } else if (durInMin < MINUTE_PER_HOUR) {
                // 60*60秒以内, 显示“1分钟前”
                result = context.getString(R.string.n_minute_ago, durInMin);
            } else if (durInMin < MINUTE_PER_HOUR * HOUR_PER_DAY && currentDate.getDate() == date.getDate()) {
                // 24小时以内并且在同一天的, 显示“1小时前”
                result = context.getString(R.string.n_hour_ago, durInHour);
            } else {
                // 超过了同一天的, 显示日期
                result = formatDate(date);
            }
        }
        return result;
    }

    /** The number of the local calendar day that a time in milliseconds falls on. */
    private static long localDay(long millis) {
        // Shifts UTC millis by the default zone offset at that instant before dividing by one day,
        // so two times compare as the same local calendar day. Example: with an offset of 8 hours
        // (28800000), millis 57600000 becomes 86400000, which is local day 1.
        return (millis + TimeZone.getDefault().getOffset(millis)) / 86400000L;
    }

    /**
     * dateTime is in epoch seconds. Dates more than ONE_YEAR (365 days) back get the year and
     * month resource; newer ones get current_month or the month alone. Month is 0-based from
     * Calendar, hence the +1.
     */
    public static String getMonth(long dateTime) {
        Context context = HiTuApplication.getInstance().getApplicationContext();
        long milliseconds = dateTime * 1000L;
        long currentTime = System.currentTimeMillis();
        Calendar ca = Calendar.getInstance();//得到一个Calendar的实例
        String result = "";
        int year;
        int month;

        try {
            ca.setTimeInMillis(milliseconds);
            year = ca.get(Calendar.YEAR);//获取年份
            month = ca.get(Calendar.MONTH);//获取月份
        } catch (Exception e) {
            return result;
        }
        month = month + 1;
        // Example: a timestamp 400 days old exceeds 365 days of milliseconds and takes the
        // year-and-month label even in the current calendar year.
        if (currentTime - milliseconds > ONE_YEAR) {
            result = context.getString(R.string.n_year_month, year, month);
        } else {
            // Built from the current time, so current_month is returned when the date falls in
            // the current month of the current year.
            Date da = new Date(currentTime);
            int tempMonth = da.getMonth() + 1;
            if (tempMonth == month && da.getYear() + 1900 == year) {
                result = context.getString(R.string.current_month);
            } else {
                result = context.getString(R.string.n_month, month);
            }
        }
        return result;
    }

    /**
     * Same as getDuration(dateTime, true): the millisecond timestamp falls back to the full
     * yyyy-MM-dd date when older than two days.
     */
    public static String getDuration(long dateTime) {
        return getDuration(dateTime, true);
    }

    /**
     * Both arguments are epoch seconds. A time label is produced for the first item (last == 0) or
     * when the gap exceeds 900 seconds (15 minutes), otherwise empty. Example: last 1000 and
     * dateTime 1901 differ by 901, so a label is returned.
     */
    public static String getFamilyDuration(long last, long dateTime) {
        if (last == 0 || (dateTime - last > 60 * 15)) {
            return getFamilyTime(dateTime * 1000L);
        }
        return "";
    }

    /**
     * dateTime is epoch milliseconds. The branches run from smallest to largest span: seconds,
     * minutes, hours on the same local day, then yesterday, the day before, then a date with year
     * (show) or without.
     */
    public static String getDuration(long dateTime, boolean show) {
        Context context = HiTuApplication.getInstance();
        long currentTime = System.currentTimeMillis();
        // Integer division truncates, so 59999 ms is 59 seconds and still in the seconds branch;
        // 90 seconds gives durInMin 1 and the minute label "1".
        long duration = (currentTime - dateTime) / MILLSECORD_PER_SECOND;
        long durInSec = duration;
        long durInMin = durInSec / MINUTE_PER_HOUR;
        long durInHour = durInMin / MINUTE_PER_HOUR;
        String result;

        if (durInSec < 0) {
            result = "刚刚";
        } else {
            // 一天的毫秒数
            long currentDay = localDay(currentTime);
            long dateTimeDay = localDay(dateTime);
            if (durInSec < MINUTE_PER_HOUR) {
                if (durInSec == 0) {
                    durInSec = 1;
                }
                // 60秒以内, 显示“1秒前”
                result = context.getString(R.string.n_second_ago, durInSec);
            } else if (durInMin < MINUTE_PER_HOUR) {
                // 60*60秒以内, 显示“1分钟前”
                result = context.getString(R.string.n_minute_ago, durInMin);
            } else if (durInMin < MINUTE_PER_HOUR * HOUR_PER_DAY && currentDay == dateTimeDay) {
                // 24小时以内并且在同一天的, 显示“1小时前”
                result = context.getString(R.string.n_hour_ago, durInHour);
            } else if (durInHour < HOUR_PER_DAY * 1) {
                // 超过了同一天的, 显示昨天
                result = context.getString(R.string.yesterday);
            } else if (durInHour < HOUR_PER_DAY * 2) {
                // Any age from 24 up to 47 hours; a time 30 hours ago on what is locally yesterday
                // still gets this label, as only elapsed hours are checked here.
                result = context.getString(R.string.day_before_yesterday);
            } else {
                SimpleDateFormat simpleDateFormat;
                if (show) {
                    simpleDateFormat = yearFormater;
                } else {
                    simpleDateFormat = monthFromater;
                }
                // Overwrites the shared scratch Date before formatting.
                date.setTime(dateTime);
                result = simpleDateFormat.format(date);
            }
        }
        return result;
    }

    /**
     * Takes epoch seconds and formats yyyy-MM-dd HH:mm through the shared Date and formatter.
     */
    public static String getDateTimeFox(long dateTime) {
        date.setTime(dateTime * 1000L);
        return dateTimeFormatter.format(date);
    }

    /**
     * dateTime is epoch milliseconds. Gives HH:mm for today, prefixed by yesterday or
     * day_before_yesterday for 24 and 48 hour spans, else MM-dd HH:mm; a future time gives "刚刚".
     */
    public static String getFamilyTime(long dateTime) {
        Context context = HiTuApplication.getInstance();
        long currentTime = System.currentTimeMillis();
        long duration = (currentTime - dateTime) / MILLSECORD_PER_SECOND;
        long durInSec = duration;
        long durInMin = durInSec / MINUTE_PER_HOUR;
        long durInHour = durInMin / MINUTE_PER_HOUR;
        String result;

        if (durInSec < 0) {
            result = "刚刚";
        } else {
            // 一天的毫秒数
            long currentDay = localDay(currentTime);
            long dateTimeDay = localDay(dateTime);
            SimpleDateFormat s = timeHMFormatter;
            date.setTime(dateTime);
            // Same local-day test as getDuration; today shows only HH:mm, later branches prefix
            // yesterday or the day before, and anything older uses MM-dd HH:mm.
            if (durInMin < MINUTE_PER_HOUR * HOUR_PER_DAY && currentDay == dateTimeDay) {
                result = s.format(date);
            } else if (durInHour < HOUR_PER_DAY * 1) {
                result = context.getString(R.string.yesterday) + " " + s.format(date);
            } else if (durInHour < HOUR_PER_DAY * 2) {
                result = context.getString(R.string.day_before_yesterday) + " " + s.format(date);
            } else {
                SimpleDateFormat seriousFormatter = familyDataTimeFormatter;
                date.setTime(dateTime);
                result = seriousFormatter.format(date);
            }
        }
        return result;
    }

    /**
     * date is epoch seconds; the future check works in seconds while formatting uses the
     * millisecond value.
     */
    public static String getChatRoomTimeStamp(long date) {
        Context context = HiTuApplication.getInstance().getApplicationContext();
        long dateTime = date * MILLSECORD_PER_SECOND;
        long currentTime = System.currentTimeMillis() / MILLSECORD_PER_SECOND;
        long duration = (currentTime - date);
        int nowDay, currentDay;
        String result;

        Calendar calendar = Calendar.getInstance();
        // Read before setTimeInMillis, so nowDay is today's day of month and currentDay is the
        // message's.
        nowDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.setTimeInMillis(dateTime);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        if (duration < 0) {
            result = "刚刚";
        } else {
            // Only the day of month is compared, so a message from the same day number in an
            // earlier month also shows just HH:mm.
            if (nowDay == currentDay) {
                // 同一天, 显示时间
                result = formatTime(dateTime);
            } else {
                // 显示具体日期
                result = formatDate(new Date(dateTime));
            }
        }
        return result;
    }

    public static String formatTime(long date) {
        return format("HH:mm", new Date(date));
    }

    public static int dp2px(float dpValue) {
        // Adds 0.5 before truncating to round to the nearest pixel; e.g. 10.3 dp with a scale of 2
        // gives 20.6 + 0.5 = 21.1, so 21.
        return (int) (dpValue * MainActivity.scale + 0.5f);
    }

    //关键字高亮显示
    public static SpannableString getSpannableStr(String cententStr, String str, int color) {
        SpannableString mSpannableString;
        mSpannableString = new SpannableString(cententStr);
        // str is quoted as literal text, so characters such as "." or "(" in a keyword match
        // themselves.
        Pattern p = Pattern.compile(Pattern.quote(str));
        Matcher m = p.matcher(cententStr);
        // Each non-overlapping occurrence gets its own ForegroundColorSpan; EXCLUSIVE_EXCLUSIVE
        // keeps text inserted at the span edges uncoloured.
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            mSpannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return mSpannableString;
    }

    /**
     * Inverse of dp2px but reads the density from the application resources; 0.5 again rounds to
     * nearest, e.g. 45 px at density 2 gives 23.
     */
    public static int px2dp(float pxValue) {
        final float scale = HiTuApplication.getInstance().getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static float getDensity() {
        final float scale = HiTuApplication.getInstance().getResources().getDisplayMetrics().density;
        return scale;
    }

    /**
     * Empty names and names starting with either of the two listed prefixes are replaced by the
     * default_user_name resource; any other name is returned as is.
     */
    public static String formatUsername(String username) {

        if (!TextUtils.isEmpty(username)) {
            if (username.startsWith("百度用户#") || username.startsWith("cn#")) {
                username = HiTuApplication.getInstance().getResources().getString(R.string.default_user_name);
            }
        } else {
            username = HiTuApplication.getInstance().getResources().getString(R.string.default_user_name);
        }

        return username;
    }

    public static int getVersionLevel() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Queries the launcher settings provider for a favorites row titled with this app's name; any
     * matching row counts as an installed shortcut. The authority depends on the API level, and
     * the cursor is closed once counted.
     */
    public boolean isAddShortCut() {
        boolean isInstallShortcut = false;

        Application application = HiTuApplication.getInstance();

        final ContentResolver cr = application.getContentResolver();
        String AUTHORITY;
        if (Build.VERSION.SDK_INT >= 8) {
            AUTHORITY = "com.android.launcher2.settings";
        } else {
            AUTHORITY = "com.android.launcher.settings";
        }
        final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/favorites?notify=true");
        Cursor c = cr.query(CONTENT_URI, new String[]{"title",
                "iconResource"}, "title=?",
                new String[]{application.getString(R.string.app_name)}, null);
        if (c != null && c.getCount() > 0) {
            isInstallShortcut = true;
        }
        if (c != null) {
            c.close();
        }

        return isInstallShortcut;
    }


    /**
     * 通过输入生日获取年龄
     */
    public static String getAge(long time) {
        // time is epoch seconds. Years use 365-day years and truncate, so 364 days gives 0 and
        // falls through to months.
        long temp = (System.currentTimeMillis() / MILLSECORD_PER_SECOND - time) / 365 / 24 / 60 / 60;
        if (temp > 0)
            return temp + "岁";
        else {
            // 月份
            long month = (System.currentTimeMillis() / MILLSECORD_PER_SECOND - time) / 30 / 24 / 60 / 60;
            if (month > 0)
                return month + "个月";
            return "小于1个月";
        }
    }

    /**
     * 获取应用的签名
     *
     * @param context 上下文
     * @return 签名信息，null 代表没有签名
     */
    public static Signature getAppSignature(Context context) {
        // Only the first signature in the array is returned; null comes back when none is present
        // or the package lookup fails.
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (pi != null) {
                Signature[] signature = pi.signatures;
                if (signature != null && signature.length > 0) {
                    return signature[0];
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断两个签名是否相等
     */
    public static boolean isSignatureSame(Signature sign1, Signature sign2) {
        // Null for either signature counts as different, even when both are null.
        if (sign1 != null && sign2 != null && sign1.equals(sign2)) {
            return true;
        }
        return false;
    }

    /**
     * 获取应用程序的version_name，查找安装在设备上的应用程序的包名
     *
     * @return versionName
     */
    public static String getVersionName(Context context) {
        // Stays empty when the package is not found.
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * get current display rectangle
     */
    public static void getScreenRect(Context context, Rect outrect) {
        if (context == null || outrect == null) {
            return;
        }

        // Fills outrect with the default display's full width and height at origin 0,0; a null
        // context or rect leaves the rect unchanged.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display screenSize = windowManager.getDefaultDisplay();
        outrect.set(0, 0, screenSize.getWidth(), screenSize.getHeight());
    }

    /**
     * Returns an ACTION_MAIN launcher intent for the first launcher activity of the package, or
     * null when the package is not installed or has no launcher entry.
     */
    public static Intent getIntentFromPackage(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        Intent toRet = null;
        try {
            PackageInfo pi = pm.getPackageInfo(packageName, 0);

            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(pi.packageName);

            List<ResolveInfo> apps = pm.queryIntentActivities(resolveIntent, 0);

            ResolveInfo ri = null;
            if (!apps.isEmpty()) {
                ri = apps.iterator().next();
            }
            if (ri != null) {
                String className = ri.activityInfo.name;

                toRet = new Intent(Intent.ACTION_MAIN);
                toRet.addCategory(Intent.CATEGORY_LAUNCHER);
                ComponentName cn = new ComponentName(packageName, className);
                toRet.setComponent(cn);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return toRet;
    }

    /**
     * Uses ClipData on API 11 and up and the older text ClipboardManager below; any exception
     * makes the result false.
     */
    public static boolean copyToClipboard(Context context, String content) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                android.content.ClipData clip = android.content.ClipData.newPlainText("label", content);
                clipboard.setPrimaryClip(clip);
            } else {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(content);
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * The seven characters of "[image]" are covered by the ImageSpan at its intrinsic size, so the
     * drawable shows in their place ahead of the given text.
     */
    public static SpannableString getSpannabelStringByImageAndText(Drawable res_drawable, SpannableString spannableString_text) {
        String str_text_flag = "[image]";
        res_drawable.setBounds(0, 0, res_drawable.getIntrinsicWidth(), res_drawable.getIntrinsicHeight());
        ImageSpan span_image = new ImageSpan(res_drawable, ImageSpan.ALIGN_BASELINE);
        SpannableString span = new SpannableString(str_text_flag + spannableString_text);
        span.setSpan(span_image, 0, str_text_flag.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Joins items with commas and no spaces; an empty list gives an empty string.
     */
    public static String translateStr(List<String> list) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            builder.append(list.get(i));
            if (i != list.size() - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * Trims, turns each newline into a space and collapses runs of spaces into one. Example:
     * "a\n\n b" becomes "a b". Null or empty input is returned unchanged.
     */
    public static String flatQuestionTitle(String title) {
        if (title != null && !title.isEmpty()) {
            StringBuilder sb = new StringBuilder();

            char last = ' ';

            for (char ch : title.trim().toCharArray()) {
                if (ch == '\n') {
                    ch = ' ';
                }

                if (ch == ' ') {
                    if (last != ch) {
                        sb.append(ch);
                    }
                } else {
                    sb.append(ch);
                }

                last = ch;
            }

            return sb.toString();
        }

        return title;
    }

    /**
     * Reads the top activity of the most recent task and checks whether its short class name ends
     * with cmdName.
     */
    public static boolean isTopActivy(String cmdName, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        String cmpNameTemp = null;

        if (null != runningTaskInfos) {
            cmpNameTemp = (runningTaskInfos.get(0).topActivity).getShortClassName();
        }

        if (null == cmpNameTemp) {
            return false;
        }

        return cmpNameTemp.endsWith(cmdName);
    }

    /**
     * 获取应用程序的version_code，查找安装在设备上的应用程序的包名
     *
     * @return versionCode
     */
    public static int getVersionCode(Context context) {
        // Stays 0 when the package is not found.
        int versionCode = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Hours are not wrapped at 24; e.g. 3725000 ms is 3725 seconds and gives "01:02:05".
     */
    public static String translateTimeStr(long milliseconds) {
        long seconds = milliseconds / MILLSECORD_PER_SECOND;
        String start = String.format("%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
        return start;
    }


    public static SpannableString getSpannableStr(String cententStr, String[] strs, int color) {
        SpannableString mSpannableString;
        mSpannableString = new SpannableString(cententStr);
        if (strs != null) {
            for (String str : strs) {
                Pattern p = Pattern.compile(Pattern.quote(str));
                Matcher m = p.matcher(cententStr);
                while (m.find()) {
                    int start = m.start();
                    int end = m.end();
                    mSpannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return mSpannableString;
    }


    /**
     * Takes milliseconds, unlike getDateTime and getDate, which take seconds; kk is the 1 to 24
     * hour field.
     */
    public static String getTime(long time) {
        return DateFormat.format("kk:mm", time).toString();
    }

    public static String getDateTime(long time) {
        return DateFormat.format("yyyy-MM-dd kk:mm", time * MILLSECORD_PER_SECOND).toString();
    }

    public static String getDate(long time) {
        return DateFormat.format("yyyy-MM-dd", time * MILLSECORD_PER_SECOND).toString();
    }

    /**
     * Parses a yyyyMMdd birthday and passes epoch seconds to getAge(long); a parse failure leaves
     * "未知年龄".
     */
    public static String getAge(String birthday) {
        String r = "未知年龄";

        try {
            Date birth = birthdayFormatter.parse(birthday);
            r = getAge(birth.getTime() / MILLSECORD_PER_SECOND);
        } catch (ParseException e) {
        }

        return r;
    }

    /**
     * Reformats yyyyMMdd as yyyy-MM-dd, returning "未知" when parsing fails.
     */
    public static String getBirthday(String birthday) {
        String r = "未知";

        try {
            Date birth = birthdayFormatter.parse(birthday);
            r = yearFormater.format(birth);
        } catch (ParseException e) {
        }

        return r;
    }

    /**
     * HH:mm times on the same base day; true when end is before start or less than 5 minutes
     * (300000 ms) after it. Example: 09:00 to 09:04 is 240000 ms, so true. Empty or unparsable
     * input gives false.
     */
    public static boolean timeError(String start, String end) {
        boolean r = false;

        if (!(TextUtil.isEmpty(start) || TextUtil.isEmpty(end))) {
            try {
                Date start_date = timeHMFormatter.parse(start);
                Date end_date = timeHMFormatter.parse(end);

                if (end_date.getTime() < start_date.getTime()) {
                    r = true;
                } else if ((end_date.getTime() - start_date.getTime()) < 5 * 60 * 1000) {
                    r = true;
                }

            } catch (ParseException e) {
            }
        }

        return r;
    }

    /**
     * True only when start is strictly earlier than end; equal, empty or unparsable times give
     * false.
     */
    public static boolean timeCompare(String start, String end) {
        boolean r = false;

        if (!(TextUtil.isEmpty(start) || TextUtil.isEmpty(end))) {
            try {
                Date start_date = timeHMFormatter.parse(start);
                Date end_date = timeHMFormatter.parse(end);

                if (start_date.getTime() < end_date.getTime()) {
                    r = true;
                }
            } catch (ParseException e) {

            }
        }

        return r;
    }

    /**
     * Single DecimalFormat created on first use and shared by every caller of format(String).
     */
    private static DecimalFormat dfs = null;

    /**
     * Each call reapplies FLOOR rounding and the new pattern to the same shared object, so a
     * formatter returned earlier takes the latest pattern. Example: pattern "0.0" formats 1.29 as
     * "1.2".
     */
    public static DecimalFormat format(String pattern) {
        if (dfs == null) {
            dfs = new DecimalFormat();
        }

        dfs.setRoundingMode(RoundingMode.FLOOR);
        dfs.applyPattern(pattern);

        return dfs;
    }

}
