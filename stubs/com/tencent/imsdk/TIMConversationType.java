// Stand-in for the Tencent IM SDK (imsdk 3.x API): the kind of a conversation. Serializable as an
// enum, so it travels in Intent extras like the real type.
package com.tencent.imsdk;

public enum TIMConversationType {
    /** One-to-one chat with another account. */
    C2C,
    /** Chat in a group. */
    Group
}
