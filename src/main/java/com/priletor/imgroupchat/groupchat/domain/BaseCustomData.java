/*
 * Holds only the type code shared by every custom message payload; each subclass adds its own data
 * field.
 */
package com.priletor.imgroupchat.groupchat.domain;

/**
 * The JSON payload of a custom IM message ({"type":..,"data":..}); type picks how the chat shows
 * it: 1 image, 2 video, 3 file, 4 voice (the file types of ChatFileCache.getFileType), 5 product,
 * 519001-519005 training notices (519004 the sign-in notice).
 */
public class BaseCustomData {
    /**
     * Stays 0 until set, which matches none of the listed kinds.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
