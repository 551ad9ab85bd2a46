/*
 * Response envelope whose data is a SettingsData, adding nothing to BaseResponse.
 */
package com.calravo.chuchubang.main.domain;

import com.priletor.basebusiness.domain.base.BaseResponse;

public class SettingsResponse extends BaseResponse<SettingsData> {
}
