/*
 * Drives one game through GameDriver from Play to the first flash and checks the model, the
 * surface pixels and the HUD text against each other. Brick rectangles are copied before the flash
 * so later positions can be compared with them. The guide listener is wrapped partway through to
 * capture what the next phase reports. The end holds the render thread's monitor while the view
 * leaves its parent, to check that the thread outlives the surface.
 */
package com.cytemex.prizmscramble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytemex.prizmscramble.model.BrickLayout;
import com.cytemex.prizmscramble.model.GameModel;
import com.cytemex.prizmscramble.model.helper.EventDispatcher;
import com.cytemex.prizmscramble.model.sprite.BrickSprite;
import com.cytemex.prizmscramble.views.BricksView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import surfacestub.ShadowBitmapSurfaceView.BitmapSurfaceHolder;

/** Play opens the board, level 1 is laid out and drawn, the HUD and the flash cycle run. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    @Test
    public void playLaysOutLevelOneAndFlashesEveryFourSeconds() throws Exception {
        GameDriver driver = new GameDriver();
        GameBoardScreenActivity board = driver.play();
        driver.awaitFrame();
        GameModel game = driver.game();
        assertEquals(1, game.state);
        assertEquals(1, game.levelState.level);
        List<BrickSprite> bricks = driver.bricks();
        assertEquals(42, bricks.size());
        List<RectF> before = new ArrayList<RectF>();
        for (BrickSprite brick : bricks) {
            assertEquals(1, brick.state);
            assertTrue(brick.rect.right <= game.width && brick.rect.bottom <= game.height);
            // Copies the rect, since the sprite's own rect is moved during the flash and a stored
            // reference would always compare equal to it.
            before.add(new RectF(brick.rect));
        }
        // the render thread has drawn the bricks on the surface
        android.graphics.Bitmap surface = ((BitmapSurfaceHolder) driver.view().holder).getBitmap();
        RectF first = bricks.get(0).rect;
        assertNotEquals(android.graphics.Color.BLACK, surface.getPixel((int) first.centerX(), (int) first.centerY()));
        assertEquals(board.getString(R.string.game_level, 1), ((TextView) board.findViewById(R.id.levelView)).getText().toString());
        assertEquals("0", ((TextView) board.findViewById(R.id.scoreView)).getText().toString());
        assertEquals("2:30", ((TextView) board.findViewById(R.id.tvTimer1)).getText().toString());

        // 2:30 is 150 s; 3.1 s later 146.9 s remain and the timer reads 2:26. By then every brick
        // is in state 3 and at least one has moved.
        driver.advance(3100);
        assertEquals("2:26", ((TextView) board.findViewById(R.id.tvTimer1)).getText().toString());
        int moved = 0;
        for (int i = 0; i < bricks.size(); i++) {
            assertEquals(3, bricks.get(i).state);
            moved += before.get(i).equals(bricks.get(i).rect) ? 0 : 1;
        }
        assertTrue(moved > 0);

        final Object[] guide = new Object[1];
        final com.cytemex.prizmscramble.model.helper.ValueListener shown = EventDispatcher.guideBrickListener;
        // Wraps the current listener and still forwards to it, so the board keeps reacting while
        // the test records the value.
        EventDispatcher.guideBrickListener = new com.cytemex.prizmscramble.model.helper.ValueListener() {
            public void onValue(Object value) {
                guide[0] = value;
                shown.onValue(value);
            }
        };
        // About four seconds in, the first brick is back in state 1 and a guide value has been
        // reported.
        driver.advance(1000);
        assertEquals(1, bricks.get(0).state);
        assertNotNull(guide[0]);

        // the surface goes while the render thread waits to start a frame: it waits for a new one
        BricksView view = driver.view();
        Thread thread = ReflectionHelpers.getField(view, "thread");
        // Holding the holder's monitor until the render thread is BLOCKED on it makes the view
        // leave exactly while the thread waits to start a frame. After release, a 500 ms join that
        // leaves it alive shows it went on waiting rather than ending.
        synchronized (view.holder) {
            while (thread.getState() != Thread.State.BLOCKED) {
                Thread.yield();
            }
            ((ViewGroup) view.getParent()).removeView(view);
        }
        thread.join(500);
        assertTrue(thread.isAlive());
        driver.stop();

        // a prime brick count has no grid
        assertThrows(IllegalArgumentException.class, () -> BrickLayout.findGridSize(480, 800, 7));
    }
}
