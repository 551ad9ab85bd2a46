/*
 * Forwards messages into IM conversations one at a time through a process-wide singleton.
 * enqueueMessages fills a per-conversation queue in a HashMap. startSending shows a toast and
 * calls sendNext, which polls one message and hands it to sendMessage to send a copy. The success
 * and error callbacks both call sendNext again, so messages go out in queue order with one send
 * outstanding per chain. An empty queue removes the conversation and calls onComplete.
 * enqueueMessages must come first: without a queue for the conversation, sendNext returns and
 * onComplete never fires.
 */
package com.priletor.imgroupchat.groupchat.forward;

import android.content.Context;
import android.widget.Toast;

import com.priletor.imgroupchat.R;
import com.calravo.core.utils.log.Logger;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class ForwardManager {
    private static final String TAG = "c";
    /**
     * Created on first enqueue. An entry lives from its enqueue until sendNext finds its queue
     * empty.
     */
    HashMap<TIMConversation, BlockingQueue<TIMMessage>> pendingMessages;
    private ForwardCallback callback;
    /**
     * Context from the latest enqueueMessages call, used only for the toast in startSending.
     */
    Context context;

    /**
     * The JVM creates INSTANCE when this holder class is first initialized, that is, on the first
     * getInstance() call.
     */
    private static class SingletonHolder {
        private static final ForwardManager INSTANCE = new ForwardManager();
    }

    public static ForwardManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ForwardManager() {
    }

    public void setCallback(ForwardCallback callback) {
        this.callback = callback;
    }

    /**
     * Appends the given messages to the conversation's queue and keeps the context for the toast.
     * A null forwardData or a null message list adds nothing, and for a new conversation no queue
     * is created in that case.
     */
    public void enqueueMessages(Context context, final TIMConversation conversation, ForwardData forwardData) {
        this.context = context;
        if (pendingMessages == null) {
            pendingMessages = new HashMap<>();
        }
        if (pendingMessages.containsKey(conversation)) {
            BlockingQueue<TIMMessage> timMessages = pendingMessages.get(conversation);
            if (forwardData != null) {
                if (forwardData.getMessages() == null) {
                    return;
                }
                timMessages.addAll(forwardData.getMessages());
            }
        } else {
            BlockingQueue<TIMMessage> messageQueue = new LinkedBlockingQueue<>();
            if (forwardData != null) {
                if (forwardData.getMessages() == null) {
                    return;
                }
                messageQueue.addAll(forwardData.getMessages());
                pendingMessages.put(conversation, messageQueue);
            }

        }

    }

    public void startSending(final TIMConversation conversation) {
        if (context != null) {
            Toast.makeText(context, R.string.transmit_send, Toast.LENGTH_SHORT).show();
        }
        sendNext(conversation);
    }

    private void sendMessage(final TIMConversation conversation, TIMMessage message) {

        TIMMessage newMsg = new TIMMessage();

        boolean result = newMsg.copyFrom(message);
        // A failed copyFrom skips this message and moves to the next one without any failure
        // callback.
        if (!result) {
            sendNext(conversation);
            return;
        }
        message = newMsg;

        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onSuccess(TIMMessage timMessage) {
                handleSuccess(timMessage);
            }

            public void handleSuccess(TIMMessage timMessage) {
                Logger.info(TAG, "timMessage success  " + timMessage.getMsgId());
                // Posts a ForwardMessageEvent on the default EventBus before calling the callback,
                // then continues the chain.
                EventBus.getDefault().post(new ForwardMessageEvent(timMessage));
                if (callback != null) {
                    callback.onSendSuccess(timMessage);
                }
                sendNext(conversation);
            }

            @Override
            public void onError(int i, String s) {
                Logger.error(TAG, "send message fail code " + i + "  msg = " + s);
                // A failed send is reported through onSendFailed but does not stop the chain.
                if (callback != null) {
                    callback.onSendFailed(i, s);
                }
                sendNext(conversation);
            }
        });

    }

    private void sendNext(final TIMConversation conversation) {
        if (pendingMessages == null) {
            return;
        }
        BlockingQueue<TIMMessage> blockingQueue = pendingMessages.get(conversation);
        if (blockingQueue == null) {
            return;
        }
        TIMMessage nextMsg = blockingQueue.poll();
        if (nextMsg != null) {
            sendMessage(conversation, nextMsg);
        } else {
            // Removing the entry lets the next enqueueMessages for this conversation start a new
            // queue; any later sendNext for it returns early without a second onComplete.
            pendingMessages.remove(conversation);
            if (callback != null) {
                callback.onComplete();
            }
        }
    }

}
