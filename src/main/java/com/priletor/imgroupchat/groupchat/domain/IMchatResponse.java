/*
 * The typed answer the chat presenter's base class needs, carrying an untyped payload.
 */
package com.priletor.imgroupchat.groupchat.domain;

import com.priletor.basebusiness.domain.base.BaseResponse;

/**
 * The answer type the chat presenter is declared with (it makes no request of its own).
 */
public class IMchatResponse extends BaseResponse<Object> {
    /**
     * Fixed so serialized responses stay compatible across builds.
     */
    private static final long serialVersionUID = -3482197463258120451L;
}
