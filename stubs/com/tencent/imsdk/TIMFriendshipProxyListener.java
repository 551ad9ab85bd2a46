// Stand-in for the Tencent IM SDK (imsdk 3.x API): listener of the logged-in account's friends.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.sns.TIMFriendFutureItem;

import java.util.List;

public interface TIMFriendshipProxyListener {
    /** New friends. */
    void onAddFriends(List<TIMUserProfile> users);

    /** New friend requests to the account. */
    void onAddFriendReqs(List<TIMFriendFutureItem> requests);
}
