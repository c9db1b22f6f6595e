/*
 * Holds a group id and a map coordinate from a pick. Both are set in the constructor, and the
 * class has no setters.
 */
package com.norbetor.android.map;

import com.norbetor.android.map.geometry.FMMapCoord;

/**
 * 获取地图坐标等操作的信息点击后结果
 *
 */
public class FMPickMapCoordResult {
	private int groupId;
	private FMMapCoord mapCoord;

	public FMPickMapCoordResult(int groupId, FMMapCoord mapCoord) {
		this.groupId = groupId;
		this.mapCoord = mapCoord;
	}

	/**
	 * 返回信息点击后转换过来的地图坐标
	 * 
	 * @return
	 */
	public FMMapCoord getMapCoord() {
		return mapCoord;
	}

	/**
	 * 返回楼层ID
	 * 
	 * @return
	 */
	public int getGroupId() {
		return groupId;
	}

	/**
	 * 返回字符串表示
	 */
	@Override
	public String toString() {
		// Throws NullPointerException if the coordinate passed in was null.
		return "groupId:" + groupId + " mapCoor:" + mapCoord.toString();
	}

}
