/*
 * Adds nothing to BaseResponse except fixing its data type to TrainSignStatusData.
 */
package com.priletor.imgroupchat.train.model;

import com.priletor.basebusiness.domain.base.BaseResponse;

/**
 * Answer of the IM API's sign-status and sign-in requests.
 */
public class TrainSignStatusResponse extends BaseResponse<TrainSignStatusData> {
    private static final long serialVersionUID = 2874010339581920934L;
}
