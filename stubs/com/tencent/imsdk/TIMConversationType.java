// Stand-in for the Tencent IM SDK (imsdk 3.x API): the kind of a conversation. Serializable as an
// enum, so it travels in Intent extras like the real type.
package com.tencent.imsdk;

public enum TIMConversationType {
    /** The SDK's own notices; the stand-in has none. */
    System,
    /** One-to-one chat with another account. */
    C2C,
    /** Chat in a group. */
    Group
}
