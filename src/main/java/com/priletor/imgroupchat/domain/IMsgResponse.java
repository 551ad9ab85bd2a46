/*
 * Declares a BaseResponse with an untyped Object payload; it adds nothing but a fixed
 * serialVersionUID.
 */
package com.priletor.imgroupchat.domain;

import com.priletor.basebusiness.domain.base.BaseResponse;

/**
 * The answer type of the conversation list's presenter; its data comes from the IM, not from a
 * request, so nothing fills it.
 */
public class IMsgResponse extends BaseResponse<Object> {
    private static final long serialVersionUID = -7412287400913520713L;
}
