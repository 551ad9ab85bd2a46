// Stand-in for the Tencent IM SDK (imsdk 3.x API, ext.ugc): the cover picture of a short-video element.
package com.tencent.imsdk.ext.ugc;

import com.tencent.imsdk.IMStandInServer;
import com.tencent.imsdk.TIMCallBack;

public class TIMUGCCover {
    private String type = "";
    private int width;
    private int height;
    String uuid;

    public void setType(String type) {
        this.type = type == null ? "" : type;
    }

    public String getType() {
        return type;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    /** The uploaded cover's URL, "" before sending. */
    public String getUrl() {
        return IMStandInServer.getInstance().url(uuid);
    }

    public void getImage(String path, TIMCallBack callBack) {
        IMStandInServer.getInstance().download(uuid, path, callBack);
    }
}
