/*
 * Shows the interstitial ad if it is ready; otherwise starts loading one so that a later run can
 * show it.
 */
package com.cytemex.prizmscramble.model;

import com.cytemex.prizmscramble.model.helper.InterstitialAds;

public final class InterstitialTask implements Runnable {
  final GameModel model;

  public InterstitialTask(GameModel model) {
    this.model = model;
  }

  @Override
  public void run() {
    if (InterstitialAds.isReady()) {
      InterstitialAds.show();
    } else {
      InterstitialAds.load();
    }
  }
}
