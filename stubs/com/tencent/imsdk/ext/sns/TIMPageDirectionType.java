// Stand-in for the Tencent IM SDK (imsdk 3.x API, ext.sns): the paging direction of friend futures.
package com.tencent.imsdk.ext.sns;

public enum TIMPageDirectionType {
    TIM_PAGE_DIRECTION_UP_TYPE,
    TIM_PAGE_DIRECTION_DOWN_TYPE
}
