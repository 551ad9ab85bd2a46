/*
 * Three outcomes a share can end in, one method each: failure, cancellation and success.
 */
package com.priletor.basebusiness.domain.thirdparty;

/**
 * Outcome of a share.
 */
public interface ShareCallback {
    void onFailure();

    void onCancel();

    void onSuccess();
}
