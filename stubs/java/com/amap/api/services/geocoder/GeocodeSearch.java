/* Stand-in for the AMap search SDK (not served by any registry): com.amap.api.services.geocoder.GeocodeSearch.
 * Looks the place name up among the stand-in's places (name with or without a trailing "站"),
 * in the query's city, and answers on the main thread with code 1000. */
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.StandInData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        final List<GeocodeAddress> found = new ArrayList<>();
        String name = strip(query.getLocationName());
        for (JsonElement e : StandInData.array("places")) {
            JsonObject p = e.getAsJsonObject();
            // Only an exact name match counts here, while the SDK geocodes free-form address text.
            if (strip(StandInData.str(p, "name")).equals(name) && StandInData.sameCity(StandInData.str(p, "city"), query.getCity())) {
                found.add(new GeocodeAddress(StandInData.str(p, "address"), StandInData.str(p, "city"), StandInData.point(p)));
            }
        }
        final int code = name.isEmpty() ? AMapException.CODE_AMAP_INVALID_USER_PARAMS : AMapException.CODE_AMAP_SUCCESS;
        StandInData.deliver(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(new GeocodeResult(query, found), code);
                }
            }
        });
    }

    private static String strip(String name) {
        String n = name == null ? "" : name.trim();
        while (n.endsWith("站")) {
            n = n.substring(0, n.length() - 1);
        }
        return n;
    }
}
