/*
 * Declares native easing functions taking time, start value, total change and duration, in cubic
 * and bounce in, out and in-out forms, plus native calls setting alpha or position for a handle.
 */
package com.norbetor.android.map.animator;

class JniEase {
    public static native double Cubic_in(double time, double start, double change, double duration);

    public static native double Cubic_out(double time, double start, double change, double duration);

    public static native double Cubic_inOut(double time, double start, double change, double duration);

    public static native double Bounce_in(double time, double start, double change, double duration);

    public static native double Bounce_out(double time, double start, double change, double duration);

    public static native double Bounce_inOut(double time, double start, double change, double duration);

    public static native void alpha(long handle, float alpha);

    public static native void move(long handle, float x, float y, float z);
}
