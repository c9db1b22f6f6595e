/*
 * Stand-ins for the norbetor map engine's natives (com.norbetor.android Jni* classes) and for its
 * GL render thread, registered in robolectric.properties. The package is in instrumentedPackages,
 * so natives not named here answer 0/false/null (drawing, markers, colours). The data comes from
 * FMEngineStandIn.
 */
package shadow;

import android.os.Handler;
import android.os.Looper;

import com.norbetor.android.FMDevice;
import com.norbetor.android.analysis.navi.FMNaviResult;
import com.norbetor.android.map.FMGLView;
import com.norbetor.android.map.FMGroupInfo;
import com.norbetor.android.map.FMGroupStatues;
import com.norbetor.android.map.FMMapExtent;
import com.norbetor.android.map.FMMapInfo;
import com.norbetor.android.map.FMMapRenderer;
import com.norbetor.android.map.geometry.FMMapCoord;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowGLSurfaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class FMEngineShadows {
    private FMEngineShadows() {
    }

    /** The render thread: frames and queued work run on the main looper, one frame per request. */
    @Implements(value = FMGLView.class, isInAndroidSdk = false)
    public static class GLView extends ShadowGLSurfaceView {
        @RealObject
        private FMGLView real;
        private boolean created;
        private boolean framePending;
        private final Handler main = new Handler(Looper.getMainLooper());

        @Implementation
        public void queueEvent(Runnable r) {
            // Runs r on the main looper, not on a GL render thread as GLSurfaceView.queueEvent
            // does, so queued work waits until the test runs that looper.
            main.post(r);
        }

        @Implementation
        public void requestRender() {
            // Calls made while a frame is queued share it: three requests before the looper runs
            // give one onDrawFrame; only the first frame of a view calls onSurfaceCreate and
            // onSurfaceChanged, with FMDevice's size.
            if (framePending) {
                return;
            }
            framePending = true;
            main.post(() -> {
                framePending = false;
                FMMapRenderer render = real.getRender();
                if (!created) {
                    created = true;
                    render.onSurfaceCreate();
                    render.onSurfaceChanged(FMDevice.deviceWidth, FMDevice.deviceHeight);
                }
                render.onDrawFrame();
            });
        }

        @Resetter
        public static void reset() {
            ShadowGLSurfaceView.reset();
            FMEngineStandIn.reset();
        }
    }

    @Implements(className = "com.norbetor.android.map.JniView", isInAndroidSdk = false)
    public static class View {
        /**
         * One tilt and one list of shown floors serve every view; the handle arguments are
         * ignored, and reset restores 45 degrees and no floors.
         */
        private static float tilt = 45;
        private static int[] shown = new int[0];

        @Implementation
        public static long createView(Object activity) {
            return FMEngineStandIn.VIEW;
        }

        /** scene, data and theme handles of the map file; null if it can't be read */
        @Implementation
        public static long[] initView2(long view, String path) {
            long base = FMEngineStandIn.load(path);
            // The handles are load's base, base + 1 and base + 3; Navi.initDIJ takes base + 2.
            return base == 0 ? null : new long[]{base, base + 1, base + 3};
        }

        /** the floors the view shows */
        @Implementation
        public static void setMultiDisplay(long handle, int[] ids, int size) {
            shown = java.util.Arrays.copyOf(ids, size);
        }

        /**
         * The shop drawn under a screen point: the view shows the map's extent fitted to the
         * screen; the nearest shop of the floors shown within 48 px, else null.
         */
        @Implementation
        public static Object pick(long view, long db, float x, float y) {
            FMEngineStandIn.MapData map = FMEngineStandIn.shown();
            if (map == null || FMDevice.deviceWidth == 0 || FMDevice.deviceHeight == 0) {
                return null;
            }
            // Ignores the handles, tilt and panning: extent [0, 0, 540, 960] on a 1080 x 1920
            // screen gives scale 2, so a shop at (100, 100) lands at (200, 1720).
            double scale = Math.min(FMDevice.deviceWidth / (map.extent[2] - map.extent[0]),
                    FMDevice.deviceHeight / (map.extent[3] - map.extent[1]));
            FMEngineStandIn.Place best = null;
            int bestFloor = 0;
            // Only shops nearer than 48 px count; with equal distances the first one met, in the
            // order of shown, is kept.
            double bestDistance = 48;
            for (int id : shown) {
                FMEngineStandIn.Floor floor = map.floors.get(id);
                for (FMEngineStandIn.Place p : floor == null ? new ArrayList<FMEngineStandIn.Place>() : floor.models) {
                    double px = (p.x - map.extent[0]) * scale;
                    double py = FMDevice.deviceHeight - (p.y - map.extent[1]) * scale;
                    double d = Math.hypot(px - x, py - y);
                    if (d < bestDistance) {
                        best = p;
                        bestFloor = id;
                        bestDistance = d;
                    }
                }
            }
            return best == null ? null : FMEngineStandIn.model(best, bestFloor);
        }

        @Implementation
        public static FMMapExtent getMapExtent(long handle) {
            FMEngineStandIn.MapData map = FMEngineStandIn.map(handle);
            return map == null ? null : new FMMapExtent(map.extent[0], map.extent[1], map.extent[2], map.extent[3]);
        }

        @Implementation
        public static float getTilt(long handle) {
            return tilt;
        }

        @Implementation
        public static void incline(long handle, float rad) {
            // Adds the angle in degrees and clamps to 0..90: from 45, incline(1) gives 90.
            tilt = (float) Math.max(0, Math.min(90, tilt + Math.toDegrees(rad)));
        }

        @Resetter
        public static void reset() {
            tilt = 45;
            shown = new int[0];
        }
    }

    @Implements(className = "com.norbetor.android.map.JniScene", isInAndroidSdk = false)
    public static class Scene {
        @Implementation
        public static FMMapInfo getFMMapInfo(long scene) {
            FMEngineStandIn.MapData map = FMEngineStandIn.map(scene);
            if (map == null) {
                return null;
            }
            ArrayList<FMGroupInfo> groups = new ArrayList<>();
            for (FMEngineStandIn.Floor f : map.floors.values()) {
                groups.add(new FMGroupInfo(f.id, f.name, f.alias));
            }
            return new FMMapInfo(groups);
        }

        /** the floors shown stacked 10 apart, the focused one opaque */
        @Implementation
        public static ArrayList<FMGroupStatues> getStatuesForGroups(long view, int[] groups, int focus) {
            ArrayList<FMGroupStatues> list = new ArrayList<>();
            for (int i = 0; i < groups.length; i++) {
                // focus is an index into groups, not a floor id, and z comes from the index too:
                // groups {3, 5} with focus 1 make floor 5 opaque at z 10.
                list.add(new FMGroupStatues(new FMMapCoord(0, 0, i * 10), i == focus ? 1f : 0.5f));
            }
            return list;
        }
    }

    @Implements(className = "com.norbetor.android.map.layer.JniGroup", isInAndroidSdk = false)
    public static class Group {
        @Implementation
        public static long getFMGroup(long view, int groupId) {
            return FMEngineStandIn.groupHandle(groupId);
        }
    }

    @Implements(className = "com.norbetor.android.map.layer.JniLayer", isInAndroidSdk = false)
    public static class Layer {
        @Implementation
        public static long getFMExtentLayer(long view, int groupId) {
            return FMEngineStandIn.layerHandle(groupId, FMEngineStandIn.KIND_EXTENT);
        }

        @Implementation
        public static void setVisible(long handle, int visible) {
            FMEngineStandIn.setVisible(handle, visible);
        }

        @Implementation
        public static int getVisible(long handle) {
            return FMEngineStandIn.getVisible(handle);
        }
    }

    @Implements(className = "com.norbetor.android.map.layer.JniModelLayer", isInAndroidSdk = false)
    public static class ModelLayer {
        @Implementation
        public static long getFMModelLayer(long view, int groupId) {
            return FMEngineStandIn.layerHandle(groupId, FMEngineStandIn.KIND_MODEL);
        }
    }

    @Implements(className = "com.norbetor.android.map.layer.JniFacilityLayer", isInAndroidSdk = false)
    public static class FacilityLayer {
        @Implementation
        public static long getFacilityLayer(long view, int groupId) {
            return FMEngineStandIn.layerHandle(groupId, FMEngineStandIn.KIND_FACILITY);
        }
    }

    @Implements(className = "com.norbetor.android.map.layer.JniTextLayer", isInAndroidSdk = false)
    public static class TextLayer {
        @Implementation
        public static long getLabelLayer(long view, int groupId) {
            return FMEngineStandIn.layerHandle(groupId, FMEngineStandIn.KIND_LABEL);
        }

        @Implementation
        public static long createTextLayer(long view, int priority) {
            return FMEngineStandIn.newLayer();
        }
    }

    @Implements(className = "com.norbetor.android.map.layer.JniImageMarkerLayer", isInAndroidSdk = false)
    public static class ImageLayer {
        @Implementation
        public static long createImageMarkerLayer(long view, int groupId) {
            return FMEngineStandIn.newLayer();
        }
    }

    @Implements(className = "com.norbetor.android.map.layer.JniLineLayer", isInAndroidSdk = false)
    public static class LineLayer {
        @Implementation
        public static long getOrCreateLineLayer(long view) {
            return FMEngineStandIn.newLayer();
        }
    }

    @Implements(className = "com.norbetor.android.analysis.search.JniSearch", isInAndroidSdk = false)
    public static class Search {
        private static ArrayList<HashMap<Object, Object>> rows(long h, int groupId, boolean models,
                                                               java.util.function.Predicate<FMEngineStandIn.Place> keep) {
            ArrayList<HashMap<Object, Object>> rows = new ArrayList<>();
            FMEngineStandIn.MapData map = FMEngineStandIn.map(h);
            FMEngineStandIn.Floor floor = map == null ? null : map.floors.get(groupId);
            // An unknown handle or floor gives an empty list rather than null.
            if (floor != null) {
                for (FMEngineStandIn.Place p : models ? floor.models : floor.facilities) {
                    if (keep.test(p)) {
                        rows.add(FMEngineStandIn.row(p));
                    }
                }
            }
            return rows;
        }

        private static FMMapCoord coord(long h, int groupId, int gid, boolean models) {
            FMEngineStandIn.MapData map = FMEngineStandIn.map(h);
            FMEngineStandIn.Floor floor = map == null ? null : map.floors.get(groupId);
            if (floor != null) {
                for (FMEngineStandIn.Place p : models ? floor.models : floor.facilities) {
                    if (p.gid == gid) {
                        return new FMMapCoord(p.x, p.y, 0);
                    }
                }
            }
            return null;
        }

        @Implementation
        public static ArrayList<HashMap<Object, Object>> getAllModel(long h, int groupId) {
            return rows(h, groupId, true, p -> true);
        }

        @Implementation
        public static ArrayList<HashMap<Object, Object>> getAllFacility(long h, int groupId) {
            return rows(h, groupId, false, p -> true);
        }

        @Implementation
        public static ArrayList<HashMap<Object, Object>> analyzeModelType(long h, int groupId, long type) {
            return rows(h, groupId, true, p -> p.type == type);
        }

        @Implementation
        public static ArrayList<HashMap<Object, Object>> analyzeFacilityByType(long h, int groupId, long type) {
            return rows(h, groupId, false, p -> p.type == type);
        }

        @Implementation
        public static ArrayList<HashMap<Object, Object>> analyzeModelByKeyword(long h, int groupId, String keyword) {
            return rows(h, groupId, true, p -> p.name.contains(keyword));
        }

        @Implementation
        public static ArrayList<HashMap<Object, Object>> analyzeModelByFid(long h, int groupId, String fid) {
            return rows(h, groupId, true, p -> fid.equals(p.fid));
        }

        @Implementation
        public static FMMapCoord getModelCoord(long h, int groupId, int gid) {
            return coord(h, groupId, gid, true);
        }

        @Implementation
        public static FMMapCoord getFacilityCoord(long h, int groupId, int gid) {
            return coord(h, groupId, gid, false);
        }
    }

    /**
     * Routes: on one floor straight from start to end; between floors through the lift or stairs
     * (facility types 17000, 170001) nearest the start that the end floor also has.
     */
    @Implements(className = "com.norbetor.android.analysis.navi.JniNavi", isInAndroidSdk = false)
    public static class Navi {
        private static final Map<Long, ArrayList<FMNaviResult>> ROUTES = new HashMap<>();

        @Implementation
        public static long initDIJ(String mapPath) {
            long base = FMEngineStandIn.baseOf(mapPath);
            return base == 0 ? 0 : base + 2;
        }

        @Implementation
        public static int[] calcuRouteEx2(long h, int startGroupId, FMMapCoord s, int endGroupId, FMMapCoord t, int module) {
            FMEngineStandIn.MapData map = FMEngineStandIn.map(h);
            if (map == null) {
                return null;
            }
            FMEngineStandIn.Floor from = map.floors.get(startGroupId);
            FMEngineStandIn.Floor to = map.floors.get(endGroupId);
            if (from == null || to == null) {
                return new int[]{0, 0};
            }
            ArrayList<FMNaviResult> route = new ArrayList<>();
            if (startGroupId == endGroupId) {
                route.add(new FMNaviResult(startGroupId, new ArrayList<>()));
            } else {
                FMEngineStandIn.Place best = null;
                FMEngineStandIn.Place bestOther = null;
                for (FMEngineStandIn.Place p : from.facilities) {
                    FMEngineStandIn.Place other = connector(to, p);
                    if (other != null && (best == null
                            || Math.hypot(p.x - s.x, p.y - s.y) < Math.hypot(best.x - s.x, best.y - s.y))) {
                        best = p;
                        bestOther = other;
                    }
                }
                if (best == null) {
                    ROUTES.remove(h);
                    return new int[]{6, 0};
                }
                ArrayList<FMMapCoord> a = new ArrayList<>();
                a.add(new FMMapCoord(best.x, best.y, 0));
                ArrayList<FMMapCoord> b = new ArrayList<>();
                b.add(new FMMapCoord(bestOther.x, bestOther.y, 0));
                route.add(new FMNaviResult(startGroupId, a));
                route.add(new FMNaviResult(endGroupId, b));
            }
            ROUTES.put(h, route);
            return new int[]{1, 0};
        }

        /** the connector of the other floor matching a lift or stairs of this one */
        private static FMEngineStandIn.Place connector(FMEngineStandIn.Floor other, FMEngineStandIn.Place p) {
            if (p.type != 17000 && p.type != 170001) {
                return null;
            }
            for (FMEngineStandIn.Place q : other.facilities) {
                if (q.type == p.type && q.name.equals(p.name)) {
                    return q;
                }
            }
            return null;
        }

        /** a fresh copy of the last route each time */
        @Implementation
        public static ArrayList<FMNaviResult> getNaviResults(long h) {
            ArrayList<FMNaviResult> copy = new ArrayList<>();
            ArrayList<FMNaviResult> route = ROUTES.get(h);
            if (route != null) {
                for (FMNaviResult r : route) {
                    copy.add(new FMNaviResult(r.getGroupId(), new ArrayList<>(r.getPointList())));
                }
            }
            return copy;
        }

        @Resetter
        public static void reset() {
            ROUTES.clear();
        }
    }
}
