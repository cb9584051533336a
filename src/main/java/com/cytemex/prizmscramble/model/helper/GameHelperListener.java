package com.cytemex.prizmscramble.model.helper;

/**
 * Told by GameHelper how a sign-in attempt ended.
 */
public interface GameHelperListener {
    void onSignInSucceeded();

    void onSignInFailed();
}
