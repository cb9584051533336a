/*
 * Next label handler, the same as the arrow: it pre-increments currentPage, so a click from page 2
 * shows page 3.
 */
package com.cytemex.prizmscramble.views.dialogs;

import android.view.View;

final class NextPageListener implements View.OnClickListener {
	final InfoDialog owner;

	NextPageListener(final InfoDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final View v) {
		this.owner.showPage(++this.owner.currentPage);
	}
}
