// Stand-in for the Tencent IM SDK (imsdk 3.x API): the cover picture of a TIMVideoElem.
package com.tencent.imsdk;

public class TIMSnapshot {
    private final String uuid;
    private final long width;
    private final long height;

    TIMSnapshot(String uuid, long width, long height) {
        this.uuid = uuid;
        this.width = width;
        this.height = height;
    }

    public String getUuid() {
        return uuid;
    }

    public long getWidth() {
        return width;
    }

    public long getHeight() {
        return height;
    }

    public void getImage(String path, TIMCallBack callBack) {
        IMStandInServer.getInstance().download(uuid, path, callBack);
    }
}
