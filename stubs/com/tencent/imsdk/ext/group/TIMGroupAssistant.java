// Stand-in for the Tencent IM SDK (imsdk 3.x API, ext.group): the local cache of the logged-in account's
// groups, answered at once from the IM stand-in.
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.IMStandInServer;
import com.tencent.imsdk.TIMGroupAssistantListener;

import java.util.ArrayList;
import java.util.List;

public class TIMGroupAssistant {
    private static final TIMGroupAssistant INSTANCE = new TIMGroupAssistant();

    private TIMGroupAssistant() {
    }

    public static TIMGroupAssistant getInstance() {
        return INSTANCE;
    }

    /** The joined groups with these ids (all joined groups when null); empty when logged out. */
    public List<TIMGroupCacheInfo> getGroups(List<String> groupIds) {
        IMStandInServer server = IMStandInServer.getInstance();
        List<TIMGroupCacheInfo> result = new ArrayList<>();
        for (IMStandInServer.Group group : server.myGroups()) {
            if (groupIds == null || groupIds.contains(group.getGroupId())) {
                IMStandInServer.Member self = server.self(group.getGroupId());
                result.add(new TIMGroupCacheInfo(TIMGroupManagerExt.detail(group),
                        new TIMGroupSelfInfo(self.getRole(), self.getReceiveOpt())));
            }
        }
        return result;
    }

    /** Tells the listener when the account joins a group or one of its groups changes. */
    public void setGroupAssistantListener(TIMGroupAssistantListener listener) {
        IMStandInServer.getInstance().addGroupAssistantListener(listener);
    }
}
