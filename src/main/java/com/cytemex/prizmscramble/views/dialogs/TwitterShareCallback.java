/*
 * Receives the result of the Twitter sign-in started by TwitterShareRunnable. On success it posts
 * the prepared status with its image and reports sending, then success or failure, as toasts. If
 * sign-in fails, it shows a sign-in failure toast.
 */
package com.cytemex.prizmscramble.views.dialogs;

import com.cytemex.prizmscramble.R;
import com.cytemex.prizmscramble.model.helper.LoginCallback;

import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;

final class TwitterShareCallback implements LoginCallback {
	final TwitterShareRunnable outer;
	final StatusUpdate statusUpdate;

	TwitterShareCallback(final TwitterShareRunnable outer,
			final StatusUpdate statusUpdate) {
		this.outer = outer;
		this.statusUpdate = statusUpdate;
	}

	@Override
	public final void onAuthenticated(final Twitter twitter) {
		this.outer.parentListener.gameOverDialog
				.showToast(R.string.twitter_share_sending);

		try {
			// updateStatus is a blocking network call; every toast here goes through showToast,
			// which posts it to the UI thread.
			twitter.updateStatus(this.statusUpdate);
			this.outer.parentListener.gameOverDialog
					.showToast(R.string.twitter_share_success);
		} catch (TwitterException e) {
			e.printStackTrace();
			this.outer.parentListener.gameOverDialog
					.showToast(R.string.twitter_share_failed);
		}
	}

	@Override
	public final void onAuthFailed() {
		this.outer.parentListener.gameOverDialog
				.showToast(R.string.twitter_sign_in_failed);
	}
}
