package com.priletor.microshop.productdetail.fragment.domain;

import com.priletor.basebusiness.domain.base.BaseResponse;

/**
 * 商品详情按钮样式接口响应 (api.php).
 */
public class ButtonStyleResponse extends BaseResponse<Object> {
}
