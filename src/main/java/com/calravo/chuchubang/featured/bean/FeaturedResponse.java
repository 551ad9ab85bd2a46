/*
 * Wraps the featured list payload in the shared response type and decides when it counts as having
 * data and more pages. It has data whenever the payload is non-null, even if the list inside is
 * empty.
 */
package com.calravo.chuchubang.featured.bean;

import com.priletor.basebusiness.domain.base.BaseResponse;

/**
 * 精选接口响应返回对象
 */
public class FeaturedResponse extends BaseResponse<FeaturedData> {

    private static final long serialVersionUID = 1500398163146110298L;
    private boolean isFromQrData = false;
    private boolean isFromGenerate = false;

    public boolean isFromQrData() {
        return isFromQrData;
    }

    public void setFromQrData(boolean fromQrData) {
        isFromQrData = fromQrData;
    }

    public boolean isFromGenerate() {
        return isFromGenerate;
    }

    public void setFromGenerate(boolean fromGenerate) {
        isFromGenerate = fromGenerate;
    }

    @Override
    public boolean hasData() {
        return null != getData();
    }

    @Override
    public boolean hasNextPage() {
        // The checks short-circuit in order, so getPage() is never dereferenced when the data or
        // the page is null, and a missing page block reads as the last page.
        return hasData()
                && getData().getPage() != null
                && getData().getPage().isPage_has();
    }
}
