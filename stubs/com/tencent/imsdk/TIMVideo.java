// Stand-in for the Tencent IM SDK (imsdk 3.x API): the video file of a TIMVideoElem.
package com.tencent.imsdk;

public class TIMVideo {
    private final String uuid;
    private final long size;

    TIMVideo(String uuid, long size) {
        this.uuid = uuid;
        this.size = size;
    }

    public String getUuid() {
        return uuid;
    }

    public long getSize() {
        return size;
    }

    public void getVideo(String path, TIMCallBack callBack) {
        IMStandInServer.getInstance().download(uuid, path, callBack);
    }
}
