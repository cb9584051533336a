package com.cytemex.prizmscramble.model.helper;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.f;
import com.google.android.gms.common.api.j;
import com.google.android.gms.common.api.k;
import com.google.android.gms.common.api.l;
import com.google.android.gms.common.api.m;

/**
 * Sign-in state for Google Play Games, driven by BaseGameActivity. It is the API client's
 * connection callbacks and its connection-failed listener.
 */
public final class GameHelper implements l, m {
    Activity activity;
    Context appContext;
    final int requestedClients;
    // automatic sign-in stops once the user has cancelled this many times
    int maxCancellations;
    boolean debugLog;
    boolean setupDone;
    GameHelperListener listener;
    k apiClientBuilder;
    j apiClient;
    // options for the games API; none are given
    f gamesApiOptions;
    final Handler handler = new Handler(Looper.getMainLooper());
    boolean connectOnStart = true;
    boolean connecting;
    boolean expectingResolution;
    boolean signInCancelled;
    boolean userInitiatedSignIn;
    SignInFailureReason signInFailureReason;
    // the last failed connection, kept so a user-initiated sign-in can resolve it
    com.google.android.gms.common.a connectionResult;

    GameHelper(Activity activity, int requestedClients) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        this.requestedClients = requestedClients;
    }

    void assertConfigured(String operation) {
        if (!setupDone) {
            throw new IllegalStateException("GameHelper error: Operation attempted without setup: " + operation
                    + ". The setup() method must be called before attempting any other operation.");
        }
    }

    void connect() {
        if (apiClient.c()) {
            return;
        }
        connecting = true;
        apiClient.a();
    }

    int getSignInCancellations() {
        return appContext.getSharedPreferences("GAMEHELPER_SHARED_PREFS", 0).getInt("KEY_SIGN_IN_CANCELLATIONS", 0);
    }

    void notifyListener(boolean success) {
        if (debugLog) {
            // debug messages are built but not logged
            new StringBuilder("Notifying listener of sign-in ").append(success ? "success" : "failure");
        }
        if (listener != null) {
            if (success) {
                listener.onSignInSucceeded();
            } else {
                listener.onSignInFailed();
            }
        }
    }

    void giveUp(SignInFailureReason reason) {
        // No automatic sign-in after giving up; only the user can start one again.
        connectOnStart = false;
        apiClient.b();
        connectionResult = null;
        signInFailureReason = reason;
        connecting = false;
        notifyListener(false);
    }

    void resolveConnectionResult() {
        // A resolution already on screen is not started again, and none starts without an activity.
        if (expectingResolution || activity == null) {
            return;
        }
        if (connectionResult.a()) {
            try {
                // The result comes back to BaseGameActivity.onActivityResult as request 9001.
                connectionResult.a(activity, 9001);
                expectingResolution = true;
            } catch (IntentSender.SendIntentException e) {
                // The resolution could not be started, so try connecting again.
                connect();
            }
        } else {
            // -100: no activity result, the failure came from the service itself
            giveUp(new SignInFailureReason(connectionResult.b(), -100));
        }
    }

    /**
     * Connected: sign-in succeeded.
     */
    @Override
    public void a(Bundle connectionHint) {
        signInFailureReason = null;
        connectionResult = null;
        connectOnStart = true;
        userInitiatedSignIn = false;
        connecting = false;
        notifyListener(true);
    }

    /**
     * Connection failed: resolve it when the user asked to sign in, or automatically while the user
     * has cancelled fewer than maxCancellations times; otherwise report failure and keep the result.
     */
    @Override
    public void a(com.google.android.gms.common.a result) {
        connectionResult = result;
        boolean resolve;
        if (userInitiatedSignIn) {
            resolve = true;
        } else if (signInCancelled) {
            resolve = false;
        } else {
            resolve = connectOnStart && getSignInCancellations() < maxCancellations;
        }
        if (resolve) {
            resolveConnectionResult();
        } else {
            connecting = false;
            notifyListener(false);
        }
    }
}
