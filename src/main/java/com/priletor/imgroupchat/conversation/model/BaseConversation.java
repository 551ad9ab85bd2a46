/*
 * Row contract of the conversation list: the adapter reads name, summary, time and unread count
 * and calls openDetail on a tap, while data holds the wrapped item.
 */
package com.priletor.imgroupchat.conversation.model;

import android.content.Context;

/**
 * One row of the conversation list: an IM conversation or a special entry (group pendencies, friend
 * requests) shown like one.
 */
public abstract class BaseConversation<T> {

    /**
     * Set by each subclass's constructor; null until then.
     */
    protected T data;

    public T getData() {
        return data;
    }

    public abstract long getUnreadNum();

    /**
     * Seconds; the list shows the latest first.
     */
    public abstract long getLastMessageTime();

    public abstract void openDetail(Context context);

    public abstract String getName();

    /**
     * The text under the name: the last message, or what the entry is about.
     */
    public String getSummary() {
        return "";
    }

    public abstract void markAsRead();
}
