/*
 * A lazily created singleton that becomes the friendship proxy listener of TIMFriendshipManagerExt
 * when it is first obtained. The SDK callbacks are wrapped in a Data that holds the NotifyType and
 * the SDK's list, and each one marks the Observable as changed before it notifies. Observers get
 * nothing until getInstance has been called once, and they must switch on Data.type before they
 * cast Data.data.
 */
package com.priletor.imgroupchat.event;

import com.tencent.imsdk.TIMFriendshipProxyListener;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.ext.sns.TIMFriendFutureItem;
import com.tencent.imsdk.ext.sns.TIMFriendshipManagerExt;

import java.util.List;
import java.util.Observable;

/**
 * Friend changes of the logged-in account, passed to the observers as a Data: ADD (new friends,
 * their profiles), ADD_REQ (new friend requests), READ_MSG (requests read). Also names the custom
 * profile fields the app reads.
 */
public class FriendshipEvent extends Observable implements TIMFriendshipProxyListener {
    /** Custom profile field: the user's role in the business ("0" VIP, "1" leader, "2" GM). */
    public static final String ROLE_KEY = "Tag_Profile_Custom_Role";
    /** Custom profile field: the user's personal signature. */
    public static final String SIGNATURE_KEY = "Tag_Profile_Custom_Sign";

    private static FriendshipEvent instance;

    public enum NotifyType {
        ADD_REQ, READ_MSG, ADD
    }

    /**
     * data is a List<TIMUserProfile> when type is ADD and a List<TIMFriendFutureItem> when type is
     * ADD_REQ; the list is passed on as the SDK gave it.
     */
    public static class Data {
        public final NotifyType type;
        public final Object data;

        Data(NotifyType type, Object data) {
            this.type = type;
            this.data = data;
        }
    }

    /**
     * Registration happens here, so the listener is in place exactly when the singleton first
     * exists.
     */
    private FriendshipEvent() {
        TIMFriendshipManagerExt.getInstance().setFriendshipProxyListener(this);
    }

    /**
     * Synchronized so that only one instance, and therefore one registration, can ever be made.
     */
    public static synchronized FriendshipEvent getInstance() {
        if (instance == null) {
            instance = new FriendshipEvent();
        }
        return instance;
    }

    @Override
    public void onAddFriends(List<TIMUserProfile> users) {
        setChanged();
        notifyObservers(new Data(NotifyType.ADD, users));
    }

    @Override
    public void onAddFriendReqs(List<TIMFriendFutureItem> requests) {
        setChanged();
        notifyObservers(new Data(NotifyType.ADD_REQ, requests));
    }
}
