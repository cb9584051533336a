/*
 * Exercises the settings dialog as a player would, by clicking views and dragging the difficulty
 * bar with touch events. click and drag both idle the main looper so posted work runs before the
 * checks, and settings reads the stored choices back from shared preferences. The tests cover
 * saving, the board's round trip through the start screen, cancel and close undoing the live music
 * toggle, and the confirmation asked before a difficulty change when a saved game exists.
 */
package com.cytemex.prizmscramble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cytemex.prizmscramble.model.Difficulty;
import com.cytemex.prizmscramble.model.helper.SavedGameStore;
import com.cytemex.prizmscramble.model.sound.GameAudio;
import com.cytemex.prizmscramble.views.dialogs.DataResetDialog;
import com.cytemex.prizmscramble.views.dialogs.SettingsDialog;

import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;

/** The settings dialog, from the start screen and from the board's settings button. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** The manifest's launcher activity, started as Android starts it. */
    public static Activity start() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        Intent launch = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
        // Loads the launcher class named in the intent and builds it with that same intent, so
        // whichever activity the manifest marks as launcher is tested; setup takes it through
        // create, start and resume.
        return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
    }

    /** Clicks, runs what the click posted and returns the latest dialog. */
    static Dialog click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static int progress(Dialog d) {
        return ((SeekBar) d.findViewById(R.id.difficultyBar)).getProgress();
    }

    static SharedPreferences settings() {
        // Mode 0 is MODE_PRIVATE.
        return AppGlobals.appContext.getSharedPreferences("gameSettings", 0);
    }

    /** Drags the difficulty bar to a fraction of its track, lets go, and moves the clock until the snap is over. */
    static void drag(Dialog d, float at) throws Exception {
        SeekBar bar = d.findViewById(R.id.difficultyBar);
        ExecutorService snap = Executors.newSingleThreadExecutor();
        // Runs the snap's AsyncTask work on a thread of its own instead of Robolectric's paused
        // executor.
        ShadowPausedAsyncTask.overrideExecutor(snap);
        // The touch x is the left padding plus the fraction of the width between the paddings. In
        // the tests below, 0.35 of the track gives progress 100 and 0.05 gives 7.
        float x = bar.getPaddingLeft() + at * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, bar.getHeight() / 2f, 0));
        }
        // After shutdown the executor accepts no more work. Each 5 ms wait that finds the snap
        // still running advances the shadow clock by 40 ms, and the final idle applies what the
        // snap posted to the main thread.
        snap.shutdown();
        while (!snap.awaitTermination(5, TimeUnit.MILLISECONDS)) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(40));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playerChangesSettingsOnTheStartScreenAndFromTheBoard() throws Exception {
        Activity start = start();
        Dialog d = click(start.findViewById(R.id.settingsButton));
        // The start screen plays music, and the music toggle stops it at once, before any save.
        assertTrue(d instanceof SettingsDialog && d.isShowing() && GameAudio.isMusicPlaying());
        click(d.findViewById(R.id.tbMusic));
        assertFalse(GameAudio.isMusicPlaying());
        click(d.findViewById(R.id.tbSoundFX));
        click(d.findViewById(R.id.tbFlashEffect));
        assertEquals("Music: off|Sound effects: off|Flash effect: off",
                text(d, R.id.tvMusic) + "|" + text(d, R.id.tvSoundFX) + "|" + text(d, R.id.tvFlashEffect));
        // 193 is the stored starting position. Dragging to 0.35 lands on 100, the level named
        // Challenging, which is stored below as failsToPenalty 2.
        assertEquals(193, progress(d));
        drag(d, 0.35f);
        assertEquals(100, progress(d));
        assertEquals("Challenging: The timer speeds up after every 2 misses.", text(d, R.id.tvDifficultyName) + ": " + text(d, R.id.difficultyHint));
        click(d.findViewById(R.id.btnSave));
        assertFalse(d.isShowing());
        SharedPreferences p = settings();
        assertFalse(p.getBoolean("music", true) || p.getBoolean("soundFx", true) || p.getBoolean("flashEffect", true));
        assertEquals(2, p.getInt("failsToPenalty", 0));

        // The board's settings button goes back to the start screen, which opens the settings.
        start.findViewById(R.id.playButton).performClick();
        // Play starts the board for a result, and the board's settings button finishes it. Passing
        // its result code back to the start screen makes that screen open the settings, which show
        // the saved values.
        IntentForResult board = shadowOf(start).getNextStartedActivityForResult();
        Activity game = Robolectric.buildActivity(GameBoardScreenActivity.class, board.intent).setup().get();
        click(game.findViewById(R.id.settingsButton));
        assertTrue(game.isFinishing());
        shadowOf(start).receiveResult(board.intent, shadowOf(game).getResultCode(), null);
        d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof SettingsDialog && d.isShowing());
        assertFalse(((CompoundButton) d.findViewById(R.id.tbMusic)).isChecked());
        assertEquals(100, progress(d));
    }

    @Test
    public void cancelAndCloseUndoTheLiveMusicChange() throws Exception {
        Activity start = start();
        Dialog d = click(start.findViewById(R.id.settingsButton));
        click(d.findViewById(R.id.tbMusic));
        click(d.findViewById(R.id.tbSoundFX));
        // Cancel undoes the live music change and stores nothing.
        click(d.findViewById(R.id.btnCancel));
        assertTrue(GameAudio.isMusicPlaying() && Difficulty.musicEnabled && Difficulty.soundFxEnabled);
        assertFalse(settings().contains("music"));

        // Saves music off, then turns it on again in a new dialog. The music plays at once, and
        // Close stops it and leaves the stored value off.
        click(click(start.findViewById(R.id.settingsButton)).findViewById(R.id.tbMusic));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnSave));
        d = click(start.findViewById(R.id.settingsButton));
        click(d.findViewById(R.id.tbMusic));
        assertTrue(GameAudio.isMusicPlaying());
        click(d.findViewById(R.id.btnClose));
        assertFalse(GameAudio.isMusicPlaying() || d.isShowing() || settings().getBoolean("music", true));
    }

    @Test
    public void changingTheDifficultyWithASavedGameAsksFirst() throws Exception {
        // A saved game with a score makes a difficulty change ask before saving.
        SavedGameStore.save("gameManager", "{\"score\":40}");
        Activity start = start();
        Dialog s = click(start.findViewById(R.id.settingsButton));
        drag(s, 0.05f);
        assertEquals(7, progress(s));
        // Save opens the reset question over the still-open settings; cancelling it snaps the bar
        // back to 193, Serious.
        Dialog ask = click(s.findViewById(R.id.btnSave));
        assertTrue(ask instanceof DataResetDialog && ask.isShowing() && s.isShowing());
        assertEquals(start.getString(R.string.data_reset_hint), text(ask, R.id.dataResetHint));
        click(ask.findViewById(R.id.cancelButton));
        assertEquals(193, progress(s));
        assertEquals("Serious", text(s, R.id.tvDifficultyName));
        // Back at the stored difficulty, save closes without asking and keeps the game.
        click(s.findViewById(R.id.btnSave));
        assertFalse(s.isShowing());
        // No new dialog was shown.
        assertSame(ask, ShadowDialog.getLatestDialog());
        assertTrue(SavedGameStore.hasSavedState("gameManager"));

        s = click(start.findViewById(R.id.settingsButton));
        drag(s, 0.05f);
        // Answering yes closes the settings, deletes the saved game and stores the new difficulty:
        // position 7 maps to failsToPenalty 3 and difficulty 3.
        click(click(s.findViewById(R.id.btnSave)).findViewById(R.id.yesButton));
        assertFalse(s.isShowing() || SavedGameStore.hasSavedState("gameManager"));
        assertEquals(3, settings().getInt("failsToPenalty", 0));
        assertEquals(3, Difficulty.difficulty);
    }
}
