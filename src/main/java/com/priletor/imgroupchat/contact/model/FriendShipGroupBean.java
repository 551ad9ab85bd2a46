/*
 * Wraps one IM group's base info as a contact row: its face url and name fill the row, its group
 * id is the chat peer, and a tap starts a group chat that can carry a file to send.
 */
package com.priletor.imgroupchat.contact.model;

import android.content.Context;
import android.net.Uri;

import com.priletor.imgroupchat.R;
import com.priletor.imgroupchat.groupchat.IMChatActivity;
import com.calravo.core.utils.string.StringUtils;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;

/**
 * One of the user's groups in the contact list; a tap opens the group chat.
 */
public class FriendShipGroupBean extends FriendShipBaseBean {
    private static final long serialVersionUID = -3580046722412290717L;
    private TIMGroupBaseInfo info;

    public FriendShipGroupBean(TIMGroupBaseInfo info) {
        this.info = info;
    }

    @Override
    public int getAvatarRes() {
        return R.drawable.contact_group_tip;
    }

    @Override
    public String getAvatarUrl() {
        return info.getFaceUrl();
    }

    /**
     * The group name, or the group id when it has none.
     */
    @Override
    public String getName() {
        // A group whose name is empty is listed under its group id, so the row text is not left
        // blank.
        if (StringUtils.isEmpty(info.getGroupName())) {
            return info.getGroupId();
        }
        return info.getGroupName();
    }

    @Override
    public String getIdentify() {
        return info.getGroupId();
    }

    @Override
    public void onClick(Context context, Uri pendingUri) {
        IMChatActivity.start(context, getIdentify(), TIMConversationType.Group, pendingUri);
    }

    @Override
    public int getRole() {
        // Groups never carry a role badge; -1 is the base class's value for none.
        return -1;
    }

    @Override
    public int friendType() {
        // 1 marks a group, following the base class's convention of 0 for a friend.
        return 1;
    }
}
