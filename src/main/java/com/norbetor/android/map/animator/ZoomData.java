package com.norbetor.android.map.animator;

/** 缩放动画数据: the zoom factor to reach and the one reached. */
class ZoomData {
    /** which animation this data is for (the animator's flag) */
    final int type;
    double targetScale, lastScale;

    /**
     * Only type is set here; both scales start at 0, not 1.
     */
    ZoomData(int type) {
        this.type = type;
    }
}
