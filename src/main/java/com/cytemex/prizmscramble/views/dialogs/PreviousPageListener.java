/*
 * Previous label handler, matching the arrow: it decrements currentPage before calling showPage,
 * so the new index is displayed.
 */
package com.cytemex.prizmscramble.views.dialogs;

import android.view.View;

final class PreviousPageListener implements View.OnClickListener {
	final InfoDialog owner;

	PreviousPageListener(final InfoDialog infoDialog) {
		this.owner = infoDialog;
	}

	@Override
	public final void onClick(final View v) {
		this.owner.showPage(--this.owner.currentPage);
	}
}
