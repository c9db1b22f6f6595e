/* Stand-in for the AMap search SDK (not served by any registry): com.amap.api.services.busline.BusLineQuery. */
package com.amap.api.services.busline;

public class BusLineQuery {
    public enum SearchType {
        BY_LINE_ID, BY_LINE_NAME
    }

    private final String queryString;
    private final SearchType category;
    private final String city;
    /**
     * BusLineSearch here ignores the page size and number and returns every match, whereas the SDK
     * pages line results.
     */
    private int pageSize = 10;
    private int pageNumber;

    public BusLineQuery(String query, SearchType category, String city) {
        this.queryString = query;
        this.category = category;
        this.city = city;
    }

    public String getQueryString() {
        return queryString;
    }

    public SearchType getCategory() {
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

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageNumber() {
        return pageNumber;
    }
}
