/*
 * Stand-in endpoints of the maps area: the station's indoor map id, and the indoor map service
 * (map data, routes), whose key check refuses every request: the app holds no key and none is
 * issued here (seed "lbsKeys").
 */
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class MapsRoutes {
    private MapsRoutes() {
    }

    public static void register(Backend b) {
        JsonObject seed = Backend.seed("maps").getAsJsonObject();
        final Map<String, String> maps = new LinkedHashMap<>();
        for (JsonElement e : seed.getAsJsonArray("stationMaps")) {
            JsonObject o = e.getAsJsonObject();
            maps.put(stationKey(o.get("station").getAsString()), o.get("mapId").getAsString());
        }
        final Set<String> keys = new HashSet<>();
        for (JsonElement e : seed.getAsJsonArray("lbsKeys")) {
            keys.add(e.getAsString());
        }

        // POST navigation/getMap {station}: the station's indoor map id, "" when it has none
        b.route("/navigation/getMap", req -> {
            String mapId = maps.get(stationKey(req.param("station")));
            Map<String, Object> m = Backend.map("result", "success", "msg", "成功");
            m.put("mapId", mapId == null ? "" : mapId);
            return m;
        });

        // GET the indoor map service (v3/indoor/indoormaps, v3/indoor/indoorroute): the key check
        Backend.Route service = req -> {
            String key = req.param("key").trim();
            if (key.isEmpty() || !keys.contains(key)) {
                return Backend.map("status", "0", "info", "INVALID_USER_KEY", "infocode", "10001");
            }
            return Backend.map("status", "0", "info", "NO_AVAILABLE_DATA", "infocode", "20800");
        };
        b.route("/v3/indoor/indoormaps", service);
        b.route("/v3/indoor/indoorroute", service);
    }

    /** "北京南站" and "北京南" name the same station */
    private static String stationKey(String name) {
        String n = name.trim();
        return n.endsWith("站") ? n.substring(0, n.length() - 1) : n;
    }
}
