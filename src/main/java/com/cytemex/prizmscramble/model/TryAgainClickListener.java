/*
 * Restarts the game from a fresh GameState. TryAgainDialogTask hands this to the game-over
 * dialog's dismiss listener, not to a button.
 */
package com.cytemex.prizmscramble.model;

import android.view.View;

import com.flurry.android.FlurryAgent;
import com.cytemex.prizmscramble.model.stats.GameState;
import com.cytemex.prizmscramble.views.dialogs.GameOverDialog;

import java.util.HashMap;
import java.util.Map;

final class TryAgainClickListener implements View.OnClickListener {
  final TryAgainDialogTask parent;
  final GameOverDialog dialog;

  TryAgainClickListener(TryAgainDialogTask parent, GameOverDialog dialog) {
    this.parent = parent;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    parent.parent.levelState = new GameState();

    // layoutBoard reads levelState.level, so the new state has to be set first.
    parent.parent.layoutBoard();
    dialog.dismiss();
    // back to playing
    parent.parent.setState(1);
    // Called after setState(1) because playStageMusic picks the level track only in state 1.
    parent.parent.playStageMusic();

    final Map<String, String> params = new HashMap<String, String>();
    params.put("Started option", "Try again");
    FlurryAgent.logEvent("Game_Session", params, true);
  }
}
