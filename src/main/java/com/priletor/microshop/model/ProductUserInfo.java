package com.priletor.microshop.model;

import com.priletor.basebusiness.domain.base.BaseResponse;

/**
 * 用户层级接口响应 (user/getUserLayer).
 */
public class ProductUserInfo extends BaseResponse<Object> {
}
