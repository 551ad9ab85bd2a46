// Stand-in for the Tencent IM SDK (imsdk 3.x API): a voice element. The sender sets the local path
// and the duration (seconds); sending uploads the file; getSoundToFile downloads it.
package com.tencent.imsdk;

import java.io.File;

public class TIMSoundElem extends TIMElem {
    private String path = "";
    private long duration;
    private String uuid = "";
    private long dataSize;

    public void setPath(String path) {
        this.path = path == null ? "" : path;
    }

    public String getPath() {
        return path;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public String getUuid() {
        return uuid;
    }

    public long getDataSize() {
        return dataSize;
    }

    public void getSoundToFile(String path, TIMCallBack callBack) {
        IMStandInServer.getInstance().download(uuid, path, callBack);
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Sound;
    }

    @Override
    public boolean upload(IMStandInServer server) {
        if (uuid.length() > 0) {
            return true;
        }
        String id = server.upload(path);
        if (id == null) {
            return false;
        }
        uuid = id;
        dataSize = new File(path).length();
        return true;
    }
}
