/*
 * Activity base that owns a GameHelper and drives it through the activity lifecycle. onCreate
 * builds the helper and its API client once, and onStart either connects or sends the listener a
 * failure after a delay. onStop disconnects and drops the activity reference, and onActivityResult
 * finishes the sign-in resolution flow. The helper's listener is this activity, so subclasses get
 * results through the GameHelperListener callbacks. Helper fields such as connecting,
 * expectingResolution, connectOnStart and setupDone are read and written directly here, so they
 * are state shared with GameHelper.
 */
package com.cytemex.prizmscramble.model.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * Helper Activity class to handle Google Game services.
 */
public abstract class BaseGameActivity extends Activity implements GameHelperListener {

    protected GameHelper gameHelper;

    // enables debug logging in the helper
    protected boolean debugEnabled = false;
    // client flags requested from the helper (1 = games)
    protected int requestedClients = 1;

    public BaseGameActivity() {
        super();
    }

    /**
     * Takes a bit set of client groups, and each set bit adds two APIs to the builder in onCreate.
     * It must be set before onCreate reads it.
     */
    protected BaseGameActivity(int clientsToUse) {
        super();
        requestedClients = clientsToUse;
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        // lazily create the helper
        if (gameHelper == null) {
            gameHelper = new GameHelper(this, requestedClients);
            // Both values are copied from this activity's fields when the helper is created, so
            // changing debugEnabled after onCreate does not reach the helper.
            gameHelper.maxCancellations = 1;
            gameHelper.debugLog = debugEnabled;
        }

        // set up the helper and build its API client
        GameHelper helper = gameHelper;
        // setupDone is set true at the end of this method, so a helper that has already been
        // through this path makes onCreate throw.
        if (helper.setupDone) {
            throw new IllegalStateException("GameHelper: you cannot call GameHelper.setup() more than once!");
        }
        helper.listener = this;
        // debug messages are built but not logged
        new StringBuilder("Setup: requested clients: ").append(helper.requestedClients);
        // A builder may already be on the helper, and only when none is present is one made here.
        if (helper.apiClientBuilder == null) {
            if (helper.setupDone) {
                throw new IllegalStateException("GameHelper: you called GameHelper.createApiClientBuilder() after calling setup. You can only get a client builder BEFORE performing setup.");
            }
            com.google.android.gms.common.api.k builder = new com.google.android.gms.common.api.k(helper.activity, helper, helper);
            // Each flag bit is tested separately, so requestedClients 9 adds the bit-1 and bit-8
            // groups and skips the other two.
            if ((helper.requestedClients & 1) != 0) {
                builder.a(com.google.android.gms.games.c.c, helper.gamesApiOptions);
                builder.a(com.google.android.gms.games.c.b);
            }
            if ((helper.requestedClients & 2) != 0) {
                builder.a(com.google.android.gms.plus.d.c);
                builder.a(com.google.android.gms.plus.d.d);
            }
            if ((helper.requestedClients & 4) != 0) {
                builder.a(com.google.android.gms.b.a.c);
                builder.a(com.google.android.gms.b.a.b);
            }
            if ((helper.requestedClients & 8) != 0) {
                builder.a(com.google.android.gms.drive.a.c);
                builder.a(com.google.android.gms.drive.a.f);
            }
            helper.apiClientBuilder = builder;
        }
        // The builder is used once and then cleared, so later code must go through apiClient.
        helper.apiClient = helper.apiClientBuilder.a();
        helper.apiClientBuilder = null;
        helper.setupDone = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        final GameHelper helper = gameHelper;
        // The activity and application context are set again on every start because onStop clears
        // activity.
        helper.activity = this;
        helper.appContext = getApplicationContext();
        helper.assertConfigured("onStart");
        // When sign-in is not wanted at start, the listener still gets a failure callback, posted
        // one second later through the helper's handler rather than called at once.
        if (helper.connectOnStart) {
            if (!helper.apiClient.c()) {
                helper.connecting = true;
                helper.apiClient.a();
            }
        } else {
            helper.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    helper.notifyListener(false);
                }
            }, 1000L);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        GameHelper helper = gameHelper;
        helper.assertConfigured("onStop");
        if (helper.apiClient.c()) {
            helper.apiClient.b();
        }
        // Clearing these flags stops an interrupted sign-in from being treated as still in
        // progress, and nulling activity leaves the helper holding no stopped activity.
        helper.connecting = false;
        helper.expectingResolution = false;
        helper.activity = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        GameHelper helper = gameHelper;
        new StringBuilder("onActivityResult: req=").append(requestCode == 9001 ? "RC_RESOLVE" : String.valueOf(requestCode))
                .append(", resp=").append(GameHelperUtils.activityResponseCodeToString(resultCode));
        // 9001 is the sign-in resolution request
        if (requestCode == 9001) {
            // Any result for the resolution request ends the wait, even one that the connecting
            // check below then ignores.
            helper.expectingResolution = false;
            if (helper.connecting) {
                if (resultCode == Activity.RESULT_OK) {
                    // RESULT_OK and 10001 both lead to a fresh connect.
                    helper.connect();
                } else if (resultCode == 10001) {
                    // reconnect required
                    helper.connect();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // A cancel turns off sign-in at start and saves a cancellation count in the
                    // helper's shared preferences, one more than the stored value. For example, a
                    // stored 2 becomes 3.
                    helper.signInCancelled = true;
                    helper.connectOnStart = false;
                    helper.userInitiatedSignIn = false;
                    helper.signInFailureReason = null;
                    helper.connecting = false;
                    helper.apiClient.b();
                    int previousCancellations = helper.getSignInCancellations();
                    int cancellations = helper.getSignInCancellations();
                    SharedPreferences.Editor editor = helper.appContext.getSharedPreferences("GAMEHELPER_SHARED_PREFS", 0).edit();
                    editor.putInt("KEY_SIGN_IN_CANCELLATIONS", cancellations + 1);
                    editor.commit();
                    new StringBuilder("onAR: # of cancellations ").append(previousCancellations).append(" --> ").append(cancellations + 1)
                            .append(", max ").append(helper.maxCancellations);
                    // The listener is told of the failure only after the count has been committed.
                    helper.notifyListener(false);
                } else {
                    new StringBuilder("onAR: responseCode=").append(GameHelperUtils.activityResponseCodeToString(resultCode)).append(", so giving up.");
                    // Any other code ends the attempt with a failure reason built from
                    // helper.connectionResult.b() and the activity result code.
                    helper.giveUp(new SignInFailureReason(helper.connectionResult.b(), resultCode));
                }
            }
        }
    }

    /**
     * Throws rather than returning null, so callers must wait until onCreate has built the client.
     */
    public final com.google.android.gms.common.api.j getApiClient() {
        GameHelper helper = gameHelper;
        if (helper.apiClient == null) {
            throw new IllegalStateException("No GoogleApiClient. Did you call setup()?");
        }
        return helper.apiClient;
    }

    /**
     * Returns false instead of throwing when no client exists yet. Otherwise the answer is the
     * client's c().
     */
    public final boolean isSignedIn() {
        GameHelper helper = gameHelper;
        return helper.apiClient != null && helper.apiClient.c();
    }

    /**
     * Turns sign-in at start back on and clears the cancelled mark. If c() already reports true,
     * the listener hears success at once, and if a connection is under way nothing more happens.
     * Otherwise a stored connectionResult is resolved, or a fresh connect starts when there is
     * none.
     */
    public final void beginUserInitiatedSignIn() {
        GameHelper helper = gameHelper;
        helper.signInCancelled = false;
        helper.connectOnStart = true;
        if (helper.apiClient.c()) {
            helper.notifyListener(true);
        } else if (!helper.connecting) {
            helper.userInitiatedSignIn = true;
            if (helper.connectionResult != null) {
                helper.connecting = true;
                helper.resolveConnectionResult();
            } else {
                helper.connecting = true;
                helper.connect();
            }
        }
    }
}
