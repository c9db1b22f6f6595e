package com.norbetor.android.analysis.search;

import com.norbetor.android.map.geometry.FMMapCoord;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * All queries take the handle from initRC or from a map, and closeRC invalidates it.
 */
class JniSearch {
	public static native long initRC(String path);

	public static native void closeRC(long handle);
	public static native ArrayList<HashMap<Object, Object>> analyzeModelByFid(long handle, int groupId, String fid);
	/**
	 * The type id is a long here, while group ids stay int.
	 */
	public static native ArrayList<HashMap<Object, Object>> analyzeModelType(long handle, int groupId, long typeId);
	public static native ArrayList<HashMap<Object, Object>> analyzeModelByKeyword(long handle, int groupId, String keyword);
	public static native ArrayList<HashMap<Object, Object>> analyzeFacilityByType(long handle, int groupId, long typeId);
	
	
	// extends method.
	/**
	 * 模型点的坐标
	 * @param handle
	 * @param groupId
	 * @param gid
	 * @return 返回FMMapCoord类
	 */
	public static native FMMapCoord getModelCoord(long handle, int groupId, int gid);
	
	/**
	 * 设施点的坐标
	 * @param handle
	 * @param groupId
	 * @param gid
	 * @return 返回FMMapCoord类
	 */
	public static native FMMapCoord getFacilityCoord(long handle, int groupId, int gid);
	
	/**
	 * 某一楼层的所有Model's properties
	 * @param handle
	 * @param groupId
	 * @return ArrayList<HashMap<Object, Object>>结果
	 */
	public static native ArrayList<HashMap<Object, Object>> getAllModel(long handle, int groupId);
	
	/**
	 * 某一楼层的所有Facility's properties
	 * @param handle
	 * @param groupId
	 * @return ArrayList<HashMap<Object, Object>>结果
	 */
	public static native ArrayList<HashMap<Object, Object>> getAllFacility(long handle, int groupId);
}
