/*
 * Static bridge between Java callers and the native indoor-map engine. The class loads the native
 * library when it is first used, declares the native entry points, and wraps several of them so
 * callers work with Java lists and objects instead of delimited strings. List arguments are joined
 * with ';' before they go native, and string results are split back apart, with records separated
 * by ';' and fields by ','. Coordinate conversions come back as "x,y" text that is parsed into
 * IMPoint. The class has no fields, so any map, cache or selection state these calls touch is kept
 * behind the native methods.
 */
package com.amap.api.im.mapcore;

import android.util.Log;

import com.amap.api.im.util.IMBuildingInfo;
import com.amap.api.im.util.IMFloorInfo;
import com.amap.api.im.util.IMLog;
import com.amap.api.im.util.IMPoint;
import com.amap.api.im.util.IMSearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * jni中C++方法的封装类
 *
 */
public class IMJniWrapper {
	static{
		
		// Runs once, when the class is initialized, so the library is bound before any native
		// method below can be called. Catching Throwable keeps a load failure from failing class
		// initialization, but the failure is only logged, so later native calls would then throw
		// UnsatisfiedLinkError.
		try {
			System.loadLibrary("IndoorMapSDK2.2.3");
			Log.d("JavaLog", "xxxxxxxxxxxxxxxxx");
		} catch (Throwable e) {
			Log.d("JavaLog", e.getMessage());
		}
	}

	/**
	 * 设置底图特定区域的覆盖色
	 *
	 * @param featureNameList
	 *            区域名称List
	 * @param userColor
	 *            覆盖色
	 * @return -1--区域名称列表为空，0--其余。
	 */
	public static int jniSetFeatureColor(List<String> featureNameList, String userColor) {
		String featureNameString = "";
		// A null or empty list returns -1 before any native call is made.
		if (featureNameList == null || featureNameList.size() == 0) {
			return -1;
		}

		// Joins the names into one string, for example ["A","B"] becomes "A;B;" and then "A;B"
		// once the trailing separator is cut off below.
		for (String featureName : featureNameList) {
			featureNameString += featureName + ";";
		}
		featureNameString = featureNameString.substring(0, featureNameString.length() - 1);

		// This resolves to the private native overload that takes a single String, not back to
		// this method, because the first argument is now a String. The method returns 0 whatever
		// that call does.
		jniSetFeatureColor(featureNameString, userColor);
		return 0;

	}

	public native static void jniClearSelected();
	public native static void jniClearAllCache();

	public native static void jniClearCache(String buildingId);
	/**
	 * 将屏幕点转换成经纬度点
	 * 
	 * @param x
	 *            屏幕点X坐标
	 * @param y
	 *            屏幕点Y坐标
	 * @return 经纬度点
	 */
	public static IMPoint jniConvertScreenToCoordinate(double x, double y) {
		// The native side returns the point as comma-separated text; "120.5,30.2" splits into two
		// parts and yields IMPoint(120.5, 30.2). Fewer than two parts returns null, extra parts
		// are ignored, and a non-numeric part makes Double.valueOf throw NumberFormatException.
		String pointString = jniConvertScreenToWorld(x, y);
		IMPoint point = null;
		String[] xyString = pointString.split(",");
		if (xyString.length >= 2) {
			point = new IMPoint(Double.valueOf(xyString[0]),
					Double.valueOf(xyString[1]));
		}
		return point;
	}

	/**
	 * 将经纬度点转换成屏幕点
	 * 
	 * @param x
	 *            经度坐标
	 * @param y
	 *            纬度坐标
	 * @return 屏幕点
	 */
	public static IMPoint jniConvertCoordinateToScreen(double x, double y) {
		// Parsed the same way as the screen-to-coordinate result: the first two comma-separated
		// fields become the IMPoint, and fewer than two fields gives null.
		String pointString = jniConvertWorldToScreen(x, y);
		IMPoint point = null;
		String[] xyString = pointString.split(",");
		if (xyString.length >= 2) {
			point = new IMPoint(Double.valueOf(xyString[0]),
					Double.valueOf(xyString[1]));
		}
		return point;
	}

