package com.priletor.microshop.productdetail.fragment.domain;

import com.priletor.basebusiness.domain.base.BaseResponse;

/**
 * 优惠券接口响应 (api.php).
 */
public class CouponResponse extends BaseResponse<Object> {
}
