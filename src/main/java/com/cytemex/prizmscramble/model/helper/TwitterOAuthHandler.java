/*
 * Finishes an OAuth sign-in once the auth dialog returns. onComplete reads the verifier from the
 * result bundle and, on a new background thread, trades it through the session's twitter client
 * for an access token. It then passes credentials built from the token and its secret to the
 * session's callback. A missing verifier, a TwitterException or a dialog error each report
 * onAuthFailed instead. Each callback use checks for null first, so a session with no callback
 * simply drops the outcome.
 */
package com.cytemex.prizmscramble.model.helper;

import android.os.Bundle;

import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;

final class TwitterOAuthHandler implements DialogListener {
    final TwitterPostTask session;

    TwitterOAuthHandler(TwitterPostTask session) {
        this.session = session;
    }

    @Override
    public final void onComplete(final Bundle bundle) {
        // getOAuthAccessToken makes a network request, so it runs off the caller's thread. Both
        // callback methods are then invoked on this new thread, not on the thread that called
        // onComplete.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    String oauthVerifier = bundle.getString("oauth_verifier");
                    if (oauthVerifier == null) {
                        if (TwitterOAuthHandler.this.session.callback != null) {
                            TwitterOAuthHandler.this.session.callback.onAuthFailed();
                        }
                        return;
                    }
                    AccessToken accessToken = TwitterOAuthHandler.this.session.twitter.getOAuthAccessToken(oauthVerifier);
                    new StringBuilder("> ").append(accessToken.getToken());
                    if (TwitterOAuthHandler.this.session.callback != null) {
                        TwitterOAuthHandler.this.session.callback.onAuthenticated(TwitterPostTask.buildCredentials(accessToken.getToken(), accessToken.getTokenSecret()));
                    }
                } catch (TwitterException e) {
                    e.printStackTrace();
                    e.getErrorMessage();
                    if (TwitterOAuthHandler.this.session.callback != null) {
                        TwitterOAuthHandler.this.session.callback.onAuthFailed();
                    }
                }
            }
        }).start();
    }

    @Override
    public final void onError() {
        if (session.callback != null) {
            session.callback.onAuthFailed();
        }
    }
}
