// Stand-in for the Tencent IM SDK (imsdk 3.x API): listener: a message was revoked by its sender.
package com.tencent.imsdk;

public interface TIMMessageRevokedListener {
    void onMessageRevoked(com.tencent.imsdk.ext.message.TIMMessageLocator locator);
}
