package com.priletor.microshop.productdetail.fragment.model.material;

import com.priletor.basebusiness.domain.base.BaseResponse;

/**
 * 商品素材接口响应 (product/inspection).
 */
public class MaterialResponse extends BaseResponse<Object> {
}
