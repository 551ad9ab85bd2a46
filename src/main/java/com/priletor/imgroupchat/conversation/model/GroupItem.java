/*
 * Wraps a group's cache info and reads id, name, the user's own role and receive option from it on
 * every call; update swaps in newer info, so holders of this item see the change.
 */
package com.priletor.imgroupchat.conversation.model;

import com.tencent.imsdk.TIMGroupMemberRoleType;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;

/**
 * One joined group in the group cache: its details and the user's own role and receive option.
 */
public class GroupItem {
    /**
     * Not final, since update replaces it in place.
     */
    private TIMGroupCacheInfo info;

    public GroupItem(TIMGroupCacheInfo info) {
        this.info = info;
    }

    public void update(TIMGroupCacheInfo info) {
        this.info = info;
    }

    public String getGroupId() {
        return info.getGroupInfo().getGroupId();
    }

    public String getName() {
        return info.getGroupInfo().getGroupName();
    }

    public TIMGroupMemberRoleType getRole() {
        return info.getSelfInfo().getRole();
    }

    public TIMGroupReceiveMessageOpt getReceiveOpt() {
        return info.getSelfInfo().getRecvMsgOption();
    }
}
