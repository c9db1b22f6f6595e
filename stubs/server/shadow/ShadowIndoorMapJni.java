/*
 * Stand-in for the indoor map engine (the natives of com.amap.api.im.mapcore.IMJniWrapper,
 * libIndoorMapSDK): no drawing; it keeps the map data it was given, the building and floor shown,
 * and the view's scale, rotation, incline and offset, so loading, floors and gestures run.
 * Its package is in robolectric.properties instrumentedPackages; natives not listed here answer
 * 0/false/null. The engine's data format can't be had: the stand-in reads its own, UTF-8 text
 *   id,nameCN,nameEN,defaultFloor
 *   floorNo,nona,name;floorNo,nona,name;...
 */
package shadow;

import com.amap.api.im.mapcore.IMJniWrapper;
import com.amap.api.im.util.IMSearchResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Implements(value = IMJniWrapper.class, isInAndroidSdk = false)
public class ShadowIndoorMapJni {
    private static final Map<String, String[]> BUILDINGS = new LinkedHashMap<>();
    private static String current = "";
    private static int floor;
    private static float scale = 1f;
    private static float rotate;
    private static float incline;
    private static float tx;
    private static float ty;

    @Resetter
    public static synchronized void reset() {
        BUILDINGS.clear();
        current = "";
        floor = 0;
        scale = 1f;
        rotate = incline = tx = ty = 0;
    }

    /** 0 loaded, 2 nothing cached for the building */
    @Implementation
    public static synchronized int jniLoadBuildingData(String id, int floorNo) {
        String[] b = BUILDINGS.get(id);
        if (b == null) {
            return 2;
        }
        current = id;
        floor = floorNo != 0 ? floorNo : Integer.parseInt(b[3]);
        return 0;
    }

    @Implementation
    public static synchronized void jniParseBuildingData(byte[] data, boolean loadNow) {
        String[] lines = new String(data, StandardCharsets.UTF_8).split("\n", 2);
        String[] head = lines[0].trim().split(",", -1);
        if (head.length < 4) {
            return;
        }
        BUILDINGS.put(head[0], new String[]{head[0], head[1], head[2], head[3], lines.length > 1 ? lines[1].trim() : ""});
        if (loadNow) {
            jniLoadBuildingData(head[0], 0);
        }
    }

    @Implementation
    public static synchronized int jniGetBuildingDataVersion(String id) {
        return BUILDINGS.containsKey(id) ? 1 : 0;
    }

    @Implementation
    protected static synchronized String jniGetBuildingFloorInfosString(String id) {
        String[] b = BUILDINGS.get(id);
        return b == null ? "" : b[4];
    }

    @Implementation
    protected static synchronized String jniGetBuildingInfosString(String id) {
        String[] b = BUILDINGS.get(id);
        return b == null ? "" : b[0] + "," + b[1] + "," + b[2] + "," + b[4].split(";").length + "," + b[3];
    }

    @Implementation
    protected static synchronized String jniGetCachedBuildingIds() {
        return String.join(";", BUILDINGS.keySet());
    }

    @Implementation
    public static synchronized void jniClearCache(String id) {
        BUILDINGS.remove(id);
    }

    @Implementation
    public static synchronized void jniClearAllCache() {
        BUILDINGS.clear();
    }

    @Implementation
    public static synchronized String jniGetCurrentBuildingId() {
        return current;
    }

    @Implementation
    public static synchronized int jniGetCurrentFloorNo() {
        return floor;
    }

    @Implementation
    public static synchronized int jniSwitchFloor(int floorNo) {
        floor = floorNo;
        return 0;
    }

    // the view: callers pass (x, y, value)
    @Implementation
    public static synchronized void jniMapScale(float x, float y, float factor) {
        scale = Math.max(0.05f, Math.min(20f, scale * factor));
    }

    @Implementation
    public static synchronized void jniMapRotate(float x, float y, float angle) {
        rotate = (float) ((rotate + angle) % (2 * Math.PI));
    }

    @Implementation
    public static synchronized void jniMapIncline(float x, float y, float angle) {
        incline = (float) Math.max(-Math.PI / 2, Math.min(0, incline + angle));
    }

    @Implementation
    public static synchronized void jniMapTranslate(float dx, float dy) {
        tx += dx;
        ty += dy;
    }

    @Implementation
    public static synchronized float jniGetMapScale() {
        return scale;
    }

    @Implementation
    public static synchronized float jniGetMapRotate() {
        return rotate;
    }

    @Implementation
    public static synchronized float jniGetMapIncline() {
        return incline;
    }

    @Implementation
    public static synchronized String jniGetMapTranslate() {
        return tx + "," + ty;
    }

    @Implementation
    public static synchronized void jniSetMapScale(float value) {
        scale = value;
    }

    @Implementation
    public static synchronized void jniSetMapRotate(float value) {
        rotate = value;
    }

    @Implementation
    public static synchronized void jniSetMapIncline(float value) {
        incline = value;
    }

    @Implementation
    public static synchronized void jniSetMapTranslate(float x, float y, float z) {
        tx = x;
        ty = y;
    }

    /** metres a screen pixel stands for */
    @Implementation
    public static synchronized double jniGetScaleUnit() {
        return 1.0 / scale;
    }

    /** nothing drawn, so nothing under a tap */
    @Implementation
    public static String jniSelectXY(float x, float y) {
        return "";
    }

    @Implementation
    protected static synchronized String jniConvertScreenToWorld(double x, double y) {
        return ((x - tx) / scale) + "," + ((y - ty) / scale);
    }

    @Implementation
    protected static synchronized String jniConvertWorldToScreen(double x, double y) {
        return (x * scale + tx) + "," + (y * scale + ty);
    }

    /** Web Mercator metres */
    @Implementation
    public static String jniLngLatToMeter(double lon, double lat) {
        double x = lon * 20037508.34 / 180;
        double y = Math.log(Math.tan((90 + lat) * Math.PI / 360)) / (Math.PI / 180) * 20037508.34 / 180;
        return x + "," + y;
    }

    @Implementation
    public static String jniMeterToLngLat(double x, double y) {
        double lon = x / 20037508.34 * 180;
        double lat = 180 / Math.PI * (2 * Math.atan(Math.exp(y / 20037508.34 * Math.PI)) - Math.PI / 2);
        return lon + "," + lat;
    }

    @Implementation
    public static String jniLoadFeatureNames() {
        return "";
    }

    @Implementation
    public static String jniGetOutDoorText(int[] colors) {
        return "";
    }

    @Implementation
    protected static String jniGetAllSearchType() {
        return "";
    }

    // no features are held, so every search finds none
    @Implementation
    public static List<IMSearchResult> jniSearchByID(String ids) {
        return new ArrayList<>();
    }

    @Implementation
    public static List<IMSearchResult> jniSearchByName(String name, int count) {
        return new ArrayList<>();
    }

    @Implementation
    public static List<IMSearchResult> jniSearchByType(String type, int count) {
        return new ArrayList<>();
    }

    @Implementation
    public static List<IMSearchResult> jniSearchByCategories(String categories, int count) {
        return new ArrayList<>();
    }

    @Implementation
    public static List<IMSearchResult> jniSearchByDistance(double x, double y, int distance, double size, int count) {
        return new ArrayList<>();
    }
}
