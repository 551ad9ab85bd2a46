package com.priletor.microshop.model;

import com.priletor.basebusiness.domain.base.BaseResponse;

/**
 * 商品详情接口响应 (api.php).
 */
public class ProductDetailBean extends BaseResponse<Object> {
}
