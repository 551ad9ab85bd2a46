// Stand-in for the Tencent IM SDK (imsdk 3.x API): listener: the account's data was synchronised after a login.
package com.tencent.imsdk;

public interface TIMRefreshListener {
    void onRefresh();
}
