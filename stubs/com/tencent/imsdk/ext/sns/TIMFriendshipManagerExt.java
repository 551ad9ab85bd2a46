// Stand-in for the Tencent IM SDK (imsdk 3.x API, ext.sns): friends of the logged-in account, answered
// from the IM stand-in.
package com.tencent.imsdk.ext.sns;

import com.tencent.imsdk.IMStandInServer;
import com.tencent.imsdk.TIMFriendshipProxyListener;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class TIMFriendshipManagerExt {
    private static final TIMFriendshipManagerExt INSTANCE = new TIMFriendshipManagerExt();

    private TIMFriendshipManagerExt() {
    }

    public static TIMFriendshipManagerExt getInstance() {
        return INSTANCE;
    }

    public void getFriendList(TIMValueCallBack<List<TIMUserProfile>> callBack) {
        IMStandInServer server = IMStandInServer.getInstance();
        if (!server.isLoggedIn()) {
            server.answer(callBack, IMStandInServer.ERR_NOT_LOGGED_IN, "not logged in", null);
            return;
        }
        server.answer(callBack, 0, null, server.friends());
    }

    /**
     * The friend requests to the account, newest first, up to meta's request number. flags,
     * futureFlags and custom (which kinds and profile fields) are not used: the stand-in keeps
     * requests only, with every field.
     */
    public void getFutureFriends(long flags, long futureFlags, List<String> custom, TIMFriendFutureMeta meta,
                                 TIMValueCallBack<TIMGetFriendFutureListSucc> callBack) {
        IMStandInServer server = IMStandInServer.getInstance();
        if (!server.isLoggedIn()) {
            server.answer(callBack, IMStandInServer.ERR_NOT_LOGGED_IN, "not logged in", null);
            return;
        }
        List<TIMFriendFutureItem> all = server.friendRequests();
        TIMFriendFutureMeta result = new TIMFriendFutureMeta();
        result.setReqNum(meta.reqNum);
        result.setDirectionType(meta.directionType);
        result.pendencyUnReadCnt = all.size();
        server.answer(callBack, 0, null, new TIMGetFriendFutureListSucc(result,
                new ArrayList<>(all.subList(0, (int) Math.min(all.size(), Math.max(0, meta.reqNum))))));
    }

    public void checkFriends(TIMFriendCheckParam param, TIMValueCallBack<List<TIMFriendCheckResult>> callBack) {
        IMStandInServer server = IMStandInServer.getInstance();
        if (!server.isLoggedIn()) {
            server.answer(callBack, IMStandInServer.ERR_NOT_LOGGED_IN, "not logged in", null);
            return;
        }
        String me = server.getLoginUser();
        List<TIMFriendCheckResult> results = new ArrayList<>();
        for (String other : param.identifiers) {
            boolean mine = server.isFriend(me, other);
            boolean theirs = param.bidirection && server.isFriend(other, me);
            TIMFriendRelationType type = mine && theirs ? TIMFriendRelationType.TIM_FRIEND_RELATION_TYPE_BOTH
                    : mine ? TIMFriendRelationType.TIM_FRIEND_RELATION_TYPE_MY_UNI
                    : theirs ? TIMFriendRelationType.TIM_FRIEND_RELATION_TYPE_OTHER_UNI
                    : TIMFriendRelationType.TIM_FRIEND_RELATION_TYPE_NONE;
            results.add(new TIMFriendCheckResult(other, type));
        }
        server.answer(callBack, 0, null, results);
    }

    /** Tells the listener of new friends and friend requests of the logged-in account. */
    public void setFriendshipProxyListener(TIMFriendshipProxyListener listener) {
        IMStandInServer.getInstance().addFriendshipProxyListener(listener);
    }
}
