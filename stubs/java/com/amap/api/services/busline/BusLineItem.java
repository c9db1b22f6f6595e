/* Stand-in for the AMap search SDK (not served by any registry): com.amap.api.services.busline.BusLineItem. Plain data (Gson and Serializable round trips). */
package com.amap.api.services.busline;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The SDK class is Parcelable and also carries the line's path coordinates, bounds and company.
 * This stub is a Serializable bean with only the fields below.
 */
public class BusLineItem implements Serializable {
    private String busLineId;
    private String busLineName;
    private String busLineType;
    private String cityCode;
    private String originatingStation;
    private String terminalStation;
    private float basicPrice;
    private float totalPrice;
    private Date firstBusTime;
    private Date lastBusTime;
    private float distance;
    private List<BusStationItem> busStations = new ArrayList<>();

    public String getBusLineId() {
        return busLineId;
    }

    public void setBusLineId(String busLineId) {
        this.busLineId = busLineId;
    }

    /** "名(起--终)". */
    public String getBusLineName() {
        return busLineName;
    }

    public void setBusLineName(String busLineName) {
        this.busLineName = busLineName;
    }

    public String getBusLineType() {
        return busLineType;
    }

    public void setBusLineType(String busLineType) {
        this.busLineType = busLineType;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getOriginatingStation() {
        return originatingStation;
    }

    public void setOriginatingStation(String originatingStation) {
        this.originatingStation = originatingStation;
    }

    public String getTerminalStation() {
        return terminalStation;
    }

    public void setTerminalStation(String terminalStation) {
        this.terminalStation = terminalStation;
    }

    public float getBasicPrice() {
        return basicPrice;
    }

    public void setBasicPrice(float basicPrice) {
        this.basicPrice = basicPrice;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Date getFirstBusTime() {
        return firstBusTime;
    }

    public void setFirstBusTime(Date firstBusTime) {
        this.firstBusTime = firstBusTime;
    }

    public Date getLastBusTime() {
        return lastBusTime;
    }

    public void setLastBusTime(Date lastBusTime) {
        this.lastBusTime = lastBusTime;
    }

    /** Length in kilometres. */
    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public List<BusStationItem> getBusStations() {
        return busStations;
    }

    public void setBusStations(List<BusStationItem> busStations) {
        this.busStations = busStations;
    }
}
