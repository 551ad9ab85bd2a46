// Stand-in for the Tencent IM SDK (imsdk 3.x API, ext.group): the short form of a joined group, as
// getGroupList answers it.
package com.tencent.imsdk.ext.group;

public class TIMGroupBaseInfo {
    private final String groupId;
    private final String groupName;

    TIMGroupBaseInfo(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    @Override
    public String toString() {
        return "TIMGroupBaseInfo{groupId='" + groupId + "', groupName='" + groupName + "'}";
    }
}
