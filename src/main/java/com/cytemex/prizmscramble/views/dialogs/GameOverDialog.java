/*
 * Full-screen game-over screen that records the final score, plays game-over music and offers
 * Twitter and Facebook share buttons. The share listeners read its score, activity and facebook
 * field, and showToast lets their background work post toasts on the UI thread.
 */
package com.cytemex.prizmscramble.views.dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.cytemex.prizmscramble.R;
import com.cytemex.prizmscramble.AppGlobals;
import com.cytemex.prizmscramble.model.sound.GameAudio;

public final class GameOverDialog extends FocusAwareDialog {
	int score;
	final Activity activity;
	/**
	 * Built from the configured Facebook app id; FacebookShareClickListener and FacebookPostTask
	 * call it through this field.
	 */
	com.a.a.b facebook = new com.a.a.b(AppGlobals.config.getFacebookAppId());

	public GameOverDialog(final Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		// The context must be an Activity, or this cast fails.
		this.activity = (Activity) context;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View v = inflater.inflate(R.layout.game_over, null, false);
		final ImageView btnShareTwitter = (ImageView) v
				.findViewById(R.id.btnShareTwitter);

		final ImageView btnShareFacebook = (ImageView) v
				.findViewById(R.id.btnShareFacebook);

		btnShareTwitter.setOnClickListener(new TwitterShareClickListener(this,
				context));
		btnShareFacebook
				.setOnClickListener(new FacebookShareClickListener(this,
						context, inflater));

		setContentView(v);
	}

	public final void showToast(final int messageRes) {
		this.activity.runOnUiThread(new ShowToastRunnable(this, messageRes));
	}

	public final void showWithScore(final int score) {
		// The score is set before show, so the share messages and images built later use it.
		this.score = score;

		GameAudio.playMusic("game_over_music.mp3");

		super.show();
	}
}
