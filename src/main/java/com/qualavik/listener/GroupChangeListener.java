/*
 * Implements the Hyphenate EMGroupChangeListener with empty bodies for the removal, destruction,
 * admin, mute and membership callbacks. An instance can therefore be registered as it is, and a
 * subclass only needs to override the one or two events it cares about.
 */
package com.qualavik.listener;

import com.hyphenate.EMGroupChangeListener;

import java.util.List;

/**
 * A chat group listener that ignores everything: subclasses override what they need.
 */
public class GroupChangeListener implements EMGroupChangeListener {
    @Override
    public void onUserRemoved(String groupId, String groupName) {
    }

    @Override
    public void onGroupDestroyed(String groupId, String groupName) {
    }

    @Override
    public void onAdminAdded(String groupId, String administrator) {
    }

    @Override
    public void onAdminRemoved(String groupId, String administrator) {
    }

    @Override
    public void onMuteListAdded(String groupId, List<String> mutes, long muteExpire) {
    }

    @Override
    public void onMuteListRemoved(String groupId, List<String> mutes) {
    }

    @Override
    public void onMemberJoined(String groupId, String member) {
    }

    @Override
    public void onMemberExited(String groupId, String member) {
    }
}
