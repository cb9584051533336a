/*
 * Shows the game-over full-screen ad in the activity's ad container, only when ads are enabled in
 * config and that ad space is ready; otherwise it does nothing. The model's activity must be a
 * GameBoardScreenActivity.
 */
package com.cytemex.prizmscramble.model;

import com.flurry.android.FlurryAds;
import com.cytemex.prizmscramble.AppGlobals;
import com.cytemex.prizmscramble.GameBoardScreenActivity;

public final class GameOverAdTask implements Runnable {
  final GameModel model;

  public GameOverAdTask(GameModel model) {
    this.model = model;
  }

  @Override
  public void run() {
    final GameBoardScreenActivity activity = (GameBoardScreenActivity) model.mActivity;
    if (AppGlobals.config.isAdEnabled()) {
      if (FlurryAds.isAdReady("Game Over Full screen Ad Android")) {
        FlurryAds.displayAd(activity, "Game Over Full screen Ad Android", activity.adContainer);
      }
    }
  }
}
