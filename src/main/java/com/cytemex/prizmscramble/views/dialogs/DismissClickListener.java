/*
 * Click handler that dismisses the game-over dialog it holds; any dismiss listener set on that
 * dialog then runs.
 */
package com.cytemex.prizmscramble.views.dialogs;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
	final GameOverDialog owner;

	public DismissClickListener(final GameOverDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final View v) {
		this.owner.dismiss();
	}
}
