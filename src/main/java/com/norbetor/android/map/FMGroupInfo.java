/*
 * Holds one floor's id, name and alias, fixed at construction and read back unchanged through
 * getters.
 */
package com.norbetor.android.map;

/** 楼层信息: a floor (group) of the map. */
public class FMGroupInfo {
    private final int groupId;
    private final String groupName;
    private final String groupAlias;

    /**
     * No argument is checked, so the name or alias may be null.
     */
    public FMGroupInfo(int groupId, String groupName, String groupAlias) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupAlias = groupAlias;
    }

    public int getGroupId() {
        return groupId;
    }

    /** e.g. "F1" */
    public String getGroupName() {
        return groupName;
    }

    /** e.g. "一层" */
    public String getGroupAlias() {
        return groupAlias;
    }
}
