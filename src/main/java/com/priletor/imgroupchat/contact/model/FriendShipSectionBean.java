/*
 * Immutable header row of the contact list: the text and drawable resource id shown above a block
 * of groups or friends.
 */
package com.priletor.imgroupchat.contact.model;

import java.io.Serializable;

/**
 * A section header of the contact list ("我的群组", "我的好友") with its icon.
 */
public class FriendShipSectionBean implements Serializable {
    private static final long serialVersionUID = 6319264738107216394L;
    private final String sectionName;
    /**
     * A drawable resource id, not an image url.
     */
    private final int avrRes;

    public FriendShipSectionBean(String sectionName, int avrRes) {
        this.sectionName = sectionName;
        this.avrRes = avrRes;
    }

    public String getSectionName() {
        return sectionName;
    }

    public int getAvrRes() {
        return avrRes;
    }
}
