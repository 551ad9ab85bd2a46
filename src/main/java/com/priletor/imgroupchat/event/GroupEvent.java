/*
 * A lazily created singleton that becomes the TIMGroupAssistant's listener when it is first
 * obtained. Group additions and updates are wrapped in a Notification that holds the type and the
 * TIMGroupCacheInfo, and the Observable is marked as changed before each notify. Observers switch
 * on Notification.type before they cast data.
 */
package com.priletor.imgroupchat.event;

import com.tencent.imsdk.TIMGroupAssistantListener;
import com.tencent.imsdk.ext.group.TIMGroupAssistant;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;

import java.util.Observable;

/**
 * Changes of the logged-in account's groups, passed to the observers as a Notification: ADD and
 * UPDATE carry the group's TIMGroupCacheInfo, DEL the group id, REFRESH nothing.
 */
public class GroupEvent extends Observable implements TIMGroupAssistantListener {
    private static GroupEvent instance;

    public enum NotifyType {
        ADD, UPDATE, DEL, REFRESH
    }

    /**
     * The receiver decides how to cast data from type; for ADD and UPDATE it is the
     * TIMGroupCacheInfo exactly as the SDK passed it.
     */
    public static class Notification {
        public final NotifyType type;
        public final Object data;

        Notification(NotifyType type, Object data) {
            this.type = type;
            this.data = data;
        }
    }

    /**
     * Building the singleton is what hooks it into the group assistant; until then group changes
     * are not relayed.
     */
    private GroupEvent() {
        TIMGroupAssistant.getInstance().setGroupAssistantListener(this);
    }

    public static synchronized GroupEvent getInstance() {
        if (instance == null) {
            instance = new GroupEvent();
        }
        return instance;
    }

    @Override
    public void onGroupAdd(TIMGroupCacheInfo groupCacheInfo) {
        setChanged();
        notifyObservers(new Notification(NotifyType.ADD, groupCacheInfo));
    }

    @Override
    public void onGroupUpdate(TIMGroupCacheInfo groupCacheInfo) {
        setChanged();
        notifyObservers(new Notification(NotifyType.UPDATE, groupCacheInfo));
    }
}
