package com.norbetor.android.analysis.search;

/** 搜索请求: what to search (the table) and on which floor. */
public abstract class FMSearchRequest {
    private final FMSearchAnalysisTable table;
    private final int groupId;

    /**
     * Subclasses fix the table; the group id is the floor searched.
     */
    protected FMSearchRequest(FMSearchAnalysisTable table, int groupId) {
        this.table = table;
        this.groupId = groupId;
    }

    public FMSearchAnalysisTable getTable() {
        return table;
    }

    public int getGroupId() {
        return groupId;
    }
}
