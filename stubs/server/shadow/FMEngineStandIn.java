/*
 * Stand-in for the norbetor map engine (the natives of com.norbetor.android's Jni* classes): no
 * drawing; it reads a map file, keeps its floors, shops and facilities, and answers the floor
 * list, the map's extent, searches, coordinates and routes from them. The engine's .fmap format
 * can't be had; the stand-in reads its own JSON from the same path:
 *   {"extent": [minX, minY, maxX, maxY],
 *    "floors": [{"id": 1, "name": "F1", "alias": "一层",
 *                "models": [{"gid": 1, "fid": "...", "name": "...", "type": 130000, "x": .., "y": ..}],
 *                "facilities": [{"gid": 1, "name": "...", "type": 17000, "x": .., "y": ..}]}]}
 * Handles: the view is 1; a map loaded n-th has scene n*1000, data n*1000+1, route n*1000+2, theme
 * n*1000+3; a floor g has group 20000000+g and layers 10000000+g*10+kind; layers the app makes are
 * numbered from 30000000. The shadows in this package call it.
 */
package shadow;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FMEngineStandIn {
    static final long VIEW = 1;
    static final int KIND_MODEL = 1;
    static final int KIND_FACILITY = 2;
    static final int KIND_EXTENT = 3;
    static final int KIND_LABEL = 4;

    /** a shop or facility of a floor */
    static final class Place {
        final int gid;
        final String fid;
        final String name;
        final long type;
        final double x;
        final double y;

        Place(JsonObject o) {
            gid = o.get("gid").getAsInt();
            fid = o.has("fid") ? o.get("fid").getAsString() : null;
            name = o.get("name").getAsString();
            type = o.get("type").getAsLong();
            x = o.get("x").getAsDouble();
            y = o.get("y").getAsDouble();
        }
    }

    static final class Floor {
        int id;
        String name;
        String alias;
        final List<Place> models = new ArrayList<>();
        final List<Place> facilities = new ArrayList<>();
    }

    static final class MapData {
        final String path;
        final double[] extent = new double[4];
        final Map<Integer, Floor> floors = new LinkedHashMap<>();

        MapData(String path) {
            this.path = path;
        }
    }

    private static final Map<Long, MapData> MAPS = new HashMap<>();
    private static final Map<Long, Integer> VISIBLE = new HashMap<>();
    private static long nextLayer = 30000000;
    private static long current;

    private FMEngineStandIn() {
    }

    static synchronized void reset() {
        MAPS.clear();
        VISIBLE.clear();
        nextLayer = 30000000;
        current = 0;
    }

    /** the base handle of the map file already read, 0 if none */
    static synchronized long baseOf(String path) {
        for (Map.Entry<Long, MapData> e : MAPS.entrySet()) {
            if (e.getValue().path.equals(path)) {
                return e.getKey();
            }
        }
        return 0;
    }

    /** reads the map file and shows it; its base handle, 0 if it can't be read */
    static synchronized long load(String path) {
        try {
            JsonObject root = JsonParser.parseString(
                    new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
            MapData map = new MapData(path);
            JsonArray extent = root.getAsJsonArray("extent");
            for (int i = 0; i < 4; i++) {
                map.extent[i] = extent.get(i).getAsDouble();
            }
            for (JsonElement e : root.getAsJsonArray("floors")) {
                JsonObject f = e.getAsJsonObject();
                Floor floor = new Floor();
                floor.id = f.get("id").getAsInt();
                floor.name = f.get("name").getAsString();
                floor.alias = f.get("alias").getAsString();
                for (JsonElement m : f.getAsJsonArray("models")) {
                    floor.models.add(new Place(m.getAsJsonObject()));
                }
                for (JsonElement m : f.getAsJsonArray("facilities")) {
                    floor.facilities.add(new Place(m.getAsJsonObject()));
                }
                map.floors.put(floor.id, floor);
            }
            long base = (MAPS.size() + 1) * 1000L;
            MAPS.put(base, map);
            current = base;
            return base;
        } catch (Exception e) {
            return 0;
        }
    }

    /** the map of any of its handles (scene, data, route, theme) */
    static synchronized MapData map(long handle) {
        return MAPS.get(handle - handle % 1000);
    }

    /** the map shown in the view */
    static synchronized MapData shown() {
        return MAPS.get(current);
    }

    static synchronized long newLayer() {
        return nextLayer++;
    }

    static long layerHandle(int groupId, int kind) {
        MapData map = shown();
        return map != null && map.floors.containsKey(groupId) ? 10000000L + groupId * 10L + kind : 0;
    }

    static long groupHandle(int groupId) {
        MapData map = shown();
        return map != null && map.floors.containsKey(groupId) ? 20000000L + groupId : 0;
    }

    static synchronized void setVisible(long handle, int visible) {
        VISIBLE.put(handle, visible);
    }

    static synchronized int getVisible(long handle) {
        Integer v = VISIBLE.get(handle);
        return v == null ? 1 : v;
    }

    /** the engine's node for a shop of a floor (FMModel, built as the engine builds it) */
    static Object model(Place p, int groupId) {
        try {
            Class<?> type = Class.forName("com.norbetor.android.map.marker.FMModel");
            java.lang.reflect.Constructor<?> c = type.getDeclaredConstructor(long.class, String.class, long.class);
            c.setAccessible(true);
            Object model = c.newInstance(40000000L + groupId * 1000L + p.gid, p.fid, p.type);
            call(type, model, "setName", String.class, p.name);
            call(type, model, "setGroupId", int.class, groupId);
            call(type, model, "setLayerHandle", long.class, layerHandle(groupId, KIND_MODEL));
            call(type, model, "setCenterMapCoord",
                    Class.forName("com.norbetor.android.map.geometry.FMMapCoord"),
                    new com.norbetor.android.map.geometry.FMMapCoord(p.x, p.y, 0));
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void call(Class<?> type, Object target, String name, Class<?> arg, Object value)
            throws ReflectiveOperationException {
        java.lang.reflect.Method m = type.getDeclaredMethod(name, arg);
        m.setAccessible(true);
        m.invoke(target, value);
    }

    /** a search result row: type as Long, name, gid as Integer, fid */
    static HashMap<Object, Object> row(Place p) {
        HashMap<Object, Object> row = new HashMap<>();
        row.put("type", p.type);
        row.put("name", p.name);
        row.put("gid", p.gid);
        if (p.fid != null) {
            row.put("fid", p.fid);
        }
        return row;
    }
}
