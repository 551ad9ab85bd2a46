// Stand-in for the Tencent IM SDK (imsdk 3.x API, ext.sns): how two accounts are related.
package com.tencent.imsdk.ext.sns;

public enum TIMFriendRelationType {
    TIM_FRIEND_RELATION_TYPE_NONE,
    /** Only I have them. */
    TIM_FRIEND_RELATION_TYPE_MY_UNI,
    /** Only they have me. */
    TIM_FRIEND_RELATION_TYPE_OTHER_UNI,
    TIM_FRIEND_RELATION_TYPE_BOTH
}
