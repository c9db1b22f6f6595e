/*
 * Native bindings for the route engine. initDIJ opens a handle, which callers treat as failed when
 * it is zero. Every other call takes that handle, and closeRC releases it.
 */
package com.norbetor.android.analysis.navi;

import com.norbetor.android.map.geometry.FMMapCoord;

import java.util.ArrayList;

class JniNavi {
	public static native long initDIJ(String mapPath);
	public static native int[] calcuRouteEx2(long handle, int startGroupId, FMMapCoord s, int endGroupId, FMMapCoord t, int naviModule);
	public static native ArrayList<FMNaviResult> getNaviResults(long handle);
	public static native int[] getNaviGroups(long handle);
	public static native double getRouteLengthEx(long handle);
	public static native double getRouteLengthExByGroupId(long handle, int groupid);
	public static native void closeRC(long handle);
}
