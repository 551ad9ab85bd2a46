package com.priletor.imgroupchat.groupchat.domain;

/**
 * The JSON of a custom file message: the file kind (type 1 image, 2 video, 3 document) and the file.
 */
public class CustomFileMsgData {
    private int type;
    private FileMsgData data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public FileMsgData getData() {
        return data;
    }

    public void setData(FileMsgData data) {
        this.data = data;
    }
}
