/*
 * Runs single-floor searches over map model and facility data through a native handle. An analyser
 * either borrows the database handle of a loaded FMMap or opens its own handle from a file path.
 * release closes the handle only in the second case. executeFMSearchRequest chooses the native
 * query from the request's table and its concrete class. wrapResults turns each native result row
 * into an FMSearchResult tagged with its type.
 */
package com.norbetor.android.analysis.search;

import com.norbetor.android.analysis.search.facility.FMSearchFacilityByTypeRequest;
import com.norbetor.android.analysis.search.model.FMSearchModelByIdRequest;
import com.norbetor.android.analysis.search.model.FMSearchModelByKeywordRequest;
import com.norbetor.android.analysis.search.model.FMSearchModelByTypeRequest;
import com.norbetor.android.data.FMMapDataManager;
import com.norbetor.android.map.FMMap;
import com.norbetor.android.map.geometry.FMMapCoord;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 搜索分析器
 * <p>
 * 说明：作为fmap地图的分析器之一，主要执行fmap数据包括中模型数据和设施数据的单层搜索分析。
 * </p>
 * <p>
 * 使用方法：1、首先建立FMSearchAnalyser实例 2、设置具体的搜索分析请求FMSearchRequest实例
 * 3、通过FMSearchAnalyser的executeFMSearchRequest方法执行分析，并获得返回结果
 * </p>
 * 
 * 
 * @see FMSearchResult
 * @see FMSearchRequest
 * 
 */

public class FMSearchAnalyser {

	/**
	 * Zero means no handle is open; initByPath rejects that value.
	 */
	private long handle = 0;
	/**
	 * Non-null only when the analyser was built from a loaded map; release uses this to tell a
	 * borrowed handle from an owned one.
	 */
	private FMMap map = null;

	/**
	 * Used only by initByPath, which fills in the handle afterwards.
	 */
	private FMSearchAnalyser() {
	}

	private FMSearchAnalyser(FMMap map) {
		this.map = map;
		// Borrows the map's database handle instead of opening a new one.
		handle = this.map.getDBHandle();
	}
	
	public static FMSearchAnalyser init(FMMap map) {
		return new FMSearchAnalyser(map);
	}
	
	/**
	 * 初始化搜索分析资源
	 * 
	 * @param mapId
	 *
	 * @throws FileNotFoundException
	 */
	public static FMSearchAnalyser initById(String mapId)
			throws FileNotFoundException {
		// Resolves the id to a local file path and leaves the existence and handle checks to
		// initByPath.
		String mapPath = FMMapDataManager.getDataManager().getFMMapFilePath(mapId);
		return initByPath(mapPath);
	}
	
	/**
	 * 初始化搜索分析资源
	 * 
	 * @param mapPath
	 *            地图的绝对路径
	 * @return FMSearchAnalyser
	 * @throws FileNotFoundException
	 *             资源文件不存在
	 * @throws ExceptionInInitializerError
	 *             资源初始化失败
	 */
	public static FMSearchAnalyser initByPath(String mapPath)
			throws FileNotFoundException {
		FMSearchAnalyser ret = new FMSearchAnalyser();

		File f = new File(mapPath);
		// Checking the file first means a missing file raises FileNotFoundException rather than
		// producing a zero handle.
		if (f.exists()) {
			ret.handle = JniSearch.initRC(mapPath);
		} else {
			throw new FileNotFoundException("未找到地图资源！");
		}

		// A zero handle from the native open means initialization failed.
		if (ret.handle == 0) {
			throw new ExceptionInInitializerError("搜索分析初始化资源失败！");
		}

		return ret;
	}

