package com.cytemex.prizmscramble.model.helper;

/**
 * Why sign-in was given up: the connection result's error code and the resolution's activity
 * result.
 */
public final class SignInFailureReason {
    public final int serviceError;
    public final int activityResult;

    public SignInFailureReason(int serviceError, int activityResult) {
        this.serviceError = serviceError;
        this.activityResult = activityResult;
    }
}
