// Stand-in for the Tencent IM SDK (imsdk 3.x API): one element of a message.
package com.tencent.imsdk;

public abstract class TIMElem {

    public abstract TIMElemType getType();

    /**
     * Stand-in part: uploads the element's local files when its message is sent; false when a file
     * cannot be read. Elements without files have nothing to upload.
     */
    public boolean upload(IMStandInServer server) {
        return true;
    }
}
