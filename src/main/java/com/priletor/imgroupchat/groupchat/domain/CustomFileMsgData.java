/*
 * The payload of a custom message that carries a favourite file, with its details in FileMsgData.
 */
package com.priletor.imgroupchat.groupchat.domain;

/**
 * A custom message carrying a file from the favourites (type 1 image, 2 video, 3 file, 4 voice).
 */
public class CustomFileMsgData extends BaseCustomData {
    private FileMsgData data;

    public FileMsgData getData() {
        return data;
    }

    public void setData(FileMsgData data) {
        this.data = data;
    }
}
