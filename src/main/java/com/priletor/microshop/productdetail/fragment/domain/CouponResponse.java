/*
 * Adds only a serial id to the base response; both coupon calls share this type and its CouponData
 * payload.
 */
package com.priletor.microshop.productdetail.fragment.domain;

import com.priletor.basebusiness.domain.base.BaseResponse;

/**
 * 优惠券接口响应 (api.php): the product's coupon (dwxk_coupon_product), or the taken coupon's id
 * (accpt_coupon).
 */
public class CouponResponse extends BaseResponse<CouponData> {

    private static final long serialVersionUID = -3467215736520478937L;
}
