/*
 * Binds BaseResponse's payload type to Object, so a caller can name a response type without
 * declaring a payload class.
 */
package com.priletor.basebusiness.domain.base;

/**
 * An answer whose payload is not read: only the envelope (status, message) matters.
 */
public class BlankResponse extends BaseResponse<Object> {

    private static final long serialVersionUID = -2286385546733911473L;
}
