/*
 * Runs a wrapped click listener whenever a dialog is dismissed.
 */
package com.cytemex.prizmscramble.views.dialogs;

import android.content.DialogInterface;
import android.view.View;

public final class CallbackDismissListener implements
		DialogInterface.OnDismissListener {
	final GameOverDialog owner;
	final View.OnClickListener listener;

	public CallbackDismissListener(final GameOverDialog owner,
			final View.OnClickListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public final void onDismiss(final DialogInterface dialog) {
		// The wrapped listener receives null as its view, so it must not rely on the clicked view.
		this.listener.onClick(null);
	}
}
