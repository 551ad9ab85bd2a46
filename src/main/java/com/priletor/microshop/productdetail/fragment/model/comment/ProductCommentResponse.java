package com.priletor.microshop.productdetail.fragment.model.comment;

import com.priletor.basebusiness.domain.base.BaseResponse;

/**
 * 商品评价接口响应 (api.php).
 */
public class ProductCommentResponse extends BaseResponse<Object> {
}
