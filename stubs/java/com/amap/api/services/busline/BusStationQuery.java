/* Stand-in for the AMap search SDK (not served by any registry): com.amap.api.services.busline.BusStationQuery. */
package com.amap.api.services.busline;

public class BusStationQuery {
    private final String queryString;
    private final String city;
    private int pageSize = 20;
    private int pageNumber;

    public BusStationQuery(String query, String city) {
        this.queryString = query;
        this.city = city;
    }

    public String getQueryString() {
        return queryString;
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

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageNumber() {
        return pageNumber;
    }
}
