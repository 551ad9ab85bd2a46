// Stand-in for the Tencent IM SDK (imsdk 3.x API, ext.group): which members getGroupMembersByFilter
// lists.
package com.tencent.imsdk.ext.group;

public enum TIMGroupMemberRoleFilter {
    All,
    Owner,
    Admin,
    Normal
}
