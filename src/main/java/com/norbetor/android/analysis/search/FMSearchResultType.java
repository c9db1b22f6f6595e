package com.norbetor.android.analysis.search;

/**
 * 枚举类FMSearchResultType说明，描述FMSearchResult类的数据类型
 * 
 *
 * @see FMSearchResult
 */

public enum FMSearchResultType {
	/** 未定义，搜索分析类型为空 */
	FMNNONE(0),
	/** 模型数据搜索类型 */
	FMMODEL(1),
	/** 设施数据搜索类型 */
	FMFACILITY(2);

	/**
	 * The values 0, 1 and 2 line up with FMSearchAnalysisTable, which lets the two enums
	 * correspond.
	 */
	private int type;

	FMSearchResultType(int value) {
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
