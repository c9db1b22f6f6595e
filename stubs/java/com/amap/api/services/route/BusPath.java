/* Stand-in for the AMap search SDK (not served by any registry): com.amap.api.services.route.BusPath: one plan (Parcelable, as the SDK's is, so it travels as an Intent extra). */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK's BusPath, this one does not extend Path and keeps its distance and duration in
 * its own fields.
 */
public class BusPath implements Parcelable {
    public static final Creator<BusPath> CREATOR = new Creator<BusPath>() {
        @Override
        public BusPath createFromParcel(Parcel in) {
            BusPath p = new BusPath();
            p.cost = in.readFloat();
            p.duration = in.readLong();
            p.distance = in.readFloat();
            p.walkDistance = in.readFloat();
            p.busDistance = in.readFloat();
            p.nightBus = in.readInt() != 0;
            in.readList(p.steps, BusStep.class.getClassLoader());
            return p;
        }

        @Override
        public BusPath[] newArray(int size) {
            return new BusPath[size];
        }
    };


    private float cost;
    private long duration;
    private float distance;
    private float walkDistance;
    private float busDistance;
    private boolean nightBus;
    private List<BusStep> steps = new ArrayList<>();

    /** Yuan. */
    public float getCost() {
        return cost;
    }

    public void setCost(float cost) {
        this.cost = cost;
    }

    /** Seconds. */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getWalkDistance() {
        return walkDistance;
    }

    public void setWalkDistance(float walkDistance) {
        this.walkDistance = walkDistance;
    }

    public float getBusDistance() {
        return busDistance;
    }

    public void setBusDistance(float busDistance) {
        this.busDistance = busDistance;
    }

    public boolean isNightBus() {
        return nightBus;
    }

    public void setNightBus(boolean nightBus) {
        this.nightBus = nightBus;
    }

    public List<BusStep> getSteps() {
        return steps;
    }

    public void setSteps(List<BusStep> steps) {
        this.steps = steps;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** The steps are Serializable and go in as a list. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(cost);
        dest.writeLong(duration);
        dest.writeFloat(distance);
        dest.writeFloat(walkDistance);
        dest.writeFloat(busDistance);
        dest.writeInt(nightBus ? 1 : 0);
        dest.writeList(steps);
    }
}
