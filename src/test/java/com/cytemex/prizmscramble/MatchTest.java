/*
 * Taps pairs and misses through GameDriver and checks scoring, streaks, the time drain and the
 * bonuses. tapPair and tapMiss search the current brick list for face-down bricks that match or
 * differ in colour, tap both and return them. guideColor reads the colour of the board's guide
 * pattern, so a pair can be picked on or off that colour. Each test starts a fresh seeded game
 * first and stops the render thread afterwards.
 */
package com.cytemex.prizmscramble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cytemex.prizmscramble.model.Difficulty;
import com.cytemex.prizmscramble.model.sprite.BrickSprite;
import com.cytemex.prizmscramble.model.stats.GameState;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Tapping two bricks, a pair or a miss, and the streak rules behind it. */
@RunWith(RobolectricTestRunner.class)
public class MatchTest {
    private final GameDriver driver = new GameDriver();
    private GameBoardScreenActivity board;
    private GameState state;

    @Before
    public void play() throws Exception {
        board = driver.play();
        driver.awaitFrame();
        state = driver.game().levelState;
    }

    @After
    public void stop() throws InterruptedException {
        driver.stop();
    }

    /** The guide brick's colour (level 1 bricks carry no pattern). */
    private int guideColor() {
        // Read by reflection on every call, so it follows the board after a new layout.
        return ((com.cytemex.prizmscramble.model.BrickPattern) ReflectionHelpers.getField(driver.game().board, "pattern")).colorIndex;
    }

    /** Taps two face-down bricks of one colour: the guide's when guide is set, another one if not. */
    private BrickSprite[] tapPair(boolean guide) {
        List<BrickSprite> bricks = driver.bricks();
        for (BrickSprite first : bricks) {
            // Skips bricks already turned over, and bricks whose match with the guide colour
            // differs from what was asked for.
            if (first.state != 1 || (first.colorIndex == guideColor()) != guide) {
                continue;
            }
            for (BrickSprite second : bricks) {
                if (second != first && second.state == 1 && second.colorIndex == first.colorIndex) {
                    driver.tap(first);
                    driver.tap(second);
                    return new BrickSprite[] {first, second};
                }
            }
        }
        // Fails the test instead of returning null when no such pair is left face down.
        throw new AssertionError("no pair left");
    }

    private BrickSprite[] tapMiss() {
        List<BrickSprite> bricks = driver.bricks();
        for (BrickSprite first : bricks) {
            for (BrickSprite second : bricks) {
                // Any two face-down bricks of different colours make a miss, and the first such
                // pair in list order is used.
                if (first.state == 1 && second.state == 1 && second.colorIndex != first.colorIndex) {
                    driver.tap(first);
                    driver.tap(second);
                    return new BrickSprite[] {first, second};
                }
            }
        }
        throw new AssertionError("no miss possible");
    }

    @Test
    public void pairScoresAndMissShakesAndResetsTheStreak() throws Exception {
        // A pair off the guide colour scores 2 and leaves its bricks in state 7. A guide pair then
        // brings the score to 7, so it is worth 5, and the streak to 2.
        BrickSprite[] pair = tapPair(false);
        assertEquals(7, pair[0].state);
        assertEquals(2, state.score);
        tapPair(true);
        assertEquals(7, state.score);
        assertEquals(2, state.streak);
        // Idling runs the main-thread work that copies the score and streak into their TextViews.
        GameDriver.idle();
        assertEquals("7", ((TextView) board.findViewById(R.id.scoreView)).getText().toString());
        assertEquals(board.getString(R.string.game_streak, 2), ((TextView) board.findViewById(R.id.streakView)).getText().toString());

        BrickSprite[] miss = tapMiss();
        // A miss puts the first brick in state 6, resets the streak and raises timeModifier to 2.
        assertEquals(6, miss[0].state);
        assertEquals(0, state.streak);
        assertEquals(2, state.timeModifier);
        tapMiss();
        tapMiss();
        // the third miss costs 3
        assertEquals(4, state.score);
        assertEquals(6, state.timeModifier);
    }

    @Test
    public void missesRaiseTheDrainPerDifficulty() {
        // At difficulty 2 the drain steps differ: 1 after the first miss, 2 after the second and 4
        // after the fourth.
        Difficulty.setDifficulty(2);
        tapMiss();
        assertEquals(1, state.timeModifier);
        tapMiss();
        assertEquals(2, state.timeModifier);
        tapMiss();
        tapMiss();
        assertEquals(4, state.timeModifier);
        tapMiss();
        tapMiss();
        // six misses at difficulty 2 start both cycles again
        assertEquals(0, state.failedAttempts);
        assertEquals(0, state.score);
    }

    @Test
    public void streaksGiveBonusTimeAndOpenTheFinishingWindow() throws Exception {
        // Five pairs add 10000 ms to the 150000 ms start, which the note view shows as +10.
        for (int i = 0; i < 5; i++) {
            tapPair(false);
        }
        assertEquals(150000 + 10000, state.timeLeft);
        GameDriver.idle();
        assertEquals("+10", ((TextView) board.findViewById(R.id.noteView)).getText().toString());
        for (int i = 0; i < 5; i++) {
            tapPair(false);
        }
        // Ten pairs make the guide bonus ready, but it is not open yet.
        assertTrue(state.guideBrickBonusReady);
        assertFalse(state.guideBrickBonus);

        // the window opens when the bricks turn face down after the flash
        driver.advance(4100);
        assertTrue(state.guideBrickBonus);
        // A guide pair inside the window adds 20000 ms and closes the window.
        int timeLeft = state.timeLeft;
        tapPair(true);
        assertEquals(timeLeft + 20000, state.timeLeft);
        assertFalse(state.guideBrickBonus);
    }
}
