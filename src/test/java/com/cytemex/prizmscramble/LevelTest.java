/*
 * Plays whole levels by tapping every matching pair and checks what comes next. A cleared level
 * lays out a fresh board with time carried over. After level 10 comes the statistics dialog, then
 * the full-screen ad, then level 11. The ad is expected to be fetched once level 9 is cleared and
 * to be used up when it is shown, two seconds after the statistics.
 */
package com.cytemex.prizmscramble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.cytemex.prizmscramble.model.GameModel;
import com.cytemex.prizmscramble.model.sprite.BrickSprite;
import com.cytemex.prizmscramble.views.dialogs.StatisticsDialog;
import com.flurry.android.FlurryAds;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A cleared level lays out the next one; a boss level shows its statistics and the ad. */
@RunWith(RobolectricTestRunner.class)
public class LevelTest {
    private final GameDriver driver = new GameDriver();

    @After
    public void stop() throws InterruptedException {
        driver.stop();
    }

    @Test
    public void clearingALevelLaysOutTheNextWithHalfTheTimeLeft() throws Exception {
        driver.play();
        driver.awaitFrame();
        GameModel game = driver.game();
        List<BrickSprite> first = driver.bricks();
        // Clearing every pair ends the level, and timeLeft is read before the clock moves so the
        // carry-over can be checked against it.
        driver.clear(0, first.size());
        int timeLeft = game.levelState.timeLeft;
        driver.advance(1000);

        assertEquals(2, game.levelState.level);
        assertNotSame(first, driver.bricks());
        for (BrickSprite brick : driver.bricks()) {
            assertEquals(1, brick.state);
        }
        // half of what was left carries over; the blink and slide take under a second of it
        int carried = game.levelState.timeLeft - 150000;
        // The new level starts with 150000 ms plus the carry. For example, with 140000 left,
        // carried must be at most 70000 and above 139000 / 2 - 1000 = 68500, which leaves room for
        // ticks during the transition.
        assertTrue(carried <= timeLeft / 2 && carried > (timeLeft - 1000) / 2 - 1000);
    }

    @Test
    public void bossLevelShowsStatisticsThenTheAdAndMovesOn() throws Exception {
        driver.play();
        driver.awaitFrame();
        GameModel game = driver.game();
        // Starting at level 9 makes the next clear reach level 10, the boss level.
        game.levelState.setLevel(9);
        driver.clear(0, driver.bricks().size());
        driver.advance(1000);
        // after level 9 the full-screen ad is fetched for the boss level
        assertEquals(10, game.levelState.level);
        assertTrue(FlurryAds.isAdReady("Game Over Full screen Ad Android"));

        game.levelState.history.put(1, 999); // the stage's best from an earlier game
        driver.clear(0, driver.bricks().size());
        // Read before the clock runs, because the dialog should show this stage score with a
        // leading plus and a trailing space.
        int score = game.levelState.stageScore;
        driver.advance(1000);
        // The game waits in state 4 while the statistics dialog is up.
        assertEquals(4, game.state);
        StatisticsDialog statistics = (StatisticsDialog) ShadowDialog.getLatestDialog();
        assertTrue(statistics.isShowing());
        assertEquals("+" + score + " ", statistics.scoreValueLabel.getText().toString());
        assertEquals("+999 ", statistics.highScoreValueLabel.getText().toString());
        assertEquals(game.levelState.longestStreak + " ", statistics.streakValueLabel.getText().toString());

        // Two more seconds pass before the ad dialog appears over the statistics, and showing it
        // uses up the fetched ad.
        driver.advance(2000);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad != statistics && ad.isShowing());
        assertFalse(FlurryAds.isAdReady("Game Over Full screen Ad Android"));

        ad.dismiss();
        // After the ad is dismissed, Next level resumes play at level 11 with the stage score
        // reset.
        statistics.findViewById(R.id.nextLevelButton).performClick();
        driver.advance(600);
        assertEquals(11, game.levelState.level);
        assertEquals(1, game.state);
        assertEquals(0, game.levelState.stageScore);
    }
}
