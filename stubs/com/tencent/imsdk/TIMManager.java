// Stand-in for the Tencent IM SDK (imsdk 3.x API): the entry of the IM. One account per login: a
// login with a non-empty identifier and user sig makes that identifier the logged-in account
// (replacing any earlier one, which is told it went offline); getLoginUser answers it, or "" before
// any login. The state lives in IMStandInServer; callbacks run on the main thread.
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
     * code.
     */
    public void login(String identifier, String userSig, TIMCallBack callBack) {
        IMStandInServer server = IMStandInServer.getInstance();
        // Any non-empty user sig passes here, unlike the SDK, which has the server verify the sig
        // and fails the login when it is invalid or expired; the SDK also fails a login made
        // before TIMManager.init, which this stub never asks for.
        if (identifier == null || identifier.length() == 0 || userSig == null || userSig.length() == 0) {
            server.answer(callBack, IMStandInServer.ERR_INVALID_PARAMETERS, "invalid parameters");
            return;
        }
        server.login(identifier);
        server.answer(callBack, 0, null);
    }

    /** The identifier of the logged-in account, or "" when nobody is logged in. */
    public String getLoginUser() {
        return IMStandInServer.getInstance().getLoginUser();
    }

    /**
     * The conversation with peer (an account for C2C, a group id for Group); it becomes one of the
     * logged-in account's conversations.
     */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        IMStandInServer.getInstance().openConversation(type, peer);
        return new TIMConversation(type, peer);
    }

    /** Tells the listener of every new message the logged-in account receives. */
    public void addMessageListener(TIMMessageListener listener) {
        IMStandInServer.getInstance().addMessageListener(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        IMStandInServer.getInstance().removeMessageListener(listener);
    }

    /** Tells the listener when a message is revoked. */
    public void setMessageRevokedListener(TIMMessageRevokedListener listener) {
        IMStandInServer.getInstance().addMessageRevokedListener(listener);
    }

    /** Tells the listener after each login, when the account's data has been synchronised. */
    public void setRefreshListener(TIMRefreshListener listener) {
        IMStandInServer.getInstance().addRefreshListener(listener);
    }

    /** Tells the listener when the logged-in account is replaced by another login. */
    public void setUserStatusListener(TIMUserStatusListener listener) {
        IMStandInServer.getInstance().addUserStatusListener(listener);
    }
}
