/*
 * Builds the Twitter post on a background thread. The post carries the share message with the
 * score and package name, plus the share image with the score drawn on it, compressed to JPEG and
 * attached as status media. It then hands a TwitterPostTask, carrying a TwitterShareCallback with
 * the status, to a TwitterPostWorker.
 */
package com.cytemex.prizmscramble.views.dialogs;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.cytemex.prizmscramble.R;
import com.cytemex.prizmscramble.model.helper.TwitterPostTask;
import com.cytemex.prizmscramble.model.helper.TwitterPostWorker;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import twitter4j.StatusUpdate;

final class TwitterShareRunnable implements Runnable {
	final TwitterShareClickListener parentListener;

	TwitterShareRunnable(final TwitterShareClickListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public final void run() {
		String message = this.parentListener.context.getResources().getString(
				R.string.share_message, this.parentListener.gameOverDialog.score,
				this.parentListener.context.getPackageName());

		Bitmap bitmap = BitmapFactory.decodeResource(
				this.parentListener.context.getResources(),
				R.drawable.share_score_image);
		// A mutable copy is required because a Canvas cannot draw into the immutable decoded
		// bitmap.
		bitmap = bitmap.copy(Config.ARGB_8888, true);

		// Draw the score onto the share image
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Typeface type = Typeface.createFromAsset(
				this.parentListener.context.getAssets(), "komika_text.ttf");
		paint.setTypeface(type);
		paint.setTextSize(96);
		paint.setColor(0xFFBFFF00);
		String scoreStr = Integer
				.toString(this.parentListener.gameOverDialog.score);
		Rect rect = new Rect();
		paint.getTextBounds(scoreStr, 0, scoreStr.length(), rect);

		// Same placement as the Facebook image, centred horizontally near 68% of the height; for
		// example, a 500x300 image with a 100x60 score box gives x 250-50=200 and y 204-30=174.
		int x = bitmap.getWidth() / 2;
		int y = (int) (bitmap.getHeight() * 0.68f);

		Canvas canvas = new Canvas(bitmap);
		canvas.drawText(scoreStr, x - rect.width() / 2, y - rect.height() / 2,
				paint);

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		// The JPEG bytes are wrapped in an input stream because setMedia takes a name and a
		// stream.
		ByteArrayInputStream bs = new ByteArrayInputStream(bos.toByteArray());

		TwitterPostTask postTask = new TwitterPostTask(this.parentListener.context);
		StatusUpdate statusUpdate = new StatusUpdate(message);
		statusUpdate.setMedia("prizm scramble", bs);

		postTask.callback = new TwitterShareCallback(this, statusUpdate);
		TwitterPostWorker worker = new TwitterPostWorker(postTask);
		worker.execute(new Object[] { null });

	}
}
