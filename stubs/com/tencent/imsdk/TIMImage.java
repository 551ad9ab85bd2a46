// Stand-in for the Tencent IM SDK (imsdk 3.x API): one size of a sent image (see TIMImageElem).
package com.tencent.imsdk;

public class TIMImage {
    private final TIMImageType type;
    private final String uuid;
    private final long width;
    private final long height;

    TIMImage(TIMImageType type, String uuid, long width, long height) {
        this.type = type;
        this.uuid = uuid;
        this.width = width;
        this.height = height;
    }

    public TIMImageType getType() {
        return type;
    }

    /** The id of this size; the same for a thumb and the image it was made from, with the size. */
    public String getUuid() {
        return type == TIMImageType.Original ? uuid : type.name().toLowerCase() + "_" + uuid;
    }

    public long getWidth() {
        return width;
    }

    public long getHeight() {
        return height;
    }

    public String getUrl() {
        return IMStandInServer.getInstance().url(uuid);
    }

    /** Downloads the image to path. */
    public void getImage(String path, TIMCallBack callBack) {
        IMStandInServer.getInstance().download(uuid, path, callBack);
    }
}
