// Stand-in for the Tencent IM SDK (imsdk 3.x API): listener of the logged-in account's groups.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;

public interface TIMGroupAssistantListener {
    /** The account joined the group. */
    void onGroupAdd(TIMGroupCacheInfo groupCacheInfo);

    /** The group or one of its members changed. */
    void onGroupUpdate(TIMGroupCacheInfo groupCacheInfo);
}
