/*
 * Builds the display strings of a bus plan from a BusPath. The title comes from the lines ridden;
 * the summary is one line of duration, distance, walking, fare and stop count, made with the time
 * and length formatters below. A null path gives an empty string from both builders.
 */
package com.qualavik.mvc.activity.station;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;

/**
 * 公交方案的文字：标题（换乘的线路）、说明（时间、距离、步行、票价）和友好时间。
 */
public class AMapUtil {

    /** The lines ridden, in order, without their "(起--终)" part, e.g. "103路 > 地铁2号线". */
    public static String getBusPathTitle(BusPath busPath) {
        if (busPath == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Each step adds at most its first bus line and its railway, joined by " > "; a plan with
        // neither gives "步行".
        for (BusStep step : busPath.getSteps()) {
            if (step.getBusLines() != null && step.getBusLines().size() > 0) {
                String name = step.getBusLines().get(0).getBusLineName();
                if (sb.length() > 0) {
                    sb.append(" > ");
                }
                // Example: "103路(火车站--大学城)" becomes "103路"; a name without "(" is kept whole.
                sb.append(name.contains("(") ? name.substring(0, name.indexOf("(")) : name);
            }
            if (step.getRailway() != null) {
                if (sb.length() > 0) {
                    sb.append(" > ");
                }
                sb.append(step.getRailway().getName());
            }
        }
        return sb.length() == 0 ? "步行" : sb.toString();
    }

    /** "时间 | 距离 | 步行N米 | 票价" of a plan. */
    public static String getBusPathDes(BusPath busPath) {
        if (busPath == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Duration and distances are cast to int, so fractions of a second or metre are dropped.
        sb.append(getFriendlyTime((int) busPath.getDuration()));
        sb.append(" | ").append(getFriendlyLength((int) busPath.getDistance()));
        sb.append(" | 步行").append(getFriendlyLength((int) busPath.getWalkDistance()));
        // A fare of zero or less is left out of the text.
        if (busPath.getCost() > 0) {
            sb.append(" | ").append(formatMoney(busPath.getCost())).append("元");
        }
        // Counts only the first bus line of each step, as its passed stations plus one; railway
        // steps add nothing. Example: lines passing 5 and 3 stations give "10站".
        int stops = 0;
        for (BusStep step : busPath.getSteps()) {
            for (RouteBusLineItem line : step.getBusLines()) {
                stops += line.getPassStationNum() + 1;
                break;
            }
        }
        if (stops > 0) {
            sb.append(" | ").append(stops).append("站");
        }
        return sb.toString();
    }

    /** Seconds as "X小时Y分钟" or "Y分钟". */
    public static String getFriendlyTime(int second) {
        // Rounds up to whole minutes: 61 s gives "2分钟", 3600 s gives "1小时0分钟", and 0 gives "0分钟".
        int minutes = (second + 59) / 60;
        if (minutes >= 60) {
            return minutes / 60 + "小时" + minutes % 60 + "分钟";
        }
        return minutes + "分钟";
    }

    /** Metres as "N米" or "N.N公里". */
    public static String getFriendlyLength(int metres) {
        // Examples: 999 gives "999米", and 1240 gives "1.2公里", with a dot because of the CHINA
        // locale.
        if (metres >= 1000) {
            return String.format(java.util.Locale.CHINA, "%.1f公里", metres / 1000f);
        }
        return metres + "米";
    }

    private static String formatMoney(float yuan) {
        // Drops ".0" from whole amounts: 2.0 gives "2", while 2.5 stays "2.5".
        return yuan == (int) yuan ? String.valueOf((int) yuan) : String.valueOf(yuan);
    }
}
