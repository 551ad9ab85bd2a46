/*
 * Callback contract for ForwardManager, called once per message and then once at the end.
 */
package com.priletor.imgroupchat.groupchat.forward;

import com.tencent.imsdk.TIMMessage;

/**
 * Results of ForwardManager's sending: each sent copy, each failure, and the end of the queue.
 */
public interface ForwardCallback {
    void onSendSuccess(TIMMessage message);

    void onSendFailed(int code, String desc);

    void onComplete();
}
