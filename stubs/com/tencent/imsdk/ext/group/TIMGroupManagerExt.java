// Stand-in for the Tencent IM SDK (imsdk 3.x API, ext.group): group calls, answered from the IM
// stand-in as the logged-in account (the SDK's not-logged-in error when nobody is logged in).
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.IMStandInServer;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMGroupMemberRoleType;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class TIMGroupManagerExt {
    /** Members per page of getGroupMembersByFilter. */
    private static final int MEMBER_PAGE = 50;

    private static final TIMGroupManagerExt INSTANCE = new TIMGroupManagerExt();

    private TIMGroupManagerExt() {
    }

    public static TIMGroupManagerExt getInstance() {
        return INSTANCE;
    }

    /** The groups the logged-in account is a member of (an empty list when none). */
    public void getGroupList(TIMValueCallBack<List<TIMGroupBaseInfo>> callBack) {
        IMStandInServer server = IMStandInServer.getInstance();
        if (notLoggedIn(server, callBack)) {
            return;
        }
        List<TIMGroupBaseInfo> result = new ArrayList<>();
        for (IMStandInServer.Group group : server.myGroups()) {
            result.add(new TIMGroupBaseInfo(group.getGroupId(), group.getName(), group.getType(), group.getFaceUrl()));
        }
        server.answer(callBack, 0, null, result);
    }

    /** The details of the existing groups among groupIds. */
    public void getGroupDetailInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfo>> callBack) {
        IMStandInServer server = IMStandInServer.getInstance();
        if (notLoggedIn(server, callBack)) {
            return;
        }
        List<TIMGroupDetailInfo> result = new ArrayList<>();
        for (String groupId : groupIds) {
            IMStandInServer.Group group = server.group(groupId);
            if (group != null) {
                result.add(detail(group));
            }
        }
        server.answer(callBack, 0, null, result);
    }

    /** The member info of the members among identifiers. */
    public void getGroupMembersInfo(String groupId, List<String> identifiers, TIMValueCallBack<List<TIMGroupMemberInfo>> callBack) {
        IMStandInServer server = IMStandInServer.getInstance();
        if (notLoggedIn(server, callBack)) {
            return;
        }
        if (server.group(groupId) == null) {
            server.answer(callBack, IMStandInServer.ERR_GROUP_NOT_FOUND, "group not found", null);
            return;
        }
        List<TIMGroupMemberInfo> result = new ArrayList<>();
        for (String identifier : identifiers) {
            TIMGroupMemberInfo info = server.memberInfo(groupId, identifier);
            if (info != null) {
                result.add(info);
            }
        }
        server.answer(callBack, 0, null, result);
    }

    /**
     * One page of the members with the filter's role, in the order they joined, from nextSeq (0 for
     * the first page). flags and custom (which profile fields to fill) are not used: every field is
     * filled.
     */
    public void getGroupMembersByFilter(String groupId, long flags, TIMGroupMemberRoleFilter filter, List<String> custom,
                                        long nextSeq, TIMValueCallBack<TIMGroupMemberSucc> callBack) {
        IMStandInServer server = IMStandInServer.getInstance();
        if (notLoggedIn(server, callBack)) {
            return;
        }
        IMStandInServer.Group group = server.group(groupId);
        if (group == null) {
            server.answer(callBack, IMStandInServer.ERR_GROUP_NOT_FOUND, "group not found", null);
            return;
        }
        List<TIMGroupMemberInfo> matching = new ArrayList<>();
        for (String identifier : group.getMembers()) {
            TIMGroupMemberInfo info = server.memberInfo(groupId, identifier);
            if (filter == null || filter == TIMGroupMemberRoleFilter.All || filter.name().equals(info.getRole().name())) {
                matching.add(info);
            }
        }
        int from = (int) Math.min(matching.size(), Math.max(0, nextSeq));
        int to = Math.min(matching.size(), from + MEMBER_PAGE);
        server.answer(callBack, 0, null, new TIMGroupMemberSucc(to < matching.size() ? to : 0,
                new ArrayList<>(matching.subList(from, to))));
    }

    /**
     * The pendencies the logged-in account sees (its requests, invitations to it, requests to groups it
     * manages), newest first, one page.
     */
    public void getGroupPendencyList(TIMGroupPendencyGetParam param, TIMValueCallBack<TIMGroupPendencyListGetSucc> callBack) {
        IMStandInServer server = IMStandInServer.getInstance();
        if (notLoggedIn(server, callBack)) {
            return;
        }
        List<IMStandInServer.Pendency> all = server.pendencies();
        List<TIMGroupPendencyItem> page = new ArrayList<>();
        long next = 0;
        for (IMStandInServer.Pendency pendency : all) {
            if (param.timestamp > 0 && pendency.addTime > param.timestamp) {
                continue;
            }
            if (page.size() == param.numPerPage) {
                next = pendency.addTime;
                break;
            }
            page.add(new TIMGroupPendencyItem(pendency.groupId, pendency.fromUser, pendency.toUser, pendency.addTime, pendency.type));
        }
        server.answer(callBack, 0, null, new TIMGroupPendencyListGetSucc(page, new TIMGroupPendencyMeta(all.size(), next)));
    }

    /** Changes a member (role: owner only; mute: owner or admin; receive option: oneself). */
    public void modifyMemberInfo(ModifyMemberInfoParam param, TIMCallBack callBack) {
        IMStandInServer server = IMStandInServer.getInstance();
        if (!server.isLoggedIn()) {
            server.answer(callBack, IMStandInServer.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        int code = server.modifyMember(param.groupId, param.identifier, param.roleType, param.silence, param.receiveOpt);
        server.answer(callBack, code, "modify member failed: " + code);
    }

    /** Changes the group (owner or admin). */
    public void modifyGroupInfo(ModifyGroupInfoParam param, TIMCallBack callBack) {
        IMStandInServer server = IMStandInServer.getInstance();
        if (!server.isLoggedIn()) {
            server.answer(callBack, IMStandInServer.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        int code = server.modifyGroup(param.groupId, param.groupName, param.faceUrl, param.silenceAll);
        server.answer(callBack, code, "modify group failed: " + code);
    }

    static TIMGroupDetailInfo detail(IMStandInServer.Group group) {
        return new TIMGroupDetailInfo(group.getGroupId(), group.getName(), group.getType(), group.getOwner(),
                group.getFaceUrl(), group.getMembers().size(), group.getCreateTime(), group.isSilenceAll(), group.getCustom());
    }

    private static boolean notLoggedIn(IMStandInServer server, TIMValueCallBack<?> callBack) {
        if (server.isLoggedIn()) {
            return false;
        }
        server.answer(callBack, IMStandInServer.ERR_NOT_LOGGED_IN, "not logged in", null);
        return true;
    }

    /**
     * A change of one member; only what is set is changed.
     */
    public static class ModifyMemberInfoParam {
        final String groupId;
        final String identifier;
        TIMGroupMemberRoleType roleType;
        Long silence;
        TIMGroupReceiveMessageOpt receiveOpt;

        public ModifyMemberInfoParam(String groupId, String identifier) {
            this.groupId = groupId;
            this.identifier = identifier;
        }

        public void setRoleType(TIMGroupMemberRoleType roleType) {
            this.roleType = roleType;
        }

        /** Mutes the member for this many seconds; 0 lifts the mute. */
        public void setSilence(long seconds) {
            this.silence = seconds;
        }

        public void setReceiveMessageOpt(TIMGroupReceiveMessageOpt receiveOpt) {
            this.receiveOpt = receiveOpt;
        }
    }

    /**
     * A change of a group; only what is set is changed.
     */
    public static class ModifyGroupInfoParam {
        final String groupId;
        String groupName;
        String faceUrl;
        Boolean silenceAll;

        public ModifyGroupInfoParam(String groupId) {
            this.groupId = groupId;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }

        /** Mutes every normal member. */
        public void setSilenceAll(boolean silenceAll) {
            this.silenceAll = silenceAll;
        }
    }
}
