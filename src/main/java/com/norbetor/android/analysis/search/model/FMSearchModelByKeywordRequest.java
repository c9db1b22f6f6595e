package com.norbetor.android.analysis.search.model;

import com.norbetor.android.analysis.search.FMSearchAnalysisTable;
import com.norbetor.android.analysis.search.FMSearchRequest;

/** 按关键字搜索模型: the shops whose name holds the keyword, on a floor. */
public class FMSearchModelByKeywordRequest extends FMSearchRequest {
    private final String keyword;

    public FMSearchModelByKeywordRequest(int groupId, String keyword) {
        super(FMSearchAnalysisTable.FMMODEL, groupId);
        // Stored as given. Trimming and the empty check are the caller's job.
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
