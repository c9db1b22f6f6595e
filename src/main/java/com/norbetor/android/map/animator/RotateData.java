package com.norbetor.android.map.animator;

/** 旋转动画数据: the angle to turn by, how far it has turned, and the point it turns about. */
class RotateData {
    /** which animation this data is for (the animator's flag) */
    final int type;
    double totalAngle, lastAngle;

    /**
     * Only type is set here; both angles start at 0.
     */
    RotateData(int type) {
        this.type = type;
    }
}
