/*
 * Builds and shows the level-complete statistics dialog when the model's handler runs it, using
 * values captured when setState entered state 4. Dismissing the dialog runs
 * LevelCompleteDismissTask, which advances the level and returns the model to playing. The model's
 * activity must be a GameBoardScreenActivity for the focus listener cast.
 */
package com.cytemex.prizmscramble.model;

import com.cytemex.prizmscramble.GameBoardScreenActivity;
import com.cytemex.prizmscramble.R;
import com.cytemex.prizmscramble.model.helper.TimeFormatter;
import com.cytemex.prizmscramble.views.dialogs.LevelCompleteDismissListener;
import com.cytemex.prizmscramble.views.dialogs.NextLevelClickListener;
import com.cytemex.prizmscramble.views.dialogs.StatisticsDialog;

final class LevelCompleteDialogTask implements Runnable {
  final GameModel parent;
  final int stageScore;
  final int highScore;
  final int bonusTime;
  final int longestStreak;

  LevelCompleteDialogTask(GameModel parent, int stageScore, int highScore, int bonusTime, int longestStreak) {
    this.parent = parent;
    this.stageScore = stageScore;
    this.highScore = highScore;
    this.bonusTime = bonusTime;
    this.longestStreak = longestStreak;
  }

  @Override
  public void run() {
    final StatisticsDialog dialog = new StatisticsDialog(parent.mActivity);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setFocusListener(((GameBoardScreenActivity) parent.mActivity).bricksListener);

    // The dismiss listener gets both the dialog and the task, so the level advances only once the
    // dialog is dismissed.
    final Runnable levelCompleteDismiss = new LevelCompleteDismissTask(this);
    dialog.setOnDismissListener(new LevelCompleteDismissListener(dialog, levelCompleteDismiss));
    // The next-level button gets its own listener holding the dialog, which is how the player
    // leaves this screen.
    dialog.findViewById(R.id.nextLevelButton).setOnClickListener(new NextLevelClickListener(dialog));

    // Scores get a plus prefix and a trailing space, so a stageScore of 350 shows as "+350 ".
    dialog.scoreValueLabel.setText("+" + stageScore + " ");
    dialog.highScoreValueLabel.setText("+" + highScore + " ");
    dialog.bonusTimeValueLabel.setText(TimeFormatter.format(bonusTime) + " ");
    dialog.streakValueLabel.setText(String.valueOf(longestStreak) + " ");
    dialog.show();
  }
}
