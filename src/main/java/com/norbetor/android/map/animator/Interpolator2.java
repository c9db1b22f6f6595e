/*
 * Subclasses supply ease. easeY and easeZ default to it, and callers go through interpolateX,
 * interpolateY and interpolateZ, so overriding easeY or easeZ changes only that axis. The static
 * curves divide t by the duration to get a fraction from 0 to 1, then scale it by change and add
 * begin.
 */
package com.norbetor.android.map.animator;

/**
 * Easing of an animation: the value at time t of a change from begin by change over duration
 * (ms); x, y and z may ease differently. The curves are Robert Penner's easing equations.
 */
abstract class Interpolator2 {
    abstract double ease(long t, double begin, double change, long duration);

    double easeY(long t, double begin, double change, long duration) {
        return ease(t, begin, change, duration);
    }

    double easeZ(long t, double begin, double change, long duration) {
        return ease(t, begin, change, duration);
    }

    double interpolateX(long t, double begin, double change, long duration) {
        return ease(t, begin, change, duration);
    }

    double interpolateY(long t, double begin, double change, long duration) {
        return easeY(t, begin, change, duration);
    }

    double interpolateZ(long t, double begin, double change, long duration) {
        return easeZ(t, begin, change, duration);
    }

    static double cubicIn(double t, double b, double c, double d) {
        // Example: t = 500, d = 1000, b = 0, c = 100 gives a fraction of 0.5, and the result is
        // 100 · 0.125 = 12.5.
        t /= d;
        return c * t * t * t + b;
    }

    static double cubicOut(double t, double b, double c, double d) {
        // Shifting the fraction into -1..0 makes the curve start fast and slow down at the end; t
        // = 500 of 1000 gives c · 0.875 + b.
        t = t / d - 1;
        return c * (t * t * t + 1) + b;
    }

    static double cubicInOut(double t, double b, double c, double d) {
        // Time is counted in half durations. Below 1 is the first half, which eases in up to c /
        // 2; the second half is shifted to -1..0 and eases out from c / 2 to c.
        t /= d / 2;
        if (t < 1) {
            return c / 2 * t * t * t + b;
        }
        t -= 2;
        return c / 2 * (t * t * t + 2) + b;
    }

    /**
     * Four parabolas split at 1/2.75, 2/2.75 and 2.5/2.75 of the duration. The first rises to c,
     * and each later arc dips less below c (to 0.75, 0.9375 and 0.984375 of c) before returning to
     * it, ending at c when t = d.
     */
    static double bounceOut(double t, double b, double c, double d) {
        t /= d;
        if (t < 1 / 2.75) {
            return c * (7.5625 * t * t) + b;
        } else if (t < 2 / 2.75) {
            t -= 1.5 / 2.75;
            return c * (7.5625 * t * t + .75) + b;
        } else if (t < 2.5 / 2.75) {
            t -= 2.25 / 2.75;
            return c * (7.5625 * t * t + .9375) + b;
        }
        t -= 2.625 / 2.75;
        return c * (7.5625 * t * t + .984375) + b;
    }
}
