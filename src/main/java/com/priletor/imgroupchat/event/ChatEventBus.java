/*
 * A lazily created singleton that registers itself with TIMManager as the new-message and revoke
 * listener when it is built, so no IM event reaches an observer until getInstance has been called
 * once. Each callback marks the Observable as changed before it notifies, because
 * java.util.Observable drops a notification otherwise. Observers tell the two kinds of event apart
 * by the argument's class.
 */
package com.priletor.imgroupchat.event;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMMessageRevokedListener;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.List;
import java.util.Observable;

/**
 * IM message events for the screens: each new message the logged-in account receives (a TIMMessage)
 * and each revoked message (a TIMMessageLocator) is passed to the observers, on the main thread.
 */
public class ChatEventBus extends Observable implements TIMMessageListener, TIMMessageRevokedListener {
    private static ChatEventBus instance;

    private ChatEventBus() {
        TIMManager.getInstance().addMessageListener(this);
        TIMManager.getInstance().setMessageRevokedListener(this);
    }

    /**
     * Synchronized so that two threads asking at once cannot build two instances, which would
     * register two listeners with the IM.
     */
    public static synchronized ChatEventBus getInstance() {
        if (instance == null) {
            instance = new ChatEventBus();
        }
        return instance;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> messages) {
        // Each message gets its own notification, so a batch of three messages reaches an observer
        // as three calls with one TIMMessage each.
        for (TIMMessage message : messages) {
            setChanged();
            notifyObservers(message);
        }
        return false;
    }

    @Override
    public void onMessageRevoked(TIMMessageLocator locator) {
        setChanged();
        notifyObservers(locator);
    }
}
