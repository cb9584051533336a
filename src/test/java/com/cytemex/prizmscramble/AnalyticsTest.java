/*
 * Checks the analytics calls the app makes as a player changes a setting, starts a game, loses it,
 * tries again, clears a level and pauses. It also checks that a corrupt saved game is sent to
 * Crashlytics and thrown away. The first test clears the Flurry event list but takes the session
 * and activity counts as a baseline, so its checks hold whatever earlier tests left behind.
 */
package com.cytemex.prizmscramble;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;

import com.crashlytics.android.Crashlytics;
import com.cytemex.prizmscramble.model.GameModel;
import com.cytemex.prizmscramble.model.helper.SavedGameStore;
import com.cytemex.prizmscramble.views.BricksView;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.a.c;
import com.parse.Parse;

import java.util.Arrays;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Analytics: Flurry sessions and events, Google Analytics, Crashlytics, Parse. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    @After
    public void end() {
        AdsTest.stopBoards();
    }

    @Test
    public void sessionsAndEventsAsThePlayerPlays() throws Exception {
        // Application start-up must already have set up Crashlytics with the application context
        // and Parse with the configured keys, before any activity is launched.
        assertSame(RuntimeEnvironment.getApplication(), Crashlytics.context);
        assertEquals(AppGlobals.config.getParseApplicationId(), Parse.applicationId);
        assertEquals(AppGlobals.config.getParseClientKey(), Parse.clientKey);
        FlurryAgent.events.clear();
        c.Instance analytics = c.a(RuntimeEnvironment.getApplication());
        int sessions = FlurryAgent.sessions;
        int activities = analytics.activities;

        Activity start = AdsTest.launch();
        start.findViewById(R.id.settingsButton).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        // Turning sound effects off and saving gives the first expected event, with New value=Off.
        settings.findViewById(R.id.tbSoundFX).performClick();
        settings.findViewById(R.id.btnSave).performClick();
        AdsTest.idle();
        ActivityController<GameBoardScreenActivity> board = AdsTest.play(start);
        assertEquals(AppGlobals.config.getFlurryApiKey(), FlurryAgent.apiKey);
        // Opening the board adds exactly one Flurry session and one activity, and leaving it later
        // must bring both back to the baseline.
        assertEquals(sessions + 1, FlurryAgent.sessions);
        assertEquals(activities + 1, analytics.activities);

        BricksView view = board.get().bricksBoard;
        GameModel game = view.game;
        // The render thread works under the holder's lock, so changing the time inside it keeps
        // the change from landing in the middle of a frame.
        synchronized (view.holder) {
            game.levelState.setTimeLeft(0);
        }
        // Polls for up to 1000 × 10 ms = 10 s until three events exist: the settings change, the
        // started session and its Lost end, which shows the render thread saw the time reach zero.
        for (int i = 0; i < 1000 && FlurryAgent.events.size() < 3; i++) {
            Thread.sleep(10);
        }
        AdsTest.idle();
        // Try again on the game-over dialog starts a second timed session with option Try again.
        ShadowDialog.getLatestDialog().findViewById(R.id.tryAgain).performClick();
        AdsTest.idle();
        synchronized (view.holder) {
            // as clearing level 1 does
            game.advanceLevel();
        }
        // Pause ends the session with Finished info=Paused, and pausing and stopping the activity
        // then closes the Flurry session.
        board.get().findViewById(R.id.pauseButton).performClick();
        board.pause().stop();
        assertEquals(sessions, FlurryAgent.sessions);
        assertEquals(activities, analytics.activities);
        assertEquals(Arrays.asList("SettingsScreen_ChangedSound {New value=Off}",
                "Game_Session {Started option=Play} timed", "end Game_Session {Finished info=Lost}",
                "Game_Session {Started option=Try again} timed", "Finished_Level {Level number=1}",
                "end Game_Session {Finished info=Paused}"), FlurryAgent.events);
    }

    @Test
    public void aBadSaveIsReportedAndDropped() throws Exception {
        Crashlytics.exceptions.clear();
        // The saved game JSON has no closing brace, so loading it must fail with a JSONException.
        SavedGameStore.save("gameManager", "{\"level\": 3");
        SavedGameStore.save("bricks", "{}");
        GameBoardScreenActivity a = AdsTest.play(AdsTest.launch()).get();
        // Exactly one exception is logged and both saved entries are removed, so the next launch
        // does not fail again, and play starts at level 1 instead of the saved level 3.
        assertEquals(1, Crashlytics.exceptions.size());
        assertTrue(Crashlytics.exceptions.get(0) instanceof JSONException);
        assertFalse(SavedGameStore.hasSavedState("gameManager") || SavedGameStore.hasSavedState("bricks"));
        assertEquals(1, a.bricksBoard.game.levelState.level);
    }
}
