/*
 * Shows the game-over dialog with the final score when the model's handler runs it. The score is
 * submitted before the dialog appears.
 */
package com.cytemex.prizmscramble.model;

import com.cytemex.prizmscramble.GameBoardScreenActivity;
import com.cytemex.prizmscramble.R;
import com.cytemex.prizmscramble.views.dialogs.CallbackDismissListener;
import com.cytemex.prizmscramble.views.dialogs.DismissClickListener;
import com.cytemex.prizmscramble.views.dialogs.GameOverDialog;

final class TryAgainDialogTask implements Runnable {
  final GameModel parent;

  TryAgainDialogTask(GameModel parent) {
    this.parent = parent;
  }

  public void run() {
    final GameOverDialog dialog = new GameOverDialog(parent.mActivity);
    dialog.setFocusListener(((GameBoardScreenActivity) parent.mActivity).bricksListener);
    ((GameBoardScreenActivity) parent.mActivity).submitScore(parent.levelState.score);

    final TryAgainClickListener tryAgainListener = new TryAgainClickListener(this, dialog);
    // The try-again button only dismisses the dialog. The restart itself happens in
    // tryAgainListener, through the dismiss listener.
    dialog.findViewById(R.id.tryAgain).setOnClickListener(new DismissClickListener(dialog));
    dialog.setOnDismissListener(new CallbackDismissListener(dialog, tryAgainListener));
    dialog.showWithScore(parent.levelState.score);
  }
}
