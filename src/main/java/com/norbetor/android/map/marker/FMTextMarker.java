package com.norbetor.android.map.marker;

import com.norbetor.android.map.geometry.FMMapCoord;
import com.norbetor.android.map.style.FMTextMarkerStyle;

/**
 * 文本标注。<br>
 */
public class FMTextMarker extends FMNode  {

    protected FMMapCoord position;
    protected String text;
    protected int groupId = 1;

    protected FMTextMarker(long handle) {
        this.handle = handle;
        // Tags native-built text markers as FMNODE_TEXT, as the public constructors also do.
        nodeType = FMNodeType.FMNODE_TEXT;
    }

    /**
     * 构造文字标注。
     * @param text      显示文本
     * @param position  标注位置
     * @param style     标注样式
     */
    public FMTextMarker(String text, FMMapCoord position, FMTextMarkerStyle style) {
        this.text = text;
        this.position = position;
        this.style = style;
        nodeType = FMNodeType.FMNODE_TEXT;
    }

    /**
     * 构造文字标注。
     */
    public FMTextMarker() {
        // Text, position and style all null; toString throws until a position is set.
        this(null, null);
    }

    /**
     * 构造文字标注。
     * @param text      显示文本
     * @param position  标注位置
     */
    public FMTextMarker(String text, FMMapCoord position) {
        this(text, position, null);
    }

    /**
     * 获取文字标注内容。
     * @return  文字标注的文本内容
     */
    public String getText() {
        return text;
    }

    /**
     * 更新文字标注内容。
     * @param text 标注内容
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * 获取文字标注位置。
     * @return  文字标注位置
     */
    public FMMapCoord getPosition() {
        return this.position;
    }

    /**
     * 设置文字标注位置。
     * @param position 标注位置
     */
    public void setPosition(FMMapCoord position) {
        this.position = position;
    }

    /**
     * 设置文字标注所属组。
     * @param groupId 标注组ID
     */
    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /**
     * 文字标注所属组ID。
     *
     * @return  标注组ID
     */
    public int getGroupId() {
        return groupId;
    }

    protected void setHandle(long handle) {
        this.handle = handle;
    }

    protected void setLayerHandle(long layerHandle) {
        this.layerHandle = layerHandle;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("x:");
        sb.append(position.x);
        sb.append(" ,y:");
        sb.append(position.y);
        return sb.toString();
    }

}
