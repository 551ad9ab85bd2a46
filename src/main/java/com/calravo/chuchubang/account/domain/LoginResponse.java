/*
 * Login response wrapper carrying LoginData; hasData is a plain null check, and toString prints
 * the data or a fixed placeholder when it is null.
 */
package com.calravo.chuchubang.account.domain;

import com.priletor.basebusiness.domain.base.BaseResponse;

public class LoginResponse extends BaseResponse<LoginData> {

    private static final long serialVersionUID = 6792888545102128866L;

    @Override
    public boolean hasData() {
        return getData() != null;
    }

    @Override
    public String toString() {
        return getData() == null ? "data is null" : getData().toString();
    }
}
