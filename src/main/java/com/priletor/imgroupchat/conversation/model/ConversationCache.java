/*
 * Caches name and face url of users and groups in two maps keyed by id. A get answers from its
 * map, or starts one IM lookup and returns null; when that lookup succeeds it stores the info and
 * tells the listener the row position given with the request, so the caller can ask again and find
 * the value. Neither map is synchronized.
 */
package com.priletor.imgroupchat.conversation.model;

import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Display info (name and face) of the conversation list's rows: answered from the cache, and looked
 * up in the IM the first time, after which the listener is told which row to redraw.
 */
public class ConversationCache {
    /**
     * A key with a null value marks a lookup in flight; an absent key means never asked, or the
     * last lookup failed.
     */
    private final Map<String, DisplayInfo> users = new HashMap<>();
    private final Map<String, DisplayInfo> groups = new HashMap<>();
    private final InfoUpdateListener listener;

    public interface InfoUpdateListener {
        void onInfoUpdated(int position);
    }

    public static class DisplayInfo {
        private final String name;
        private final String faceUrl;

        DisplayInfo(String name, String faceUrl) {
            this.name = name;
            this.faceUrl = faceUrl;
        }

        public String getName() {
            return name;
        }

        public String getFaceUrl() {
            return faceUrl;
        }
    }

    public ConversationCache(InfoUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * The account's nick name (its id when it has none) and face; null until the lookup for the row at
     * position has answered.
     */
    public DisplayInfo getUserInfo(final String identifier, final int position) {
        // containsKey rather than get, so an id still pending returns null without starting a
        // second lookup.
        if (users.containsKey(identifier)) {
            return users.get(identifier);
        }
        // Marked as pending before the request, so repeated redraws while it runs do not fire
        // duplicate lookups.
        users.put(identifier, null);
        TIMFriendshipManager.getInstance().getUsersProfile(Collections.singletonList(identifier), new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                // Removing the marker lets the next get try again.
                users.remove(identifier);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> profiles) {
                if (profiles.isEmpty()) {
                    users.remove(identifier);
                    return;
                }
                TIMUserProfile profile = profiles.get(0);
                String nick = profile.getNickName();
                // An empty or null nick falls back to the id, e.g. user u1 with no nick is shown
                // as u1.
                users.put(identifier, new DisplayInfo(nick == null || nick.length() == 0 ? identifier : nick, profile.getFaceUrl()));
                // The listener is told only after a successful lookup, never on an error or an
                // empty answer, and with the position as it was at request time.
                listener.onInfoUpdated(position);
            }
        });
        return null;
    }

    /**
     * The group's name and face; null until the lookup for the row at position has answered.
     */
    public DisplayInfo getGroupInfo(final String groupId, final int position) {
        if (groups.containsKey(groupId)) {
            return groups.get(groupId);
        }
        // Same pending marker and retry rules as getUserInfo.
        groups.put(groupId, null);
        TIMGroupManagerExt.getInstance().getGroupDetailInfo(Collections.singletonList(groupId), new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
            @Override
            public void onError(int code, String desc) {
                groups.remove(groupId);
            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfo> infos) {
                if (infos.isEmpty()) {
                    groups.remove(groupId);
                    return;
                }
                // The group name is stored as returned, with no fallback to the id.
                groups.put(groupId, new DisplayInfo(infos.get(0).getGroupName(), infos.get(0).getFaceUrl()));
                listener.onInfoUpdated(position);
            }
        });
        return null;
    }

    /** Replaces the cached info of a group (e.g. after it was renamed). */
    public void updateGroupInfo(String groupId, String name, String faceUrl) {
        // Overwrites any entry, pending or not, and does not notify the listener; a lookup still
        // in flight can later overwrite this value.
        groups.put(groupId, new DisplayInfo(name, faceUrl));
    }
}
