package com.norbetor.android.map;

/**
 * 地图状态记录
 *
 */

class FMMapStatues {
	/**
	 * Filled by JniScene.getFMMapStatues from the native view.
	 */
	protected float rotate; // 地图旋转角度

	protected float tilt; // 地图倾斜角度
}
