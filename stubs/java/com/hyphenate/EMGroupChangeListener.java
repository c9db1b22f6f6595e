/*
 * Stand-in for the Hyphenate (Easemob) chat SDK: told of changes to the groups the logged-in user
 * is in. Called on the stand-in's delivery thread, not on the main thread.
 */
package com.hyphenate;

import java.util.List;

public interface EMGroupChangeListener {
    void onUserRemoved(String groupId, String groupName);

    void onGroupDestroyed(String groupId, String groupName);

    void onAdminAdded(String groupId, String administrator);

    void onAdminRemoved(String groupId, String administrator);

    void onMuteListAdded(String groupId, List<String> mutes, long muteExpire);

    void onMuteListRemoved(String groupId, List<String> mutes);

    void onMemberJoined(String groupId, String member);

    void onMemberExited(String groupId, String member);
}
