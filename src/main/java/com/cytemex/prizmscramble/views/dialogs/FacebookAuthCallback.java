/*
 * Passed into the authorization call in FacebookShareClickListener. The callback taking a Bundle
 * shows the share dialog built there, and the other three show a failure or cancel toast through
 * the game-over dialog.
 */
package com.cytemex.prizmscramble.views.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import com.cytemex.prizmscramble.R;

final class FacebookAuthCallback implements com.a.a.c {
	final FacebookShareClickListener outer;
	final Dialog dialog;

	FacebookAuthCallback(final FacebookShareClickListener outer,
			final Dialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public final void a(final com.a.a.f e) {
		this.outer.owner.showToast(R.string.facebook_authorization_failed);
		e.printStackTrace();
	}

	@Override
	public final void a(final com.a.a.a e) {
		this.outer.owner.showToast(R.string.facebook_authorization_failed);
	}

	@Override
	public final void a(final Bundle values) {
		this.dialog.show();
	}

	@Override
	public final void a() {
		this.outer.owner.showToast(R.string.facebook_authorization_cancel);
	}
}
