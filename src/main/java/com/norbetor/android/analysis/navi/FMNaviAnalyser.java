package com.norbetor.android.analysis.navi;

import com.norbetor.android.data.FMMapDataManager;
import com.norbetor.android.map.FMMap;
import com.norbetor.android.map.geometry.FMMapCoord;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * FMNaviAnalyzer负责分析地图路径的类封装环境，可通过已加载的地图、地图id或本地地图路径初始化。
 *
 * @see FMNaviModule
 */

public class FMNaviAnalyser {
	private FMMap map = null;
	private FMMapCoord startCoord = new FMMapCoord();
	private FMMapCoord endCoord = new FMMapCoord();
	private int routeFlag = 0;
	
	private long handle = 0;

	static public enum FMNaviModule {
		MODULE_SHORTEST(1), MODULE_BEST(2);

		private int module;

		FMNaviModule(int module) {
			this.module = module;
		}

		public int getNaviModule() {
			return this.module;
		}

	}

	public class FMRouteCalcuResult {
		/** 数据错误 */
		public static final int ROUTE_DATABASE_ERROR = -1;
		/** 参数错误 */
		public static final int ROUTE_PARAM_ERROR = 0;
		/** 路径计算成功 */
		public static final int ROUTE_SUCCESS = 1;
		/** 路径计算失败，路径引擎没有初始化 */
		public static final int ROUTE_FAILURE_NO_FMDBKERNEL = 2;
		/** 路径计算失败，起点与终点距离过近 */
		public static final int ROUTE_FAILURE_TOO_CLOSE = 3;
		/** 路径计算失败，没有起点 */
		public static final int ROUTE_FAILURE_NO_START = 4;
		/** 路径计算失败，没有终点 */
		public static final int ROUTE_FAILURE_NO_END = 5;
		/** 路径计算失败，指定楼层没有电梯／楼梯 */
		public static final int ROUTE_FAILURE_NO_STAIR_FLOORS = 6;
		/** 路径计算失败，路径计算不支持的楼层数 */
		public static final int ROUTE_FAILURE_NOTSUPPORT_FLOORS = 7;
		/** 路径计算失败，路径无法计算成功 */
		public static final int FMROUTE_FAILED_CANNOT_CALCULATE = 8;
		/** 路径计算失败，路径无法到达 */
		public static final int FMROUTE_FAILED_CANNOT_ARRIVE = 9;

	}

	private FMNaviAnalyser() {
		// 私有化，不允许new的方式
	}

	/**
	 * An analyser built from a map keeps that map and opens its own handle, which release closes.
	 */
	FMNaviAnalyser(FMMap map){
		this.map = map;
		// A zero handle means the native side failed to initialize, so construction throws instead
		// of leaving an unusable analyser.
		handle = JniNavi.initDIJ(map.currentMapPath());
		if (handle == 0) {
			throw new ExceptionInInitializerError("路径分析初始化资源失败！");
		}
	}
	
	/**
	 * 初始化路径导航资源
	 * @param map
	 * @return
	 */
	public static FMNaviAnalyser init(FMMap map) {
		return new FMNaviAnalyser(map);
	}

	/**
	 * 初始化路径分析资源
	 * 
	 * @param mapId
	 *            地图id
	 * @throws FileNotFoundException
	 */
	public static FMNaviAnalyser initById(String mapId)
			throws FileNotFoundException {
		String mapPath = FMMapDataManager.getDataManager().getFMMapFilePath(mapId);
		return initByPath(mapPath);
	}

	/**
	 * 初始化路径分析资源
	 * 
	 * @param mapPath
	 *            地图的绝对路径
	 * @return FMNaviAnalyser
	 * @throws FileNotFoundException
	 *             资源文件不存在
	 * @throws ExceptionInInitializerError
	 *             资源初始化失败
	 */
	public static FMNaviAnalyser initByPath(String mapPath)
			throws FileNotFoundException {
		// The private constructor leaves map null, so release will close the handle opened here.
		FMNaviAnalyser ret = new FMNaviAnalyser();

		File f = new File(mapPath);
		if (f.exists()) {
			ret.handle = JniNavi.initDIJ(mapPath);
		} else {
			throw new FileNotFoundException("未找到地图资源！");
		}

		if (ret.handle == 0) {
			throw new ExceptionInInitializerError("路径分析初始化资源失败！");
		}

		return ret;
	}
	
	/**
	 * 释放路径分析资源
	 */
	public void release(){
		// Every analyser opens its own handle, so it is closed here whatever way it was built.
		if (handle != 0) {
			JniNavi.closeRC(handle);
		}
	}
	
	/**
	 * 无效的，表示出错
	 */
	private static final int ROUTE_DATABASE_ERROR = -1;

