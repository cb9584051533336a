/*
 * Runs when the level-complete dialog is dismissed. It advances the level first, then puts the
 * model back into playing.
 */
package com.cytemex.prizmscramble.model;

final class LevelCompleteDismissTask implements Runnable {
  final LevelCompleteDialogTask parent;

  LevelCompleteDismissTask(LevelCompleteDialogTask parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    parent.parent.advanceLevel();
    // back to playing
    parent.parent.setState(1);
  }
}
