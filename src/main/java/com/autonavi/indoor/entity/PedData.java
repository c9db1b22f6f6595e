package com.autonavi.indoor.entity;

/** Steps walked since the last report and the heading (degrees). */
public class PedData {
    public int mStep;
    public double mAngle;

    public PedData(int step, double angle) {
        mStep = step;
        mAngle = angle;
    }
}
