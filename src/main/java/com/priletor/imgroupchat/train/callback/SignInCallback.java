/*
 * Reports a sign-in result from TrainSignModel.sign to the training screen.
 */
package com.priletor.imgroupchat.train.callback;

import com.priletor.imgroupchat.train.model.TrainSignStatusResponse;

/**
 * Result of TrainSignModel.sign(), on the main thread.
 */
public interface SignInCallback {
    /**
     * Receives the server's answer, which reports the user as signed in.
     */
    void onSignSuccess(TrainSignStatusResponse response);

    /**
     * A null throwable means the request was not sent or the server did not report signed.
     */
    void onSignFailure(Throwable throwable);
}
