/*
 * Integer codes for marker kinds, stored in FMNode.nodeType and returned by getFMNodeType. Every
 * nonzero code is a distinct single bit, and FMNODE_NONE is 0.
 */
package com.norbetor.android.map.marker;

/**
 * Marker 类型
 */
public class FMNodeType {
    /**
     * Private so the class only serves as a holder of constants.
     */
    private FMNodeType() {
    }

    /**
     * 未定义
     */
    public static final int FMNODE_NONE = 0x00000;
    /**
     * 3D模型标注点
     */
    public static final int FMNODE_MODEL = 0x00010;
    /**
     * 文本标注点
     */
    public static final int FMNODE_TEXT = 0x00100;
    /**
     * 标签标注点
     */
    public static final int FMNODE_LABEL = 0x00200;
    /**
     * 线标注
     */
    public static final int FMNODE_LINE = 0x00800;
    /**
     * 使用图标作为图片标注点
     */
    public static final int FMNODE_IMAGE = 0x08000;
    /**
     * 定位图标注点
     */
    public static final int FMNODE_LOCATION = 0x20000;
    /**
     * 附属标注点
     */
    public static final int FMNODE_FACILITY = 0x80000;
    /**
     * 面标注
     */
    public static final int FMNODE_SURFACE = 0x200000;
}
