/*
 * Eases every axis by one cubic curve chosen by mode, because the base class routes y and z to
 * ease. When t is at or past the duration, or the duration is 0 or less, the result is the end
 * value b + c.
 */
package com.norbetor.android.map.animator;

/** Cubic easing (Penner) on every axis: 0 in, 1 out, 2 in and out. */
class EaseInterpolator2 extends Interpolator2 {
    private final int mode;

    EaseInterpolator2(int mode) {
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
            default:
                return cubicOut(t, b, c, d);
        }
    }
}
