/*
 * Announces one forwarded copy after sending. It has the same simple name as the eventbus
 * package's event, so an import must pick this package.
 */
package com.priletor.imgroupchat.groupchat.forward;

import com.tencent.imsdk.TIMMessage;

/**
 * A forwarded copy that ForwardManager has sent.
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
