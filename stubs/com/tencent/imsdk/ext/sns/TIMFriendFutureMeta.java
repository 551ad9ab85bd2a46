// Stand-in for the Tencent IM SDK (imsdk 3.x API, ext.sns): paging and unread counts of friend
// futures. The stand-in keeps friend requests to the account (pendencies); it records no decisions
// or recommendations, so those counts are 0.
package com.tencent.imsdk.ext.sns;

public class TIMFriendFutureMeta {
    long reqNum = 20;
    TIMPageDirectionType directionType = TIMPageDirectionType.TIM_PAGE_DIRECTION_DOWN_TYPE;
    long pendencyUnReadCnt;

    public void setReqNum(long reqNum) {
        this.reqNum = reqNum;
    }

    public void setDirectionType(TIMPageDirectionType directionType) {
        this.directionType = directionType;
    }

    public long getPendencyUnReadCnt() {
        return pendencyUnReadCnt;
    }

    public long getDecideUnReadCnt() {
        return 0;
    }

    public long getRecommendUnReadCnt() {
        return 0;
    }
}
