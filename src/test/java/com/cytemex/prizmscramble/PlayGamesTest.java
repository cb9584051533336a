/*
 * Tests Play Games sign-in through BaseGameActivity and its GameHelper: the start screen's sign-in
 * button, the resolution the helper sends with request code 9001, the activity results that
 * follow, and the score submitted when the board pauses. Games is a small BaseGameActivity whose
 * static bits is read by its constructor, so each test sets bits before building it. Its callbacks
 * append in and out to AdsTest.calls, which is cleared before each test. get and helper read
 * private fields by reflection, and fail injects a resolvable failure so that a resolution is
 * requested.
 */
package com.cytemex.prizmscramble;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cytemex.prizmscramble.model.helper.BaseGameActivity;
import com.cytemex.prizmscramble.model.helper.GameHelper;
import com.cytemex.prizmscramble.model.helper.SignInFailureReason;
import com.google.android.gms.games.c;
import com.google.android.gms.plus.d;
import com.google.android.gms.plus.internal.g;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentSenderRequest;

/** Google Play Games: sign-in, resolution results and the leaderboards. */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {
    /** A game activity asking for the clients in bits; it logs the sign-in outcomes. */
    public static class Games extends BaseGameActivity {
        /**
         * Static because the constructor has to pass it to super before any instance field could
         * be set, so set it before building the activity.
         */
        static int bits;

        public Games() {
            super(bits);
        }

        public void onSignInSucceeded() {
            AdsTest.calls.add("in");
        }

        public void onSignInFailed() {
            AdsTest.calls.add("out");
        }
    }

    @Before
    public void reset() {
        AdsTest.calls.clear();
    }

    @After
    public void end() {
        AdsTest.stopBoards();
    }

    static Object get(Object o, Class<?> type, String name) throws Exception {
        // getDeclaredField searches only the given class, so callers pass the declaring class
        // instead of o.getClass().
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static GameHelper helper(Activity a) throws Exception {
        return (GameHelper) get(a, BaseGameActivity.class, "gameHelper");
    }

    /** The service answers the connect with a failure (code 4) that the player can resolve. */
    static void fail(BaseGameActivity a) throws Exception {
        a.getApiClient().b();
        helper(a).a(new com.google.android.gms.common.a(4, PendingIntent.getActivity(a, 0, new Intent(), 0)));
    }

    static IntentSenderRequest resolution(Activity a) {
        IntentSenderRequest r = shadowOf(a).getLastIntentSenderRequest();
        // Every resolution is expected with request code 9001, the code the results below are
        // delivered with.
        assertEquals(9001, r.requestCode);
        return r;
    }

    @Test
    public void signInFromTheStartScreenThenLeaderboard() throws Exception {
        c.i.best.clear();
        ActivityController<? extends Activity> launcher = AdsTest.launcher().setup();
        BaseGameActivity s = (BaseGameActivity) launcher.get();
        View button = s.findViewById(R.id.signInButton);
        // The sign-in button starts hidden and only appears after a cancelled resolution.
        assertEquals(View.GONE, button.getVisibility());
        launcher.pause().stop().restart();
        fail(s);
        IntentSenderRequest first = resolution(s);
        // Cancelling the resolution leaves the player signed out and shows the button, and
        // clicking it sends a new resolution request.
        s.onActivityResult(9001, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertNotSame(first, resolution(s));
        // RESULT_OK lets the helper finish signing in, which hides the button once the main thread
        // idles.
        s.onActivityResult(9001, Activity.RESULT_OK, null);
        AdsTest.idle();
        assertEquals(View.GONE, button.getVisibility());

        ActivityController<GameBoardScreenActivity> board = AdsTest.play(s);
        // Adding 120 and pausing the board submits the score, so the map holds only
        // leaderboard_serious with 120.
        board.get().bricksBoard.game.levelState.addScore(120);
        board.pause();
        assertEquals(Map.of("leaderboard_serious", 120L), c.i.best);
    }

    @Test
    public void clientFromTheRequestedBitsDisconnectedOnStop() {
        // 15 asks for four clients, and their requested scopes are checked below.
        Games.bits = 15;
        ActivityController<Games> c = Robolectric.buildActivity(Games.class).setup();
        AdsTest.idle();
        String[] asked = ((g) c.get().getApiClient().a(d.a)).session.requestedScopes;
        assertArrayEquals(new String[] {"games", "plus.login", "appstate", "drive.appdata"},
                Arrays.stream(asked).map(x -> x.replaceAll(".*/", "")).toArray());
        c.pause().stop();
        // Stopping the activity disconnects the client, so it no longer counts as signed in.
        assertFalse(c.get().isSignedIn());
    }

    @Test
    public void resolutionResults() throws Exception {
        Games.bits = 1;
        ActivityController<Games> c = Robolectric.buildActivity(Games.class).create().start();
        Games a = c.get();
        fail(a);
        resolution(a);
        // Result code 10001 ends with a signed-in client and the stored connection failure
        // cleared.
        a.onActivityResult(9001, 10001, null);
        AdsTest.idle();
        assertTrue(a.isSignedIn());
        assertNull(get(helper(a), GameHelper.class, "connectionResult"));

        c.stop().restart();
        fail(a);
        // The cancel is counted in the helper's shared preferences. After the next restart and a
        // second of main-thread time the player is still signed out, which gives one in and two
        // out calls.
        a.onActivityResult(9001, Activity.RESULT_CANCELED, null);
        assertEquals(1, a.getSharedPreferences("GAMEHELPER_SHARED_PREFS", 0).getInt("KEY_SIGN_IN_CANCELLATIONS", 0));
        c.stop().restart();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(a.isSignedIn());
        assertEquals(Arrays.asList("in", "out", "out"), AdsTest.calls);

        IntentSenderRequest cancelled = resolution(a);
        // beginUserInitiatedSignIn sends a fresh resolution even after a cancel.
        a.beginUserInitiatedSignIn();
        assertNotSame(cancelled, resolution(a));
        // Result 10002 records a failure reason that holds both the service error 4 from fail and
        // this activity result.
        a.onActivityResult(9001, 10002, null);
        SignInFailureReason reason = (SignInFailureReason) get(helper(a), GameHelper.class, "signInFailureReason");
        assertEquals(4, reason.serviceError);
        assertEquals(10002, reason.activityResult);
        assertFalse(a.isSignedIn());
        // A later tap on Sign in connects again.
        a.beginUserInitiatedSignIn();
        AdsTest.idle();
        assertTrue(a.isSignedIn());
    }
}
