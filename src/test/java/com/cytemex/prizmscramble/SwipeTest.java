package com.cytemex.prizmscramble;

import static org.junit.Assert.assertEquals;

import com.cytemex.prizmscramble.model.GameModel;
import com.cytemex.prizmscramble.views.IndicatorsView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** A level with two boards, flicks between them, page dots and the automatic flick. */
@RunWith(RobolectricTestRunner.class)
public class SwipeTest {
    private final GameDriver driver = new GameDriver();

    @After
    public void stop() throws InterruptedException {
        driver.stop();
    }

    private int activeDot(GameBoardScreenActivity board) {
        return (Integer) ReflectionHelpers.getField(board.findViewById(R.id.boardIndicator), "activeIndex");
    }

    private int translation(GameModel game) {
        return (Integer) ReflectionHelpers.getField(game.board, "translationX");
    }

    @Test
    public void flicksMoveBetweenBoardsAndAClearedBoardFlicksToTheNext() throws Exception {
        GameBoardScreenActivity board = driver.play();
        driver.awaitFrame();
        GameModel game = driver.game();
        // level 101 is the first with two boards; the render loop lays it out as after a level
        synchronized (driver.view().holder) {
            game.levelState.setLevel(101);
            game.boardReady = false;
        }
        driver.advance(500);
        int perBoard = driver.bricks().size() / 2;
        assertEquals(2, (int) (Integer) ReflectionHelpers.getField(board.findViewById(R.id.boardIndicator), "indicatorCount"));

        driver.flick(200, -100);
        driver.advance(300);
        assertEquals(1, activeDot(board));
        assertEquals(-game.width, translation(game));
        // no board further right: the flick is ignored
        driver.flick(200, -100);
        driver.advance(300);
        assertEquals(-game.width, translation(game));
        driver.flick(100, 100);
        driver.advance(300);
        assertEquals(0, activeDot(board));
        assertEquals(0, translation(game));

        // clearing the first board flicks to the unfinished one
        driver.clear(0, perBoard);
        driver.advance(300);
        assertEquals(1, activeDot(board));
        assertEquals(-game.width, translation(game));
    }
}
