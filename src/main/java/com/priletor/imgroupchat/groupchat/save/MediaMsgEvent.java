/*
 * EventBus event that carries the option picked on the media message sheet, as its number code.
 */
package com.priletor.imgroupchat.groupchat.save;

/**
 * The choice made on the media sheet (MediaMsgOperationActivity): 1 send, 2 save, 3 favourite,
 * 4 cancel.
 */
public class MediaMsgEvent {
    private final int type;

    public MediaMsgEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