	/**
	 * 选取区域的名称列表
	 * 
	 * @param names
	 *            区域名称列表
	 * @return -1--列表为空，0--其余
	 */
	public static int jniSelectFeatureList(List<String> names) {
		String namesString = "";
		// Same join as jniSetFeatureColor: null or empty returns -1 with no native call, and
		// ["a","b","c"] reaches jniSelectFeatures as "a;b;c".
		if (names == null || names.size() == 0) {
			return -1;
		}

		for (String featureName : names) {
			namesString += featureName + ";";
		}
		namesString = namesString.substring(0, namesString.length() - 1);
		jniSelectFeatures(namesString);
		// Logs the exact joined string passed to the native selection; the native return value is
		// discarded and 0 is returned.
		IMLog.logd("###### ---- ======= :" + namesString);
		return 0;

	}

	/**
	 * 加载室内地图数据
	 * 
	 * @param buildingId
	 *            地图ID
	 * @param floorNumber
	 *            楼层标号
	 * @return LOAD_OK(0)--成功 LOAD_NO_BUILDING(1)--找不到数据
	 *         LOAD_NO_CACHE_DATA(2)--未缓存数据 LOAD_ERROR(3)--失败
	 */
	public native static int jniLoadBuildingData(String buildingId,
			int floorNumber);

	/**
	 * Joins the names with ';' and passes them to the private jniSelectSearch. It returns -1 for a
	 * null or empty list, otherwise 0 whatever the native result.
	 */
	public static int jniSelectSearchResultList(List<String> names) {
		String namesString = "";
		if (names == null || names.size() == 0) {
			return -1;
		}

		for (String featureType : names) {
			namesString += featureType + ";";
		}
		namesString = namesString.substring(0, namesString.length() - 1);
		jniSelectSearch(namesString);
		return 0;

	}

	/**
	 * 获取缓存中所有室内地图的楼层信息列表
	 * 
	 * @buildingId 地图Id
	 * 
	 * @return 楼层信息列表
	 */
	public static List<IMFloorInfo> getCurrentFloorInfoList(String buildingId) {
		// The list is created up front, so a null or empty native string yields an empty list
		// rather than null.
		List<IMFloorInfo> infoList = new ArrayList<IMFloorInfo>();
		String resultString = jniGetBuildingFloorInfosString(buildingId);

		if (resultString != null && !resultString.equals("")) {
			// Records are ';'-separated and each must hold three comma-separated fields, the first
			// an integer. The -1 limit keeps empty fields, so "2,,x" still gives three entries
			// with temp[1] equal to "" instead of an index error.
			String[] infosString = resultString.split(";");
			for (String info : infosString) {
				String[] temp = info.split(",", -1);
				// Inserting at index 0 reverses the native order: "1,F1,a;2,F2,b" puts the entry
				// built from 2 first, then the one built from 1. A non-integer first field makes
				// parseInt throw.
				infoList.add(0,new IMFloorInfo(Integer.parseInt(temp[0]),
						temp[1], temp[2]));
			}
		}

		return infoList;
	}

	public native static String jniGetAllFeatureNameOnFloor();
	public native static String jniGetAllFeatureCMSIDOnFloor();
	
	public native static String jniGetAllFeaturePropertyOnFloor(double[] x,double[] y,int[] type);
	
	/**
	 * 获取缓存中所有室内地图的ID的列表
	 * 
	 * @return 所有室内地图的ID的列表
	 */
	public static List<String> jniGetAllCachedBuildingIdList() {
		List<String> buildingIdList = new ArrayList<String>();
		String buildingIds = jniGetCachedBuildingIds();
		if (buildingIds != null && !buildingIds.equals("")) {
			// Splitting on ';' drops trailing empty strings, so "b1;b2;" gives two ids. A null or
			// empty native result gives an empty list.
			String[] buildingIdArray = buildingIds.split(";");
			for (String buildingId : buildingIdArray) {
				buildingIdList.add(buildingId);
			}
		}
		return buildingIdList;
	}

