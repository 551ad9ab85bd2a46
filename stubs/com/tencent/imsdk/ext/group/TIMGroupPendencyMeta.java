// Stand-in for the Tencent IM SDK (imsdk 3.x API, ext.group): totals of a pendency page.
package com.tencent.imsdk.ext.group;

public class TIMGroupPendencyMeta {
    private final long unReadCount;
    private final long nextStartTimestamp;

    TIMGroupPendencyMeta(long unReadCount, long nextStartTimestamp) {
        this.unReadCount = unReadCount;
        this.nextStartTimestamp = nextStartTimestamp;
    }

    /** Pendencies not reported read; the stand-in keeps no read mark, so all of them. */
    public long getUnReadCount() {
        return unReadCount;
    }

    /** Where the next page starts, 0 when this is the last page. */
    public long getNextStartTimestamp() {
        return nextStartTimestamp;
    }
}
