package com.autonavi.indoor.entity;

/** One barometer sample (hPa). */
public class PressData {
    /**
     * Kept as given; nothing here checks the range or unit.
     */
    public double mPress;

    public PressData(double press) {
        mPress = press;
    }
}
