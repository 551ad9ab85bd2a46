// Stand-in for the Tencent IM SDK (imsdk 3.x API, ext.message): more calls on a message. The custom int
// and string are kept on the message object, so every wrapper of it sees them.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.IMStandInServer;
import com.tencent.imsdk.TIMMessage;

public class TIMMessageExt {
    private final TIMMessage message;

    public TIMMessageExt(TIMMessage message) {
        this.message = message;
    }

    /** Deletes the message for the logged-in account; false when it was never sent. */
    public boolean remove() {
        return IMStandInServer.getInstance().remove(message);
    }

    public boolean checkEquals(TIMMessageLocator locator) {
        return locator != null && message.getMsgId().equals(String.valueOf(locator.seq));
    }

    public int getCustomInt() {
        return IMStandInServer.getCustomInt(message);
    }

    public void setCustomInt(int value) {
        IMStandInServer.setCustomInt(message, value);
    }

    public String getCustomStr() {
        return IMStandInServer.getCustomStr(message);
    }

    public void setCustomStr(String value) {
        IMStandInServer.setCustomStr(message, value);
    }
}
