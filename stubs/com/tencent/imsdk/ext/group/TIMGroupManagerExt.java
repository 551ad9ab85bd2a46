// Stand-in for the Tencent IM SDK (imsdk 3.x API, ext.group): group calls. getGroupList answers the
// groups the logged-in account is a member of, as stored in IMStandInServer (an empty list when
// none were put in), or the SDK's not-logged-in error when nobody is logged in.
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.IMStandInServer;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class TIMGroupManagerExt {
    private static final TIMGroupManagerExt INSTANCE = new TIMGroupManagerExt();

    private TIMGroupManagerExt() {
    }

    public static TIMGroupManagerExt getInstance() {
        return INSTANCE;
    }

    /**
     * The callback runs on the main thread.
     */
    public void getGroupList(final TIMValueCallBack<List<TIMGroupBaseInfo>> callBack) {
        IMStandInServer server = IMStandInServer.getInstance();
        if (!server.isLoggedIn()) {
            server.deliver(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onError(IMStandInServer.ERR_NOT_LOGGED_IN, "not logged in");
                    }
                }
            });
            return;
        }
        final List<TIMGroupBaseInfo> result = new ArrayList<>();
        for (IMStandInServer.Group group : server.groupsOf(server.getLoginUser())) {
            result.add(new TIMGroupBaseInfo(group.getGroupId(), group.getName()));
        }
        server.deliver(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess(result);
                }
            }
        });
    }
}
