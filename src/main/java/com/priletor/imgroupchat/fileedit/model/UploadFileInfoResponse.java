/*
 * A response carrying an UploadFileInfoData payload, with a fixed serialVersionUID.
 */
package com.priletor.imgroupchat.fileedit.model;

import com.priletor.basebusiness.domain.base.BaseResponse;

/**
 * Answer of the upload-info requests (image, video, file).
 */
public class UploadFileInfoResponse extends BaseResponse<UploadFileInfoData> {
    private static final long serialVersionUID = -1969125617416305566L;
}
