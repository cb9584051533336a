/*
 * A SurfaceView that runs the game loop on its own thread and feeds touches into the game model.
 * run advances the timers, the flash cycle, the level-end checks and the board-slide transition.
 * It draws into the model's canvas and then copies the finished frame bitmap to the surface.
 * surfaceChanged creates that bitmap, points the model's canvas at it and sets surfaceReady, which
 * gates drawing. The render loop, surfaceChanged and onTouchEvent all synchronize on the holder,
 * so a touch never changes the model midway through a frame update.
 */
package com.cytemex.prizmscramble.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;
import com.cytemex.prizmscramble.GameBoardScreenActivity;
import com.cytemex.prizmscramble.R;
import com.cytemex.prizmscramble.model.Difficulty;
import com.cytemex.prizmscramble.model.GameModel;
import com.cytemex.prizmscramble.model.GameOverAdTask;
import com.cytemex.prizmscramble.model.InterstitialTask;
import com.cytemex.prizmscramble.model.helper.EventDispatcher;
import com.cytemex.prizmscramble.model.helper.Interpolator;
import com.cytemex.prizmscramble.model.helper.SavedGameStore;
import com.cytemex.prizmscramble.model.helper.ValueListener;
import com.cytemex.prizmscramble.model.sound.GameAudio;
import com.cytemex.prizmscramble.model.stats.GameState;

import java.util.HashMap;
import java.util.Map;

