/*
 * Plain holder filled once by its nine-argument constructor; most fields also have setters, but
 * the type and category can only be read after construction.
 */
package com.amap.api.im.util;

/**
 * POI搜索结果详情类，包括POI的ID、名称、地址以及评分，如果有导航ID,那么一并提供,品牌ID
 */
public class IMSearchResult {
	private String mId;
	private String mName;
	private String mAddress;
	private String mNaviId;
	private String mBrandId;
	private int mFloorNo;
	private double mScore;
	private String mAmapType;
	private String mCatagory;

	public IMSearchResult(String id, String name, String address, String naviId,
			String brandId,  int floorNo, double score,String mType,String mCatagory) {
		super();
		this.mId = id;
		this.mName = name;
		this.mAddress = address;
		this.mNaviId = naviId;
		this.mBrandId = brandId;
		this.mFloorNo = floorNo;
		this.mScore = score;
		// The constructor parameter mType fills mAmapType, while the parameter mCatagory shadows
		// the field of the same name, so that assignment needs the this. prefix.
		this.mAmapType=mType;
		this.mCatagory=mCatagory;

	}

	public String getAmapType() {
		return mAmapType;
	}

	public String getCatagory() {
		return mCatagory;
	}

	public String getId() {
		return mId;
	}

	public void setId(String id) {
		this.mId = id;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public String getAddress() {
		return mAddress;
	}

	public void setAddress(String address) {
		this.mAddress = address;
	}

	public String getNaviId() {
		return mNaviId;
	}

	public void setNaviId(String naviId) {
		this.mNaviId = naviId;
	}

	public String getBrandId() {
		return mBrandId;
	}

	public void setBrandId(String brandId) {
		this.mBrandId = brandId;
	}

	public int getFloorNo() {
		return mFloorNo;
	}

	public void setFloorNo(int floorNo) {
		this.mFloorNo = floorNo;
	}

	public double getScore() {
		return mScore;
	}

	public void setScore(double score) {
		this.mScore = score;
	}

}
