// Stand-in for the Tencent IM SDK (imsdk 3.x API): how a member receives a group's messages.
package com.tencent.imsdk;

public enum TIMGroupReceiveMessageOpt {
    ReceiveAndNotify,
    NotReceive,
    ReceiveNotNotify
}
