/*
 * Holds one floor's number and name plus a second text value, mFloorNona, each with a getter and
 * setter.
 */
package com.amap.api.im.util;

/**
 * 楼层信息
 */
public class IMFloorInfo {
	
	private int mFloorNo;
	private String mFloorName;
	private String mFloorNona;
	/**
	 * mFloorNona stays null when this two-argument constructor is used.
	 */
	public IMFloorInfo(int floorNo, String floorName) {
		super();
		this.mFloorNo = floorNo;
		this.mFloorName = floorName;
	}
	/**
	 * Argument order is floor number, then mFloorNona, then name, so the name comes last here but
	 * second in the shorter constructor.
	 */
	public IMFloorInfo(int floorNo, String floorNona, String floorName) {
		super();
		this.mFloorNo = floorNo;
		this.mFloorNona = floorNona;
		this.mFloorName = floorName;
	}
	public int getFloorNo() {
		return mFloorNo;
	}
	public void setFloorNo(int floorNo) {
		this.mFloorNo = floorNo;
	}
	public String getFloorName() {
		return mFloorName;
	}
	public void setFloorName(String floorName) {
		this.mFloorName = floorName;
	}
	public String getFloorNona() {
		return mFloorNona;
	}
	public void setFloorNona(String floorNona) {
		this.mFloorNona = floorNona;
	}
	
}
