package com.norbetor.android.map.animator;

/** 惯性滑动数据: a fling's start and end, its speed, and the last and current offset. */
class FlyData {
    /** which animation this data is for (the animator's flag) */
    final int type;
    double fromX, fromY, toX, toY, lastX, lastY, currentX, currentY, velocityX, velocityY;

    /**
     * Only type is set here; every position and velocity starts at 0.
     */
    FlyData(int type) {
        this.type = type;
    }
}
