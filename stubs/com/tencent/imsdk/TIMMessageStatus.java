// Stand-in for the Tencent IM SDK (imsdk 3.x API): the state of a message.
package com.tencent.imsdk;

public enum TIMMessageStatus {
    Sending,
    SendSucc,
    SendFail,
    HasDeleted,
    HasRevoked
}
