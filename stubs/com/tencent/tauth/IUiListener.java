// Stand-in for the QQ open SDK's UI result listener (only the members the app implements).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
