/*
 * Stand-in for the Hyphenate (Easemob) chat SDK: the groups of the logged-in user, fetched from the
 * in-process ChatServer and cached, and the listeners told of group changes.
 */
package com.hyphenate.chat;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class EMGroupManager {
    private final EMClient client;
    private final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, EMGroup> cache = new ConcurrentHashMap<>();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        String user = requireUser();
        List<EMGroup> groups = ChatServer.get().joinedGroups(user);
        cache.clear();
        for (EMGroup g : groups) {
            cache.put(g.getGroupId(), g);
        }
        return groups;
    }

    /** The joined groups are already cached by getJoinedGroupsFromServer: nothing more to read. */
    public void loadAllGroups() {
    }

    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        requireUser();
        EMGroup g = ChatServer.get().group(groupId);
        cache.put(groupId, g);
        return g;
    }

    /** The cached group, or null. */
    public EMGroup getGroup(String groupId) {
        return cache.get(groupId);
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeGroupChangeListener(EMGroupChangeListener listener) {
        listeners.remove(listener);
    }

    void notifyListeners(final Consumer<EMGroupChangeListener> event) {
        client.runCallback(() -> {
            for (EMGroupChangeListener l : listeners) {
                event.accept(l);
            }
        });
    }

    /** At logout the cache goes; at start (init) the listeners of an earlier run too. */
    void reset(boolean listenersToo) {
        cache.clear();
        if (listenersToo) {
            listeners.clear();
        }
    }

    private String requireUser() throws HyphenateException {
        String user = client.getCurrentUser();
        if (user == null) {
            throw new HyphenateException(ChatServer.USER_NOT_LOGIN, "not logged in");
        }
        return user;
    }
}
