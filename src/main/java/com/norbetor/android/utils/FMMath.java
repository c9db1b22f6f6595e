package com.norbetor.android.utils;

public class FMMath {
	private FMMath() {
	}

	/**
	 * 限定一个局部范围
	 * 
	 * @param val
	 *            值
	 * @param lower
	 *            最小值
	 * @param upper
	 *            最大值
	 */
	public static double clamp(double val, double lower, double upper) {
		// A NaN val fails both comparisons and is returned unchanged.
		return val < lower ? lower : (val > upper ? upper : val);
	}

	/**
	 * 角度转换为弧度
	 * 
	 * @param degree
	 *            角度
	 */
	public static double degreeToRad(double degree) {
		// For example, 90 degrees gives PI/2, about 1.5708.
		return Math.PI * degree / 180.0;
	}

	/**
	 * 弧度转换为角度
	 * 
	 * @param rad
	 *            弧度值
	 */
	public static double radToDegree(double rad) {
		// For example, PI radians gives 180.0.
		return 180.0 * rad / Math.PI;
	}

}
