/*
 * Maps the user layer response, whose data is a list of UserInfo. loadProductDetail asks only that
 * the list be non-null, so an empty list passes.
 */
package com.priletor.microshop.model;

import com.priletor.basebusiness.domain.base.BaseResponse;

import java.util.List;

/**
 * 用户层级接口响应 (user/getUserLayer): the user's layer entries, the first one deciding the type.
 */
public class ProductUserInfo extends BaseResponse<List<UserInfo>> {

    private static final long serialVersionUID = 6040420787069283329L;
}
