// Stand-in for the Tencent IM SDK (imsdk 3.x API): one member of a group as the server reports it.
package com.tencent.imsdk;

public class TIMGroupMemberInfo {
    private final String user;
    private final TIMGroupMemberRoleType role;
    private final String nameCard;
    private final long silenceSeconds;
    private final long joinTime;

    TIMGroupMemberInfo(String user, TIMGroupMemberRoleType role, String nameCard, long silenceSeconds, long joinTime) {
        this.user = user;
        this.role = role;
        this.nameCard = nameCard;
        this.silenceSeconds = silenceSeconds;
        this.joinTime = joinTime;
    }

    public String getUser() {
        return user;
    }

    public TIMGroupMemberRoleType getRole() {
        return role;
    }

    /** The member's name in the group, "" when none is set. */
    public String getNameCard() {
        return nameCard;
    }

    /** Seconds the member stays muted, 0 when not muted. */
    public long getSilenceSeconds() {
        return silenceSeconds;
    }

    public long getJoinTime() {
        return joinTime;
    }
}
