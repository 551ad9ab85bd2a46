// Stand-in for the QQ open SDK's entry class (com.tencent.tauth.Tencent), with only the members the
// app calls. There is no QQ app here to hand a share or a login to: every share or re-authorisation
// is answered on the listener with an error saying the QQ app is missing, and there is never a QQ
// session (no open id, no token), so Graph API requests are refused.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
    /** The error code given when the QQ app is missing. */
    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    /**
     * Context is ignored here; the real SDK uses it.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public String getAppId() {
        return appId;
    }

    public boolean isSessionValid() {
        return false;
    }

    public String getOpenId() {
        return null;
    }

    public String getAccessToken() {
        return null;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        qqMissing(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        qqMissing(listener);
    }

    public void reAuth(Activity activity, String scope, IUiListener listener) {
        qqMissing(listener);
    }

    /**
     * Always fails through onUnknowException, ignoring params, httpMethod and state, where the
     * real SDK sends the request.
     */
    public void requestAsync(String graphPath, Bundle params, String httpMethod, IRequestListener listener, Object state) {
        if (listener != null) {
            listener.onUnknowException(new IllegalStateException("no QQ session: " + graphPath));
        }
    }

    private static void qqMissing(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ app not installed", null));
        }
    }
}