public class BricksView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    /**
     * Target bitmap behind the model's canvas. It is replaced on every surfaceChanged and copied
     * to the surface each frame.
     */
    private Bitmap frame;
    /**
     * Set and cleared by surface callbacks on the UI thread and read by the render thread, hence
     * volatile.
     */
    private volatile boolean surfaceReady = false;
    Thread thread;
    /**
     * run exits once this is false. start checks it, so calling start while the loop runs does not
     * create a second thread.
     */
    public volatile boolean running = false;
    public final SurfaceHolder holder;
    Context context;
    private boolean firstFrame = true;
    public Handler handler;
    public GameModel game;

    public BricksView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        this.handler = new Handler();
        // In the layout editor preview no game model is built, since that needs the context as an
        // Activity.
        if (!isInEditMode()) {
            this.game = new GameModel((Activity) context, this, this.handler);
        }
        this.holder = getHolder();
        this.holder.addCallback(this);
        this.holder.setFormat(PixelFormat.RGBA_8888);
    }

    public final void start() {
        if (!this.running) {
            this.running = true;
            // Each start creates a fresh thread, because a Thread cannot be restarted after run
            // returns.
            this.thread = new Thread(this);
            this.thread.start();
        }
    }

    @Override
    public void run() {
        long lastTime = SystemClock.uptimeMillis();
        while (true) {
            if (!this.running) {
                return;
            }
            // Frames are produced only while a surface exists. Otherwise the else branch below
            // keeps resetting lastTime, so paused time is not counted as elapsed.
            if (this.surfaceReady) {
                long now;
                long elapsed;
                synchronized (this.holder) {
                    now = SystemClock.uptimeMillis();
                    elapsed = now - lastTime;
                    // Timers and game rules advance only while game.state is 1. The drawing
                    // further down runs in any state.
                    if (this.game.state == 1) {
                        this.game.levelState.update(elapsed);
                        this.game.board.update(elapsed);
                        GameModel gameModel = this.game;
                        // Repeats every 4000 ms; the bricks are face up during the last 1000 ms
                        gameModel.flashCycle.timestamp = (gameModel.flashCycle.timestamp + elapsed) % 4000;
                        // Passing 3000 shuffles the bricks and turns them face up once, and
                        // wrapping below 3000 turns them down again. active makes each change fire
                        // only on the transition. For example, 3950 + 80 wraps to 30, which hides
                        // them.
                        if (gameModel.flashCycle.timestamp < 3000) {
                            if (gameModel.flashCycle.active) {
                                gameModel.board.setFaceUp(false);
                                gameModel.flashCycle.active = false;
                                EventDispatcher.notifyBonusBrick(false);
                                EventDispatcher.notifyFinishState(false);
                            }
                        } else if (!gameModel.flashCycle.active) {
                            gameModel.board.shuffleBricks();
                            gameModel.board.setFaceUp(true);
                            gameModel.flashCycle.active = true;
                            EventDispatcher.notifyBonusBrick(true);
                            EventDispatcher.notifyFinishState(true);
                        }
                        // On the first frame of a transition, slideStarting makes the clock skip
                        // that frame's elapsed time, so the slide starts from 0.
                        if (gameModel.sliding) {
                            if (gameModel.slideStarting) {
                                gameModel.slideStarting = false;
                            } else {
                                gameModel.timestamp += elapsed;
                            }
                        }
                        // Time running out before the board reports it cleared ends the session as
                        // lost. The interstitial waits 2000 ms.
                        if (!gameModel.boardCleared && gameModel.levelState.isTimeUp()) {
                            gameModel.setState(2);
                            // Both saved entries are removed, so after a loss there is no saved
                            // game to resume.
                            SavedGameStore.remove("bricks");
                            SavedGameStore.remove("gameManager");
                            gameModel.mHandler.postDelayed(new InterstitialTask(gameModel), 2000);
                            Map hashMap = new HashMap();
                            hashMap.put("Finished info", "Lost");
                            FlurryAgent.endTimedEvent("Game_Session", hashMap);
                        }
                        // A cleared level is handled only once the board is empty. boardCleared is
                        // then reset so this runs once.
                        if (gameModel.boardCleared && gameModel.board.isEmpty()) {
                            // A boss level ends the session in state 4 and shows the game-over ad
                            // after 2000 ms. Other levels advance instead.
                            if (gameModel.levelState.isBossLevel()) {
                                gameModel.setState(4);
                                gameModel.mHandler.postDelayed(new GameOverAdTask(gameModel), 2000);
                            } else {
                                // Fetches the game-over ad ahead of time when level is 9, 19, 29
                                // and so on.
                                if ((gameModel.levelState.level + 1) % 10 == 0) {
                                    ((GameBoardScreenActivity) gameModel.mActivity).fetchGameOverAd();
                                }
                                gameModel.advanceLevel();
                            }
                            gameModel.boardCleared = false;
                        }
                    }
                    GameModel gameModel = this.game;
                    // Outside a slide, the board draws straight into the canvas. During a slide it
                    // is drawn in the block below, under the moving copy.
                    if (!gameModel.sliding) {
                        gameModel.board.draw(gameModel.canvas);
                    }
                    if (gameModel.boardReady) {
                        if (gameModel.sliding) {
                            // Slides the previous board out to the left over 400 ms
                            float progress = gameModel.timestamp / 400.0f;
                            if (progress < 0.35f) {
                                gameModel.paint.setAlpha(Interpolator.lerp(255, 0, progress));
                            }
                            gameModel.board.draw(gameModel.canvas);
                            // The copy of the old board is drawn over the new one, with x moving
                            // from 0 toward slideEndX.
                            gameModel.canvas.drawBitmap(gameModel.backBuffer, Interpolator.lerp(0, gameModel.slideEndX, progress), 0.0f, gameModel.paint);
                            gameModel.board.markDirty();
                            // backBuffer is recycled only when the slide ends. sliding = false keeps
                            // it from being drawn again.
                            if (progress >= 1.0f) {
                                gameModel.sliding = false;
                                gameModel.backBuffer.recycle();
                            }
                        }
                    } else {
                        // boardReady false means a new board is due. The current frame is copied
                        // as backBuffer before layoutBoard replaces the board, and the slide is
                        // then set up to move that copy away.
                        gameModel.backBuffer = gameModel.boardBitmap.copy(Bitmap.Config.ARGB_8888, false);
                        gameModel.layoutBoard();
                        gameModel.timestamp = 0;
                        gameModel.paint = new Paint();
                        // Ending at minus the canvas width puts the copy fully off the left edge
                        // when progress reaches 1.
                        gameModel.slideEndX = -gameModel.canvas.getWidth();
                        gameModel.boardReady = true;
                        gameModel.sliding = true;
                        gameModel.slideStarting = true;
                    }
                }
                // frame is the bitmap the model's canvas draws into, so copying it shows the
                // finished board. This happens outside the lock.
                // The surface may be gone since surfaceReady was read; then there is no canvas.
                Canvas lockCanvas = this.holder.lockCanvas();
                if (lockCanvas != null) {
                    lockCanvas.drawBitmap(this.frame, 0.0f, 0.0f, null);
                    this.holder.unlockCanvasAndPost(lockCanvas);
                }
                // Runs once. The splash is hidden through the handler on the UI thread.
                if (this.firstFrame) {
                    this.handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            ((Activity) context).findViewById(R.id.splashScreen).setVisibility(View.INVISIBLE);
                        }
                    });
                    this.firstFrame = false;
                }
                // Keeps each frame at least 16 ms long
                if (elapsed < 16) {
                    try {
                        Thread.sleep(16 - elapsed);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                lastTime = now;
            } else {
                lastTime = SystemClock.uptimeMillis();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // A size change is only logged; the frame bitmap is rebuilt for the new size in any case.
        if (this.frame != null && (this.frame.getWidth() != width || this.frame.getHeight() != height)) {
            Crashlytics.logException(new Exception("Surface was recreated with different size"));
        }
        this.frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Holding the lock keeps the render thread from drawing while the model's bitmap and
        // canvas are being swapped.
        synchronized (this.holder) {
            GameModel gameModel = this.game;
            Bitmap bitmap = this.frame;
            gameModel.boardBitmap = bitmap;
            gameModel.canvas = new Canvas(bitmap);
            gameModel.width = bitmap.getWidth();
            gameModel.height = bitmap.getHeight();
            // While loadFailed is set, the board is laid out here, now that width and height are
            // known, and the flag is then cleared.
            if (gameModel.loadFailed) {
                gameModel.layoutBoard();
                gameModel.loadFailed = false;
            }
            GameState gameState = gameModel.levelState;
            // Republishes the current state, so every listener shows fresh values after the
            // surface is recreated.
            EventDispatcher.notifyLevel(gameState.level);
            EventDispatcher.notifyScore(gameState.score);
            EventDispatcher.notifyStreak(gameState.streak);
            EventDispatcher.notifyTimeLeft(gameState.timeLeft);
            EventDispatcher.notifyTimerColor(gameState.getTimeColor());
            EventDispatcher.notifyTimeModifier(gameState.timeModifier);
            gameModel.board.announceBoardCount();
            gameModel.board.markDirty();
        }
        // Set only after the model is wired to the new canvas, so the render loop never draws with
        // an old one.
        this.surfaceReady = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The render thread keeps looping but stops drawing, and its clock is reset until a
        // surface returns.
        this.surfaceReady = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean penalty = false;
        synchronized (this.holder) {
            GameModel gameModel = this.game;
            if (gameModel.board != null) {
                // Only results 2, 4 and 8 are handled; any other value leaves the model unchanged.
                int hitResult = gameModel.board.hitTestBrick(motionEvent);
                switch (hitResult) {
                    case 2:
                    case 4: {
                        GameState gameState = gameModel.levelState;
                        // Result 4 scores 5 with the bonus sound, and result 2 scores 2 with the
                        // plain match sound.
                        boolean bonusMatch = hitResult == 4;
                        if (bonusMatch) {
                            gameState.addScore(5);
                            GameAudio.playEffect(R.raw.bricks_matches_bonus);
                        } else {
                            gameState.addScore(2);
                            GameAudio.playEffect(R.raw.bricks_matches);
                        }
                        gameState.setStreak(gameState.streak + 1);
                        if (gameState.streak > gameState.longestStreak) {
                            gameState.longestStreak = gameState.streak;
                        }
                        // The guide brick bonus is made ready at streaks 10, 15, 20 and so on.
                        if (gameState.streak - 10 >= 0 && (gameState.streak - 10) % 5 == 0) {
                            gameState.guideBrickBonusReady = true;
                        }
                        // Streaks 5, 10, 15 and so on add 10000. A bonus match while the guide brick
                        // bonus is on adds getBonusValue on top; streak 5 alone gives 10000.
                        int bonusValue = ((gameState.streak - 5 >= 0 && (gameState.streak - 5) % 5 == 0) ? 10000 : 0) + ((!bonusMatch || !gameState.guideBrickBonus) ? 0 : gameState.getBonusValue());
                        if (bonusValue > 0) {
                            // The same amount is added to both bonusTime and timeLeft, and the
                            // time-bonus listener, if set, receives it.
                            gameState.bonusTime += bonusValue;
                            gameState.setTimeLeft(gameState.timeLeft + bonusValue);
                            ValueListener listener = EventDispatcher.timeBonusListener;
                            if (listener != null) {
                                listener.onValue(bonusValue);
                            }
                        }
                        // Cleared only after bonusValue has read guideBrickBonus above, so the
                        // bonus from this match still counts.
                        if (bonusMatch) {
                            gameState.clearGuideBrickBonus();
                        }
                        // The board flicks to an incomplete board only while this one is not cleared.
                        gameModel.boardCleared = gameModel.board.isCleared();
                        if (!gameModel.boardCleared) {
                            gameModel.board.flickToIncompleteBoard();
                        }
                        break;
                    }
                    case 8: {
                        GameState gameState = gameModel.levelState;
                        gameState.failedAttempts++;
                        // Difficulty.difficulty must be nonzero. With 2, every second miss raises
                        // timeModifier: 1 becomes 2, others grow by 2.
                        if (gameState.failedAttempts % Difficulty.difficulty == 0) {
                            gameState.setTimeModifier(gameState.timeModifier == 1 ? 2 : gameState.timeModifier + 2);
                        }
                        // Every third miss costs 3 points and plays the penalty sound.
                        if (gameState.failedAttempts % 3 == 0) {
                            gameState.addScore(-3);
                            penalty = true;
                        }
                        // With difficulty 2 the count resets at 6, a multiple of both 2 and 3, so
                        // both cycles restart together.
                        if (gameState.failedAttempts % (Difficulty.difficulty * 3) == 0) {
                            gameState.failedAttempts = 0;
                        }
                        GameAudio.playEffect(penalty ? R.raw.bricks_not_matches_penalty : R.raw.bricks_not_matches);
                        // Any miss resets the streak and clears the guide brick bonus.
                        gameState.setStreak(0);
                        gameState.guideBrickBonusReady = false;
                        gameState.clearGuideBrickBonus();
                        gameState.addScore(0);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        // Every touch event is consumed, whatever it hit.
        return true;
    }

    /** Posted when the board is left: waits for the render thread to end. */
    public static final class ThreadJoiner implements Runnable {
        final BricksView view;

        public ThreadJoiner(BricksView bricksView) {
            this.view = bricksView;
        }

        @Override
        public final void run() {
            // An interrupted join is retried, so run returns only after the render thread has
            // ended, which needs running to be false.
            while (true) {
                try {
                    this.view.thread.join();
                    return;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
