package com.cytemex.prizmscramble.model;

import android.view.MotionEvent;

import com.cytemex.prizmscramble.model.sprite.Drawable;
import com.cytemex.prizmscramble.model.sprite.Updatable;

/**
 * The model calls isGameOver on a loaded board before calling clearBoard on it.
 */
public interface GameBoard extends Drawable, Updatable {
  int hitTestBrick(MotionEvent event);

  void setPaused(boolean paused);

  boolean isPaused();

  void clearBoard();

  boolean isGameOver();

  void shuffleBricks();

  void startTimer();

  void stopTimer();

  void update();
}
