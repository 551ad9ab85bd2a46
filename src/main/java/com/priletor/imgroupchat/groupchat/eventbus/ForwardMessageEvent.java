/*
 * EventBus event that carries the single message being forwarded. It holds the message exactly as
 * passed, without copying it.
 */
package com.priletor.imgroupchat.groupchat.eventbus;

import com.tencent.imsdk.TIMMessage;

/**
 * A chat message the user chose to forward, handed (sticky) to TransmitActivity, which asks for
 * the conversation to send it to.
 */
public class ForwardMessageEvent {
    private final TIMMessage message;

    public ForwardMessageEvent(TIMMessage message) {
        this.message = message;
    }

    public TIMMessage getMessage() {
        return message;
    }
}
