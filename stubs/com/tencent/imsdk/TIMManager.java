// Stand-in for the Tencent IM SDK (imsdk 3.x API): the entry of the IM. One account per login: a
// login with a non-empty identifier and user sig makes that identifier the logged-in account
// (replacing any earlier one); getLoginUser answers it, or "" before any login. The state lives in
// IMStandInServer.
package com.tencent.imsdk;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /**
     * Logs the account in. An empty identifier or user sig fails with the SDK's invalid-parameter
     * code. The callback runs on the main thread.
     */
    public void login(final String identifier, String userSig, final TIMCallBack callBack) {
        final IMStandInServer server = IMStandInServer.getInstance();
        if (identifier == null || identifier.length() == 0 || userSig == null || userSig.length() == 0) {
            server.deliver(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onError(IMStandInServer.ERR_INVALID_PARAMETERS, "invalid parameters");
                    }
                }
            });
            return;
        }
        server.setLoginUser(identifier);
        server.deliver(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }

    /** The identifier of the logged-in account, or "" when nobody is logged in. */
    public String getLoginUser() {
        return IMStandInServer.getInstance().getLoginUser();
    }
}
