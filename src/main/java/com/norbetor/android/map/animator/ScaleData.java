package com.norbetor.android.map.animator;

/** 缩放动画数据: the scale of each axis at the start and end. */
class ScaleData {
    /** which animation this data is for (the animator's flag) */
    final int type;
    double startX, startY, startZ, endX, endY, endZ;

    /**
     * Only type is set here; every scale starts at 0, not 1.
     */
    ScaleData(int type) {
        this.type = type;
    }
}
