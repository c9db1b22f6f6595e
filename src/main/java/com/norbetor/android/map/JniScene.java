/*
 * Declares static native calls into the scene engine. They take raw long handles, such as the view
 * handle from JniView.createView or a group's handle. getStatuesForGroups returns its entries in
 * the order of groupsArr.
 */
package com.norbetor.android.map;

import java.util.ArrayList;

class JniScene {
	public static native int calcuHeatMap(long sceneHandle, long db,
			long extendHandle, ArrayList<FMHeatFactor> heatfactor,
			ArrayList<FMHeatColor> colorTable);

	public static native FMMapInfo getFMMapInfo(long sceneHandle);

	public static native FMMapStatues getFMMapStatues(long handle);

	public static native void groupTranslate(long handle, float x, float y, float z);

	public static native void alpha(long handle, float value);

	// HeatMap
	public static native long createHeatMap();

	public static native void addHeatMapBorder(long sceneHandle, long heatMapHandle);

	public static native void realseHeatMap(long heatMapHandle);

	public static native ArrayList<FMGroupStatues> getStatuesForGroups(
			long viewHandle, int[] groupsArr, int currGroupID);
}
