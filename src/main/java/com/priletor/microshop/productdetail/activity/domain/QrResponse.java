/*
 * Wraps a QRData answer for the two QR requests.
 */
package com.priletor.microshop.productdetail.activity.domain;

import com.priletor.basebusiness.domain.base.BaseResponse;

/**
 * 二维码接口响应 (share/short/get, share/short/pid).
 */
public class QrResponse extends BaseResponse<QRData> {

    private static final long serialVersionUID = -6148806185133066101L;

    /**
     * Any non-null QRData counts as data, however empty the fields inside it are.
     */
    @Override
    public boolean hasData() {
        return getData() != null;
    }
}
