/*
 * Wraps one page of materials plus two flags, both false unless set. hasNextPage follows the
 * payload's page_has, and MaterialModel does not advance its page for an answer marked
 * fromGenerate.
 */
package com.priletor.microshop.productdetail.fragment.model.material;

import com.priletor.basebusiness.domain.base.BaseResponse;

/**
 * 商品素材接口响应 (product/inspection). A response may be delivered again after a post generated
 * from the QR poster was added to it (fromGenerate, fromQrData).
 */
public class MaterialResponse extends BaseResponse<MaterialData> {

    private static final long serialVersionUID = -2735913367709716427L;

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
    public boolean hasNextPage() {
        // No payload means no next page.
        return getData() != null && getData().isPage_has();
    }
}
