// Stand-in for the Tencent IM SDK (imsdk 3.x API, ext.group): the details of a group.
package com.tencent.imsdk.ext.group;

import java.util.Map;

public class TIMGroupDetailInfo {
    private final String groupId;
    private final String groupName;
    private final String groupType;
    private final String groupOwner;
    private final String faceUrl;
    private final long memberNum;
    private final long createTime;
    private final boolean silenceAll;
    private final Map<String, byte[]> custom;

    TIMGroupDetailInfo(String groupId, String groupName, String groupType, String groupOwner, String faceUrl,
                       long memberNum, long createTime, boolean silenceAll, Map<String, byte[]> custom) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupType = groupType;
        this.groupOwner = groupOwner;
        this.faceUrl = faceUrl;
        this.memberNum = memberNum;
        this.createTime = createTime;
        this.silenceAll = silenceAll;
        this.custom = custom;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    /** "Public", "Private" or "ChatRoom". */
    public String getGroupType() {
        return groupType;
    }

    public String getGroupOwner() {
        return groupOwner;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public long getMemberNum() {
        return memberNum;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isSilenceAll() {
        return silenceAll;
    }

    /** Custom group fields (e.g. "Group_Type"), as bytes of their text. */
    public Map<String, byte[]> getCustom() {
        return custom;
    }
}
