// Stand-in for the Tencent IM SDK (imsdk 3.x API, ext.group): one page of pendencies.
package com.tencent.imsdk.ext.group;

import java.util.List;

public class TIMGroupPendencyListGetSucc {
    private final List<TIMGroupPendencyItem> pendencies;
    private final TIMGroupPendencyMeta pendencyMeta;

    TIMGroupPendencyListGetSucc(List<TIMGroupPendencyItem> pendencies, TIMGroupPendencyMeta pendencyMeta) {
        this.pendencies = pendencies;
        this.pendencyMeta = pendencyMeta;
    }

    public List<TIMGroupPendencyItem> getPendencies() {
        return pendencies;
    }

    public TIMGroupPendencyMeta getPendencyMeta() {
        return pendencyMeta;
    }
}
