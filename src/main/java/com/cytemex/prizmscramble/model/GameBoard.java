package com.cytemex.prizmscramble.model;

import android.view.MotionEvent;

import com.cytemex.prizmscramble.model.sprite.Drawable;
import com.cytemex.prizmscramble.model.sprite.Updatable;

/**
 * The model calls isCleared on a loaded board before calling markDirty on it.
 */
public interface GameBoard extends Drawable, Updatable {
  int hitTestBrick(MotionEvent event);

  void setFaceUp(boolean faceUp);

  boolean isEmpty();

  void markDirty();

  boolean isCleared();

  void announceBoardCount();

  void shuffleBricks();

  void flickToIncompleteBoard();

  void saveState();
}
