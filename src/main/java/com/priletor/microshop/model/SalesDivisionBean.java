package com.priletor.microshop.model;

import com.priletor.basebusiness.domain.base.BaseResponse;

/**
 * 客服订单接口响应 (api/order/salesdivision).
 */
public class SalesDivisionBean extends BaseResponse<Object> {
}
