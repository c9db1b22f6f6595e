/* Stand-in for the AMap search SDK (not served by any registry): com.amap.api.services.route.BusRouteResult (Parcelable, as the SDK's is, so it travels as an Intent extra; the query stays behind). */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * Unlike the SDK's result, this one does not extend RouteResult and has no taxi cost.
 */
public class BusRouteResult implements Parcelable {
    public static final Creator<BusRouteResult> CREATOR = new Creator<BusRouteResult>() {
        @Override
        public BusRouteResult createFromParcel(Parcel in) {
            return new BusRouteResult(in);
        }

        @Override
        public BusRouteResult[] newArray(int size) {
            return new BusRouteResult[size];
        }
    };


    private final LatLonPoint startPos;
    private final LatLonPoint targetPos;
    private final List<BusPath> paths;
    private final RouteSearch.BusRouteQuery query;

    BusRouteResult(RouteSearch.BusRouteQuery query, List<BusPath> paths) {
        this.query = query;
        this.startPos = query.getFromAndTo().getFrom();
        this.targetPos = query.getFromAndTo().getTo();
        this.paths = paths;
    }

    private BusRouteResult(Parcel in) {
        query = null;
        startPos = (LatLonPoint) in.readSerializable();
        targetPos = (LatLonPoint) in.readSerializable();
        paths = in.createTypedArrayList(BusPath.CREATOR);
    }

    public List<BusPath> getPaths() {
        return paths;
    }

    public LatLonPoint getStartPos() {
        return startPos;
    }

    public LatLonPoint getTargetPos() {
        return targetPos;
    }

    public RouteSearch.BusRouteQuery getBusQuery() {
        return query;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(startPos);
        dest.writeSerializable(targetPos);
        dest.writeTypedList(paths);
    }
}
