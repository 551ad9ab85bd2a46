/*
 * A display model for one user on the member pages. The profile fields are kept apart from
 * memberInfo, so a page outside a group can still show avatar, name and signature.
 */
package com.priletor.imgroupchat.groupinfo.membermanagement.model;

import com.tencent.imsdk.TIMGroupMemberInfo;

/**
 * A user as a member page shows it: profile (avatar, nick name, signature) and, in a group, the
 * member info (role, mute).
 */
public class GroupMemberItem {
    /**
     * Holds role and mute state, used only when a group is involved.
     */
    private TIMGroupMemberInfo memberInfo;
    private String faceUrl;
    private String nickName;
    private String signature;

    /**
     * Null outside a group.
     */
    public TIMGroupMemberInfo getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(TIMGroupMemberInfo memberInfo) {
        this.memberInfo = memberInfo;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