	/**
	 * 获取指定室内地图的楼块信息
	 * 
	 * @return 楼块信息
	 */
	public static IMBuildingInfo getCurrentBuildingInfo(String buildingId) {
		IMBuildingInfo info = null;
		String infoString = jniGetBuildingInfosString(buildingId);

		if (infoString != null && !infoString.equals("")) {
			// Expects at least five comma-separated fields, three strings then two integers, as in
			// "a,b,c,1,5". The -1 limit keeps empty fields in position. A null or "" native result
			// leaves the method returning null.
			String[] values = infoString.split(",", -1);
			info = new IMBuildingInfo(values[0], values[1], values[2],
					Integer.valueOf(values[3]), Integer.valueOf(values[4]));
		}
		return info;
	}

	/**
	 * 设置地图缩放比
	 * 
	 * @param posx
	 *            x坐标
	 * @param posy
	 *            y坐标
	 * @param scale
	 *            缩放比（默认为0.5）
	 */
	public native static void jniMapScale(float posx, float posy, float scale);

	/**
	 * 设置地图倾斜度
	 * 
	 * @param posx
	 *            x坐标
	 * @param posy
	 *            y坐标
	 * @param angle
	 *            倾斜度
	 */
	public native static void jniMapIncline(float posx, float posy, float angle);

	/**
	 * 设置地图旋转角度
	 * 
	 * @param posx
	 *            x坐标
	 * @param posy
	 *            y坐标
	 * @param angle
	 *            旋转角度
	 */
	public native static void jniMapRotate(float posx, float posy, float angle);

	/**
	 * 设置地图位移
	 * 
	 * @param posx
	 *            地图滑动速度x方向分量
	 * @param posy
	 *            地图滑动速度y方向分量
	 */
	public native static void jniMapTranslate(float posx, float posy);

	/**
	 * 添加室内地图类型的自定义图形
	 * 
	 * @param xpoints
	 *            图形元素中所有点的x坐标
	 * @param ypoints
	 *            图形元素中所有点的y坐标
	 * @param pointSize
	 *            图形元素中点的个数
	 * @param style
	 *            图形元素中自定义的样式
	 * @return 是否成功
	 */
	public native static int jniCreateCustomPolygon(double[] xpoints,
			double[] ypoints, int pointSize, String style);

	/**
	 * 添加室内地图类型的自定义图形
	 * 
	 * @param xpoints
	 *            图形元素中所有点的x坐标
	 * @param ypoints
	 *            图形元素中所有点的y坐标
	 * @param pointSize
	 *            图形元素中点的个数
	 * @param style
	 *            图形元素中自定义的样式
	 * @return 是否成功
	 */

	public native static int jniCreateCustomPolyline(double[] xpoints,
			double[] ypoints, int pointSize, String style);

	public native static int jniSetIconByInterface(int[] bits, int wid,
			int hei, String id);

	public native static int jniCreateCustomPointImage(String type, int[] bits,
			int wid, int hei, int x, int y, double px, double py, int pointSize,
			String style);

	public native static int jniModifyCustomShape(String type, int prop,
			String value);

	/**
	 * 删除室内地图类型的自定义图形数据
	 * 
	 * @param className
	 *            要删除的自定义图形的className
	 * @return 是否成功
	 */
	public native static int jniDeleteCustomShape(String className);

	/**
	 * 设置地图的中心点，即当前视图的中心点位置；故需传入经纬度坐标点
	 * 
	 * @param lat
	 *            纬度
	 * @param lon
	 *            经度
	 * @return 是否成功
	 */
	public native static int jniSetScreenCenter(double lat, double lon);

