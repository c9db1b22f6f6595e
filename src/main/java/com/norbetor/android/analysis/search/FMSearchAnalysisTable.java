package com.norbetor.android.analysis.search;

/**
 * <p>
 * 枚举类FMSearchAnalysisTable说明，用于描述fmap地图数据的搜索分析类型
 * </p>
 * 
 * 
 * @see FMSearchRequest
 * @see FMSearchResult
 * 
 */
public enum FMSearchAnalysisTable {
	/** 未定义，搜索分析类型为空 */
	NONE(0),
	/** 模型数据搜索类型 */
	FMMODEL(1),
	/** 设施数据搜索类型 */
	FMFACILITY(2);

	/**
	 * The stored value is 0 for NONE, 1 for model and 2 for facility, matching FMSearchResultType.
	 */
	private int type;

	FMSearchAnalysisTable(int value) {
		type = value;
	}

	/**
	 * 获取对应的数据类型
	 * 
	 * @return 类型值
	 */
	public int getType() {
		return type;
	}
}
