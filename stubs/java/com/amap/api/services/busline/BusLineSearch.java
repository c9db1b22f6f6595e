/* Stand-in for the AMap search SDK (not served by any registry): com.amap.api.services.busline.BusLineSearch.
 * By id: the line with that id; by name: the lines whose name contains the query; in the query's
 * city. Answers on the main thread: code 1000 with the lines, or 1901 when none matches. */
package com.amap.api.services.busline;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.StandInData;

import java.util.ArrayList;
import java.util.List;

public class BusLineSearch {
    public interface OnBusLineSearchListener {
        void onBusLineSearched(BusLineResult result, int rCode);
    }

    private BusLineQuery query;
    private OnBusLineSearchListener listener;

    public BusLineSearch(Context context, BusLineQuery query) {
        this.query = query;
    }

    public void setOnBusLineSearchListener(OnBusLineSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(BusLineQuery query) {
        this.query = query;
    }

    public void searchBusLineAsyn() {
        final BusLineQuery q = query;
        String word = q.getQueryString() == null ? "" : q.getQueryString().trim();
        final List<BusLineItem> found = new ArrayList<>();
        for (BusLineItem line : BusNetwork.lines()) {
            boolean match = q.getCategory() == BusLineQuery.SearchType.BY_LINE_ID
                    ? line.getBusLineId().equals(word) : !word.isEmpty() && line.getBusLineName().contains(word);
            if (match && StandInData.sameCity(line.getCityCode(), q.getCity())) {
                found.add(line);
            }
        }
        final int code = found.isEmpty() ? AMapException.CODE_AMAP_INVALID_USER_PARAMS : AMapException.CODE_AMAP_SUCCESS;
        StandInData.deliver(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // Query paging is ignored here: all matches form one page, where the SDK
                    // returns the page the query asks for.
                    listener.onBusLineSearched(new BusLineResult(found.isEmpty() ? 0 : 1, found), code);
                }
            }
        });
    }
}
