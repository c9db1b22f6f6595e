/* Stand-in for the AMap search SDK (not served by any registry): com.amap.api.services.busline.BusLineResult. */
package com.amap.api.services.busline;

import java.util.ArrayList;
import java.util.List;

public class BusLineResult {
    private int pageCount;
    private List<BusLineItem> busLines = new ArrayList<>();

    BusLineResult(int pageCount, List<BusLineItem> busLines) {
        this.pageCount = pageCount;
        this.busLines = busLines;
    }

    public int getPageCount() {
        return pageCount;
    }

    public List<BusLineItem> getBusLines() {
        return busLines;
    }
}
