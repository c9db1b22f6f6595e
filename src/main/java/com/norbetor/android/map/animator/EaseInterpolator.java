/*
 * Eases x and y by a cubic curve chosen by mode, and z by a bounce. At or past the duration, or
 * with a duration of 0 or less, both return the end value b + c.
 */
package com.norbetor.android.map.animator;

/** Cubic easing (Penner): 0 in, 1 out, 2 in and out; z bounces out. */
class EaseInterpolator extends Interpolator2 {
    private final int mode;

    EaseInterpolator(int mode) {
        this.mode = mode;
    }

    @Override
    double ease(long t, double b, double c, long d) {
        if (d <= 0 || t >= d) {
            return b + c;
        }
        switch (mode) {
            case 0:
                return cubicIn(t, b, c, d);
            case 2:
                return cubicInOut(t, b, c, d);
            // Any mode other than 0 or 2 eases out.
            default:
                return cubicOut(t, b, c, d);
        }
    }

    @Override
    double easeZ(long t, double b, double c, long d) {
        if (d <= 0 || t >= d) {
            return b + c;
        }
        return bounceOut(t, b, c, d);
    }
}
