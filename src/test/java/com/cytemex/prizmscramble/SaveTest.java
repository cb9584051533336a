/*
 * Plays a little, leaves the board in different ways, and checks what SavedGameStore holds and
 * what the reopened or recreated board shows. playSome sets level 4 and a score of 12, then lets
 * 3.2 s pass. Each test gets its own GameDriver, which is stopped afterwards.
 */
package com.cytemex.prizmscramble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import com.cytemex.prizmscramble.model.GameModel;
import com.cytemex.prizmscramble.model.helper.SavedGameStore;
import com.cytemex.prizmscramble.model.sprite.BrickSprite;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Leaving the board saves the game, opening it again restores it. */
@RunWith(RobolectricTestRunner.class)
public class SaveTest {
    private final GameDriver driver = new GameDriver();

    @After
    public void stop() throws InterruptedException {
        driver.stop();
    }

    /** Scores a point and lets some time pass on a later level. */
    private GameModel playSome() throws Exception {
        driver.play();
        driver.awaitFrame();
        GameModel game = driver.game();
        // Locking the holder, which the render thread also takes, keeps a frame from running
        // between the level change and the score change.
        synchronized (driver.view().holder) {
            game.levelState.setLevel(4);
            game.levelState.addScore(12);
        }
        driver.advance(3200);
        return game;
    }

    @Test
    public void leavingSavesAndOpeningTheBoardAgainRestoresTheGame() throws Exception {
        GameModel game = playSome();
        int timeLeft = game.levelState.timeLeft;
        // A full teardown saves both the game state and the bricks; the brick rects are recorded
        // so the reopened board can be compared against them.
        driver.boardController.pause().stop().destroy();
        assertTrue(SavedGameStore.hasSavedState("gameManager"));
        assertTrue(SavedGameStore.hasSavedState("bricks"));
        List<RectF> rects = new ArrayList<RectF>();
        for (BrickSprite brick : driver.bricks()) {
            // saved face down
            assertEquals(1, brick.state);
            rects.add(new RectF(brick.rect));
        }

        driver.start.findViewById(R.id.playButton).performClick();
        driver.openBoard();
        driver.awaitFrame();
        GameModel restored = driver.game();
        assertEquals(4, restored.levelState.level);
        assertEquals(12, restored.levelState.score);
        // The restored time may be up to 99 ms lower than the time left on leaving, and never
        // higher.
        assertTrue(restored.levelState.timeLeft <= timeLeft && restored.levelState.timeLeft > timeLeft - 100);
        List<BrickSprite> bricks = driver.bricks();
        assertEquals(rects.size(), bricks.size());
        for (int i = 0; i < rects.size(); i++) {
            assertEquals(rects.get(i), bricks.get(i).rect);
        }
    }

    @Test
    public void aGameWithoutScoreIsNotSaved() throws Exception {
        driver.play();
        driver.awaitFrame();
        driver.boardController.pause();
        // Pausing with a score of 0 writes neither key.
        assertFalse(SavedGameStore.hasSavedState("gameManager"));
        assertFalse(SavedGameStore.hasSavedState("bricks"));
    }

    @Test
    public void aRecreatedBoardKeepsItsState() throws Exception {
        GameModel game = playSome();
        // Recreation builds a new model that keeps level and score, with the game in state 1.
        driver.recreate();
        GameModel recreated = driver.game();
        assertTrue(recreated != game);
        assertEquals(1, recreated.state);
        assertEquals(4, recreated.levelState.level);
        assertEquals(12, recreated.levelState.score);
    }
}
