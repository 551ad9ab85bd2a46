/*
 * Becomes TIMManager's refresh listener when the singleton is first obtained. Each onRefresh marks
 * the Observable as changed and notifies with the identifier from getLoginUser(). Screens must
 * call getInstance before the sync finishes, or they miss the notification.
 */
package com.priletor.imgroupchat.event;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMRefreshListener;

import java.util.Observable;

/**
 * The IM data was synchronised after a login: screens reload what they show. Observers get
 * the now logged-in identifier.
 */
public class RefreshEvent extends Observable implements TIMRefreshListener {
    private static RefreshEvent instance;

    private RefreshEvent() {
        TIMManager.getInstance().setRefreshListener(this);
    }

    public static synchronized RefreshEvent getInstance() {
        if (instance == null) {
            instance = new RefreshEvent();
        }
        return instance;
    }

    @Override
    public void onRefresh() {
        setChanged();
        notifyObservers(TIMManager.getInstance().getLoginUser());
    }
}
