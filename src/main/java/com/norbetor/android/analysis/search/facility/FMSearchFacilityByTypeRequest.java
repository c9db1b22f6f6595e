package com.norbetor.android.analysis.search.facility;

import com.norbetor.android.analysis.search.FMSearchAnalysisTable;
import com.norbetor.android.analysis.search.FMSearchRequest;

/** 按类型搜索设施: the facilities of a type (e.g. 10000 toilets) on a floor. */
public class FMSearchFacilityByTypeRequest extends FMSearchRequest {
    private final long type;

    public FMSearchFacilityByTypeRequest(int groupId, long type) {
        // Always the facility table, unlike the model requests.
        super(FMSearchAnalysisTable.FMFACILITY, groupId);
        this.type = type;
    }

    public long getType() {
        return type;
    }
}