	/**
	 * 设定图层位置，即清空图层上的语义数据，并在用户指定的位置重新拉取，当地图视图与用户当前的位置关系超出一定阈值时，
	 * 需要重新设定图层；也可以在每次地图重新打开时设定图层；故需传入经纬度坐标点。
	 * 
	 * @param lat
	 *            纬度
	 * @param lon
	 *            经度
	 * @return 是否成功
	 */
	public native static int jniSetLocationCenter(double lat, double lon);

	/**
	 * 获取draw层中所有在地图视图范围内的元素。
	 */
	public native static int jniDrawExtension();

	/**
	 * 获取指定id的draw的属性信息，id由jniDrawExtension接口返回。
	 */
	public native static String jniGetExtensionDetail(String id);

	/**
	 * 获取导航数据
	 */
	public native static String jniGetRouteData();

	/**
	 * 设置导航数据
	 * 
	 * @param value
	 */
	public native static int jniSetRouteData(String value);

	/**
	 * 清除导航点
	 */
	public native static int jniClearRouteData();

	/**
	 * 设置返回的AR的导航数据
	 * 
	 * @param start
	 *            导航起点
	 * @param end
	 *            导航终点
	 */
	public native static String jniGetRouteDataForAR(String start, int end);

	/**
	 * 用于设定图片宽高（可选）及缩放比，默认不进行缩放，请根据实际图片设定相应值， 否则地图可能出现变形。
	 * 
	 * @param scale
	 *            缩放比
	 * @param wid
	 *            图片宽
	 * @param hei
	 *            图片高
	 */
	public native static void jniSetTextureParas(float scale, int wid, int hei);

	/**
	 * 通过poi的id设置导航起点，(先通过搜索接口得到id)
	 * 
	 * @param id
	 */
	public native static void jniSetRouteStart(String id);

	/**
	 * 通过poi的id设置导航终点，(先通过搜索接口得到id)
	 * 
	 * @param id
	 */
	public native static void jniSetRouteStop(String id);

	/**
	 * 清除搜索结果
	 */
	public native static void jniClearSearchResult();

	public native static void jniClearRouteStart();

	public native static void jniClearRouteStop();

	/**
	 * 更新文字纹理
	 */
	public native static void jniUpdateTextTexture(int type[],
			float positionsData[], int nameString[]);

	public native static void jniSetOutDoorText(
			int plaxes[], float textPos[], float yaw,
			int width, int height);

	public native static void jniLoadStyle(String id, String strBuf);

	public native static int jniGetAnimationDistance();

	public native static void jniClearFeatureColor(String buildingId);

	public native static double jniGetScaleUnit();
	
	public native static void jniClearLocatingPosition();

	public native static void jniSetupBuildingSearch();

	public native static int jniDrawFrame(int[] dataBuffer);

	public native static boolean jniPositionInBuilding(double x, double y);

	public native static void jniSetAppDataPath(String value);

	public native static void jniInitCIMManager();

	public native static String jniGetOutDoorText(int[] value);

	public native static int jniSetLocatingPosition(double x, double y, int outdoor,
			double size, double scale);

	public native static void jniSetLogOpen(boolean value);

	public native static String jniGetCurrentBuildingId();

	public native static void jniSetupSearchStop(boolean value);
	
	public native static String jniSelectXY(float x,float y);

	public native static int jniSelectFeature(String className);

	public native static float jniGetMapScale();

	public native static float jniGetMapIncline();

	public native static float jniGetMapRotate();

	public native static String jniGetMapTranslate();

	public native static void jniSetMapScale(float value);

	public native static void jniSetMapIncline(float value);

	public native static void jniSetMapRotate(float value);

	public native static void jniSetMapTranslate(float x, float y, float z);

	public native static void jniOperateBeforDraw();

	public native static void jniSurfaceChanged(int x, int y);