	/**
	 * 路径分析
	 * 
	 * @param startGroupId
	 *            起点楼层groupId，值>0
	 * @param s
	 *            起点地理坐标
	 * @param endGroupId
	 *            终点楼层groupId，值>0
	 * @param t
	 *            终点地理坐标
	 * @param module
	 *            计算的route类型
	 * @return 计算结果代码，参考FMRouteCalcuResult
	 */
	public int analyzeNavi(int startGroupId, FMMapCoord s, int endGroupId,
			FMMapCoord t, FMNaviModule module) {

		// Group ids start at 1; zero or negative throws before any native call.
		if (startGroupId < 1 || endGroupId < 1) {
			throw new IllegalArgumentException("analyzeNavi: groupId error!");
		}

		// The endpoints are copied into fields because attachEndpoints adds them to the result
		// paths later.
		startCoord.x = s.x;
		startCoord.y = s.y;
		startCoord.z = s.z;

		endCoord.x = t.x;
		endCoord.y = t.y;
		endCoord.z = t.z;

		int ret = ROUTE_DATABASE_ERROR;
		int[] retArr = JniNavi.calcuRouteEx2(handle, startGroupId, s, endGroupId, t,
				module.getNaviModule());
		// A null array from the native call is reported as the database error code -1.
		if (retArr == null) {
			ret = ROUTE_DATABASE_ERROR;
		} else {
			// The second element selects which endpoints attachEndpoints adds: 0 adds both, 1 only
			// the end, 2 only the start, and any other value adds none.
			routeFlag = retArr[1];
			ret = retArr[0];
		}

		return ret;
	}
	
	/**
	 * 获取所有的路径结构数据
	 * @return ArrayList<FMNaviResult>
	 */
	public ArrayList<FMNaviResult> getNaviResults() {
		return attachEndpoints();
	}
	
	/**
	 * 获取路径涉及的楼层id ---具体路径点查询，参考getNaviGroupPoints
	 * @return int[]
	 */
	public int[] getNaviGroupIds(){
		return JniNavi.getNaviGroups(handle);
	}

	/**
	 * Each call fetches a fresh list from native code and inserts the stored start and end
	 * coordinates, so a result from analyzeNavi must exist first.
	 */
	private ArrayList<FMNaviResult> attachEndpoints(){
		ArrayList<FMNaviResult> resultList = JniNavi.getNaviResults(handle);

		int count = resultList.size();
		switch (routeFlag) {
		case 0:
			// 补入起点和终点
			if (count > 0) {
				resultList.get(0).getPointList().add(0, startCoord);
				resultList.get(count - 1).getPointList()
						.add(endCoord);
			}
			break;
		case 1:
			if (count > 0) {
				resultList.get(count - 1).getPointList()
						.add(endCoord);
			}
			break;
		case 2:
			if (count > 0) {
				resultList.get(0).getPointList()
						.add(0, startCoord);
			}
			break;
		default:
			break;
		}

		return resultList;
	}
	
	/**
	 * 获取第一段路径的导航点信息
	 * 
	 * @return FMMapCoord-ArrayList 只可获取一个楼层的路径点信息
	 */
	public ArrayList<FMMapCoord> getFloorNaviPoints() {
		// Throws IndexOutOfBoundsException when the route has no segments.
		return attachEndpoints().get(0).getPointList();
	}

	/**
	 * 获取给定参数的地图路线长度
	 * 
	 * @return double结果单位为米（m）
	 */
	public double getFloorRouteLength() {
		// Returns the whole route length, the same value as getSceneRouteLength.
		return getSceneRouteLength();
	}

	/**
	 * 获取路径总长度
	 * @return double结果单位米（m）
	 */
	public double getSceneRouteLength() {
		return JniNavi.getRouteLengthEx(handle);
	}
	/**
	 * 获取某一楼层的路线长度
	 * @param groupId
	 * @return
	 */
	public double getSceneRouteLengthByGroupId(int groupId){
		return JniNavi.getRouteLengthExByGroupId(handle, groupId);
	}

	/**
	 * 获取一个楼层的点信息，groupId由getNaviGroupIds()给出
	 * @return FMMapCoord-ArrayList
	 */
	public ArrayList<FMMapCoord> getNaviGroupPoints(int groupId) {
		ArrayList<FMMapCoord> ret = new ArrayList<FMMapCoord>();
		ArrayList<FMNaviResult> results = attachEndpoints();
		// If several segments share the groupId, the last one wins; no match gives an empty list.
		for(FMNaviResult r: results){
			if (r.getGroupId() == groupId) {
				ret = r.getPointList();
			}
		}
		return ret;
	}
}
