/*
 * Row contract shared by the contact list's group and friend entries: subclasses supply avatar,
 * name, chat peer, role badge and kind, and onClick opens the matching chat. Serializable, so rows
 * can be stored with java serialization.
 */
package com.priletor.imgroupchat.contact.model;

import android.content.Context;
import android.net.Uri;

import java.io.Serializable;

/**
 * A contact row that opens a chat: one of the user's groups or friends.
 */
public abstract class FriendShipBaseBean implements Serializable {
    /**
     * Kept fixed so serialized rows stay readable while this class keeps the same serialized form.
     */
    private static final long serialVersionUID = 2911716209574163512L;

    /**
     * The drawable shown while the avatar loads, or when there is none.
     */
    public abstract int getAvatarRes();

    public abstract String getAvatarUrl();

    public abstract String getName();

    /**
     * The chat peer: a group id or a user identifier.
     */
    public abstract String getIdentify();

    /**
     * Opens the chat with this contact; pendingUri, when not null, is a file to send there.
     */
    public abstract void onClick(Context context, Uri pendingUri);

    /**
     * The drawable of the role badge, or -1 for none.
     */
    public abstract int getRole();

    /**
     * 0 for a friend, 1 for a group.
     */
    public abstract int friendType();
}
