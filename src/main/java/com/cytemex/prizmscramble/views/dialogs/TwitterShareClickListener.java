/*
 * Twitter share click on the game-over dialog: it logs a share analytics event, then starts a new
 * thread running TwitterShareRunnable, so image building and posting run off the UI thread. Each
 * click starts another thread.
 */
package com.cytemex.prizmscramble.views.dialogs;

import android.content.Context;
import android.view.View;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

final class TwitterShareClickListener implements View.OnClickListener {
	final GameOverDialog gameOverDialog;
	final Context context;

	TwitterShareClickListener(final GameOverDialog gameOverDialog,
			final Context context) {
		this.gameOverDialog = gameOverDialog;
		this.context = context;
	}

	@Override
	public final void onClick(final View v) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("Sharing option", "Twitter");
		FlurryAgent.logEvent("GameOver_SharedScore", params);

		Thread thread = new Thread(new TwitterShareRunnable(this));
		thread.start();
	}
}
