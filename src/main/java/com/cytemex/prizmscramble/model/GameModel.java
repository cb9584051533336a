/*
 * Keeps one game session's state and drives its flow. The constructor restores the saved JSON
 * state and board, or starts a fresh GameState and sets loadFailed. setState moves between playing
 * (1), game over (2) and level complete (4) by posting dialog tasks to the handler. Those tasks
 * later call advanceLevel or layoutBoard and return to state 1. Its public fields are read and
 * written directly by those task classes.
 */
package com.cytemex.prizmscramble.model;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.util.SparseIntArray;

import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;
import com.cytemex.prizmscramble.GameBoardScreenActivity;
import com.cytemex.prizmscramble.model.helper.RandomHolder;
import com.cytemex.prizmscramble.model.helper.SavedGameStore;
import com.cytemex.prizmscramble.model.sound.GameAudio;
import com.cytemex.prizmscramble.model.sprite.BrickSprite;
import com.cytemex.prizmscramble.model.stats.GameState;
import com.cytemex.prizmscramble.views.BricksView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GameModel {
  public Bitmap  backBuffer;
  public Canvas  canvas;
  public Paint   paint;

  public int      state;
  public boolean  sliding;

  public int width;
  public int height;

  public  TimedFlag       flashCycle;
  public  boolean         boardReady;
  public  boolean         boardCleared;


  public GameState levelState;
  private BrickLayout     layout;

  public GameBoard        board;

  public final Handler    mHandler;
  public final Activity   mActivity;
  private BricksView      mBricksView;
  public boolean          slideStarting;
  public Bitmap           boardBitmap;


  public int              slideEndX;
  public long             timestamp;


  /**
   * True when nothing was stored or the restore threw; false only after a full restore.
   */
  public boolean loadFailed;

  public GameModel(final Activity activity,
                   final BricksView view,
                   final Handler handler) {
    mActivity  = activity;
    mBricksView = view;
    mHandler    = handler;


    // layoutBoard reads both the level generator and the reusable cells of this layout.
    layout     = new BrickLayout(RandomHolder.getInstance().levelGenerator);

    flashCycle = new TimedFlag();
    boardReady = true;
    // 1 = playing, 2 = game over, 4 = level complete
    state      = 1;

    // Without a stored state, board stays null here until layoutBoard builds one.
    if (SavedGameStore.hasSavedState("gameManager")) {
      loadState();
    } else {
      levelState = new GameState();
      loadFailed = true;
    }
  }

  public void loadState() {
    try {
      // Syncs the store before any key is read.
      SavedGameStore.sync();

      final String json = SavedGameStore.loadString("gameManager");

      final JSONObject gameStateJson = new JSONObject(json);
      final GameState restoredState = new GameState();


      // Each entry holds a stage and its score and is added to a SparseIntArray keyed by stage.
      // append is fastest when stages arrive in ascending order.
      final JSONArray jsonArray = gameStateJson.getJSONArray("highScore");
      final int scorsDataSize = jsonArray.length();
      final SparseIntArray scoreStageData = new SparseIntArray(scorsDataSize);
      for (int i = 0; i < scorsDataSize; i++) {
        JSONObject childJSONObject = jsonArray.getJSONObject(i);
        final int currentStage = childJSONObject.getInt("stage");
        final int currentScore = childJSONObject.getInt("score");
        scoreStageData.append(currentStage, currentScore);
      }

      // A missing or mistyped key throws JSONException, which leads to the catch below.
      restoredState.restore(gameStateJson.getInt("level"),
          gameStateJson.getInt("score"),
          gameStateJson.getInt("stageScore"),
          gameStateJson.getInt("timerModifier"),
          gameStateJson.getInt("failedAttempt"),
          gameStateJson.getInt("streak"),
          gameStateJson.getInt("longestStreak"),
          gameStateJson.getInt("bonusTime"),
          gameStateJson.getInt("timeLeft"),
          gameStateJson.getBoolean("guideBrickBonus"),
          gameStateJson.getBoolean("guideBrickBonusReady"),
          scoreStageData);

      levelState = restoredState;

      board = SavedGameStore.loadBoard();
      // Read before markDirty so the flag reflects the board as it was stored.
      boardCleared = board.isCleared();

      board.markDirty();

      // Only a stored board that is not cleared on a boss level fetches a game-over ad in advance.
      if (!boardCleared) {
        if (levelState.isBossLevel()) {
          ((GameBoardScreenActivity) mActivity).fetchGameOverAd();
        }
      }

      loadFailed = false;
    } catch (Exception e) {
      // The stored state could not be restored: discard it and start over.
      Crashlytics.logException(e);
      // Both stored keys are dropped so the next launch does not hit the same bad data. board
      // keeps whatever value it held when the exception was thrown.
      SavedGameStore.remove("gameManager");
      SavedGameStore.remove("bricks");
      levelState = new GameState();
      loadFailed = true;

      e.printStackTrace();
    }
  }

  public void setState(int newState) {
    // Repeating the current state posts nothing, so a dialog is shown once per transition.
    if (state == newState)
      return;

    switch (newState) {
      case 4: // level complete

        final int stageScore = levelState.stageScore;
        // Reads the stage's previous entry before overwriting it. The dialog shows the old value,
        // while history now holds this stageScore whether or not it is higher.
        final int highScore = levelState.history.get(levelState.getStage());
        levelState.history.put(levelState.getStage(), levelState.stageScore);
        final int bonusTime = levelState.bonusTime;
        final int longestStreak = levelState.longestStreak;

        // The values are copied now because the task runs later on the handler, after advanceLevel
        // may have reset them on a boss level.
        Runnable levelCompleteTask = new LevelCompleteDialogTask(this,
            stageScore,
            highScore,
            bonusTime,
            longestStreak);

        mHandler.post(levelCompleteTask);
        break;

      case 2: // game over
        mHandler.post(new TryAgainDialogTask(this));
        break;
    }

    // Any other state, such as 1, is only stored and posts nothing.
    state = newState;
  }

  public void advanceLevel() {
    final Map<String, String> params = new HashMap<String, String>();
    params.put("Level number", Integer.toString(levelState.level));
    FlurryAgent.logEvent("Finished_Level", params);

    levelState.guideBrickBonusReady = false;
    levelState.clearGuideBrickBonus();

    // Stage totals reset only after a boss level, so they add up across the levels of a stage.
    if (levelState.isBossLevel()) {
      levelState.longestStreak = 0;
      levelState.bonusTime = 0;
      levelState.stageScore = 0;
    }

    levelState.setLevel(levelState.level + 1);
    levelState.setStreak(0);
    levelState.setTimeModifier(1);

    // Half of the remaining time carries over, truncated. With timeLeft 31, extraTime is 15, added
    // to the new level's time because setLevel already ran.
    final int extraTime = (int) (levelState.timeLeft * 0.5f);
    levelState.setTimeLeft(levelState.getLevelTime() + extraTime);

    if (!levelState.isTimeUp()){
      GameAudio.playMusic(GameAudio.getTrackName(levelState.level));
    }

    // Marks the new level's board as not yet ready.
    boardReady = false;
  }

  public void layoutBoard() {
    final int level = levelState.level;
    final int pageCount = layout.levelGenerator.getBoardCount(level);
    final int baseCount = layout.levelGenerator.getTotalBricks(level);

    // Pick the brick count around the level's base count that leaves the least unused space.
    int bricksPerPage = 0;
    // leastWaste always ends each pass as the smallest waste so far, because a worse candidate
    // copies the old minimum back.
    float leastWaste = Float.MAX_VALUE;
    final float screenRatio = (float) width / height;
    // Tries five counts: base-4, base-2, base, base+2, base+4.
    int count = baseCount - 4;
    while (count <= baseCount + 4) {
      final Point grid = BrickLayout.findGridSize(width, height, count);
      int rows = grid.y;
      int cols = grid.x;
      float waste;
      // Width/cols uses integer division. For a 1080x1920 screen and a 4x5 grid, the cell is 270,
      // spare is 1920-1350=570, and waste is 570/4=142.5.
      if ((float) cols / rows > screenRatio) {
        final float spare = height - (float) (width / cols) * rows;
        rows--;
        waste = spare / rows;
      } else {
        final float spare = width - (float) (height / rows) * cols;
        cols--;
        waste = spare / cols;
      }
      if (waste < leastWaste) {
        bricksPerPage = count;
      } else {
        waste = leastWaste;
      }
      count += 2;
      leastWaste = waste;
    }

    // For example, 20 bricks per page over 3 pages gives 60.
    final int brickCount = bricksPerPage * pageCount;
    // Same as bricksPerPage. Index below walks rows*cols bricks per page, so findGridSize must not
    // return more cells than this count.
    final Point grid = BrickLayout.findGridSize(width, height, brickCount / pageCount);
    final int rows = grid.y;
    final int cols = grid.x;
    final float gridRatio = (float) cols / rows;

    // Reuse the existing bricks in state 5, then fill up with new ones.
    final List<BrickSprite> bricks = new ArrayList<BrickSprite>();
    final int available = layout.cells.size();
    int found = 0;
    // Only bricks in state 5 are reused, and at most brickCount of them.
    for (int i = 0; i < available && found < brickCount; i++) {
      final BrickSprite brick = (BrickSprite) layout.cells.get(i);
      if (brick.state == 5) {
        bricks.add(brick);
        found++;
      }
    }
    // i always equals the list size here, so each new brick is added at the end.
    for (int i = bricks.size(); i < brickCount; i++) {
      bricks.add(i, new BrickSprite());
    }

    final BrickPattern[] patterns = layout.levelGenerator.generateBricks(level, brickCount);
    float cellSize;
    if (gridRatio > screenRatio) {
      // Integer division again: a 1080 width over 4 columns gives a 270 cell. The gaps below share
      // out the leftover pixels.
      cellSize = width / cols;
    } else {
      cellSize = height / rows;
    }
    final float brickSize = cellSize - BrickLayout.GAP * 2;
    final float marginX = BrickLayout.GAP;
    final float marginY = BrickLayout.GAP;
    // Leftover space is split evenly over cols+1 gaps, so the margins match the spacing between
    // bricks.
    final float gapX = (width - cols * cellSize) / (cols + 1);
    final float gapY = (height - rows * cellSize) / (rows + 1);

    // Each page spans one screen width.
    int index = 0;
    for (int page = 0; page < pageCount; page++) {
      // Pages sit side by side, each shifted one screen width to the right.
      final float pageOffset = page * width;
      int row = 0;
      float top = marginY + gapY;
      while (row < rows) {
        float left = marginX + pageOffset + gapX;
        for (int col = 0; col < cols; col++) {
          // index runs across all pages, so patterns must hold at least rows*cols*pageCount
          // entries.
          bricks.get(index).init(patterns[index].colorIndex,
              new RectF(left, top, left + brickSize, top + brickSize),
              patterns[index].patternIndex, 1);
          left += cellSize + gapX;
          index++;
        }
        row++;
        top += cellSize + gapY;
      }
    }
    board = new BrickBoard(bricks, pageCount);
  }

  public void playStageMusic() {
    // State 4 starts no music.
    if (state == 1) {
      GameAudio.playMusic(GameAudio.getTrackName(levelState.level));
    } else {
      if (state == 2) {
        GameAudio.playMusic("game_over_music.mp3");
      }
    }
  }
}
