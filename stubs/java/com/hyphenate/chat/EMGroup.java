/* Stand-in for the Hyphenate (Easemob) chat SDK: a copy of a group as the chat service last told it. */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
    private final String groupId;
    private final String groupName;
    private final String owner;
    private final List<String> adminList;
    private final List<String> muteList;
    private final List<String> members;

    EMGroup(String groupId, String groupName, String owner, List<String> adminList, List<String> muteList,
            List<String> members) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.owner = owner;
        this.adminList = new ArrayList<>(adminList);
        this.muteList = new ArrayList<>(muteList);
        this.members = new ArrayList<>(members);
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getOwner() {
        return owner;
    }

    public List<String> getAdminList() {
        return new ArrayList<>(adminList);
    }

    public List<String> getMuteList() {
        return new ArrayList<>(muteList);
    }

    public List<String> getMembers() {
        return new ArrayList<>(members);
    }
}
