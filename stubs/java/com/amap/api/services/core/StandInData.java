/*
 * Part of the stand-in for the AMap location and search SDK (com.amap.api.location,
 * com.amap.api.services.*), which no registry serves. Not an SDK class: the small data set that
 * the stand-in's searches compute their answers from (districts, places, bus stops, bus lines),
 * read once from the JSON file named by the system property "amap.data" (default
 * stubs/server/seed/amap.json), or handed over with load(String).
 */
package com.amap.api.services.core;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class StandInData {
    private static JsonObject data;

    private StandInData() {
    }

    /** Replaces the data set with the given JSON document. */
    public static synchronized void load(String json) {
        data = new JsonParser().parse(json).getAsJsonObject();
    }

    static synchronized JsonObject get() {
        if (data == null) {
            String path = System.getProperty("amap.data", "stubs/server/seed/amap.json");
            try {
                File f = new File(path);
                load(f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "{}");
            } catch (Exception e) {
                load("{}");
            }
        }
        return data;
    }

    /** The array of that name in the data set (empty when absent). */
    public static JsonArray array(String name) {
        JsonElement e = get().get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static double num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    public static LatLonPoint point(JsonObject o) {
        return new LatLonPoint(num(o, "lat"), num(o, "lon"));
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double r = 6371000;
        double p1 = Math.toRadians(a.getLatitude());
        double p2 = Math.toRadians(b.getLatitude());
        double dp = p2 - p1;
        double dl = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** True when the two city names name the same city ("河北省石家庄市" and "石家庄", "北京" and "北京市"). */
    public static boolean sameCity(String a, String b) {
        if (a == null || b == null || a.isEmpty() || b.isEmpty()) {
            return true;
        }
        String x = trim(a);
        String y = trim(b);
        return x.contains(y) || y.contains(x);
    }

    private static String trim(String city) {
        String c = city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
        int p = c.indexOf("省");
        return p >= 0 && p < c.length() - 1 ? c.substring(p + 1) : c;
    }

    /** Runs the callback on the main thread, as the SDK delivers its answers. */
    public static void deliver(Runnable r) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(r);
    }
}
