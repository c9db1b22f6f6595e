/* Stand-in for the AMap search SDK (not served by any registry): com.amap.api.services.poisearch.PoiSearch.
 * Finds the stand-in's places and bus/subway stops whose type or name contains the keyword, in
 * the query's city and, with a bound, within its radius (sorted by distance); answers one page on
 * the main thread with code 1000. */
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return query;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radius = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return radius;
        }
    }

    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void searchPOIAsyn() {
        final Query q = query;
        final ArrayList<PoiItem> all = new ArrayList<>();
        // The query's category is never read in this search, whereas the SDK narrows results by
        // it.
        String word = q.getQueryString() == null ? "" : q.getQueryString().trim();
        for (String set : new String[]{"places", "busStops"}) {
            for (JsonElement e : StandInData.array(set)) {
                JsonObject p = e.getAsJsonObject();
                String type = StandInData.str(p, "type");
                String name = StandInData.str(p, "name");
                if (word.isEmpty() || !(type.contains(word) || name.contains(word))
                        || !StandInData.sameCity(StandInData.str(p, "city"), q.getCity())) {
                    continue;
                }
                PoiItem item = new PoiItem(name, StandInData.point(p), StandInData.str(p, "address"), StandInData.str(p, "city"));
                if (bound != null) {
                    int d = (int) Math.round(StandInData.distance(bound.center, item.getLatLonPoint()));
                    if (d > bound.radius) {
                        continue;
                    }
                    item.setDistance(d);
                }
                all.add(item);
            }
        }
        if (bound != null && bound.distanceSort) {
            Collections.sort(all, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return a.getDistance() - b.getDistance();
                }
            });
        }
        List<PoiItem> page = all.subList(Math.min(all.size(), q.getPageNum() * q.getPageSize()),
                Math.min(all.size(), (q.getPageNum() + 1) * q.getPageSize()));
        final int pages = (all.size() + q.getPageSize() - 1) / q.getPageSize();
        final ArrayList<PoiItem> items = new ArrayList<>(page);
        StandInData.deliver(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(q, items, pages), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
