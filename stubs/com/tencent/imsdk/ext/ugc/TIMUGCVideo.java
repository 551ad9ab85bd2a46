// Stand-in for the Tencent IM SDK (imsdk 3.x API, ext.ugc): the video of a short-video element. Its URL
// and download exist once the message is sent.
package com.tencent.imsdk.ext.ugc;

import com.tencent.imsdk.IMStandInServer;
import com.tencent.imsdk.TIMCallBack;

public class TIMUGCVideo {
    private String type = "";
    private long duration;
    String uuid;

    public void setType(String type) {
        this.type = type == null ? "" : type;
    }

    public String getType() {
        return type;
    }

    /** Seconds. */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    /** The uploaded video's URL, "" before sending. */
    public String getUrl() {
        return IMStandInServer.getInstance().url(uuid);
    }

    public void getVideo(String path, TIMCallBack callBack) {
        IMStandInServer.getInstance().download(uuid, path, callBack);
    }
}
