/*
 * Response wrapper carrying UserData; hasData is true exactly when the payload is non-null.
 */
package com.calravo.chuchubang.account.domain;

import com.priletor.basebusiness.domain.base.BaseResponse;

public class UserResponse extends BaseResponse<UserData> {
    private static final long serialVersionUID = 7167721998653487645L;

    @Override
    public boolean hasData() {
        return getData() != null;
    }
}
