// Stand-in for the Tencent IM SDK (imsdk 3.x API): a group tips element, written by the IM server
// into a group's conversation when members join, roles or mutes change, or the group is changed.
package com.tencent.imsdk;

import java.util.List;
import java.util.Map;

public class TIMGroupTipsElem extends TIMElem {
    private final String groupId;
    private final TIMGroupTipsType tipsType;
    private final String opUser;
    private final List<String> userList;
    private final Map<String, TIMGroupMemberInfo> changedMembers;

    TIMGroupTipsElem(String groupId, TIMGroupTipsType tipsType, String opUser, List<String> userList,
                     Map<String, TIMGroupMemberInfo> changedMembers) {
        this.groupId = groupId;
        this.tipsType = tipsType;
        this.opUser = opUser;
        this.userList = userList;
        this.changedMembers = changedMembers;
    }

    public String getGroupId() {
        return groupId;
    }

    public TIMGroupTipsType getTipsType() {
        return tipsType;
    }

    /** The account that made the change. */
    public String getOpUser() {
        return opUser;
    }

    /** The accounts the change is about. */
    public List<String> getUserList() {
        return userList;
    }

    /** The changed members' info (role, mute) after the change, by identifier. */
    public Map<String, TIMGroupMemberInfo> getChangedGroupMemberInfo() {
        return changedMembers;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.GroupTips;
    }
}
