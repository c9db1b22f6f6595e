/*
 * Image marker holding a map position and an image style, tagged FMNODE_IMAGE by every
 * constructor. Public constructors leave the native handle at 0; the package binds one later
 * through setHandle and setLayerHandle, or builds a bound instance through the handle constructor.
 */
package com.norbetor.android.map.marker;

import com.norbetor.android.map.geometry.FMMapCoord;
import com.norbetor.android.map.style.FMImageMarkerStyle;

/**
 * 一个FMImageMarker即为一个图片标注。<br>
 * 描述图片标注的坐标位置和展示样式。<br>
 */
public class FMImageMarker extends FMNode {
	protected FMMapCoord position;
	/**
	 * Group 1 unless the caller sets another.
	 */
	protected int groupId = 1;

	protected FMImageMarker(long handle) {
		this.handle = handle;
		nodeType = FMNodeType.FMNODE_IMAGE;
	}

	public FMImageMarker(FMMapCoord position, FMImageMarkerStyle style) {
		this.position = position;
		this.style = style;
		nodeType = FMNodeType.FMNODE_IMAGE;
	}

	/**
	 * 图片标注实例对象。
	 */
	public FMImageMarker() {
		// Both position and style start null here.
		this(null, null);
	}

	/**
	 * 带有坐标的图片标注实例对象。
	 * @param position	标注坐标
	 */
	public FMImageMarker(FMMapCoord position) {
		this(position, null);
	}

	/**
	 * 返回当前标注位置。
	 * @return 标注位置
	 */
	public FMMapCoord getPosition() {
		return position;
	}

	/**
	 * 设置标注位置。
	 *
	 * @param position  标注位置
	 */
	public void setPosition(FMMapCoord position) {
		this.position = position;
	}

	/**
	 * 设置标注所属组。
	 *
	 * @param groupId   标注组ID
	 */
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	/**
	 * 标注所属组ID。
	 *
	 * @return  标注所属的组ID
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
		// Renders as "x:<x> ,y:<y>" from position, which must be set before calling.
		StringBuilder sb = new StringBuilder();
		sb.append("x:");
		sb.append(position.x);
		sb.append(" ,y:");
		sb.append(position.y);
		return sb.toString();
	}

}
