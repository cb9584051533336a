/*
 * Posts the prepared message and image bundle off the UI thread, then turns the response text into
 * one of three toasts on the game-over dialog.
 */
package com.cytemex.prizmscramble.views.dialogs;

import android.os.AsyncTask;
import android.os.Bundle;

import com.cytemex.prizmscramble.R;

final class FacebookPostTask extends AsyncTask<Object, Void, String> {
	final FacebookSendListener outer;
	final Bundle bundle;

	FacebookPostTask(final FacebookSendListener outer, final Bundle bundle) {
		this.outer = outer;
		this.bundle = bundle;
	}

	@Override
	protected final String doInBackground(final Object[] params) {
		return postPhoto();
	}

	@Override
	protected final void onPostExecute(final String result) {
		// Null, empty or "false" counts as an authorization failure. The fallback string from
		// postPhoto, or a body starting with an error object, counts as a share failure, and
		// anything else counts as success.
		if (result == null || result.equals("") || result.equals("false")) {
			this.outer.outer.owner.showToast(R.string.facebook_authorization_failed);
		} else if (result.equals("Failed to post to wall!")
				|| result.startsWith("{\"error")) {
			this.outer.outer.owner.showToast(R.string.facebook_share_failed);
		} else {
			this.outer.outer.owner.showToast(R.string.facebook_share_success);
		}
	}

	private String postPhoto() {
		// This default is kept when the call throws, so onPostExecute reports a share failure
		// instead of success.
		String resp = "Failed to post to wall!";

		try {
			resp = this.outer.outer.owner.facebook.a("me/photos", bundle, "POST");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resp;
	}
}
