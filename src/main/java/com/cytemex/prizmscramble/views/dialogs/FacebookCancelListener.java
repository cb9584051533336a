/*
 * Cancel button of the Facebook share dialog: dismissing the dialog drops the typed message, and
 * nothing is posted.
 */
package com.cytemex.prizmscramble.views.dialogs;

import android.app.Dialog;
import android.view.View;

final class FacebookCancelListener implements View.OnClickListener {
	final FacebookShareClickListener outer;
	final Dialog dialog;

	FacebookCancelListener(final FacebookShareClickListener outer,
			final Dialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		this.dialog.dismiss();
	}
}
