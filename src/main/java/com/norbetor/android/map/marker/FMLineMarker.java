/*
 * Line marker built from an ordered list of FMSegment parts, tagged FMNODE_LINE. The marker keeps
 * one segment list for its whole life: setSegments and removeAll empty it in place, and
 * getSegments hands out that same list, so edits through it change the marker. LineType and
 * LineMode hold plain int codes for dash pattern and line mode.
 */
package com.norbetor.android.map.marker;

import com.norbetor.android.map.style.FMLineMarkerStyle;

import java.util.ArrayList;

/**
 * 线标注。<br>
 * 由多个标注段构成。<br/>
 */
public final class FMLineMarker extends FMNode {
    protected ArrayList<FMSegment> segments = new ArrayList<>();

    /**
     * 使用默认样式构建线标注。
     */
    public FMLineMarker() {
        this.style = new FMLineMarkerStyle();
        nodeType = FMNodeType.FMNODE_LINE;
    }

    /**
     * Leaves style null, whereas the no-arg constructor supplies a default FMLineMarkerStyle.
     */
    protected FMLineMarker(long handle) {
        this.handle = handle;
        nodeType = FMNodeType.FMNODE_LINE;
    }

    /**
     * 构建线标注，使用指定的样式。
     * @param style     线标注样式
     */
    public FMLineMarker(FMLineMarkerStyle style) {
        this.style = style;
        nodeType = FMNodeType.FMNODE_LINE;
    }

    /**
     * 线标注类型
     */
    public class LineType {
        /**
         * 实线类型
         */
        public final static int FMLINE_FULL = 0;    //实线类型
        /**
         * 点线类型
         */
        public final static int FMLINE_DOTTED = 1;  //点线类型
        /**
         * 点划线类型
         */
        public final static int FMLINE_DOTDASH = 2; //点划线
        /**
         * 中心线
         */
        public final static int FMLINE_CENTER = 3;  //中心线
        /**
         * 虚线类型
         */
        public final static int FMLINE_DASHED = 4;  //虚线类型
        /**
         * 双点划线
         */
        public final static int FMLINE_DOUBLEDOTDASH = 5;   //双点划线
        /**
         * 三点划线
         */
        public final static int FMLINE_TRIDOTDASH = 6;  //三点划线

    }

    /**
     * 线标注模式
     */
    public class LineMode {
        /**
         * 像素模式
         */
        public final static int FMLINE_PIXEL = 0;
        /**
         * 平面模式
         */
        public final static int FMLINE_PLANE = 1;
        /**
         * 圆环模式
         */
        public final static int FMLINE_CIRCLE = 2;
    }

    /**
     * 设置线标注数据。每条线数据由{@link FMSegment}中的节点构成。
     * @param segments  线数据
     */
    public void setSegments(ArrayList<FMSegment> segments) {
        // Clears before copying, so the new contents replace the old and the caller's list itself
        // is not kept; a null argument throws from addAll after the clear.
        this.segments.clear();
        this.segments.addAll(segments);
    }

    /**
     * 返回已设置的线标注数据。
     * @return  线标注数据
     */
    public ArrayList<FMSegment> getSegments() {
        return segments;
    }

    /**
     * 添加线标注段。
     * @param s     线标注段
     */
    public void addSegment(FMSegment s) {
        this.segments.add(s);
    }

    /**
     * 插入线标注段数据至指定的位置。
     * @param index     指定添加的位置
     * @param s         线标注段
     */
    public void addSegment(int index, FMSegment s) {
        // Index may range from 0 to the current size; e.g. with 3 segments, index 1 puts s second
        // and shifts the old second and third along, while index 4 throws
        // IndexOutOfBoundsException.
        this.segments.add(index, s);
    }

    /**
     * 移除指定的线标注段。
     * @param s     线标注段
     */
    public void removeSegment(FMSegment s) {
        // Removes the first entry equal to s; FMSegment does not override equals, so only the same
        // instance matches.
        this.segments.remove(s);
    }

    /**
     * 移除指定位置的线标注段。
     * @param index     线标注段位置
     */
    public void removeSegment(int index) {
        // Uses the int overload of ArrayList.remove, so this removes by position, not by value.
        this.segments.remove(index);
    }

    /**
     * 移除所有的线标注段。
     */
    public void removeAll() {
        this.segments.clear();
    }

    protected void setHandle(long handle) {
        this.handle = handle;
    }

    protected void setLayerHandle(long layerHandle) {
        this.layerHandle = layerHandle;
    }

}
