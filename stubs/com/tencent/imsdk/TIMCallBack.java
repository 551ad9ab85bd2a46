// Stand-in for the Tencent IM SDK (imsdk 3.x API): result callback of an IM call that returns no
// value. The stand-in calls it on the main thread, as the real SDK does.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
