// Stand-in for the Tencent IM SDK (imsdk 3.x API, ext.group): the kind of a group pendency.
package com.tencent.imsdk.ext.group;

public enum TIMGroupPendencyGetType {
    /** An account asks to join. */
    APPLY_BY_SELF,
    /** A member invites an account. */
    INVITED_BY_OTHER
}
