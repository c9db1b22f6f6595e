package com.norbetor.android.map.animator;

/** 透明度动画数据: the opacity a fade starts and ends at, and its current value. */
class AlphaAnimData {
    /** which animation this data is for (the animator's flag) */
    final int type;
    double fromAlpha, toAlpha, currentAlpha;

    /**
     * Only type is set here; the three alphas start at 0.
     */
    AlphaAnimData(int type) {
        this.type = type;
    }
}
