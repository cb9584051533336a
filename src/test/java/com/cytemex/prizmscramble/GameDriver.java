package com.cytemex.prizmscramble;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.cytemex.prizmscramble.model.GameModel;
import com.cytemex.prizmscramble.model.helper.RandomHolder;
import com.cytemex.prizmscramble.model.sprite.BrickSprite;
import com.cytemex.prizmscramble.views.BricksView;

import java.time.Duration;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;
import surfacestub.ShadowBitmapSurfaceView.BitmapSurfaceHolder;

/**
 * Drives the game as a player would: the launcher from the manifest, Play, then taps on the board,
 * with Robolectric's clock moved for the render thread.
 */
final class GameDriver {
    Activity start;
    ActivityController<GameBoardScreenActivity> boardController;
    GameBoardScreenActivity board;

    /** Starts the launcher activity that the manifest names. */
    Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        start = Robolectric.buildActivity(launcher, launch).setup().get();
        idle();
        return start;
    }

    /** Launches the app, taps Play and opens the board it starts. */
    GameBoardScreenActivity play() throws Exception {
        launch();
        // A fixed seed gives every run the same boards.
        RandomHolder.getInstance().random.setSeed(7);
        start.findViewById(R.id.playButton).performClick();
        return openBoard();
    }

    /** Opens the activity that the start screen asked for, as Android would. */
    GameBoardScreenActivity openBoard() {
        Intent intent = shadowOf(start).getNextStartedActivityForResult().intent;
        resumeFrames();
        // A device gives the resumed window focus, which starts the board.
        boardController = Robolectric.buildActivity(GameBoardScreenActivity.class, intent).setup().windowFocusChanged(true);
        return shown();
    }

    /** Recreates the board as a configuration change does. */
    GameBoardScreenActivity recreate() {
        resumeFrames();
        boardController.recreate().windowFocusChanged(true);
        return shown();
    }

    /** Lets frames run by themselves again, as a new window needs to be laid out. */
    private static void resumeFrames() {
        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private GameBoardScreenActivity shown() {
        board = boardController.get();
        idle();
        // From here on frames run as the test moves the clock, not by themselves.
        ShadowChoreographer.setPaused(true);
        return board;
    }

    GameModel game() {
        return board.bricksBoard.game;
    }

    BricksView view() {
        return board.bricksBoard;
    }

    @SuppressWarnings("unchecked")
    List<BrickSprite> bricks() {
        return (List<BrickSprite>) ReflectionHelpers.getField(game().board, "bricks");
    }

    /** Runs what is posted to the main thread. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the clock in frame-sized steps, each one waiting until the render thread has drawn a
     * frame past it, then runs the main thread's posted work.
     */
    void advance(long millis) throws InterruptedException {
        for (long done = 0; done < millis; done += 50) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(Math.min(50, millis - done)));
            awaitFrame();
        }
        idle();
    }

    /** Waits until the render thread has drawn a whole frame after this call. */
    void awaitFrame() throws InterruptedException {
        BitmapSurfaceHolder holder = (BitmapSurfaceHolder) view().holder;
        int target;
        // The render thread reads the clock under this lock, so taking it publishes the new time.
        synchronized (holder) {
            target = holder.posted + 2;
        }
        long deadline = System.currentTimeMillis() + 10000;
        while (holder.posted < target) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("the render thread drew no frame");
            }
            Thread.sleep(2);
        }
    }

    /** Ends the render thread, as leaving the board does. */
    void stop() throws InterruptedException {
        if (board != null && view().running) {
            view().running = false;
            new BricksView.ThreadJoiner(view()).run();
        }
    }

    /** Taps the centre of a brick, through the view's touch handling. */
    void tap(BrickSprite brick) {
        RectF rect = brick.rect;
        touch(MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY());
        touch(MotionEvent.ACTION_UP, rect.centerX(), rect.centerY());
    }

    /** Taps every pair of face-down bricks in [from, to) of the board's list. */
    void clear(int from, int to) {
        List<BrickSprite> bricks = bricks();
        for (int i = from; i < to; i++) {
            for (int j = i + 1; j < to && bricks.get(i).state == 1; j++) {
                BrickSprite first = bricks.get(i);
                BrickSprite second = bricks.get(j);
                if (second.state == 1 && second.colorIndex == first.colorIndex && second.patternIndex == first.patternIndex) {
                    tap(first);
                    tap(second);
                }
            }
        }
    }

    /** A flick across the board by dx pixels. */
    void flick(float fromX, float dx) {
        touch(MotionEvent.ACTION_DOWN, fromX, 100);
        touch(MotionEvent.ACTION_UP, fromX + dx, 100);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view().dispatchTouchEvent(event);
        event.recycle();
    }
}
