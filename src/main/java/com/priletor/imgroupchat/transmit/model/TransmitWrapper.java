/*
 * A plain holder posted on EventBus; a null conversation makes TransmitActivity close without
 * sending anything.
 */
package com.priletor.imgroupchat.transmit.model;

import com.tencent.imsdk.TIMConversation;

/**
 * EventBus event of the contact screen in transmit mode: the conversation the user picked to
 * forward to.
 */
public class TransmitWrapper {
    private TIMConversation mConversation;

    public TIMConversation getmConversation() {
        return mConversation;
    }

    public void setmConversation(TIMConversation mConversation) {
        this.mConversation = mConversation;
    }
}
