// Stand-in for the Tencent IM SDK (imsdk 3.x API, ext.group): which page of pendencies to get.
package com.tencent.imsdk.ext.group;

public class TIMGroupPendencyGetParam {
    long numPerPage = 10;
    long timestamp;

    public void setNumPerPage(long numPerPage) {
        this.numPerPage = numPerPage;
    }

    /** The add time the page starts at (older ones follow), 0 for the newest. */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
