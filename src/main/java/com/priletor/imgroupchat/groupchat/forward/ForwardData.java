/*
 * Groups the messages bound for one forward target. The collection is kept as passed, not copied,
 * so changes the caller makes later are visible here.
 */
package com.priletor.imgroupchat.groupchat.forward;

import com.tencent.imsdk.TIMMessage;

import java.util.Collection;

/**
 * The messages to forward to one conversation, in order.
 */
public class ForwardData {
    private final Collection<TIMMessage> messages;

    public ForwardData(Collection<TIMMessage> messages) {
        this.messages = messages;
    }

    public Collection<TIMMessage> getMessages() {
        return messages;
    }
}
