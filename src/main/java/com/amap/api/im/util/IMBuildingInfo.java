/*
 * Carries a building's ID, Chinese and English names, total floor count and default displayed
 * floor as a plain mutable holder. The constructor sets all five values at once and each has a
 * matching getter and setter; no value is checked, so null names or a default floor outside the
 * floor count are stored as given.
 */
package com.amap.api.im.util;

/**
 * 楼块信息
 */
public class IMBuildingInfo {
	
	private String mBuildingId;		//楼块ID
	private String mBuildingNameCN;	//楼块中文名称
	private String mBuildingNameEN;	//楼块英文名称
	private int mFloorCount;		//楼块总楼层数量
	private int mDefaultFloor;		//楼块默认展示楼层
	
	public IMBuildingInfo(String buildingId, String buildingNameCN,
			String buildingNameEN, int floorCount, int defaultFloor) {
		super();
		mBuildingId = buildingId;
		mBuildingNameCN = buildingNameCN;
		mBuildingNameEN = buildingNameEN;
		mFloorCount = floorCount;
		mDefaultFloor = defaultFloor;
	}
	
	public String getBuildingId() {
		return mBuildingId;
	}
	public void setBuildingId(String buildingId) {
		mBuildingId = buildingId;
	}
	public String getBuildingNameCN() {
		return mBuildingNameCN;
	}
	public void setBuildingNameCN(String buildingNameCN) {
		mBuildingNameCN = buildingNameCN;
	}
	public String getBuildingNameEN() {
		return mBuildingNameEN;
	}
	public void setBuildingNameEN(String buildingNameEN) {
		mBuildingNameEN = buildingNameEN;
	}
	public int getFloorCount() {
		return mFloorCount;
	}
	public void setFloorCount(int floorCount) {
		mFloorCount = floorCount;
	}
	public int getDefaultFloor() {
		return mDefaultFloor;
	}
	public void setDefaultFloor(int defaultFloor) {
		mDefaultFloor = defaultFloor;
	}	
}
