// Stand-in for the Tencent IM SDK (imsdk 3.x API, ext.sns): a friend request to the logged-in account.
package com.tencent.imsdk.ext.sns;

public class TIMFriendFutureItem {
    private final String identifier;
    private final long addTime;

    public TIMFriendFutureItem(String identifier, long addTime) {
        this.identifier = identifier;
        this.addTime = addTime;
    }

    /** The account that asked. */
    public String getIdentifier() {
        return identifier;
    }

    /** Seconds. */
    public long getAddTime() {
        return addTime;
    }
}
