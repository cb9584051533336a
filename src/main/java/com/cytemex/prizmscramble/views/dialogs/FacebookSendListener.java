/*
 * Send button of the Facebook share dialog. It logs a share analytics event, stamps the current
 * score onto a copy of the share image, and packs that JPEG with the typed message into a Bundle.
 * It then closes the dialog and hands the bundle to a background post task, which reports the
 * outcome by toast.
 */
package com.cytemex.prizmscramble.views.dialogs;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.flurry.android.FlurryAgent;
import com.cytemex.prizmscramble.R;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

final class FacebookSendListener implements View.OnClickListener {
	final FacebookShareClickListener outer;
	final EditText messageField;
	final Dialog dialog;

	FacebookSendListener(final FacebookShareClickListener outer,
			final EditText messageField, final Dialog dialog) {
		this.outer = outer;
		this.messageField = messageField;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		Map<String, String> params;

		params = new HashMap<String, String>();
		params.put("Sharing option", "Facebook");
		FlurryAgent.logEvent("GameOver_SharedScore", params);

		this.outer.owner.showToast(R.string.facebook_share_sending);

		Bitmap bitmap = BitmapFactory.decodeResource(this.outer.context
				.getResources(), R.drawable.share_score_image);
		// Decoded resources are immutable, so a mutable ARGB_8888 copy is needed before a Canvas
		// can draw on it.
		bitmap = bitmap.copy(Config.ARGB_8888, true);

		// Draw the score onto the share image
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Typeface type = Typeface.createFromAsset(this.outer.context.getAssets(),
				"komika_text.ttf");
		paint.setTypeface(type);
		paint.setTextSize(96);
		paint.setColor(0xFFBFFF00);
		String score = Integer.toString(this.outer.owner.score);
		Rect rect = new Rect();
		paint.getTextBounds(score, 0, score.length(), rect);

		// The score is centred horizontally and placed near 68% of the height; for example, a
		// 600x400 image with a 120-wide, 70-high score draws at x 300-60=240 and y 272-35=237.
		int x = bitmap.getWidth() / 2;
		int y = (int) (bitmap.getHeight() * 0.68f);

		Canvas canvas = new Canvas(bitmap);
		canvas.drawText(score, x - rect.width() / 2, y - rect.height() / 2,
				paint);

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Maximum JPEG quality; these bytes become the picture entry of the bundle.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

		String.format("Sending image. Width %d, Height %d.", bitmap.getWidth(),
				bitmap.getHeight());

		Bundle bundle = new Bundle();
		bundle.putString("message", this.messageField.getText().toString());
		bundle.putByteArray("picture", bos.toByteArray());

		// The dialog closes before posting starts, so the result reaches the user only as a later
		// toast.
		this.dialog.dismiss();

		StringBuilder builder = new StringBuilder().append("Result reques: ");
		builder.append(bundle.toString());

		FacebookPostTask task = new FacebookPostTask(this, bundle);
		task.execute(new Object[] { null });
	}

}
