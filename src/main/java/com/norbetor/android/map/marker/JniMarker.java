/*
 * Static native bridge for per-marker state keyed by node handle; visibility and selection travel
 * as ints, and FMNode treats 1 as true.
 */
package com.norbetor.android.map.marker;

class JniMarker {
    public static native int getFMModelColor(long handle);

    public static native void setFMModelColor(long handle, int color);

    public static native void setVisible(long handle, int visible);

    public static native int getVisible(long handle);

    public static native int getSelected(long handle);

    public static native void setSelected(long handle, int selected);
}
