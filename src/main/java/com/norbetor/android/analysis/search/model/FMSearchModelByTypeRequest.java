package com.norbetor.android.analysis.search.model;

import com.norbetor.android.analysis.search.FMSearchAnalysisTable;
import com.norbetor.android.analysis.search.FMSearchRequest;

/** 按类型搜索模型: the shops of a type (e.g. 130000 shopping) on a floor. */
public class FMSearchModelByTypeRequest extends FMSearchRequest {
    private final long type;

    public FMSearchModelByTypeRequest(int groupId, long type) {
        super(FMSearchAnalysisTable.FMMODEL, groupId);
        // Same table as the id and keyword searches; only the type filter differs.
        this.type = type;
    }

    public long getType() {
        return type;
    }
}
