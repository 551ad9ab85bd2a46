/*
 * Adapts the newest friend-request item to a conversation row: its add time places it among the
 * conversations, the unread count is fixed at construction, and name and summary come from string
 * resources with the requester's identifier.
 */
package com.priletor.imgroupchat.conversation.model;

import android.content.Context;

import com.calravo.chuchubang.AppApplication;
import com.priletor.imgroupchat.R;
import com.tencent.imsdk.ext.sns.TIMFriendFutureItem;

/**
 * The friend-request entry of the conversation list: the newest request and the number of unread
 * ones.
 */
public class FriendFutureConversation extends BaseConversation<TIMFriendFutureItem> {
    private long unreadCount;

    public FriendFutureConversation(TIMFriendFutureItem item, long unreadCount) {
        this.data = item;
        this.unreadCount = unreadCount;
    }

    @Override
    public long getUnreadNum() {
        return unreadCount;
    }

    @Override
    public long getLastMessageTime() {
        // Sorted against message timestamps in seconds, so the order only holds if the add time
        // uses the same unit.
        return data.getAddTime();
    }

    @Override
    public void openDetail(Context context) {

    }

    @Override
    public String getName() {
        return AppApplication.getContext().getString(R.string.im_friend_request);
    }

    @Override
    public String getSummary() {
        return AppApplication.getContext().getString(R.string.im_friend_request_from, data.getIdentifier());
    }

    @Override
    public void markAsRead() {

    }
}
