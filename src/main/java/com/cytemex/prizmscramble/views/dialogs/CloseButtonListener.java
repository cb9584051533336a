/*
 * Click handler that closes the info dialog it was built for, leaving that dialog's currentPage as
 * it was.
 */
package com.cytemex.prizmscramble.views.dialogs;

import android.view.View;

final class CloseButtonListener implements View.OnClickListener {
	final InfoDialog owner;

	CloseButtonListener(final InfoDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final View v) {
		this.owner.dismiss();
	}
}
