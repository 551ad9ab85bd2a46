// Stand-in for the Tencent IM SDK: not an SDK class but the in-memory "IM server" behind the
// stand-in classes of com.tencent.imsdk. It keeps the logged-in account and the groups with their
// members, and delivers callbacks on the main thread. Nothing is put in by itself: groups exist only
// when a test or the server stand-in adds them with putGroup/addGroupMember. Conversations and
// messages are to be kept here too when the stand-in grows.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class IMStandInServer {
    /** Real SDK code for a call that needs a logged-in account. */
    public static final int ERR_NOT_LOGGED_IN = 6014;
    /** Real SDK code for an invalid argument. */
    public static final int ERR_INVALID_PARAMETERS = 6017;

    private static final IMStandInServer INSTANCE = new IMStandInServer();

    /** Groups by id, in the order they were put in. */
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private String loginUser = "";

    private IMStandInServer() {
    }

    public static IMStandInServer getInstance() {
        return INSTANCE;
    }

    /**
     * Adds a group, or replaces the name, type and members of the group with this id.
     */
    public synchronized void putGroup(String groupId, String name, String type, Collection<String> members) {
        Group group = new Group(groupId, name, type);
        if (members != null) {
            group.members.addAll(members);
        }
        groups.put(groupId, group);
    }

    /**
     * Adds one member to an existing group. Returns false when there is no such group.
     */
    public synchronized boolean addGroupMember(String groupId, String identifier) {
        Group group = groups.get(groupId);
        if (group == null) {
            return false;
        }
        group.members.add(identifier);
        return true;
    }

    /** Forgets every group and logs the account out. */
    public synchronized void reset() {
        groups.clear();
        loginUser = "";
    }

    synchronized void setLoginUser(String identifier) {
        loginUser = identifier == null ? "" : identifier;
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }

    public synchronized boolean isLoggedIn() {
        return loginUser.length() > 0;
    }

    /** Copies of the groups that have this account as a member. */
    public synchronized List<Group> groupsOf(String identifier) {
        List<Group> result = new ArrayList<>();
        for (Group group : groups.values()) {
            if (group.members.contains(identifier)) {
                result.add(group.copy());
            }
        }
        return result;
    }

    /** Runs the callback code on the main thread, where the app expects IM answers. */
    public void deliver(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * One group as the server holds it.
     */
    public static final class Group {
        private final String groupId;
        private final String name;
        private final String type;
        private final Set<String> members = new LinkedHashSet<>();

        Group(String groupId, String name, String type) {
            this.groupId = groupId;
            this.name = name;
            this.type = type;
        }

        Group copy() {
            Group group = new Group(groupId, name, type);
            group.members.addAll(members);
            return group;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public Set<String> getMembers() {
            return members;
        }
    }
}
