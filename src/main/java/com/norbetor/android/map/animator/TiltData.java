package com.norbetor.android.map.animator;

/** 倾斜动画数据: the tilt to change by, the tilt at the start, and the one reached. */
class TiltData {
    /** which animation this data is for (the animator's flag) */
    final int type;
    double totalAngle, startAngle, lastAngle;

    /**
     * Only type is set here; all three angles start at 0.
     */
    TiltData(int type) {
        this.type = type;
    }
}
