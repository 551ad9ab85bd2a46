package com.priletor.microshop.model;

import com.priletor.basebusiness.domain.base.BaseResponse;

/**
 * 商品售卖状态接口响应 (chuchutui/v1/product_status).
 */
public class ProductStatusResponse extends BaseResponse<Object> {
}
