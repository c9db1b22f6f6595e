/*
 * Builds a search request against the model table for one floor, carrying the fid to match, with
 * the table fixed by the constructor.
 */
package com.norbetor.android.analysis.search.model;

import com.norbetor.android.analysis.search.FMSearchAnalysisTable;
import com.norbetor.android.analysis.search.FMSearchRequest;

/** 按FID搜索模型: the shop with the fid on a floor. */
public class FMSearchModelByIdRequest extends FMSearchRequest {
    private final String fid;

    public FMSearchModelByIdRequest(int groupId, String fid) {
        super(FMSearchAnalysisTable.FMMODEL, groupId);
        this.fid = fid;
    }

    public String getFid() {
        return fid;
    }
}
