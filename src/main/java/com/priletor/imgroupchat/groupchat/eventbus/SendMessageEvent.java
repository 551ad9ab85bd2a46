/*
 * EventBus event that wraps one prepared message for the chat screen to send. It holds it without
 * a copy.
 */
package com.priletor.imgroupchat.groupchat.eventbus;

import com.tencent.imsdk.TIMMessage;

/**
 * A message to send in the open chat.
 */
public class SendMessageEvent {
    private final TIMMessage message;

    public SendMessageEvent(TIMMessage message) {
        this.message = message;
    }

    public TIMMessage getMessage() {
        return message;
    }
}
