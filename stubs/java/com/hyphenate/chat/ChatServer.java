/*
 * Stand-in for the Hyphenate (Easemob) chat service, which can't be had here: an in-process
 * "server" holding the groups (keyed by the group id the app's backend hands out as chat_id), their
 * owner, admins, muted members and members, and every message posted in them. No network.
 *
 * Accounts follow the app's convention: the user name is the phone and the password is the same
 * phone, so a login is accepted when both are given and equal, and refused otherwise.
 *
 * The group operations below (create, add/remove a member, mute, admins, destroy, a member's post)
 * are those the service's own administration and other members would make; the backend stand-in
 * and tests call them. Each one tells the logged-in client (EMClient) what the real service would
 * push to it: group changes to its group listeners, other members' messages to its message
 * listeners, on the SDK's callback thread.
 */
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ChatServer {
    static final int USER_NOT_LOGIN = 201;
    static final int USER_AUTHENTICATION_FAILED = 202;
    static final int ATTRIBUTE_NOT_FOUND = 500;
    static final int GROUP_INVALID_ID = 600;
    static final int GROUP_PERMISSION_DENIED = 603;
    static final int MESSAGE_SEND_MUTED = 215;

    private static final ChatServer INSTANCE = new ChatServer();

    private static final class Group {
        final String id;
        final String name;
        final String owner;
        final Set<String> admins = new LinkedHashSet<>();
        final Set<String> members = new LinkedHashSet<>();
        /** muted member -> end of the mute (ms since the epoch) */
        final Map<String, Long> mutes = new LinkedHashMap<>();
        final List<EMMessage> messages = new ArrayList<>();

        Group(String id, String name, String owner) {
            this.id = id;
            this.name = name;
            this.owner = owner;
            members.add(owner);
        }

        List<String> muted() {
            long now = System.currentTimeMillis();
            for (Iterator<Map.Entry<String, Long>> it = mutes.entrySet().iterator(); it.hasNext(); ) {
                if (it.next().getValue() <= now) {
                    it.remove();
                }
            }
            return new ArrayList<>(mutes.keySet());
        }

        EMGroup snapshot() {
            return new EMGroup(id, name, owner, new ArrayList<>(admins), muted(), new ArrayList<>(members));
        }
    }

    private final Map<String, Group> groups = new LinkedHashMap<>();

    private ChatServer() {
    }

    public static ChatServer get() {
        return INSTANCE;
    }

    // ---- the service's side: administration and other members ----

    /** Creates the group once; its owner is its first member. */
    public synchronized void createGroup(String groupId, String name, String owner) {
        if (!groups.containsKey(groupId)) {
            groups.put(groupId, new Group(groupId, name, owner));
        }
    }

    public synchronized boolean hasGroup(String groupId) {
        return groups.containsKey(groupId);
    }

    public synchronized boolean isMember(String groupId, String user) {
        Group g = groups.get(groupId);
        return g != null && g.members.contains(user);
    }

    /** Adds a member; the logged-in member of the group hears of someone else joining. */
    public void addMember(final String groupId, final String user) {
        synchronized (this) {
            Group g = groups.get(groupId);
            if (g == null || !g.members.add(user)) {
                return;
            }
        }
        if (!user.equals(client().getCurrentUser()) && isMember(groupId, client().getCurrentUser())) {
            client().groupManager().notifyListeners(l -> l.onMemberJoined(groupId, user));
        }
    }

    /** Removes a member: he is told he was removed, the others that he left. */
    public void removeMember(final String groupId, final String user) {
        final String name;
        synchronized (this) {
            Group g = groups.get(groupId);
            if (g == null || !g.members.remove(user)) {
                return;
            }
            g.admins.remove(user);
            g.mutes.remove(user);
            name = g.name;
        }
        String me = client().getCurrentUser();
        if (user.equals(me)) {
            client().groupManager().notifyListeners(l -> l.onUserRemoved(groupId, name));
        } else if (isMember(groupId, me)) {
            client().groupManager().notifyListeners(l -> l.onMemberExited(groupId, user));
        }
    }

    /** Mutes members for the given time (ms); they can't post until it has passed. */
    public void mute(final String groupId, final List<String> users, final long durationMs) {
        synchronized (this) {
            Group g = groups.get(groupId);
            if (g == null) {
                return;
            }
            for (String u : users) {
                g.mutes.put(u, System.currentTimeMillis() + durationMs);
            }
        }
        final List<String> list = Collections.unmodifiableList(new ArrayList<>(users));
        if (isMember(groupId, client().getCurrentUser())) {
            client().groupManager().notifyListeners(l -> l.onMuteListAdded(groupId, list, durationMs));
        }
    }

    public void unmute(final String groupId, final List<String> users) {
        synchronized (this) {
            Group g = groups.get(groupId);
            if (g == null) {
                return;
            }
            for (String u : users) {
                g.mutes.remove(u);
            }
        }
        final List<String> list = Collections.unmodifiableList(new ArrayList<>(users));
        if (isMember(groupId, client().getCurrentUser())) {
            client().groupManager().notifyListeners(l -> l.onMuteListRemoved(groupId, list));
        }
    }

    public void addAdmin(final String groupId, final String user) {
        synchronized (this) {
            Group g = groups.get(groupId);
            if (g == null || !g.members.contains(user) || !g.admins.add(user)) {
                return;
            }
        }
        if (isMember(groupId, client().getCurrentUser())) {
            client().groupManager().notifyListeners(l -> l.onAdminAdded(groupId, user));
        }
    }

    public void removeAdmin(final String groupId, final String user) {
        synchronized (this) {
            Group g = groups.get(groupId);
            if (g == null || !g.admins.remove(user)) {
                return;
            }
        }
        if (isMember(groupId, client().getCurrentUser())) {
            client().groupManager().notifyListeners(l -> l.onAdminRemoved(groupId, user));
        }
    }

    public void destroyGroup(final String groupId) {
        final Group g;
        synchronized (this) {
            g = groups.remove(groupId);
        }
        if (g != null && g.members.contains(client().getCurrentUser())) {
            client().groupManager().notifyListeners(l -> l.onGroupDestroyed(groupId, g.name));
        }
    }

    /** A text posted in the group by another member; the logged-in member receives it. */
    public EMMessage post(String from, String groupId, String text) throws HyphenateException {
        EMMessage message = new EMMessage(EMMessage.Type.TXT, from, EMMessage.Direct.RECEIVE);
        message.addBody(new EMTextMessageBody(text));
        return deliver(message, groupId);
    }

    /** A command message (the action, e.g. JSON) sent to the group by the service. */
    public EMMessage postCmd(String from, String groupId, String action) throws HyphenateException {
        EMMessage message = new EMMessage(EMMessage.Type.CMD, from, EMMessage.Direct.RECEIVE);
        message.addBody(new EMCmdMessageBody(action));
        return deliver(message, groupId);
    }

    /** The texts posted in a group so far, oldest first. */
    public synchronized List<String> texts(String groupId) {
        List<String> out = new ArrayList<>();
        Group g = groups.get(groupId);
        if (g != null) {
            for (EMMessage m : g.messages) {
                if (m.getBody() instanceof EMTextMessageBody) {
                    out.add(((EMTextMessageBody) m.getBody()).getMessage());
                }
            }
        }
        return out;
    }

    /** How many messages the user has posted, in one group or (groupId null) in all. */
    public synchronized int countFrom(String user, String groupId) {
        int n = 0;
        for (Group g : groups.values()) {
            if (groupId == null || g.id.equals(groupId)) {
                for (EMMessage m : g.messages) {
                    if (m.getFrom().equals(user)) {
                        n++;
                    }
                }
            }
        }
        return n;
    }

    private EMMessage deliver(EMMessage message, String groupId) throws HyphenateException {
        message.setTo(groupId);
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.setStatus(EMMessage.Status.SUCCESS);
        accept(message);
        String me = client().getCurrentUser();
        if (me != null && !me.equals(message.getFrom()) && isMember(groupId, me)) {
            client().chatManager().receive(message);
        }
        return message;
    }

    // ---- the client's side ----

    boolean authenticate(String user, String password) {
        return user != null && !user.isEmpty() && user.equals(password);
    }

    /** Stores a message posted to a group by one of its members who is not muted. */
    synchronized void accept(EMMessage message) throws HyphenateException {
        Group g = groups.get(message.getTo());
        if (g == null) {
            throw new HyphenateException(GROUP_INVALID_ID, "group " + message.getTo() + " does not exist");
        }
        if (!g.members.contains(message.getFrom())) {
            throw new HyphenateException(GROUP_PERMISSION_DENIED, "not a member of the group");
        }
        if (g.muted().contains(message.getFrom())) {
            throw new HyphenateException(MESSAGE_SEND_MUTED, "muted in the group");
        }
        g.messages.add(message);
    }

    synchronized EMGroup group(String groupId) throws HyphenateException {
        Group g = groups.get(groupId);
        if (g == null) {
            throw new HyphenateException(GROUP_INVALID_ID, "group " + groupId + " does not exist");
        }
        return g.snapshot();
    }

    synchronized List<EMGroup> joinedGroups(String user) {
        List<EMGroup> out = new ArrayList<>();
        for (Group g : groups.values()) {
            if (g.members.contains(user)) {
                out.add(g.snapshot());
            }
        }
        return out;
    }

    private static EMClient client() {
        return EMClient.getInstance();
    }
}
