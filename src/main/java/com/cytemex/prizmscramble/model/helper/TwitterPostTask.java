package com.cytemex.prizmscramble.model.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.cytemex.prizmscramble.AppGlobals;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

/**
 * Signs in to Twitter for a share. An access token kept from an earlier share is used as it is;
 * without one the OAuth flow runs in an OAuthDialog. Either way callback receives the client.
 */
public final class TwitterPostTask {
    private static final String CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
    private static final String CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";
    // Twitter redirects here once the user has answered; OAuthDialog ends the flow on it.
    private static final String CALLBACK_URL = "x-oauthflow-twitter://callback";

    final Context context;
    Twitter twitter;
    public LoginCallback callback;

    public TwitterPostTask(Context context) {
        this.context = context;
    }

    /**
     * Runs off the UI thread. Returns the authorization page when the user has to sign in, or null
     * once callback has been called.
     */
    final String authenticate() {
        SharedPreferences preferences = AppGlobals.appContext.getSharedPreferences("twitter", Context.MODE_PRIVATE);
        String token = preferences.getString("accessToken", null);
        String tokenSecret = preferences.getString("accessTokenSecret", null);
        if (token != null && tokenSecret != null) {
            callback.onAuthenticated(buildCredentials(token, tokenSecret));
            return null;
        }
        // This client keeps the request token, which TwitterOAuthHandler exchanges for the access
        // token.
        twitter = new TwitterFactory().getInstance();
        twitter.setOAuthConsumer(CONSUMER_KEY, CONSUMER_SECRET);
        try {
            return twitter.getOAuthRequestToken(CALLBACK_URL).getAuthorizationURL();
        } catch (TwitterException e) {
            e.printStackTrace();
            callback.onAuthFailed();
            return null;
        }
    }

    /**
     * On the UI thread: the sign-in page. Its redirect reaches TwitterOAuthHandler.
     */
    final void showDialog(String authorizationUrl) {
        new OAuthDialog(context, authorizationUrl, CALLBACK_URL, new TwitterOAuthHandler(this)).show();
    }

    /**
     * The client holding this access token. The token is kept for the next share.
     */
    public static Twitter buildCredentials(String token, String tokenSecret) {
        AppGlobals.appContext.getSharedPreferences("twitter", Context.MODE_PRIVATE).edit()
                .putString("accessToken", token).putString("accessTokenSecret", tokenSecret).apply();
        Twitter twitter = new TwitterFactory().getInstance();
        twitter.setOAuthConsumer(CONSUMER_KEY, CONSUMER_SECRET);
        twitter.setOAuthAccessToken(new AccessToken(token, tokenSecret));
        return twitter;
    }
}
