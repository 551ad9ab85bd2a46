/*
 * Becomes TIMManager's user-status listener when the singleton is first obtained. onForceOffline
 * marks the Observable as changed and passes getLoginUser() to observers, so they receive an
 * identifier String and not the event itself. Nothing is relayed until getInstance has been
 * called.
 */
package com.priletor.imgroupchat.event;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserStatusListener;

import java.util.Observable;

/**
 * The IM login state changed: the logged-in account was replaced by another login. Observers get
 * the now logged-in identifier.
 */
public class LoginEvent extends Observable implements TIMUserStatusListener {
    private static LoginEvent instance;

    private LoginEvent() {
        TIMManager.getInstance().setUserStatusListener(this);
    }

    public static synchronized LoginEvent getInstance() {
        if (instance == null) {
            instance = new LoginEvent();
        }
        return instance;
    }

    @Override
    public void onForceOffline() {
        setChanged();
        notifyObservers(TIMManager.getInstance().getLoginUser());
    }
}
