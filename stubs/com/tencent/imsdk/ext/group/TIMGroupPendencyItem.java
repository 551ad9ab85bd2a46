// Stand-in for the Tencent IM SDK (imsdk 3.x API, ext.group): a join request or invitation waiting for
// approval.
package com.tencent.imsdk.ext.group;

public class TIMGroupPendencyItem {
    private final String groupId;
    private final String fromUser;
    private final String toUser;
    private final long addTime;
    private final TIMGroupPendencyGetType pendencyType;

    TIMGroupPendencyItem(String groupId, String fromUser, String toUser, long addTime, TIMGroupPendencyGetType pendencyType) {
        this.groupId = groupId;
        this.fromUser = fromUser;
        this.toUser = toUser;
        this.addTime = addTime;
        this.pendencyType = pendencyType;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getFromUser() {
        return fromUser;
    }

    /** The invited account, "" for a join request. */
    public String getToUser() {
        return toUser;
    }

    /** Seconds. */
    public long getAddTime() {
        return addTime;
    }

    public TIMGroupPendencyGetType getPendencyType() {
        return pendencyType;
    }
}
