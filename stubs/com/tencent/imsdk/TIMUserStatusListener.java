// Stand-in for the Tencent IM SDK (imsdk 3.x API): listener: the logged-in account was replaced by another login.
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();
}
