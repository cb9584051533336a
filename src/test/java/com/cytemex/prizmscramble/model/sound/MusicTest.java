/*
 * Drives the app's activities and audio helpers under Robolectric and reads GameAudio's private
 * static player by reflection to see which track is current. newProcess resets the music before
 * each test, so every test begins with no current track. The first test follows one session
 * through the screens: start screen, board, a cleared level, game over, retry, pause and teardown.
 * The second checks how tracks are named by level, the music and sound-effect switches, and what
 * playing does after the audio has been released.
 */
package com.cytemex.prizmscramble.model.sound;

import static com.cytemex.prizmscramble.RemindersTest.board;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.res.AssetManager;
import android.os.Looper;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.cytemex.prizmscramble.GameBoardScreenActivity;
import com.cytemex.prizmscramble.PrizmScrambleApplication;
import com.cytemex.prizmscramble.R;
import com.cytemex.prizmscramble.StartScreenActivity;
import com.cytemex.prizmscramble.model.Difficulty;
import com.cytemex.prizmscramble.model.GameModel;
import com.cytemex.prizmscramble.model.helper.InterstitialAds;
import com.cytemex.prizmscramble.views.BricksView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    Application app = RuntimeEnvironment.getApplication();

    /** GameAudio's player or effects. */
    static Object audio(String name) throws Exception {
        // getDeclaredField reaches a private field, and get(null) works only because the field is
        // static; a wrong name throws NoSuchFieldException and fails the test.
        Field field = GameAudio.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    static String track() throws Exception {
        // currentTrack is null until something has been played since the last startMusic, which
        // the assertions below rely on.
        return ((LoopingMusicPlayer) audio("music")).currentTrack;
    }

    /** GameAudio outlives the Application between tests; a new process starts without a track. */
    @Before
    public void newProcess() {
        // Stop comes before start, so the player is released and rebuilt and holds no track left
        // over from an earlier test.
        PrizmScrambleApplication.stopMusic();
        PrizmScrambleApplication.startMusic();
    }

    @Test
    public void startScreenLevelsAndGameOverPlayTheirTracks() throws Exception {
        ActivityController<StartScreenActivity> start = Robolectric.buildActivity(StartScreenActivity.class).setup();
        start.pause(); // Home
        // Pausing the start screen must stop the music before the board opens.
        assertFalse(GameAudio.isMusicPlaying());
        ActivityController<GameBoardScreenActivity> board = board();
        // The board keeps the start-screen track until its window gains focus.
        assertEquals("start_screen_music.mp3", track());
        board.windowFocusChanged(true);
        assertEquals("game_music_0.mp3", track());

        BricksView view = board.get().findViewById(R.id.bricksBoard);
        GameModel game = view.game;
        // Holding the view's holder lock matches the render thread, so advanceLevel runs under the
        // same locking it has in play.
        synchronized (view.holder) {
            game.advanceLevel(); // as the render thread does when a level is cleared
        }
        assertEquals("game_music_1.mp3", track());
        // The state change reaches the game-over track through work posted to the main looper, so
        // the track only changes after the idle.
        game.setState(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("game_over_music.mp3", track());
        // Try again restarts from the first level's track, which takes another pass of the looper.
        ShadowDialog.getLatestDialog().findViewById(R.id.tryAgain).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("game_music_0.mp3", track());

        board.pause();
        assertFalse(GameAudio.isMusicPlaying());
        // Destroying the start screen releases the audio and the ad state, and a new start screen
        // must bring its own track back.
        start.stop().destroy();
        assertTrue(GameAudio.isReleased() && InterstitialAds.isUnset());
        Robolectric.buildActivity(StartScreenActivity.class).setup();
        assertEquals("start_screen_music.mp3", track());
    }

    @Test
    public void tracksByLevelTogglesEffectsAndReinit() throws Exception {
        // nativePlay is private, so the test looks it up by its exact parameter types and opens it
        // for invocation.
        Method play = LoopingMusicPlayer.class.getDeclaredMethod("nativePlay", AssetManager.class, String.class);
        play.setAccessible(true);
        LoopingMusicPlayer player = (LoopingMusicPlayer) audio("music");
        // Levels 1 and 11 must map to the same file name.
        assertEquals(GameAudio.getTrackName(1), GameAudio.getTrackName(11));
        // The test expects nativePlay to report false for this asset name.
        assertFalse((Boolean) play.invoke(player, app.getAssets(), "game_music_10.mp3"));

        Difficulty.musicEnabled = false;
        // With music switched off, playMusic leaves the track null from newProcess, while
        // forcePlayMusic ignores the switch.
        GameAudio.playMusic("game_music_3.mp3");
        assertNull(track());
        GameAudio.forcePlayMusic("game_music_3.mp3");
        assertEquals("game_music_3.mp3", track());

        // The shadow of the effects' SoundPool records which resource ids were played, so the
        // checks can tell one effect from another.
        ShadowSoundPool pool = shadowOf(((SoundEffects) audio("effects")).pool);
        GameAudio.playEffect(R.raw.bricks_matches);
        assertTrue(pool.wasResourcePlayed(R.raw.bricks_matches));
        assertFalse(pool.wasResourcePlayed(R.raw.bricks_matches_bonus));
        Difficulty.soundFxEnabled = false;
        // With effects switched off, the effect must not reach the pool.
        GameAudio.playEffect(R.raw.bricks_not_matches);
        assertFalse(pool.wasResourcePlayed(R.raw.bricks_not_matches));

        PrizmScrambleApplication.stopMusic();
        assertTrue(GameAudio.isReleased());
        // Once released, forcePlayMusic does not throw; the test expects it to report a non-fatal
        // exception that ends up last in Crashlytics.exceptions.
        GameAudio.forcePlayMusic("game_music_3.mp3");
        assertEquals("Music Player is null", Crashlytics.exceptions.get(Crashlytics.exceptions.size() - 1).getMessage());
        // Restarting the music and switching it back on shows that the player works again after a
        // release.
        PrizmScrambleApplication.startMusic();
        Difficulty.musicEnabled = true;
        GameAudio.playMusic("game_over_music.mp3");
        assertEquals("game_over_music.mp3", track());
    }
}
