// Stand-in for the Tencent IM SDK (imsdk 3.x API, ext.message): names a sent message (told to the
// revoked-message listeners).
package com.tencent.imsdk.ext.message;

public class TIMMessageLocator {
    final long seq;

    public TIMMessageLocator(long seq) {
        this.seq = seq;
    }
}
