/*
 * Public-field holder for a shop's two IDs, its name and arrays of category codes, latitudes and
 * longitudes.
 */
package com.amap.api.im.util;

public class IMShopInfos {
	public String mID;
	public String mCMSID;
	public String mName;
	public int[] cats;
	public double[] lat;
	public double[] lng;
}
