/*
 * Runs a game past the end of its time and checks the game-over path: the dialog with the final
 * score, the score submitted under the difficulty's leaderboard name, the saved game removed, and
 * Try again resetting level, score and bricks. GameDriver launches the game, moves the clock frame
 * by frame and stops the render thread after the test.
 */
package com.cytemex.prizmscramble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytemex.prizmscramble.model.Difficulty;
import com.cytemex.prizmscramble.model.GameModel;
import com.cytemex.prizmscramble.model.helper.SavedGameStore;
import com.cytemex.prizmscramble.model.sprite.BrickSprite;
import com.cytemex.prizmscramble.views.dialogs.GameOverDialog;
import com.google.android.gms.games.c;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Time runs out, the game-over dialog, the leaderboard, and Try again. */
@RunWith(RobolectricTestRunner.class)
public class GameOverTest {
    private final GameDriver driver = new GameDriver();

    @After
    public void stop() throws InterruptedException {
        driver.stop();
    }

    @Test
    public void timeUpShowsTheScoreSubmitsItAndTryAgainStartsOver() throws Exception {
        GameBoardScreenActivity board = driver.play();
        driver.awaitFrame();
        GameModel game = driver.game();
        // Cleared first so the only entry afterwards comes from this game, and saves are written
        // so their removal can be seen.
        c.i.best.clear();
        SavedGameStore.save("gameManager", "{}");
        SavedGameStore.save("bricks", "{}");
        // Set under the holder lock so the render thread sees level 3, score 40 and 100 ms left as
        // one change, and advancing 200 ms then takes the timer past zero.
        synchronized (driver.view().holder) {
            game.levelState.setLevel(3);
            game.levelState.addScore(40);
            game.levelState.setTimeLeft(100);
        }
        driver.advance(200);

        // Once time is up the game is in state 2, and Try again must bring it back to state 1.
        assertEquals(2, game.state);
        GameOverDialog dialog = (GameOverDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(40, (int) (Integer) org.robolectric.util.ReflectionHelpers.getField(dialog, "score"));
        assertEquals(Long.valueOf(40), c.i.best.get(Difficulty.getLeaderboardName(board)));
        assertFalse(SavedGameStore.hasSavedState("gameManager"));
        assertFalse(SavedGameStore.hasSavedState("bricks"));

        dialog.findViewById(R.id.tryAgain).performClick();
        driver.advance(100);
        assertFalse(dialog.isShowing());
        assertEquals(1, game.state);
        assertEquals(1, game.levelState.level);
        assertEquals(0, game.levelState.score);
        // Every brick of the new board is face down again.
        for (BrickSprite brick : driver.bricks()) {
            assertEquals(1, brick.state);
        }
    }
}