	public native static int jniGetCurrentFloorNo();

	public native static int jniSwitchFloor(int buildingNo);

	public native static void jniParseBuildingData(byte[] indoorData,
			boolean isOffline);

	public native static void jniResetMap();

	public native static int jniGetBuildingDataVersion(String buildingId);

	public native static String jniGetDoorCoords(String buildingId);

	public native static String jniGetBuildingFloorIndexesString(
			String buildingId);

	/**
	 * Each search call returns a List<IMSearchResult> built by the native code itself, unlike the
	 * string-returning methods that this class parses in Java.
	 */
	public native static List<IMSearchResult> jniSearchByID(String IDs);

	public native static List<IMSearchResult> jniSearchByName(String name,
			int offset);

	public native static List<IMSearchResult> jniSearchByType(String type,
			int offset);

	public native static List<IMSearchResult> jniSearchByCategories(
			String category, int offset);

	public native static List<IMSearchResult> jniSearchByDistance(double x,
			double y, int dis, double size, int offsetWithSize);

	// 坐标与meter点的转换
	public native static String jniLngLatToMeter(double lon, double lat);

	/**
	 * Counterpart of jniLngLatToMeter; both return their result as a string that the caller has to
	 * parse.
	 */
	public native static String jniMeterToLngLat(double x_m, double y_m);

	public native static void jniSetIconsImage(int[] buffer, int[] widthSize,
			int[] heightSize, int imageSize, String imageId);

	public native static void jniLoadFeatureAttrib(float[] meterPoints,
			int[] pointsCount, int[] polygonCount, int[] indexes);

	public native static String jniLoadFeatureNames();

	public native static void jniSetExtensionData(byte[] data);

	public native static void jniSetDrawExtensionEnable(boolean enable);

	public native static void jniSetFeatureCenter(String value);

	public static List<String> getAllSearchTypeList() {
		List<String> typeList = new ArrayList<String>();
		// Same ';' split as jniGetAllCachedBuildingIdList, applied to the native list of search
		// types; the result is empty, not null, when the native code gives null or "".
		String typeString = jniGetAllSearchType();
		if (typeString != null && !typeString.equals("")) {
			String[] typeArray = typeString.split(";");
			for (String type : typeArray) {
				typeList.add(type);
			}
		}
		return typeList;
	}

	/**
	 * 根据像素坐标来获取化成经纬度坐标点
	 * 
	 * @param x
	 * @param y
	 * @return 经纬度坐标点
	 */
	private native static String jniConvertScreenToWorld(double x, double y);

	/**
	 * Raw form of the conversion; in this class only jniConvertCoordinateToScreen calls it and
	 * parses its "x,y" text.
	 */
	private native static String jniConvertWorldToScreen(double x, double y);

	/**
	 * Receives the names already joined with ';' by the public List overload.
	 */
	private native static void jniSetFeatureColor(String sign, String color);

	/**
	 * Supplies the ';'-separated string that getAllSearchTypeList splits.
	 */
	private native static String jniGetAllSearchType();

	/**
	 * Supplies the comma-separated record that getCurrentBuildingInfo splits into five fields.
	 */
	private native static String jniGetBuildingInfosString(String buildingId);

	/**
	 * Supplies the ';'- and ','-delimited string parsed by getCurrentFloorInfoList.
	 */
	private native static String jniGetBuildingFloorInfosString(String buildingId);

	/**
	 * Supplies the ';'-separated id string split by jniGetAllCachedBuildingIdList.
	 */
	private native static String jniGetCachedBuildingIds();

	/**
	 * Called by jniSelectFeatureList with the joined names; its int result is not passed on to
	 * callers.
	 */
	private native static int jniSelectFeatures(String className);

	/**
	 * Called by jniSelectSearchResultList with the joined names; its result is likewise dropped.
	 */
	private native static int jniSelectSearch(String name);

	
}
