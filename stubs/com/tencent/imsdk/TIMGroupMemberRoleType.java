// Stand-in for the Tencent IM SDK (imsdk 3.x API): a member's role in a group, with its value.
package com.tencent.imsdk;

public enum TIMGroupMemberRoleType {
    NotMember(0),
    Normal(200),
    Admin(300),
    Owner(400);

    private final long value;

    TIMGroupMemberRoleType(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
