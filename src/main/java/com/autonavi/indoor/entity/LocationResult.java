package com.autonavi.indoor.entity;

/** A fix: position, floor (z, -99 = none), accuracy r in metres, heading a, origin o (1 offline, 2 online). */
public class LocationResult {
    public double x;
    public double y;
    /**
     * -99 until a floor is set; it prints that way in toString.
     */
    public int z = -99;
    public float r;
    public float a;
    public int o;
    public float step_length_;
    public float zero_angle_;
    public float other_left;
    public long location_t_;
    public String bid;
    /** strategy of an online fix: 0 GPS, 1 Wi-Fi, 2 Bluetooth, 3 both */
    public int d;

    @Override
    public String toString() {
        // Formatted in the default locale, so decimals may print with a comma.
        return String.format("LocationResult(%.6f, %.6f, floor %d, r %.1f, angle %.1f, origin %d, bid %s)",
                x, y, z, r, a, o, bid);
    }
}
