package com.norbetor.android.map;

/** 视图模式: looking straight down (2D) or at a slant (3D). */
public enum FMViewMode {
    FMVIEW_MODE_2D, FMVIEW_MODE_3D
}
