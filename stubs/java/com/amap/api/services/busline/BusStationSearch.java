/* Stand-in for the AMap search SDK (not served by any registry): com.amap.api.services.busline.BusStationSearch.
 * The stops whose name equals or contains the query, in the query's city, each with the lines
 * through it; answers on the main thread with code 1000. */
package com.amap.api.services.busline;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.StandInData;

import java.util.ArrayList;
import java.util.List;

public class BusStationSearch {
    public interface OnBusStationSearchListener {
        void onBusStationSearched(BusStationResult result, int rCode);
    }

    private BusStationQuery query;
    private OnBusStationSearchListener listener;

    public BusStationSearch(Context context, BusStationQuery query) {
        this.query = query;
    }

    public void setOnBusStationSearchListener(OnBusStationSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(BusStationQuery query) {
        this.query = query;
    }

    /**
     * The SDK queries on a worker thread, but this stub filters the local data set on the calling
     * thread. Only the callback is posted to the main thread, and the listener is read when that
     * callback runs.
     */
    public void searchBusStationAsyn() {
        final BusStationQuery q = query;
        String word = q.getQueryString() == null ? "" : q.getQueryString().trim();
        List<BusLineItem> lines = BusNetwork.lines();
        List<BusStationItem> found = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (BusStationItem s : BusNetwork.stops().values()) {
            if (word.isEmpty() || !s.getBusStationName().contains(word) || !StandInData.sameCity(s.getCityCode(), q.getCity())
                    || names.contains(s.getBusStationName())) {
                continue;
            }
            names.add(s.getBusStationName());
            BusStationItem item = new BusStationItem(s.getBusStationId(), s.getBusStationName(), s.getCityCode(), s.getLatLonPoint());
            List<BusLineItem> through = new ArrayList<>();
            for (BusLineItem line : lines) {
                for (BusStationItem stop : line.getBusStations()) {
                    if (stop.getBusStationName().equals(s.getBusStationName())) {
                        through.add(BusNetwork.brief(line));
                        break;
                    }
                }
            }
            item.setBusLineItems(through);
            found.add(item);
        }
        int from = Math.min(found.size(), q.getPageNumber() * q.getPageSize());
        final List<BusStationItem> page = new ArrayList<>(found.subList(from, Math.min(found.size(), from + q.getPageSize())));
        final int pages = (found.size() + q.getPageSize() - 1) / q.getPageSize();
        final int code = word.isEmpty() ? AMapException.CODE_AMAP_INVALID_USER_PARAMS : AMapException.CODE_AMAP_SUCCESS;
        StandInData.deliver(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBusStationSearched(new BusStationResult(pages, page), code);
                }
            }
        });
    }
}
