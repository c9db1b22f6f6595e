package com.norbetor.android.map.animator;

/** 移动动画数据: where a move starts and ends, the last and current position (map units or pixels). */
class MoveData {
    /** which animation this data is for (the animator's flag) */
    final int type;
    double startX, startY, startZ, endX, endY, endZ;
    double lastX, lastY, lastZ, currentX, currentY, currentZ;
    double fromX, fromY, toX, toY;

    /**
     * Only type is set here; every coordinate starts at 0.
     */
    MoveData(int type) {
        this.type = type;
    }
}
