package com.cytemex.prizmscramble.model.helper;

import twitter4j.Twitter;

/**
 * The outcome of signing in to Twitter: a client holding the user's access token, or a failure.
 */
public interface LoginCallback {
    public void onAuthenticated(Twitter twitter);
    public void onAuthFailed();
}
