package com.priletor.microshop.productdetail.fragment.domain;

import com.priletor.basebusiness.domain.base.BaseResponse;

/**
 * 分享口令接口响应 (chuchutui/v1/jump_create).
 */
public class ShareCommandResponse extends BaseResponse<Object> {
}
