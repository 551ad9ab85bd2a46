// Stand-in for the Tencent IM SDK (imsdk 3.x API): account profiles.
package com.tencent.imsdk;

import java.util.List;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    private TIMFriendshipManager() {
    }

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /** The profiles of the known accounts among identifiers. */
    public void getUsersProfile(List<String> identifiers, TIMValueCallBack<List<TIMUserProfile>> callBack) {
        IMStandInServer server = IMStandInServer.getInstance();
        if (!server.isLoggedIn()) {
            server.answer(callBack, IMStandInServer.ERR_NOT_LOGGED_IN, "not logged in", null);
            return;
        }
        server.answer(callBack, 0, null, server.profiles(identifiers));
    }

    public void getSelfProfile(TIMValueCallBack<TIMUserProfile> callBack) {
        IMStandInServer server = IMStandInServer.getInstance();
        if (!server.isLoggedIn()) {
            server.answer(callBack, IMStandInServer.ERR_NOT_LOGGED_IN, "not logged in", null);
            return;
        }
        server.answer(callBack, 0, null, server.profile(server.getLoginUser()));
    }
}