	/**
	 * 执行搜索分析
	 * 
	 * @param request
	 * @return ArrayList<FMSearchResult> 分析结果列表，无匹配的请求则返回空列表
	 */
	public ArrayList<FMSearchResult> executeFMSearchRequest(FMSearchRequest request) {
		// Starts empty, so a request whose class does not match its table returns an empty list
		// rather than null.
		ArrayList<FMSearchResult> ret = new ArrayList<FMSearchResult>();
		// input params
		FMSearchAnalysisTable t = request.getTable();

		// execute analysis
		if (t == FMSearchAnalysisTable.NONE) {
			// A NONE table is rejected with an error rather than an empty result.
			throw new IllegalAccessError(
					"executeFMSearchRequest：there's no table to analyze!");
		} else {
			switch (t) {
			case FMMODEL:
				// For FMMODEL, the request's concrete class chooses the query: by id, by type or
				// by keyword.
				if (request instanceof FMSearchModelByIdRequest) {
					FMSearchModelByIdRequest r = (FMSearchModelByIdRequest) request;
					ArrayList<HashMap<Object, Object>> result = JniSearch.analyzeModelByFid(handle,
							r.getGroupId(), r.getFid());
					ret = wrapResults(FMSearchResultType.FMMODEL, result);
				} else if (request instanceof FMSearchModelByTypeRequest) {
					FMSearchModelByTypeRequest r = (FMSearchModelByTypeRequest) request;
					ArrayList<HashMap<Object, Object>> result = JniSearch.analyzeModelType(handle,
							r.getGroupId(), r.getType());
					ret = wrapResults(FMSearchResultType.FMMODEL, result);
				} else if (request instanceof FMSearchModelByKeywordRequest) {
					FMSearchModelByKeywordRequest r = (FMSearchModelByKeywordRequest) request;
					ArrayList<HashMap<Object, Object>> result = JniSearch.analyzeModelByKeyword(handle, r.getGroupId(), r.getKeyword());
					ret = wrapResults(FMSearchResultType.FMMODEL, result);
				}

				break;
			case FMFACILITY:
				// Facilities are searched only by type; any other request class leaves the list
				// empty.
				if (request instanceof FMSearchFacilityByTypeRequest){
					FMSearchFacilityByTypeRequest r = (FMSearchFacilityByTypeRequest) request;
					ArrayList<HashMap<Object, Object>> result = JniSearch.analyzeFacilityByType(handle, r.getGroupId(), r.getType());
					ret = wrapResults(FMSearchResultType.FMFACILITY, result);
				}
				break;
			default:
				break;
			}
		}

		return ret;
	}

	/**
	 * 释放搜索分析资源
	 */
	public void release() {
		// Only analysers opened by path own their handle; those built from a map skip the close.
		if (null == map) {
			JniSearch.closeRC(handle);
		}
	}

	// private methods.
	private ArrayList<FMSearchResult> wrapResults(FMSearchResultType type,
			ArrayList<HashMap<Object, Object>> rawdata) {
		ArrayList<FMSearchResult> ret = new ArrayList<FMSearchResult>();

		// Each raw row becomes one result, and putAll copies its entries, so later changes to the
		// row do not reach the result.
		for (HashMap<Object, Object> e : rawdata) {
			FMSearchResult r = new FMSearchResult();
			r.setResultType(type);
			r.putAll(e);

			ret.add(r);
		}

		return ret;
	}

	// Extend method.
	/**
	 * 获取过滤结果中某一个模型的坐标值
	 */
	public FMMapCoord getModelCoord(int groupId, int gid) {
		return JniSearch.getModelCoord(handle, groupId, gid);
	}

	/**
	 * 获取过滤结果中某一个设施的坐标值
	 */
	public FMMapCoord getFacilityCoord(int groupId, int gid) {
		return JniSearch.getFacilityCoord(handle, groupId, gid);
	}

	/**
	 * 获取某一楼层的所有模型
	 */
	public ArrayList<FMSearchResult> getModels(int groupId) {
		// Unlike executeFMSearchRequest, this lists every model on the floor with no filter and
		// wraps the rows the same way.
		ArrayList<HashMap<Object, Object>> result = JniSearch.getAllModel(handle, groupId);
		ArrayList<FMSearchResult> ret = wrapResults(FMSearchResultType.FMMODEL, result);

		return ret;
	}

	/**
	 * 获取某一楼层的所有设施
	 */
	public ArrayList<FMSearchResult> getFacilities(int groupId) {
		// Same as getModels, but for facilities, with rows tagged FMFACILITY.
		ArrayList<HashMap<Object, Object>> result = JniSearch.getAllFacility(handle, groupId);
		ArrayList<FMSearchResult> ret = wrapResults(FMSearchResultType.FMFACILITY, result);

		return ret;
	}

}
