// Stand-in for the Tencent IM SDK: not an SDK class but the in-memory "IM cloud" behind the stand-in
// classes of com.tencent.imsdk (old 3.x API). It holds every account (profile, friends, friend
// requests, read marks), every group (members with role, mute and receive option, join/invite
// pendencies) and every conversation's messages, and the uploaded element files (in a "cloud"
// directory). One account is logged in at a time (TIMManager.login); the SDK classes answer from its
// viewpoint. Callbacks and listener notifications are delivered on the main thread.
//
// Nothing is put in by itself. Tests and the start command put data in through the public calls
// marked "server side" below, which stand for what other accounts and the IM console do: create
// accounts and groups, add members, make friends, send friend requests and join requests, and send
// messages from another account (send), which reaches the logged-in account's listeners.
package com.tencent.imsdk;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.ext.group.TIMGroupPendencyGetType;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.tencent.imsdk.ext.sns.TIMFriendFutureItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class IMStandInServer {
    /** SDK code for a call that needs a logged-in account. */
    public static final int ERR_NOT_LOGGED_IN = 6014;
    /** SDK code for an invalid argument. */
    public static final int ERR_INVALID_PARAMETERS = 6017;
    /** Stand-in code for an element file that cannot be read (upload) or written (download). */
    public static final int ERR_FILE = 6004;
    /** Server code: the group does not exist. */
    public static final int ERR_GROUP_NOT_FOUND = 10010;
    /** Server code: the account is not a member of the group. */
    public static final int ERR_NOT_GROUP_MEMBER = 10007;
    /** Server code: the account has no right to do this in the group. */
    public static final int ERR_NO_PERMISSION = 10004;
    /** Server code: the member is muted. */
    public static final int ERR_MUTED = 10017;
    /** Server code: a message can be revoked only by its sender within two minutes. */
    public static final int ERR_REVOKE_TIME_LIMIT = 10031;
    /** Sender of the group tips messages the server writes. */
    public static final String SYSTEM_SENDER = "@TIM#SYSTEM";

    private static final long REVOKE_LIMIT_SECONDS = 120;

    private static final IMStandInServer INSTANCE = new IMStandInServer();

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    /** Messages of each conversation (see key), oldest first. */
    private final Map<String, List<TIMMessage>> threads = new HashMap<>();
    private String loginUser = "";
    private long nextSeq = 1;
    private File cloudDir;

    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final List<TIMMessageRevokedListener> revokedListeners = new CopyOnWriteArrayList<>();
    private final List<TIMGroupAssistantListener> groupListeners = new CopyOnWriteArrayList<>();
    private final List<TIMFriendshipProxyListener> friendshipListeners = new CopyOnWriteArrayList<>();
    private final List<TIMRefreshListener> refreshListeners = new CopyOnWriteArrayList<>();
    private final List<TIMUserStatusListener> userStatusListeners = new CopyOnWriteArrayList<>();

    private IMStandInServer() {
    }

    public static IMStandInServer getInstance() {
        return INSTANCE;
    }

    // ---------------------------------------------------------------------------------------------
    // Server side: what other accounts and the IM console do.

    /** Creates the account, or sets its nick name and face URL. */
    public synchronized void putUser(String identifier, String nickName, String faceUrl) {
        Account account = account(identifier);
        account.nickName = nickName == null ? "" : nickName;
        account.faceUrl = faceUrl == null ? "" : faceUrl;
    }

    /** Sets one custom profile field of the account (read by the app as bytes of the text). */
    public synchronized void putUserCustomInfo(String identifier, String key, String value) {
        account(identifier).customInfo.put(key, value.getBytes());
    }

    /**
     * Creates a group (type "Public", "Private" or "ChatRoom") owned by owner, or renames an existing
     * one. The owner is its first member; the logged-in account learns of a group it is in.
     */
    public void putGroup(String groupId, String name, String type, String owner) {
        boolean added;
        synchronized (this) {
            Group group = groups.get(groupId);
            added = group == null;
            if (added) {
                group = new Group(groupId, type, owner);
                groups.put(groupId, group);
                group.members.put(owner, new Member(owner, TIMGroupMemberRoleType.Owner, now()));
                account(owner);
            }
            group.name = name == null ? "" : name;
        }
        groupChanged(groupId, added);
    }

    /** Sets a custom group field (e.g. "Group_Type"), kept as the bytes of the text. */
    public synchronized void putGroupCustom(String groupId, String key, String value) {
        Group group = groups.get(groupId);
        if (group != null) {
            group.custom.put(key, value.getBytes());
        }
    }

    /**
     * Adds a member (role Normal) and writes a Join tips message. Returns false when there is no
     * such group or the account is already a member.
     */
    public boolean addGroupMember(String groupId, String identifier) {
        synchronized (this) {
            Group group = groups.get(groupId);
            if (group == null || group.members.containsKey(identifier)) {
                return false;
            }
            account(identifier);
            group.members.put(identifier, new Member(identifier, TIMGroupMemberRoleType.Normal, now()));
            group.pendencies.remove(pendencyOf(group, identifier));
        }
        groupTips(groupId, identifier, TIMGroupTipsType.Join, Collections.singletonList(identifier),
                Collections.singletonMap(identifier, memberInfo(groupId, identifier)));
        groupChanged(groupId, identifier.equals(getLoginUser()));
        return true;
    }

    /** Makes a and b friends of each other. */
    public void addFriend(String a, String b) {
        List<TIMUserProfile> added = new ArrayList<>();
        synchronized (this) {
            Account first = account(a);
            Account second = account(b);
            long time = now();
            first.friends.put(b, time);
            second.friends.put(a, time);
            first.friendRequests.remove(b);
            second.friendRequests.remove(a);
            if (a.equals(loginUser)) {
                added.add(profile(b));
            } else if (b.equals(loginUser)) {
                added.add(profile(a));
            }
        }
        if (!added.isEmpty()) {
            for (final TIMFriendshipProxyListener listener : friendshipListeners) {
                final List<TIMUserProfile> profiles = added;
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAddFriends(profiles);
                    }
                });
            }
        }
    }

    /** from asks to to be a friend: a pendency of to's until they become friends. */
    public void requestFriend(String from, String to) {
        final TIMFriendFutureItem item;
        synchronized (this) {
            account(from);
            long time = now();
            account(to).friendRequests.put(from, time);
            item = to.equals(loginUser) ? new TIMFriendFutureItem(from, time) : null;
        }
        if (item != null) {
            for (final TIMFriendshipProxyListener listener : friendshipListeners) {
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAddFriendReqs(Collections.singletonList(item));
                    }
                });
            }
        }
    }

    /**
     * A join request (APPLY_BY_SELF: fromUser applies, toUser "") or an invitation
     * (INVITED_BY_OTHER: fromUser invites toUser) waiting for the group's approval.
     */
    public synchronized boolean addGroupPendency(String groupId, String fromUser, String toUser, TIMGroupPendencyGetType type) {
        Group group = groups.get(groupId);
        if (group == null) {
            return false;
        }
        account(fromUser);
        group.pendencies.add(new Pendency(groupId, fromUser, toUser == null ? "" : toUser, type, now()));
        return true;
    }

    /**
     * Sends a message as sender (another account, or the logged-in one) to peer (an account for
     * C2C, a group id for Group): the message is stored and reaches the listeners of the logged-in
     * account when it is a receiver. Returns the error code, 0 on success.
     */
    public int send(String sender, TIMConversationType type, String peer, TIMMessage message) {
        int code;
        synchronized (this) {
            code = store(sender, type, peer, message);
        }
        if (code == 0) {
            received(message);
        }
        return code;
    }

    /** Forgets the accounts, groups, messages and the login (the listeners stay registered). */
    public synchronized void reset() {
        accounts.clear();
        groups.clear();
        threads.clear();
        loginUser = "";
    }

    // ---------------------------------------------------------------------------------------------
    // The SDK classes' side.

    public synchronized String getLoginUser() {
        return loginUser;
    }

    public synchronized boolean isLoggedIn() {
        return loginUser.length() > 0;
    }

    /** Logs the account in; a different account logged in before is told it went offline. */
    void login(String identifier) {
        boolean replaced;
        synchronized (this) {
            replaced = loginUser.length() > 0 && !loginUser.equals(identifier);
            loginUser = identifier;
            account(identifier);
        }
        if (replaced) {
            for (final TIMUserStatusListener listener : userStatusListeners) {
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        listener.onForceOffline();
                    }
                });
            }
        }
        for (final TIMRefreshListener listener : refreshListeners) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    listener.onRefresh();
                }
            });
        }
    }

    /** The conversation becomes one of the logged-in account's (it shows in its list). */
    synchronized void openConversation(TIMConversationType type, String peer) {
        if (loginUser.length() > 0) {
            account(loginUser).opened.add(key(type, loginUser, peer));
        }
    }

    /** Sends as the logged-in account; 0 or the error code. */
    public int sendAsLoginUser(TIMConversationType type, String peer, TIMMessage message) {
        String sender = getLoginUser();
        if (message != null) {
            // The message belongs to the conversation at once, whatever the outcome.
            synchronized (this) {
                message.sender = sender;
                message.type = type;
                message.receiver = peer;
            }
        }
        if (sender.length() == 0) {
            return ERR_NOT_LOGGED_IN;
        }
        return send(sender, type, peer, message);
    }

    /** The logged-in account's conversations, the last active first (those with no message last). */
    public synchronized List<TIMConversation> conversations() {
        Account me = accounts.get(loginUser);
        if (me == null) {
            return new ArrayList<>();
        }
        Set<String> keys = new LinkedHashSet<>(me.opened);
        for (Map.Entry<String, List<TIMMessage>> thread : threads.entrySet()) {
            if (!thread.getValue().isEmpty() && isParty(thread.getKey(), loginUser)) {
                keys.add(thread.getKey());
            }
        }
        List<String> sorted = new ArrayList<>();
        for (String key : keys) {
            if (isParty(key, loginUser)) {
                sorted.add(key);
            }
        }
        Collections.sort(sorted, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Long.compare(lastSeq(b), lastSeq(a));
            }
        });
        List<TIMConversation> result = new ArrayList<>();
        for (String key : sorted) {
            result.add(conversationOf(key));
        }
        return result;
    }

    /**
     * Up to count messages of the conversation as the logged-in account sees them, newest first,
     * older than before when it is given (and was sent).
     */
    public synchronized List<TIMMessage> messages(TIMConversationType type, String peer, int count, TIMMessage before) {
        List<TIMMessage> result = new ArrayList<>();
        List<TIMMessage> thread = threads.get(key(type, loginUser, peer));
        Account me = accounts.get(loginUser);
        if (thread == null || me == null) {
            return result;
        }
        for (int i = thread.size() - 1; i >= 0 && result.size() < count; i--) {
            TIMMessage message = thread.get(i);
            // A message never stored (seq 0) marks no place in the history.
            if (before != null && before.seq > 0 && message.seq >= before.seq) {
                continue;
            }
            if (!me.removed.contains(message.seq)) {
                result.add(message);
            }
        }
        return result;
    }

    /** Messages from others after the logged-in account's read mark. */
    public synchronized long unreadCount(TIMConversationType type, String peer) {
        String key = key(type, loginUser, peer);
        List<TIMMessage> thread = threads.get(key);
        Account me = accounts.get(loginUser);
        if (thread == null || me == null) {
            return 0;
        }
        Long mark = me.readMarks.get(key);
        long count = 0;
        for (TIMMessage message : thread) {
            if ((mark == null || message.seq > mark) && !loginUser.equals(message.sender) && !me.removed.contains(message.seq)) {
                count++;
            }
        }
        return count;
    }

    /** Marks the conversation read up to the message (all of it when null). */
    public synchronized void markRead(TIMConversationType type, String peer, TIMMessage upTo) {
        Account me = accounts.get(loginUser);
        if (me != null) {
            String key = key(type, loginUser, peer);
            me.readMarks.put(key, upTo != null ? upTo.seq : lastSeq(key));
        }
    }

    /** Hides the message from the logged-in account (one never stored, e.g. a failed send, is just dropped). */
    public synchronized boolean remove(TIMMessage message) {
        Account me = accounts.get(loginUser);
        if (me == null) {
            return false;
        }
        if (message.seq != 0) {
            me.removed.add(message.seq);
        }
        return true;
    }

    /** 0, or the error code: only the sender may revoke, within two minutes. */
    public int revoke(TIMMessage message) {
        final TIMMessageLocator locator;
        synchronized (this) {
            if (loginUser.length() == 0) {
                return ERR_NOT_LOGGED_IN;
            }
            if (message.seq == 0 || !loginUser.equals(message.sender)) {
                return ERR_INVALID_PARAMETERS;
            }
            if (now() - message.timestamp > REVOKE_LIMIT_SECONDS) {
                return ERR_REVOKE_TIME_LIMIT;
            }
            message.status = TIMMessageStatus.HasRevoked;
            locator = new TIMMessageLocator(message.seq);
        }
        for (final TIMMessageRevokedListener listener : revokedListeners) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    listener.onMessageRevoked(locator);
                }
            });
        }
        return 0;
    }

    /** The profiles of the known accounts among ids, in the asked order. */
    public synchronized List<TIMUserProfile> profiles(Collection<String> ids) {
        List<TIMUserProfile> result = new ArrayList<>();
        if (ids != null) {
            for (String id : ids) {
                if (accounts.containsKey(id)) {
                    result.add(profile(id));
                }
            }
        }
        return result;
    }

    public synchronized TIMUserProfile profile(String identifier) {
        Account account = accounts.get(identifier);
        if (account == null) {
            return new TIMUserProfile(identifier, "", "", "", new HashMap<String, byte[]>());
        }
        Account me = accounts.get(loginUser);
        String remark = me != null && me.remarks.containsKey(identifier) ? me.remarks.get(identifier) : "";
        return new TIMUserProfile(identifier, account.nickName, account.faceUrl, remark, new HashMap<>(account.customInfo));
    }

    /** The logged-in account's friends, in the order they became friends. */
    public synchronized List<TIMUserProfile> friends() {
        Account me = accounts.get(loginUser);
        return me == null ? new ArrayList<TIMUserProfile>() : profiles(me.friends.keySet());
    }

    /** The friend requests to the logged-in account, newest first. */
    public synchronized List<TIMFriendFutureItem> friendRequests() {
        List<TIMFriendFutureItem> result = new ArrayList<>();
        Account me = accounts.get(loginUser);
        if (me != null) {
            for (Map.Entry<String, Long> request : me.friendRequests.entrySet()) {
                result.add(0, new TIMFriendFutureItem(request.getKey(), request.getValue()));
            }
        }
        return result;
    }

    public synchronized boolean isFriend(String of, String other) {
        Account account = accounts.get(of);
        return account != null && account.friends.containsKey(other);
    }

    /** The groups the logged-in account is a member of, in the order they were created. */
    public synchronized List<Group> myGroups() {
        List<Group> result = new ArrayList<>();
        for (Group group : groups.values()) {
            if (group.members.containsKey(loginUser)) {
                result.add(group);
            }
        }
        return result;
    }

    public synchronized Group group(String groupId) {
        return groups.get(groupId);
    }

    /**
     * The pendencies the logged-in account sees: its own requests, invitations to it, and requests to
     * the groups it owns or administers; newest first.
     */
    public synchronized List<Pendency> pendencies() {
        List<Pendency> result = new ArrayList<>();
        for (Group group : groups.values()) {
            Member me = group.members.get(loginUser);
            boolean manager = me != null && me.role != TIMGroupMemberRoleType.Normal;
            for (Pendency pendency : group.pendencies) {
                if (manager || loginUser.equals(pendency.fromUser) || loginUser.equals(pendency.toUser)) {
                    result.add(pendency);
                }
            }
        }
        Collections.sort(result, new Comparator<Pendency>() {
            @Override
            public int compare(Pendency a, Pendency b) {
                return Long.compare(b.addTime, a.addTime);
            }
        });
        return result;
    }

    /**
     * Changes a member as the logged-in account: role (owner only), mute (owner or admin, over a lower
     * role), receive option (the account itself). 0 or the error code.
     */
    public int modifyMember(String groupId, String identifier, TIMGroupMemberRoleType role, Long silenceSeconds,
                            TIMGroupReceiveMessageOpt receiveOpt) {
        TIMGroupTipsType tips = null;
        synchronized (this) {
            Group group = groups.get(groupId);
            if (group == null) {
                return ERR_GROUP_NOT_FOUND;
            }
            Member me = group.members.get(loginUser);
            Member member = group.members.get(identifier);
            if (me == null || member == null) {
                return ERR_NOT_GROUP_MEMBER;
            }
            if (role != null && (me.role != TIMGroupMemberRoleType.Owner || member == me || role == TIMGroupMemberRoleType.Owner)) {
                return ERR_NO_PERMISSION;
            }
            if (silenceSeconds != null && me.role.getValue() <= member.role.getValue()) {
                return ERR_NO_PERMISSION;
            }
            if (receiveOpt != null && member != me) {
                return ERR_NO_PERMISSION;
            }
            if (role != null && role != member.role) {
                tips = role == TIMGroupMemberRoleType.Admin ? TIMGroupTipsType.SetAdmin : TIMGroupTipsType.CancelAdmin;
                member.role = role;
            }
            if (silenceSeconds != null) {
                member.silenceUntil = silenceSeconds > 0 ? now() + silenceSeconds : 0;
                tips = TIMGroupTipsType.ModifyMemberInfo;
            }
            if (receiveOpt != null) {
                member.receiveOpt = receiveOpt;
            }
        }
        if (tips != null) {
            Map<String, TIMGroupMemberInfo> changed = new HashMap<>();
            changed.put(identifier, memberInfo(groupId, identifier));
            groupTips(groupId, getLoginUser(), tips, Collections.singletonList(identifier), changed);
        }
        return 0;
    }

    /** Changes the group as its owner or an admin (null: unchanged). 0 or the error code. */
    public int modifyGroup(String groupId, String name, String faceUrl, Boolean silenceAll) {
        synchronized (this) {
            Group group = groups.get(groupId);
            if (group == null) {
                return ERR_GROUP_NOT_FOUND;
            }
            Member me = group.members.get(loginUser);
            if (me == null) {
                return ERR_NOT_GROUP_MEMBER;
            }
            if (me.role == TIMGroupMemberRoleType.Normal) {
                return ERR_NO_PERMISSION;
            }
            if (name != null) {
                group.name = name;
            }
            if (faceUrl != null) {
                group.faceUrl = faceUrl;
            }
            if (silenceAll != null) {
                group.silenceAll = silenceAll;
            }
        }
        groupTips(groupId, getLoginUser(), TIMGroupTipsType.ModifyGroupInfo, new ArrayList<String>(), null);
        groupChanged(groupId, false);
        return 0;
    }

    public synchronized TIMGroupMemberInfo memberInfo(String groupId, String identifier) {
        Group group = groups.get(groupId);
        Member member = group == null ? null : group.members.get(identifier);
        if (member == null) {
            return null;
        }
        long silence = member.silenceUntil > now() ? member.silenceUntil - now() : 0;
        return new TIMGroupMemberInfo(identifier, member.role, member.nameCard, silence, member.joinTime);
    }

    /** The member's own view of the group (role, receive option); null when not a member. */
    public synchronized Member self(String groupId) {
        Group group = groups.get(groupId);
        return group == null ? null : group.members.get(loginUser);
    }

    // ---------------------------------------------------------------------------------------------
    // Element files: an upload copies the local file into the cloud directory under a new id; a
    // download copies it back to the asked path.

    /** The id of the uploaded copy of the file, or null when the file cannot be read. */
    public String upload(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        String uuid = UUID.randomUUID().toString().replace("-", "");
        try {
            copy(new File(path), cloudFile(uuid));
            return uuid;
        } catch (IOException e) {
            return null;
        }
    }

    /** The uploaded file with this id (it may not exist). */
    public synchronized File cloudFile(String uuid) {
        if (cloudDir == null) {
            cloudDir = new File(System.getProperty("java.io.tmpdir"), "im-standin-cloud-" + UUID.randomUUID());
            cloudDir.mkdirs();
        }
        return new File(cloudDir, uuid == null ? "" : uuid);
    }

    /** The URL of an uploaded file ("" before the upload). */
    public String url(String uuid) {
        // Gives a file: URI of the copy kept in a temporary folder, so images are read from local
        // disk, where the real IM service hands out HTTP download URLs.
        return uuid == null || uuid.length() == 0 ? "" : cloudFile(uuid).toURI().toString();
    }

    /** Copies the uploaded file to path and reports on the main thread. */
    public void download(final String uuid, final String path, final TIMCallBack callBack) {
        int code = 0;
        try {
            if (uuid == null || path == null || !cloudFile(uuid).isFile()) {
                code = ERR_FILE;
            } else {
                File target = new File(path);
                if (target.getParentFile() != null) {
                    target.getParentFile().mkdirs();
                }
                copy(cloudFile(uuid), target);
            }
        } catch (IOException e) {
            code = ERR_FILE;
        }
        answer(callBack, code, "download failed");
    }

    /** Width and height of an image file, {0, 0} when it is no image. */
    public static int[] imageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(path, options);
        } catch (RuntimeException e) {
            return new int[]{0, 0};
        }
        return new int[]{Math.max(0, options.outWidth), Math.max(0, options.outHeight)};
    }

    // ---------------------------------------------------------------------------------------------
    // Listeners.

    public void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void addMessageRevokedListener(TIMMessageRevokedListener listener) {
        revokedListeners.add(listener);
    }

    public void addGroupAssistantListener(TIMGroupAssistantListener listener) {
        groupListeners.add(listener);
    }

    public void addFriendshipProxyListener(TIMFriendshipProxyListener listener) {
        friendshipListeners.add(listener);
    }

    public void addRefreshListener(TIMRefreshListener listener) {
        refreshListeners.add(listener);
    }

    public void addUserStatusListener(TIMUserStatusListener listener) {
        userStatusListeners.add(listener);
    }

    /** Runs the code on the main thread, where the app expects IM answers. */
    public void deliver(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Calls callBack's onSuccess (code 0) or onError on the main thread. */
    public void answer(final TIMCallBack callBack, final int code, final String desc) {
        deliver(new Runnable() {
            @Override
            public void run() {
                if (callBack == null) {
                    return;
                }
                if (code == 0) {
                    callBack.onSuccess();
                } else {
                    callBack.onError(code, desc);
                }
            }
        });
    }

    /** Calls callBack's onSuccess(value) (code 0) or onError on the main thread. */
    public <T> void answer(final TIMValueCallBack<T> callBack, final int code, final String desc, final T value) {
        deliver(new Runnable() {
            @Override
            public void run() {
                if (callBack == null) {
                    return;
                }
                if (code == 0) {
                    callBack.onSuccess(value);
                } else {
                    callBack.onError(code, desc);
                }
            }
        });
    }

    // ---------------------------------------------------------------------------------------------

    private int store(String sender, TIMConversationType type, String peer, TIMMessage message) {
        if (sender == null || sender.length() == 0 || peer == null || peer.length() == 0 || type == null
                || message == null || message.getElementCount() == 0) {
            return ERR_INVALID_PARAMETERS;
        }
        if (type == TIMConversationType.Group) {
            Group group = groups.get(peer);
            if (group == null) {
                return ERR_GROUP_NOT_FOUND;
            }
            Member member = group.members.get(sender);
            if (member == null && !SYSTEM_SENDER.equals(sender)) {
                return ERR_NOT_GROUP_MEMBER;
            }
            if (member != null && (member.silenceUntil > now()
                    || group.silenceAll && member.role == TIMGroupMemberRoleType.Normal)) {
                return ERR_MUTED;
            }
        } else {
            account(peer);
        }
        if (!SYSTEM_SENDER.equals(sender)) {
            account(sender);
        }
        for (int i = 0; i < message.getElementCount(); i++) {
            if (!message.getElement(i).upload(this)) {
                message.status = TIMMessageStatus.SendFail;
                return ERR_FILE;
            }
        }
        String key = key(type, sender, peer);
        for (List<TIMMessage> thread : threads.values()) {
            thread.remove(message);
        }
        List<TIMMessage> thread = threads.get(key);
        if (thread == null) {
            thread = new ArrayList<>();
            threads.put(key, thread);
        }
        message.seq = nextSeq++;
        message.sender = sender;
        message.type = type;
        message.receiver = peer;
        message.timestamp = now();
        message.status = TIMMessageStatus.SendSucc;
        thread.add(message);
        if (sender.equals(loginUser)) {
            accounts.get(loginUser).readMarks.put(key, message.seq);
        }
        return 0;
    }

    /** Tells the logged-in account's listeners of a message it receives. */
    private void received(final TIMMessage message) {
        synchronized (this) {
            if (loginUser.length() == 0 || loginUser.equals(message.sender) || !isParty(key(message.type, message.sender, message.receiver), loginUser)) {
                return;
            }
        }
        for (final TIMMessageListener listener : messageListeners) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    listener.onNewMessages(Collections.singletonList(message));
                }
            });
        }
    }

    private void groupTips(String groupId, String opUser, TIMGroupTipsType tipsType, List<String> users,
                           Map<String, TIMGroupMemberInfo> changed) {
        TIMMessage tips = new TIMMessage();
        tips.addElement(new TIMGroupTipsElem(groupId, tipsType, opUser, users,
                changed == null ? new HashMap<String, TIMGroupMemberInfo>() : changed));
        send(SYSTEM_SENDER, TIMConversationType.Group, groupId, tips);
    }

    private void groupChanged(String groupId, boolean added) {
        final TIMGroupCacheInfoHolder holder;
        synchronized (this) {
            Group group = groups.get(groupId);
            if (group == null || !group.members.containsKey(loginUser)) {
                return;
            }
            holder = new TIMGroupCacheInfoHolder(groupId);
        }
        for (final TIMGroupAssistantListener listener : groupListeners) {
            final boolean isNew = added;
            deliver(new Runnable() {
                @Override
                public void run() {
                    com.tencent.imsdk.ext.group.TIMGroupCacheInfo info = holder.get();
                    if (info == null) {
                        return;
                    }
                    if (isNew) {
                        listener.onGroupAdd(info);
                    } else {
                        listener.onGroupUpdate(info);
                    }
                }
            });
        }
    }

    /**
     * Builds the group's cache info when the listener runs; null when the account is no longer in
     * the group by then (the change is no news to it).
     */
    private static final class TIMGroupCacheInfoHolder {
        private final String groupId;

        TIMGroupCacheInfoHolder(String groupId) {
            this.groupId = groupId;
        }

        com.tencent.imsdk.ext.group.TIMGroupCacheInfo get() {
            List<com.tencent.imsdk.ext.group.TIMGroupCacheInfo> infos =
                    com.tencent.imsdk.ext.group.TIMGroupAssistant.getInstance().getGroups(Collections.singletonList(groupId));
            return infos.isEmpty() ? null : infos.get(0);
        }
    }

    private Account account(String identifier) {
        Account account = accounts.get(identifier);
        if (account == null) {
            account = new Account();
            accounts.put(identifier, account);
        }
        return account;
    }

    private Pendency pendencyOf(Group group, String fromOrTo) {
        for (Pendency pendency : group.pendencies) {
            if (fromOrTo.equals(pendency.fromUser) && pendency.type == TIMGroupPendencyGetType.APPLY_BY_SELF
                    || fromOrTo.equals(pendency.toUser)) {
                return pendency;
            }
        }
        return null;
    }

    /** "group:id", or "c2c:a|b" with the two accounts in order. */
    private static String key(TIMConversationType type, String me, String peer) {
        if (type == TIMConversationType.Group) {
            return "group:" + peer;
        }
        return me.compareTo(peer) < 0 ? "c2c:" + me + "|" + peer : "c2c:" + peer + "|" + me;
    }

    private boolean isParty(String key, String identifier) {
        if (key.startsWith("group:")) {
            Group group = groups.get(key.substring("group:".length()));
            return group != null && group.members.containsKey(identifier);
        }
        String[] pair = key.substring("c2c:".length()).split("\\|", -1);
        return pair[0].equals(identifier) || pair[1].equals(identifier);
    }

    private TIMConversation conversationOf(String key) {
        if (key.startsWith("group:")) {
            return new TIMConversation(TIMConversationType.Group, key.substring("group:".length()));
        }
        String[] pair = key.substring("c2c:".length()).split("\\|", -1);
        return new TIMConversation(TIMConversationType.C2C, pair[0].equals(loginUser) ? pair[1] : pair[0]);
    }

    private long lastSeq(String key) {
        List<TIMMessage> thread = threads.get(key);
        return thread == null || thread.isEmpty() ? 0 : thread.get(thread.size() - 1).seq;
    }

    /** The peer of the message as the logged-in account sees it. */
    synchronized String peerOf(TIMMessage message) {
        if (message.type == TIMConversationType.Group || loginUser.equals(message.sender)) {
            return message.receiver;
        }
        return message.sender;
    }

    /** The message's custom int (TIMMessageExt), kept on the message. */
    public static int getCustomInt(TIMMessage message) {
        return message.customInt;
    }

    public static void setCustomInt(TIMMessage message, int value) {
        message.customInt = value;
    }

    public static String getCustomStr(TIMMessage message) {
        return message.customStr;
    }

    public static void setCustomStr(TIMMessage message, String value) {
        message.customStr = value == null ? "" : value;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    private static final class Account {
        String nickName = "";
        String faceUrl = "";
        final Map<String, byte[]> customInfo = new HashMap<>();
        /** Friends with the time they became friends. */
        final Map<String, Long> friends = new LinkedHashMap<>();
        final Map<String, String> remarks = new HashMap<>();
        /** Friend requests to this account, by requester, with their time. */
        final Map<String, Long> friendRequests = new LinkedHashMap<>();
        /** The last read message seq of each conversation. */
        final Map<String, Long> readMarks = new HashMap<>();
        /** Messages this account deleted. */
        final Set<Long> removed = new HashSet<>();
        /** Conversations this account opened, with or without messages. */
        final Set<String> opened = new LinkedHashSet<>();
    }

    /**
     * One group as the server holds it.
     */
    public static final class Group {
        private final String groupId;
        private final String type;
        private final String owner;
        private final long createTime = now();
        private String name = "";
        private String faceUrl = "";
        private boolean silenceAll;
        private final Map<String, byte[]> custom = new HashMap<>();
        private final Map<String, Member> members = new LinkedHashMap<>();
        private final List<Pendency> pendencies = new ArrayList<>();

        Group(String groupId, String type, String owner) {
            this.groupId = groupId;
            this.type = type;
            this.owner = owner;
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

        public String getOwner() {
            return owner;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public boolean isSilenceAll() {
            return silenceAll;
        }

        public long getCreateTime() {
            return createTime;
        }

        public Map<String, byte[]> getCustom() {
            return new HashMap<>(custom);
        }

        /** The members' identifiers, in the order they joined. */
        public List<String> getMembers() {
            return new ArrayList<>(members.keySet());
        }
    }

    /**
     * One member of a group.
     */
    public static final class Member {
        private final String identifier;
        private TIMGroupMemberRoleType role;
        private final long joinTime;
        private long silenceUntil;
        private String nameCard = "";
        private TIMGroupReceiveMessageOpt receiveOpt = TIMGroupReceiveMessageOpt.ReceiveAndNotify;

        Member(String identifier, TIMGroupMemberRoleType role, long joinTime) {
            this.identifier = identifier;
            this.role = role;
            this.joinTime = joinTime;
        }

        public TIMGroupMemberRoleType getRole() {
            return role;
        }

        public TIMGroupReceiveMessageOpt getReceiveOpt() {
            return receiveOpt;
        }
    }

    /**
     * A join request or invitation waiting for the group's approval.
     */
    public static final class Pendency {
        public final String groupId;
        public final String fromUser;
        public final String toUser;
        public final TIMGroupPendencyGetType type;
        public final long addTime;

        Pendency(String groupId, String fromUser, String toUser, TIMGroupPendencyGetType type, long addTime) {
            this.groupId = groupId;
            this.fromUser = fromUser;
            this.toUser = toUser;
            this.type = type;
            this.addTime = addTime;
        }
    }
}
