package com.priletor.microshop.productdetail.fragment.domain;

import com.priletor.basebusiness.domain.base.BaseResponse;

/**
 * 用户身份接口响应 (user/type/get).
 */
public class BindResponse extends BaseResponse<BindData> {
}
