/*
 * Shows a short toast of the given string resource using the game-over dialog's activity;
 * GameOverDialog.showToast posts this runnable to the UI thread.
 */
package com.cytemex.prizmscramble.views.dialogs;

import android.widget.Toast;

final class ShowToastRunnable implements Runnable {
	final GameOverDialog owner;
	final int messageResId;

	ShowToastRunnable(final GameOverDialog owner, final int messageResId) {
		this.owner = owner;
		this.messageResId = messageResId;
	}

	@Override
	public final void run() {
		Toast.makeText(this.owner.activity, this.messageResId, Toast.LENGTH_SHORT)
				.show();
	}
}
